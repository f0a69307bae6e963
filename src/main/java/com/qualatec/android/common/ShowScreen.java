/*
 * Launches the splash-ad screen when cached ad JSON exists and otherwise reports failure to the
 * listener. The JSON is the body ScreenVersionMannege saved under ADSCREENFILE and
 * VERSION_JSON_STR, passed to AdScreenActivity through its static setData before the activity
 * starts.
 */
package com.qualatec.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.ui.AdScreenActivity;

/**
  * @Description: 开屏广告展示
 */
public class ShowScreen {
	
	/**
	 * Set on every getAdShowJson call; readScreenJson depends on it, so it may only run after that
	 * assignment.
	 */
	private static Context mContext;
	
	/**
	 * 获取本地保存的数据,去显示开屏广告
	 */
	public static void getAdShowJson(Activity mActivity,AdScreenListener mAdScreenListener){
		mContext = mActivity;
		if(!readScreenJson().equals("")){
			
			AdScreenActivity.setData(mAdScreenListener,mActivity,readScreenJson());
			Intent intent = new Intent(mActivity, AdScreenActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);
			
		}else{
			mAdScreenListener.onFailed("没有获取到广告数据!");
		}
	}
	
	
	private static String readScreenJson(){
		
		SharedPreferences preferences = mContext.getSharedPreferences(ScreenVersionMannege.ADSCREENFILE, Context.MODE_PRIVATE);
		String data = preferences.getString(ScreenVersionMannege.VERSION_JSON_STR, "");
		return data;
	
	}
	

}
