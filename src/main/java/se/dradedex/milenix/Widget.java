package se.dradedex.milenix;

import java.io.Serializable;

/** A widget, as the widget server describes it. */
public class Widget implements Serializable {

	private final String text;
	private final Boolean active;

	/** A widget; active is null where the server does not say. */
	public Widget(String id, String name, String description, String icon,
			Boolean active) {
		text = id + " " + name + ", " + description + ", " + icon + ", ";
		this.active = active;
	}

	/** Whether the widget is active, or null. */
	public Boolean getActive() {
		return active;
	}

	@Override
	public String toString() {
		return text + active;
	}
}
