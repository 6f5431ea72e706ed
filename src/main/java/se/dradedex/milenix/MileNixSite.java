package se.dradedex.milenix;

/** The site, at the base address that milenix.site gives. */
public class MileNixSite {

	/** The site. */
	public static MileNixSite getInstance() {
		return new MileNixSite();
	}

	/** The widgets API's address. */
	public String getWidgetsAPIUrl() {
		return System.getProperty("milenix.site", "http://localhost:8080")
				+ "/api/widgets";
	}
}
