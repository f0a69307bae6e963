/*
 * Opens a named private preferences file and stores values in it as strings.
 */
package com.qualatec.game.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

	public static SharedPreferences getSharedPreferences(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * Stores the value as text.
	 */
	public static void put(Context context, String fileName, String key, Object value) {
		// commit writes before it returns. A value of 5 is stored as "5", and a null value removes
		// the key.
		getSharedPreferences(context, fileName).edit().putString(key, value == null ? null : value.toString())
				.commit();
	}
}
