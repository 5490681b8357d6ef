/*
 * Checks FileFilter.listFiles' filtering of names by prefix and suffix, its sorted order, and its
 * null for a missing folder.
 */
package input;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileFilterTest {

	private static String[] names(File[] files) {
		return Arrays.stream(files).map(File::getName).toArray(String[]::new);
	}

	@Test
	void prefixSuffixDefaultExtensionsAndMissingFolder(@TempDir Path tmp) throws Exception {
		for (String n : new String[] { "x.JPEG", "clip_2.PNG", "clip_1.png", "clip_3.txt", "other.jpg", "notes.txt", "a.gif" }) {
			tmp.resolve(n).toFile().createNewFile();
		}
		String dir = tmp.toString();
		// An empty suffix keeps clip_3.txt; results come back sorted by name.
		assertArrayEquals(new String[] { "clip_1.png", "clip_2.PNG", "clip_3.txt" }, names(FileFilter.listFiles(dir, "clip_", "")));
		// A null prefix matches all; the suffix is case-sensitive, so clip_2.PNG drops out, and a
		// trailing slash on the folder is accepted.
		assertArrayEquals(new String[] { "clip_1.png" }, names(FileFilter.listFiles(dir + "/", null, ".png")));
		assertArrayEquals(new String[] { "clip_3.txt" }, names(FileFilter.listFiles(dir, "clip_", ".txt")));
		// A null suffix keeps only jpg, jpeg and png in any case; a.gif and the .txt files drop
		// out.
		assertArrayEquals(new String[] { "clip_1.png", "clip_2.PNG", "other.jpg", "x.JPEG" }, names(FileFilter.listFiles(dir, "", null)));
		assertNull(FileFilter.listFiles(tmp.resolve("nowhere").toString(), "clip_", ""));
	}
}
