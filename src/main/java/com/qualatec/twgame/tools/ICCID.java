/*
 * Wraps a Context to read the SIM serial number through TelephonyManager. Any failure or absent
 * value is turned into an empty string.
 */
package com.qualatec.twgame.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * sim卡序列号
 */
public class ICCID {
	private Context mContext;

	public ICCID(Context context) {
		this.mContext = context;
	}

	/**
	 * 返回sim卡序列号, 无卡或无权限时返回""
	 */
	public String getIccid() {
		String iccid = null;
		try {
			// A missing permission or service makes this throw; the catch leaves iccid null, which
			// the return turns into "".
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			iccid = tm.getSimSerialNumber();
		} catch (Exception e) {
		}
		return iccid == null ? "" : iccid;
	}
}
