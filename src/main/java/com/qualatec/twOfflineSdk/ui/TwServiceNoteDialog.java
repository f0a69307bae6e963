/*
 * Shows the terms dialog for an Activity. The only way out is the agree button, which closes the
 * dialog and reports init code 4000 with the channel id.
 */
package com.qualatec.twOfflineSdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twgame.tools.Resource;

/**
 * 服务条款：同意后关闭并回调初始化成功(4000)，不可取消
 */
public class TwServiceNoteDialog {
	private static TwServiceNoteDialog serviceNoteDialog;

	private Activity activity;
	private Dialog dialog;

	private TwServiceNoteDialog(Activity activity) {
		this.activity = activity;
	}

	public static TwServiceNoteDialog getTwServiceNoteDialog(Activity activity) {
		// A single shared instance, rebuilt when a different Activity asks for it.
		if (serviceNoteDialog == null || serviceNoteDialog.activity != activity) {
			serviceNoteDialog = new TwServiceNoteDialog(activity);
		}
		return serviceNoteDialog;
	}

	public void showServiceDialog(final String channelId) {
		// Each call builds a fresh dialog and view.
		dialog = new Dialog(activity, Resource.getStyle(activity, "MyDialog"));
		View view = LayoutInflater.from(activity).inflate(Resource.getLayout(activity, "tw_offline_service_dialog"),
				null);
		view.findViewById(Resource.getId(activity, "agreeButton")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CallbackManager.onInitCallBack(4000, channelId);
			}
		});
		dialog.setContentView(view);
		// Not cancelable, so the back key cannot skip the agreement, and 4000 is reported only
		// after a tap on agree.
		dialog.setCancelable(false);
		dialog.show();
	}
}
