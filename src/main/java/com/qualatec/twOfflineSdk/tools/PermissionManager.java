/*
 * Checks READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE at runtime. When both are held the callback
 * runs at once; otherwise only the missing ones are requested, and the callback is not called
 * here. Activity.checkSelfPermission and requestPermissions exist only from API 23.
 */
package com.qualatec.twOfflineSdk.tools;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qualatec.twOfflineSdk.callback.CheckPermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：缺少必要权限时以请求码100申请，结果由Activity的onRequestPermissionsResult处理
 */
@TargetApi(Build.VERSION_CODES.M)
public class PermissionManager {

	private static final String[] NECESSARY_PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static void checkAndRequestPermissions(Activity activity, CheckPermissionCallback callback) {
		List<String> lackedPermission = new ArrayList<String>();
		for (String permission : NECESSARY_PERMISSIONS) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				lackedPermission.add(permission);
			}
		}
		// checkFinished runs synchronously only when nothing is missing.
		if (lackedPermission.size() == 0) {
			callback.checkFinished();
		} else {
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// Only the missing permissions are asked for: with phone state already held, the
			// request contains just the storage permission.
			activity.requestPermissions(requestPermissions, 100);
		}
	}

	/**
	 * Returns false at the first permission not granted, without requesting anything.
	 */
	public static boolean hasNecessaryPMSGranted(Activity activity) {
		for (String permission : NECESSARY_PERMISSIONS) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
