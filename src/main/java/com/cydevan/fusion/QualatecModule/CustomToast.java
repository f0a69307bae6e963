/*
 * Thin wrapper that returns Toast.makeText's result unchanged, so the caller still has to call
 * show().
 */
package com.cydevan.fusion.QualatecModule;

import android.content.Context;
import android.widget.Toast;

/** The game's toast: a plain Toast with the given text. */
public class CustomToast {
	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
