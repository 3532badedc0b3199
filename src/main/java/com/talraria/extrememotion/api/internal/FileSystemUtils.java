package com.talraria.extrememotion.api.internal;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Manipulating files and directories.
 */
public class FileSystemUtils {
	private final static int BUFFER_SIZE = 1024;

	/**
	 * Copies a file from assets folder to application directory
	 * 
	 * @param activity
	 *            the context whose assets and files directory are used.
	 * @param filePath
	 *            the relative file path to assets folder.
	 * @return the absolute path of the application files directory, ending
	 *         with "/", or <b>null</b> if the copy failed.
	 */
	public static String CopyFileFromAssetsFolderToAppDir(Context activity,
			String filePath) {
		// Copies to the files directory under the same name and overwrites any existing file.
		// openFileOutput throws IllegalArgumentException for names containing path separators.
		try (InputStream ifs = activity.getAssets().open(filePath);
				BufferedOutputStream bfs = new BufferedOutputStream(
					activity.openFileOutput(filePath, Context.MODE_PRIVATE))) {
			byte[] buffer = new byte[BUFFER_SIZE];
			int length;
			if (bfs != null && buffer != null) {
				while ((length = ifs.read(buffer)) > 0) {
					bfs.write(buffer, 0, length);
				}
			} else {
				return null;
			}
			bfs.close();
			ifs.close();
			String absoluteFilePath = activity.getFilesDir().getAbsolutePath()
					+ "/" + filePath;
			File file = new File(absoluteFilePath);
			// This only confirms that the written file is present.
			if (!file.exists()) {
				return null;
			}
			// Returns the directory rather than the copied file's path.
			return activity.getFilesDir().getAbsolutePath() + "/";
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
