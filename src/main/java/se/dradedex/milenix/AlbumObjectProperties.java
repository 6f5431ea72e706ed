package se.dradedex.milenix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/** An album folder's named values, kept in a file. */
public class AlbumObjectProperties extends HashMap<String, Object> {

	private final transient File file;

	/** The values saved in file, if any. */
	public AlbumObjectProperties(File file) {
		this.file = file;
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(
					new FileInputStream(file))) {
				putAll((AlbumObjectProperties) in.readObject());
			} catch (final Exception ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	/** Writes the values, creating the file's folder if create is set. */
	public void save(boolean create) throws IOException {
		if (create) {
			file.getParentFile().mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(file))) {
			out.writeObject(this);
		}
	}
}
