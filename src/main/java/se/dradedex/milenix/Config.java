package se.dradedex.milenix;

import java.util.Locale;

/** The program's settings. */
public class Config {

	/** The settings. */
	public static Config getConfig() {
		return new Config();
	}

	/** The setting milenix.language, else the system's language. */
	public String getInterpretedLanguage() {
		return System.getProperty("milenix.language",
				Locale.getDefault().getLanguage());
	}
}
