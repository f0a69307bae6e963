/*
 * Downloads one file on a new thread into PathConfig.SD_PATH plus the given folder, then starts
 * the package installer for it. Every call starts its own thread, and no state is kept between
 * calls.
 */
package com.qualatec.game.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualatec.game.PathConfig;
import com.qualatec.twgame.tools.FileUtil;
import com.qualatec.twgame.tools.LogUtils;

import java.io.File;

/**
 * Downloads an ad's app in the background and then offers to install it.
 */
public class DownFileTool {
	private static final String TAG = "DownFileTool";

	/**
	 * @param path the folder under the SD card, as PathConfig.getServiceDownPath gives it; "" when
	 *            there is no SD card, and then nothing is downloaded
	 */
	public static void downFile(final Context context, final String url, final String path, final String fileName) {
		if (path == null || path.length() == 0) {
			LogUtils.i(TAG, "no SD card, not downloading " + url);
			return;
		}
		// Only the application context reaches the thread, so the caller's activity can finish
		// meanwhile. Starting an activity from that context requires FLAG_ACTIVITY_NEW_TASK.
		final Context appContext = context.getApplicationContext();
		new Thread(new Runnable() {
			public void run() {
				File file = new File(PathConfig.SD_PATH + path, fileName);
				FileUtil.getFileFromPath(url, PathConfig.SD_PATH + path, fileName);
				// The installer opens only if the file exists once getFileFromPath has returned.
				if (file.exists()) {
					LogUtils.i(TAG, "downloaded " + file);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					appContext.startActivity(install);
				}
			}
		}).start();
	}
}
