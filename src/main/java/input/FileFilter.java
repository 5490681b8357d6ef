/*
 * Lists a directory's entries whose names match an optional prefix and suffix, sorted by path.
 * When neither is given it falls back to a case-insensitive .png/.jpg/.jpeg filter.
 */
package input;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

public class FileFilter {


	public static File[] listFiles(String path, String startswith, String endswith){
		assert path != null && path.length() > 0;
		File dir = null;
		// The trailing slash is added only when missing; both forms name the same directory.
		if (path.endsWith("/")) {
			dir = new File(path);
		} else {
			dir = new File(path +"/");
		}

		File[] entries = null;

		// Null and empty strings both count as absent, so an empty prefix with an empty suffix
		// selects the image-extension filter.
		final boolean st = (startswith != null && startswith.length() > 0);
		final boolean en = (endswith != null && endswith.length() > 0);

		// With both given a name must pass both tests, e.g. prefix "img" and suffix ".png" accept
		// img01.png but reject img01.jpg.
		if (st && en) {
			entries = dir.listFiles(new FilenameFilter() {

							@Override
				public boolean accept(File entry, String name) {
					if ( name.startsWith(startswith) &&
					     name.endsWith(endswith)) {
						return true;
					}
					return false;
				}
			});
		} else if (st) {
			entries = dir.listFiles((entry, name) -> {
						return name.startsWith(startswith);
					});
		} else if (en) {
			entries = dir.listFiles((entry, name) -> {
						return name.endsWith(endswith);
					});
		} else {
			entries = dir.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File entry, String name) {
					// Lowercasing first lets names such as PHOTO.JPG or Shot.Png match.
					String ln = name.toLowerCase();
					if (ln.endsWith(".png"))
						return true;
					else if (ln.endsWith(".jpg"))
						return true;
					else if (ln.endsWith(".jpeg"))
						return true;
					return false;
				}

			});
		}

		// File.listFiles returns null when the path is not a readable directory; null is returned
		// unsorted.
		if (entries != null) {
			// File's natural ordering compares path names, so entries come back in lexicographic
			// name order.
			Arrays.sort(entries);
		}
		return entries;
	}


}
