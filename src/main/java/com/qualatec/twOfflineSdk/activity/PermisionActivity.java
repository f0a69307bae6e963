/*
 * Gates the game's start behind a runtime permission check: on API 23 and later PermissionManager
 * checks and requests, and once done this screen closes and starts the activity named by the
 * "launchActivity" meta-data, while older releases go straight there. If permissions are still
 * missing, a prompt that cannot be cancelled sends the user to the app's settings page. The return
 * from there re-checks and either launches the game or prompts again. Results are matched by
 * request code: 100 for the permission request and 123 for the settings page.
 */
package com.qualatec.twOfflineSdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.qualatec.twOfflineSdk.callback.CheckPermissionCallback;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.PermissionManager;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.twOfflineSdk.tools.Tools;

public class PermisionActivity extends Activity {
	private String appId;
	/**
	 * Latest settings prompt, kept so a settings result can dismiss it; each new prompt replaces
	 * the reference.
	 */
	private AlertDialog dialog;

	/**
	 * Opens this package's system app-details page; the result returns to onActivityResult under
	 * 123, which must match the check there.
	 */
	private void goToAppSetting() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, 123);
	}

	/**
	 * setClassName with a Context resolves the meta-data class name inside this app's package.
	 */
	private void jumpToLaunchActivity() {
		String launchActivity = Tools.getMetaData("launchActivity", this);
		Intent myIntent = new Intent();
		myIntent.setClassName(this, launchActivity);
		startActivity(myIntent);
	}

	/**
	 * Back and outside touches are disabled, so the user must choose: the positive button opens
	 * settings, and the negative one closes this screen with a failure toast and never starts the
	 * launch activity.
	 */
	private void showDialogTipUserGoToAppSettting() {
		dialog = new AlertDialog.Builder(this).setTitle("存储权限不可用").setMessage("请在-应用设置-权限-中，允许使用存储权限来保存用户数据")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						goToAppSetting();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PermisionActivity.this.finish();
						Toast.makeText(PermisionActivity.this, "权限获取失败", Toast.LENGTH_SHORT).show();
					}
				}).setCancelable(false).show();
	}

	private void showTwSplash() {
		boolean isTwSplash = false;
		boolean isTwBannerSplash = false;
		if (Tools.getValueFromAssetsByParamName(this, "twOfflinePay.xml", "splashTwScreen").equals("true")) {
			isTwSplash = true;
		} else {
			isTwSplash = false;
		}
		if (Tools.getValueFromAssetsByParamName(this, "twSetting.xml", "splashBanner").equals("true")) {
			isTwBannerSplash = true;
		} else {
			isTwBannerSplash = false;
		}

		if (isTwSplash) {
			final boolean isBannerSplash = isTwBannerSplash;
			Tools.setChanenlLogo(PermisionActivity.this, DeviceUtil.isLandScape(PermisionActivity.this), Resource.getDrawable(PermisionActivity.this, "tw_logo_l"),
					Resource.getDrawable(PermisionActivity.this, "tw_logo_p"), new TwOfflineCallback() {
				@Override
				public void onResponse(int retCode, String retMsg) {
					LogUtils.i("TwSplash ended");

					if (isBannerSplash) {
						LogUtils.i("Tw BannerSplash started");
						Tools.setChanenlLogo(PermisionActivity.this, DeviceUtil.isLandScape(PermisionActivity.this), Resource.getDrawable(PermisionActivity.this, "tw_logo_bh"),
								Resource.getDrawable(PermisionActivity.this, "tw_logo_bh"), new TwOfflineCallback() {
							@Override
							public void onResponse(int retCode, String retMsg) {
								LogUtils.i("Tw BannerSplash ended");
							}
						});
					}
				}
			});
		} else {
			if (isTwBannerSplash) {
				LogUtils.i("Tw BannerSplash started");
				Tools.setChanenlLogo(PermisionActivity.this, DeviceUtil.isLandScape(PermisionActivity.this), Resource.getDrawable(PermisionActivity.this, "tw_logo_bh"),
						Resource.getDrawable(PermisionActivity.this, "tw_logo_bh"), new TwOfflineCallback() {
					@Override
					public void onResponse(int retCode, String retMsg) {
						LogUtils.i("Tw BannerSplash ended");
					}
				});
			}
		}
		QualatecPayConfig.setSplashShow(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 123) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				boolean permissionsGranted = PermissionManager.hasNecessaryPMSGranted(PermisionActivity.this);

				// Returning without granting shows the prompt again, so the cycle repeats until
				// the user grants or cancels.
				if (!permissionsGranted) {
					// 提示用户应用需要外部存储权限,应该去应用设置界面手动开启权限
					LogUtils.i("提示用户应该去应用设置界面手动开启权限");
					showDialogTipUserGoToAppSettting();

				} else {
					// Dismissed before finish so the prompt's window does not outlive the
					// activity.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(PermisionActivity.this, "权限获取成功", Toast.LENGTH_SHORT).show();
					// finish() only schedules teardown, so the launch intent below still starts
					// from this context and this screen stays off the back stack.
					finish();
					jumpToLaunchActivity();

				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appId = getIntent().getStringExtra("appId");
		// LOLLIPOP_MR1 is API 22, so this covers API 23 and later, where permissions are granted
		// at runtime; the callback closes this screen and starts the game.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			PermissionManager.checkAndRequestPermissions(PermisionActivity.this, new CheckPermissionCallback() {
				@Override
				public void checkFinished() {
					PermisionActivity.this.finish();
					jumpToLaunchActivity();
				}
			});
		} else {
			// jump to other Activity
			finish();
			// Older releases grant permissions at install, so no check is needed.
			jumpToLaunchActivity();

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 100) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// The grant array is not read; the needed set is re-queried through
				// PermissionManager instead, the same check used after the settings page.
				boolean permissionsGranted = PermissionManager.hasNecessaryPMSGranted(PermisionActivity.this);
				if (!permissionsGranted) {
					// 提示用户应用需要外部存储权限,应该去应用设置界面手动开启权限

					if (permissions.length > 0) {
						shouldShowRequestPermissionRationale(permissions[0]);
					}
					showDialogTipUserGoToAppSettting();

				} else {
					Toast.makeText(PermisionActivity.this, "权限获取成功", Toast.LENGTH_SHORT).show();
					finish();
					jumpToLaunchActivity();

				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
