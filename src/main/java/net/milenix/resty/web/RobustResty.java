package net.milenix.resty.web;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.StringJoiner;

import us.monoid.web.AbstractContent;
import us.monoid.web.Resty;

/** Resty whose XML replies are our XMLResource. */
public class RobustResty extends Resty {

	/** Posts content to url and reads the reply as XML. */
	@Override
	public XMLResource xml(String url, AbstractContent content)
			throws IOException {
		return doPOSTOrPUT(URI.create(url), content, new XMLResource());
	}

	/** The entries as name=value joined by &amp;, values sent as given. */
	public static AbstractContent form(Map<String, String> data) {
		final StringJoiner form = new StringJoiner("&");
		data.forEach((name, value) -> form.add(name + "=" + value));
		return form(form.toString());
	}
}
