package android.goscam.utils;

import java.io.File;

/**
 * Stand-in for the file helper of the maker's common library (android.goscam.utils): deletes a
 * folder with everything in it.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/** Deletes dir, its files and its subfolders; a plain file is deleted too; nothing there is no fault. */
	public static void deleteDirWihtFile(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDirWihtFile(child);
			}
		}
		dir.delete();
	}
}
