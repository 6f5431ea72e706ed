package net.milenix.resty.web;

/** The XML reply to a RobustResty request. */
public class XMLResource extends us.monoid.web.XMLResource {
}
