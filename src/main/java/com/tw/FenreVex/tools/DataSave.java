/*
 * Stores and reads whole strings in files in the app's private storage through the given Context.
 * load returns the file's full text, or null on any I/O error. save replaces the file's contents
 * and silently drops write errors.
 */
package com.tw.FenreVex.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataSave {
	public static String load(Context context, String fileName) {
		try {
			FileInputStream inputStream = context.openFileInput(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}

			out.close();
			inputStream.close();
			// toString decodes with the platform default charset, matching the default getBytes
			// used by save.
			return out.toString();
		} catch (IOException e) {
		}
		// Also reached for a missing file, because openFileInput throws FileNotFoundException,
		// which is an IOException.
		return null;
	}

	public static void save(Context context, String json, String fileName) {
		try (FileOutputStream fileOut = context.openFileOutput(fileName,
					Context.MODE_PRIVATE)) {
			fileOut.write(json.getBytes());
		} catch (IOException e) {
		}

	}
}
