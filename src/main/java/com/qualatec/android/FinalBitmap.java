/*
 * Loads images asynchronously. display shows the loading placeholder, hands the work to a
 * two-thread pool, and posts the outcome back to the main looper. There, the configured
 * SimpleDisplayer sets the bitmap or the fail image. load first tries a disk cache file named from
 * the URL's hash, then falls back to a network fetch whose raw bytes are written to that file
 * before decoding. The config methods return this so they can be chained. They should be called
 * before display, because the workers read the fields later.
 */
package com.qualatec.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.qualatec.android.bitmap.display.SimpleDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from URLs into ImageViews off the main thread, keeping a copy of each under the
 * disk cache path when one is set.
 */
public class FinalBitmap {
	/**
	 * Shared by every instance, so at most two loads run at once across the process. Further
	 * requests wait in the pool's queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private SimpleDisplayer displayer = new SimpleDisplayer();
	/**
	 * An empty path means no disk cache; configDiskCachePath turns null into empty.
	 */
	private String diskCachePath = "";
	private int loadingImage;
	private int loadfailImage;

	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap();
	}

	public FinalBitmap configDisplayer(SimpleDisplayer displayer) {
		this.displayer = displayer;
		return this;
	}

	public FinalBitmap configDiskCachePath(String strPath) {
		this.diskCachePath = strPath == null ? "" : strPath;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		this.loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		this.loadfailImage = resId;
		return this;
	}

	public void display(final ImageView imageView, final String uri) {
		// A resource id of 0 means no placeholder was configured, so the view keeps what it
		// already shows.
		if (loadingImage != 0) {
			imageView.setImageResource(loadingImage);
		}
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(uri);
				// ImageView may only be changed on the main thread, so the result is posted there
				// rather than applied on the worker.
				MAIN.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							displayer.loadCompletedisplay(imageView, bitmap);
						} else {
							displayer.loadFailDisplay(imageView, loadfailImage);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String uri) {
		// The file name is the hex of String.hashCode. For example, a hash of -1 gives ffffffff,
		// because toHexString treats the int as unsigned.
		File cached = diskCachePath.length() == 0 || uri == null ? null
				: new File(diskCachePath, Integer.toHexString(uri.hashCode()));
		if (cached != null && cached.isFile()) {
			Bitmap bitmap = BitmapFactory.decodeFile(cached.getPath());
			// A cache file that fails to decode is ignored, and the picture is downloaded again
			// and written over it.
			if (bitmap != null) {
				return bitmap;
			}
		}
		byte[] data = download(uri);
		if (data == null) {
			return null;
		}
		// A failed write is only logged; the downloaded bytes are still decoded and returned.
		if (cached != null) {
			try {
				FileOutputStream out = new FileOutputStream(cached);
				out.write(data);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns null if the bytes are not a decodable image, which display handles the same way
		// as a failed download.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Fetches and decodes the picture on the calling thread; null on any failure.
	 */
	public static Bitmap getbitmap(String uri) {
		byte[] data = download(uri);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Returns the whole body as bytes. It returns null for any status other than 200 and for any
	 * exception, including a null or malformed URL.
	 */
	private static byte[] download(String uri) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read blocks until it has at least one byte, and returns -1 at end of stream, which
			// ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
