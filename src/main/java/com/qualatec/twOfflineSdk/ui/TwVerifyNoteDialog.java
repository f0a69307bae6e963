/*
 * Real-name check dialog. When the name is non-empty and the ID number is well formed, it stores
 * "1" under twVerified, which isVerify reads later; closing the dialog stores nothing. There is no
 * callback, so callers learn the result only through isVerify.
 */
package com.qualatec.twOfflineSdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;

/**
 * 实名认证：填写姓名和身份证号(18位，末位可为X)，通过后保存已认证标记
 */
public class TwVerifyNoteDialog {
	/**
	 * Storage key shared by isVerify and the verify button.
	 */
	private static final String VERIFY_KEY = "twVerified";
	private static TwVerifyNoteDialog verifyNoteDialog;

	private Activity activity;
	private Dialog dialog;

	private TwVerifyNoteDialog(Activity activity) {
		this.activity = activity;
	}

	public static boolean isVerify(Context context) {
		// Only the exact value "1" counts; a missing entry reads as "" and gives false.
		return "1".equals(Tools.getData(VERIFY_KEY, context));
	}

	public static TwVerifyNoteDialog getTwVerifyNoteDialog(Activity activity) {
		if (verifyNoteDialog == null || verifyNoteDialog.activity != activity) {
			verifyNoteDialog = new TwVerifyNoteDialog(activity);
		}
		return verifyNoteDialog;
	}

	public void showVerifyDialog(final String channelsId) {
		LogUtils.i("实名认证 channelsId:" + channelsId);
		dialog = new Dialog(activity, Resource.getStyle(activity, "MyDialog"));
		View view = LayoutInflater.from(activity).inflate(Resource.getLayout(activity,
				DeviceUtil.isLandScape(activity) ? "tw_offline_verify_view_land" : "tw_offline_verify_view_prot"), null);
		final EditText nameEdit = (EditText) view.findViewById(Resource.getId(activity, "et_name"));
		final EditText idEdit = (EditText) view.findViewById(Resource.getId(activity, "et_sfz"));
		view.findViewById(Resource.getId(activity, "bt_verify")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString().trim();
				String idNumber = idEdit.getText().toString().trim();
				// matches must fit the whole trimmed string: 17 digits and then a digit, X or x.
				// So 18 digits pass, 17 digits fail, and 17 digits followed by a lower-case x
				// pass.
				if (StringUtils.isStrValid(name) && idNumber.matches("\\d{17}[\\dXx]")) {
					// Stored before dismissing, so isVerify is already true once the dialog
					// closes.
					Tools.storeData(VERIFY_KEY, "1", activity);
					dialog.dismiss();
					Toast.makeText(activity, "实名认证成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "请输入正确的姓名和身份证号", Toast.LENGTH_SHORT).show();
				}
			}
		});
		view.findViewById(Resource.getId(activity, "verify_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing without verifying leaves the flag unset.
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}
}
