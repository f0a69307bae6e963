package com.tw.FenreVex.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataSave {
	public static String load(Context mcontext, String gamename) {
		String result = null;
		try {
			FileInputStream inputStream = mcontext.openFileInput(gamename);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}

			out.close();
			inputStream.close();
			return out.toString();
		} catch (IOException e) {
		}
		return result;
	}

	public static void save(Context mcontext, String json, String gamename) {
		try (FileOutputStream mfile = mcontext.openFileOutput(gamename,
					Context.MODE_PRIVATE)) {
			mfile.write(json.getBytes());
		} catch (IOException e) {
		}

	}
}
