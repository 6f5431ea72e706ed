package se.dradedex.milenix;

import java.io.File;
import java.io.IOException;

/** The start: FOLDER [USER PASSWORD [ALBUM_URL]]. */
public class Main {

	/** Prints whether the album has active widgets, then its widgets. */
	public static void main(String[] args) throws IOException {
		final AlbumObject rootFolder = new AlbumObject(new File(args[0]));
		if (args.length > 2) {
			SignInManager.getInstance().signIn(args[1], args[2]);
		}
		if (args.length > 3) {
			rootFolder.getProperties().put("albumURL", args[3]);
		}
		System.out.println("Active widgets: "
				+ Widgets.hasWidgets(rootFolder, new AlbumBean()));
		for (final Widget widget : Widgets.getRemoteWidgets(rootFolder)) {
			System.out.println(widget);
		}
	}
}
