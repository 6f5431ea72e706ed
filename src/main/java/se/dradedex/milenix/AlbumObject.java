package se.dradedex.milenix;

import java.io.File;

/** An album folder. */
public class AlbumObject {

	private final File folder;
	private AlbumObjectProperties properties;

	/** The album in folder. */
	public AlbumObject(File folder) {
		this.folder = folder;
	}

	/** The folder's properties, read on the first call. */
	public AlbumObjectProperties getProperties() {
		if (properties == null) {
			properties = new AlbumObjectProperties(new File(folder,
					".milenix/properties"));
		}
		return properties;
	}
}
