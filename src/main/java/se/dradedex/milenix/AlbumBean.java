package se.dradedex.milenix;

/** The album engine's settings. */
public class AlbumBean {

	/** On unless the setting milenix.widgetInjection is false. */
	public boolean isWidgetInjection() {
		return !"false".equals(System.getProperty("milenix.widgetInjection"));
	}
}
