/*
 * Decides whether the splash-ad JSON cached in the adScreenFile preferences is out of date and, if
 * so, downloads a newer copy. The constructor reads verno and vernourl from the server's version
 * object; readJsonStr then compares verno with the stored version_code and either starts an HTTP
 * GET or reports completion at once. A successful download stores the new version number and the
 * body together, and every path ends in a single syncFinished call on the supplied callback.
 * ShowScreen later reads the body back from the same file and key.
 */
package com.qualatec.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.HttpHandler;
import com.qualatec.game.listener.SyncVersionCallback;
import com.qualatec.twgame.tools.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * @Description: 开屏广告版本json，判断更新
 */
public class ScreenVersionMannege {
	public static final String VERSION_CODE = "version_code";//开屏版本号
	public static  final String VERSION_JSON_STR = "VERSION_JSON_STR";
	public static final String ADSCREENFILE = "adScreenFile";
	/**
	 * Static, so the attempt count is shared by all instances; readJsonStr resets it to 1 before
	 * each check.
	 */
	public static int FailNum = 1;

	
	private Context mContext;
	private SyncVersionCallback mSyncVersionCallback;
	/**
	 * If parsing fails, newVersionUrl stays null, which makes readJsonStr skip the download;
	 * newVersionCode keeps 0 unless verno was read before the failure.
	 */
	private int newVersionCode;
	private String newVersionUrl;
	
	private HttpHandler mHttpHandler;//网络交互底层;
	
	/**
	 * 版本管理
	 * @param mContext
	 * @param json 版本信息json
	 */
	public ScreenVersionMannege(Context mContext,String json,SyncVersionCallback syncVersionCallback){
		
		this.mContext = mContext;
		this.mSyncVersionCallback = syncVersionCallback;
		try {
			JSONObject jb = new JSONObject(json);
			System.out.println("verscodre"+jb.getInt("verno"));
			newVersionCode = jb.getInt("verno");
			newVersionUrl = jb.getString("vernourl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 获取广告信息;
	 */
	private void getNewVersionStr(){
		FinalHttp finalHttp = new FinalHttp();
		LogUtils.i("QualatecOfflineSDK", "get第"+FailNum+"获取新版本数据,newUrl:"+newVersionUrl);
		finalHttp.get(newVersionUrl, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				
				// Allows three attempts in total: from 1, failures raise the counter to 2 and 3
				// and retry, and the third failure makes it 4 and ends with the callback, leaving
				// the cached data unchanged.
				FailNum++;
				if(FailNum<=3){
					getNewVersionStr();
				}else{
					LogUtils.i("QualatecOfflineSDK", "获取新版本数据失败3次");
					onCallBack();
				}
				
			}
			@Override
			public void onSuccess(String t) {
				
				LogUtils.i("QualatecOfflineSDK", "新版本广告数据"+t);
				// The body is stored as received; it is not parsed or validated here.
				writeJsonStr(t);
				
			}
			
		});
	}
	
	
	/**
	 * 回调
	 */
	private void onCallBack() {
		if(mSyncVersionCallback!=null){
			mSyncVersionCallback.syncFinished();
		}
		
	}

	/**
	 * 改写本地版本文件
	 */
	private void writeJsonStr(String str){
		SharedPreferences preferences = mContext.getSharedPreferences(ADSCREENFILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Version and body are committed in one edit, so the stored version number describes the
		// stored body.
		editor.putInt(VERSION_CODE, newVersionCode);
		editor.putString(VERSION_JSON_STR, str);
		editor.commit();
		LogUtils.i("QualatecOfflineSDK", "保存新广告数据");
		onCallBack();
	}
	
	public void readJsonStr(){
		FailNum = 1;
		SharedPreferences preferences = mContext.getSharedPreferences(ADSCREENFILE, Context.MODE_PRIVATE);
		int localVersionCode = preferences.getInt(VERSION_CODE, 0);
		
		// A stored version of 0 means nothing is cached yet, so any known URL triggers a download;
		// otherwise only a strictly newer verno does, e.g. local 3 and server 4 downloads, local 4
		// and server 4 uses the cache.
		if(localVersionCode==0 && newVersionUrl != null){
			getNewVersionStr();
		}else{
			if(newVersionCode>localVersionCode && newVersionUrl != null){
				getNewVersionStr();
			}else{
				LogUtils.i("QualatecOfflineSDK", "没有新版本数据,使用本地保存的数据!");
				onCallBack();
			}
		}
		
	}
	
	
	
	
	
	
	
	
	
}
