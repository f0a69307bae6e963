/*
 * Default displayer that FinalBitmap calls on the main thread. It sets the bitmap, or the fail
 * resource, and leaves the view unchanged when that id is 0.
 */
package com.qualatec.android.bitmap.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded picture into its view as it is.
 */
public class SimpleDisplayer {

	public void loadCompletedisplay(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public void loadFailDisplay(ImageView imageView, int resId) {
		if (resId != 0) {
			imageView.setImageResource(resId);
		}
	}
}
