/*
 * Fetches the current ad version info from the server and hands it to ScreenVersionMannege to
 * refresh the cached splash-ad data. getVersion asks AdService for the version, calling itself
 * again on failure, and on a success with resultcode 0000 decrypts the data field and runs
 * readJsonStr on it. State lives in static fields, so overlapping calls share one context and one
 * failure counter.
 */
package com.qualatec.android.common;

import android.content.Context;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.listener.SyncVersionCallback;
import com.qualatec.game.service.AdService;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringEncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * @Description: 同步版本号接口
 */
public class SyncVersion {
	
	/**
	 * Counts attempts across the recursive retries; reset to 1 after a success or after the third
	 * failure so the next getVersion starts fresh.
	 */
	public static int FailNum = 1;
	public static Context mContext;
	public static AdService mAdService;
	
	
	/**
	 * 获得最新版本的版本号
	 * @param mContext 
	 */
	public static void getVersion(final Context mContext){
		SyncVersion.mContext = mContext;
		mAdService = AdService.getInstance(SyncVersion.mContext);
		LogUtils.i("QualatecOfflineSDK", "第"+FailNum+"获取版本号数据");
		mAdService.getAdVersion(SyncVersion.mContext, "http://adapi.example/ad-api/ad/queryAdVersion", new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				FailNum++;
				if(FailNum<=3){
					getVersion(SyncVersion.mContext);
				}else{
					FailNum = 1;
					LogUtils.i("QualatecOfflineSDK","获取版本号信息,失败超过3次,不在获取!");
				}
			}
			@Override
			public void onSuccess(String t) {
				FailNum = 1;
				System.out.println("postAdVersion:"+t);
				LogUtils.i("QualatecOfflineSDK", t);
				try{
					JSONObject jObject = new JSONObject(t);
					// Any other resultcode is dropped without logging or retrying.
					if(jObject.getString("resultcode").equals("0000")){
						
						String json = jObject.getString("data");
						String decryptStr = StringEncryptUtil.decryptStr(json, "YOUR_DECRYPT_KEY");
						LogUtils.i("QualatecOfflineSDK", "解密后数据:"+decryptStr);
						// mContext here is the final parameter captured by this call, not the
						// static field, which a later getVersion may already have replaced.
						ScreenVersionMannege versionMannege = new ScreenVersionMannege(mContext,decryptStr,new SyncVersionCallback() {
							
							@Override
							public void syncFinished() {
								LogUtils.i("QualatecOfflineSDK", "获取广告数据完成!");
							}
						});
						// The callback above only logs, so callers of getVersion receive no signal
						// when the refresh ends.
						versionMannege.readJsonStr();
					
					}
				
				}catch(JSONException e){
					e.printStackTrace();
					LogUtils.i("QualatecOfflineSDK", "Json解析失败"+e.getMessage());
				}
			}
		});

	}

}
