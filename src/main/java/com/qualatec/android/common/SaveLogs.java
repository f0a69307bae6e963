/*
 * Keeps one failed-submission log string in a private SharedPreferences file and builds the shared
 * ad parameter object. addLogs overwrites the single stored value rather than appending to it,
 * getLogs reads it back, and removeLogs blanks it; all three use the file named by TW_AD_LOGS and
 * the key TW_LOGS_JSON, so changing either constant hides previously saved logs. getAdLogsVo does
 * not touch the stored log and fills an AdLogsVo from AdConfig fields and device lookups.
 */
package com.qualatec.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualatec.game.AdConfig;
import com.qualatec.game.bean.AdLogsVo;
import com.qualatec.twgame.tools.ICCID;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.tools.MoblieSignTools;
import com.qualatec.twgame.tools.Tools;

/**
  * @Description: 保存失败记录
 */
public class SaveLogs {
	/**
	 * Public and non-final, so reassigning either name at runtime makes all three log methods use
	 * a different file or key.
	 */
	public static String TW_AD_LOGS = "Tw_Ad_Logs";
	public static String TW_LOGS_JSON = "Tw_Logs_Json";
	
	/**
	 * 保存失败日志到本地
	 * @param mContext
	 * @param logsJson
	 */
	public static void addLogs(Context mContext,String logsJson){
		if(null!=mContext){
			SharedPreferences preferences = mContext.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// putString replaces any earlier value under the key, so a second failure before
			// removeLogs loses the first log.
			editor.putString(TW_LOGS_JSON, logsJson);
			// commit writes synchronously, so the value is persisted when addLogs returns; with a
			// null context nothing is written or logged.
			editor.commit();
			LogUtils.i("QualatecOfflineSDK", "提交失败保存日志在本地");
		}
	}
	
	 /**
		 * 获得广告公用参数
		 * @param mContext
		 * @return
		 */
		public static AdLogsVo getAdLogsVo(Context mContext){
			AdLogsVo logsVo = new AdLogsVo();
			logsVo.setSdkverno(AdConfig.sdkverno);
			logsVo.setType(AdConfig.type);
			logsVo.setTid(AdConfig.tid);
			logsVo.setAppid(AdConfig.appid);
			logsVo.setCid(AdConfig.cid);
			logsVo.setAreacode(MoblieSignTools.getProvinceSign(mContext));
			logsVo.setMobileoper(MoblieSignTools.getOperatorSign(mContext));
			// idfa, imac and openudid are always sent as empty strings; only iccid and imei come
			// from the device.
			logsVo.setIdfa("");
			logsVo.setImac("");
			logsVo.setOpenudid("");
			
			ICCID iccid = new ICCID(mContext);
			logsVo.setIccid(iccid.getIccid());
			logsVo.setImei(Tools.getImei(mContext));
			return logsVo;
		}
	
	/**
	 * 获得本地保存日志
	 * @param mContext
	 * @return
	 */
	public static String getLogs(Context mContext){
		String logsJson = "";
		try{
			if(null!=mContext){
				SharedPreferences preferences = mContext.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
				logsJson = preferences.getString(TW_LOGS_JSON, "");
			}
		}catch(Exception e){}
			return logsJson;
	}
	
	/**
	 * 清空本地保存日志
	 * @param mContext
	 */
	public static void removeLogs(Context mContext){
		SharedPreferences preferences = mContext.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Writes an empty string instead of removing the key, so a later getLogs returns exactly
		// what it returns for a log that was never saved.
		editor.putString(TW_LOGS_JSON, "");
		editor.commit();
		LogUtils.i("QualatecOfflineSDK", "清空本地保存的失败日志!");
	}
}
