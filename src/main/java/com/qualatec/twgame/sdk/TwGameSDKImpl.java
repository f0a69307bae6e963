/*
 * Routes a game's ad requests to platform adapters (ITwGameSDKBase) from one static entry point.
 * initGame stores the activity, loads identifiers from the TwGameSetting.xml asset into
 * GameConstant, and, once VersionManager reports its sync finished, fills gameSdkList and fires
 * the flash ads. Each show method reads the cached ad JSON from SharedPreferences and parses it
 * with Gson. It checks the date, daily-time and weekday window in isShowAD, rolls a weighted pick
 * in getScreenData, and calls every adapter whose getGameType equals the picked dspid. It wraps
 * the caller's callback on the way. mContext, gameSdkList and the cooldown flags are shared static
 * state, so initGame must run before any other call.
 */
package com.qualatec.twgame.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.Param.GameSetting;
import com.qualatec.twgame.Param.SyncTwgameCallback;
import com.qualatec.twgame.Param.UploadAppInfo;
import com.qualatec.twgame.Param.UploadLogs;
import com.qualatec.twgame.Param.VersionManager;
import com.qualatec.twgame.bean.AggregationAdListPosition;
import com.qualatec.twgame.bean.AggregationAdListPositionData;
import com.qualatec.twgame.bean.AggregationAdvertisingVo;
import com.qualatec.twgame.bean.AggregationAdvertisingvertisementVo;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.SDKConfig;
import com.qualatec.twgame.tools.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TwGameSDKImpl {

	/**
	 * Activity from initGame. It serves as the Context for every SharedPreferences read and write,
	 * for runOnUiThread dispatch and for Toasts, so it must be set before any other method runs.
	 */
	static Activity mContext;
	private static String channelId;
	private static String appId;
	private static String versionCode;
	
	
	/**
	 * Adapters that receive onPause, onResume, onBackPressed and onDestory. initGame assigns it
	 * the list that getScreenList returns.
	 */
	private static List<ITwGameSDKBase> screenSdkList;
	/**
	 * All adapters from SDKConfig. It stays null until the VersionManager callback in initGame
	 * runs, which is why the public ad methods test for null before routing.
	 */
	static List<ITwGameSDKBase> gameSdkList;
	
	private static List<ITwGameSDKBase> mediaSdkList;
	
	/**
	 * Filled only by parseGameSetting.
	 */
	private static GameSetting gameSetting = new GameSetting();
	/**
	 * Works with isScreen. While both are true, the first positioned roll in getScreenData returns
	 * its first matching entry even on a miss, and then clears this flag.
	 */
	public static boolean isFirstShowScreen = true;
	
	/**
	 * Interstitial cooldown. It is set once showScreenView picks an entry and cleared by a
	 * main-thread Handler after showScreenTime milliseconds, so calls in between fail at once.
	 */
	static boolean showScreen = false;
	/**
	 * Video cooldown, set by both showMedia methods and cleared the same delayed way. showBanner
	 * also refuses while it is set, but does not set it.
	 */
	static boolean showMedio = false;
	/**
	 * Cooldown length in ms, shared by both cooldowns. showScreenView(callback, position)
	 * overwrites it from the config's displaytime seconds; for example "15" becomes 15000, and
	 * that value stays for every later call.
	 */
	public static long showScreenTime = 10 * 1000;
	
	/**
	 * Set by showScreenView(callback, position) before its cooldown check. Nothing in this class
	 * clears it, so from then on it enables the first-show fallback in getScreenData for rolls at
	 * any position.
	 */
	public static boolean isScreen = false;

	/**
	 * 存取游戏原生广告数据使用的SharedPreferences名称及键
	 */
	public static final String SAVENATIVEGAME_DATA = "nativeGameData";
	
	/**
	 * Maps a banner position, as a decimal string, to the dspid of the adapter last asked to show
	 * it there. hideBanner reads it to find the adapter; entries are overwritten but not removed.
	 */
	public static Map<String,String> bannerMap = new HashMap<String,String>();

	/**
	 * SDK从asset文件中获得参数值
	 * 
	 * @param context
	 */
	private static void initData(Activity context) {
		// Seven values are read from the same asset file; a key that is absent yields whatever
		// Tools returns for it.
		String TwAppId = Tools.getValueFromAssetsByParamName(context,
				"TwGameSetting.xml", "TwAppId");
		String TwChannelId = Tools.getValueFromAssetsByParamName(context,
				"TwGameSetting.xml", "TwChannelId");
		String TwVersionCode = Tools.getValueFromAssetsByParamName(context,
				"TwGameSetting.xml", "TwVersion");
		String SdkVerno = Tools.getValueFromAssetsByParamName(context,
				"TwGameSetting.xml", "SdkVerno");
		String Type = Tools.getValueFromAssetsByParamName(context,
				"TwGameSetting.xml", "Type");
		String DevId = Tools.getValueFromAssetsByParamName(context,
				"TwGameSetting.xml", "DevId");
		String AdpId = Tools.getValueFromAssetsByParamName(context,
				"TwGameSetting.xml", "AdpId");
		
		GameConstant.SdkVerno = SdkVerno;
		GameConstant.TwVersionCode = TwVersionCode;
		GameConstant.Type = Type;
		GameConstant.DevId = DevId;
		// A fresh UUID on every initData call, so each initGame gives a new TId.
		GameConstant.TId = Tools.genarateUUID();
		GameConstant.AdpId = AdpId;
		GameConstant.AppId = TwAppId;
		GameConstant.CId = TwChannelId;
		// Operator and area code come from the device through the activity, not from the asset.
		GameConstant.Mobileoper = Tools.getOperatorSign(context);
		GameConstant.AreaCode = Tools.getProvinceSign(context);
		
		LogUtils.i("融合sdkInitData:"
				+ "Sdkverno:" + SdkVerno + ",TwVersionCode:"
				+ TwVersionCode + ",type:" + Type + ",DevId:" + DevId
				+ ",AdpId:" + AdpId + ",AppId:" + TwAppId + ",twChannelId"
				+ TwChannelId + ",TId:" + GameConstant.TId + ",Mobileoper:" + GameConstant.Mobileoper + ",AreaCode:" + GameConstant.AreaCode);

	}
	
	
	/**
	 * 初始化游戏
	 * 
	 * @param activity
	 */
	@SuppressWarnings("unused")
	public static void initGame(final Activity activity) {
		// Must be stored first, because initData, getScreenList and the flash calls inside the
		// sync callback all read mContext.
		mContext = activity;
		LogUtils.i("initGame 接口");
		
		initData(activity);
		
		// Everything that needs gameSdkList runs inside syncFinished, so gameSdkList is null until
		// this callback fires. Ad calls made before then fail at their null checks.
		VersionManager.getVersion(activity,
				new SyncTwgameCallback() {

					@Override
					public void syncFinished() {
						
						// The assignment that makes gameSdkList usable for every later ad call.
						gameSdkList = SDKConfig.getTwGameSDKInstance(activity);
						
						
						LogUtils.i("gameSdkList:" + gameSdkList.size());
						if (gameSdkList != null && gameSdkList.size() > 0 && gameSdkList.get(0) != null) {
							
							// Only the first adapter is initialized here; getScreenList
							// initializes the adapters named in the cached datalist.
							gameSdkList.get(0).init(activity);
							
							LogUtils.i("gameSdkList.get(0).init");
						}else{
							
							LogUtils.i("gameSdkList init faled");
						}
						// getScreenList fills its own filtered list but returns gameSdkList. This
						// assignment therefore leaves screenSdkList holding the full adapter list,
						// so lifecycle calls reach every adapter.
						screenSdkList = getScreenList(activity);
						
						UploadAppInfo.uploadAPPInfo(activity);
						
						// Three separate flash attempts: the default flash position, then two
						// other flash positions from GameConstant. Each makes its own independent
						// roll, so any number of them, from none to all three, may show.
						showFlashNative();
						
						showFlashNative(GameConstant.FLASH_DAOYOUDAO);
						
						showFlashNative(GameConstant.FLASH_LANMEI);
				
					}
				});
		

		// Runs right after getVersion returns, apart from the sync callback. It loads one more
		// adapter by class constant and initializes it, and any failure is ignored.
		try {
			ITwGameSDKBase twGameSDKInstance = SDKConfig.getTwGameSDKInstance(
					mContext, TwGameSdkConstant.TWGAME_LEND_CLASS);
			if (null != twGameSDKInstance) {
				twGameSDKInstance.init(mContext);
				LogUtils.i("JNEService.startLend");
			}
		} catch (Exception e) {
			
		}

	}

	/**
	 * 释放资源
	 */
	public static void onDestory(Activity acticity) {

		// The try wraps the whole loop, so an exception from one adapter skips the adapters after
		// it in the list. The same holds in onPause, onResume and onBackPressed.
		try {

			if (screenSdkList != null) {
				for (int i = 0; i < screenSdkList.size(); i++) {
					screenSdkList.get(i).onDestory(acticity);
				}
			}
		} catch (Exception e) {
			
		
		}
	}
	
	

	@SuppressWarnings("unused")
	public static void onPause(Activity acticity) {
		
		try {
			
			if (screenSdkList != null ) {
				for (int i = 0; i < screenSdkList.size(); i++) {
					screenSdkList.get(i).onPause(acticity);
				}
			}
		} catch (Exception e) {
			
		}
	}

	
	@SuppressWarnings("unused")
	public static void onResume(Activity acticity) {
		
		try {	
			
			if (screenSdkList != null) {
				for (int i = 0; i < screenSdkList.size(); i++) {
					screenSdkList.get(i).onResume(acticity);
				}
			}
		} catch (Exception e) {
		}
	}

	
	/**
	 * 返回键回调
	 */
	public static void onBackPressed() {
		
		try {
			if (screenSdkList != null) {
				for (int i = 0; i < screenSdkList.size(); i++) {
					screenSdkList.get(i).onBackPressed();
				}
			}
		} catch (Exception e) {
			
		}
	}

	
	/**
	 * banner 广告
	 * 
	 * @param bannerPosition
	 *            广告位参数
	 */
	public static void showBanner(final BannerCallback callback, final int bannerPosition, int gravity, boolean centerHorizontal, int offsetY) {

		try{
			
			LogUtils.i("调用Banner广告!bannerPosition:"+bannerPosition);
			
			// A missing key yields an empty string, which takes the "no ad data" branch below.
			String readScreenData = getAdData(mContext);
			
			// Banners share the video cooldown, so a banner is refused for showScreenTime after
			// showMedia starts.
			if(showMedio){
				
				LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
				callback.onAdFailed("调用时间少于"+showScreenTime/1000+"秒");
				return ;
			}
			
			
			if (!readScreenData.equals("")) {
				
				AggregationAdvertisingVo mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				
				// A null or out-of-window config goes to the failure callback; isShowAD alone
				// would also return false for null.
				if(mavo != null && isShowAD(mavo)){
					
					// If the roll picks nothing, bannerData is null and the first loop pass
					// throws. The outer catch then reports it through onAdFailed with the
					// exception message.
					AggregationAdvertisingvertisementVo bannerData = getScreenData(mavo, bannerPosition);
					
					for(int i = 0; i <gameSdkList.size(); i++){
						
						if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(bannerData.getDspid())){
							
							// Recorded before the adapter is called so hideBanner can find this
							// adapter later, even if the show fails.
							bannerMap.put(bannerPosition+"", bannerData.getDspid());
							
							// The wrapper passes all four events on unchanged. If no adapter's
							// type matches the dspid, the caller's callback is never called.
							gameSdkList.get(i).showBanner(new BannerCallback() {
								
								@Override
								public void onAdShow()
								{
									callback.onAdShow();
								}
								
								@Override
								public void onAdFailed(String msg)
								{
									callback.onAdFailed(msg);
								}
								
								@Override
								public void onAdClose()
								{
									callback.onAdClose();
									
								}
								
								@Override
								public void onAdclick()
								{
									callback.onAdclick();
									
								}
							}, bannerPosition, gravity, centerHorizontal, offsetY);
						}
					}
					
					
					
				}else{
					
					callback.onAdFailed("不在有效的时间内,不展示广告!");
				}
				
			}else{
				
				callback.onAdFailed("没有获取到广告数据,不展示广告!");
			}
			
		} catch (Exception e) {
			callback.onAdFailed("获取广告数据异常,不展示广告!"+e.getMessage());
		}
		
	}
	
	
	/**
	 * 结束banner广告
	 * 
	 * @param bannerPostion
	 *            广告位参数
	 */
	public static void hideBanner(int bannerPostion) {

		LogUtils.i("隐藏banner广告!bannerPosition:"+bannerPostion);
		
		if (gameSdkList == null) {
			
			LogUtils.i("gameSdkList == null, 广告数据为空结束操作!");
			return;
		}
		
		try
		{
			String positionString = bannerPostion+"";
			
			// A position never shown, or shown before initGame filled gameSdkList, has no entry
			// and only logs.
			String dspId = bannerMap.get(positionString);
			if(dspId != null){
				
				// Round-trips the dspid through int, so "07" is compared as "7". A non-numeric
				// dspid throws, and the catch below only logs it.
				int id = Integer.parseInt(dspId);
				
				LogUtils.i("展示的banner广告的dspId:"+id);
				
				for(int i = 0; i < gameSdkList.size(); i++){
					
					LogUtils.i("gameSdkList.get(i).getGameType():"+gameSdkList.get(i).getGameType());
					
					if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(id+"")){
						
						gameSdkList.get(i).hideBanner(bannerPostion);
					}else{
						
						LogUtils.i("gameSdkList.size():"+gameSdkList.size()+"广告位没有匹配的广告平台");
					}
				}
				
			}else{
				
				LogUtils.i("没有展示的banner广告!");
			}
			
			
			
		}
		catch (Exception e)
		{
			LogUtils.i("msg:"+e.getMessage());
		}

		
	}


	/**
	 * 插屏广告
	 * 
	 * @param callback
	 * @param screenViewPostion
	 *            广告位参数
	 */
	public static void showScreenView(final ScreenCallback callback,
			int screenViewPostion) {
		
		LogUtils.i("调用插屏广告"+" screenViewPosition:"+screenViewPostion);
		// Set before the cooldown check, so even a refused call switches on the first-show
		// fallback in getScreenData.
		isScreen = true;
		if(showScreen){
			
			LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
			callback.onScreenPreparedFailed("调用时间少于"+showScreenTime/1000+"秒");
			return ;
		}
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
			callback.onScreenPreparedFailed("gameSdkList is null");
			return;
		}
		
		String readScreenData = getAdData(mContext);

		try {
			
			if (!readScreenData.equals("")) {
				
				AggregationAdvertisingVo mavo = null;
				
				try
				{
					// A parse failure calls VersionManager.clenJsonStr and reports failure.
					mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				}
				catch (Exception e)
				{
					VersionManager.clenJsonStr();
					callback.onScreenPreparedFailed("解析广告json数据失败!");
					return;
				}
				
				// A null mavo makes isShowAD throw inside its own try and return false, so null
				// parses are reported as "not in the valid time".
				if(!isShowAD(mavo)){
					callback.onScreenPreparedFailed("不在有效的时间内,不展示广告!");
					return;

				}
				
				//构建权重随机
				AggregationAdvertisingvertisementVo data = getScreenData(mavo,screenViewPostion);

				if(data == null){
					callback.onScreenPreparedFailed("不在展示的概率中,不展示广告!");
					return;

				}
				// The cooldown starts only after a successful pick, so rolls that miss can be
				// retried immediately.
				showScreen = true;
				if(mavo.getDisplaytime() != null && !mavo.getDisplaytime().equals("")){
					
					try
					{
						// Converts displaytime seconds to ms. On a parse failure the previous
						// showScreenTime stays in effect.
						showScreenTime = Integer.parseInt(mavo.getDisplaytime()) * 1000;
					}
					catch (Exception e)
					{
						LogUtils.e("showScreenTime强制转换异常:msg:"+e+",mavo.getLevelnum():"+data.getLevelnum());
					}
				}
				
				// The Handler is built inside runOnUiThread so it binds to the main looper. The
				// delay is read when run executes, after the displaytime update above.
				mContext.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						  Handler handler = new Handler();
					       
					        handler.postDelayed(new Runnable() {
					        public void run() {
					        	showScreen = false;
					        }
					        }, showScreenTime);
					}
				});
				
				// data is captured by this Runnable. Every adapter whose type matches gets its own
				// showScreenView call; if none matches, the caller hears nothing.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						
						for(int i = 0; i < gameSdkList.size();i++){
							
							
							if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(data.getDspid())){
								
								gameSdkList.get(i).showScreenView(new ScreenCallback() {
									
									@Override
									public void onScreenPreparedFailed(String msg) {
										callback.onScreenPreparedFailed(msg);
										
									}
									
									@Override
									public void onScreenExposure() {
										callback.onScreenExposure();
										LogUtils.i("展示广告成功上传日志!");
										// The exposure and click logs are both sent with the
										// chosen dspid after the game's callback returns.
										UploadLogs.uploadLogs(mContext, data.getDspid(), UploadLogs.EVENTTYPE_SHOW);
										
									}
									
									@Override
									public void onScreenClosed() {
										callback.onScreenClosed();
										
									}
									
									@Override
									public void onScreenClicked() {
										callback.onScreenClicked();
										LogUtils.i("点击广告成功上传日志!");
										UploadLogs.uploadLogs(mContext, data.getDspid(), UploadLogs.EVENTTYPE_CLICK);
										
									}
								}, screenViewPostion);
								
							}
						}
					}
				});
			}else {
				callback.onScreenPreparedFailed("融合SDK广告数据为空!");
				return;}
		} catch (Exception e1) {
			callback.onScreenPreparedFailed(e1.getMessage());
			return;
		}
			
	}
	
	/**
	 * 插屏广告
	 * 
	 * @param callback
	 */
	public static void showScreenView(final ScreenCallback callback) {
		
		LogUtils.i("调用插屏广告");
		
		// Unlike the positioned overload, it does not set isScreen and does not read displaytime.
		// It rolls over the whole datalist with no position filter, so the current showScreenTime
		// and per-entry levelnum apply.
		if(showScreen){
			
			LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
			callback.onScreenPreparedFailed("调用间隔时间少于"+showScreenTime/1000+"秒");
			return ;
		}
		
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");
			callback.onScreenPreparedFailed("gameSdkList is null");
			return;
		}
		
		String readScreenData = getAdData(mContext);

		try {

			if (!readScreenData.equals("")) {
				
				AggregationAdvertisingVo mavo = null;
				
				try
				{
					mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				}
				catch (Exception e)
				{
					VersionManager.clenJsonStr();
					callback.onScreenPreparedFailed("解析广告json数据失败!");
					return;
				}
				
				if(!isShowAD(mavo)){
					callback.onScreenPreparedFailed("不在有效的时间内,不展示广告!");
					return;

				}
				
				//构建权重随机
				AggregationAdvertisingvertisementVo data = getScreenData(mavo);

				if(data == null){
					callback.onScreenPreparedFailed("不在展示的概率中,不展示广告!");
					return;

				}			
				showScreen = true;
				
				mContext.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						  Handler handler = new Handler();
					       
					        handler.postDelayed(new Runnable() {
					        public void run() {
					        	showScreen = false;
					        }
					        }, showScreenTime);
					}
				});
				
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						
						for(int i = 0; i < gameSdkList.size();i++){
							
							
							if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(data.getDspid())){
								
								gameSdkList.get(i).showScreenView(new ScreenCallback() {
									
									@Override
									public void onScreenPreparedFailed(String msg) {
										callback.onScreenPreparedFailed(msg);
										
									}
									
									@Override
									public void onScreenExposure() {
										callback.onScreenExposure();
										LogUtils.i("展示广告成功上传日志!");
										UploadLogs.uploadLogs(mContext, data.getDspid(), UploadLogs.EVENTTYPE_SHOW);
										
									}
									
									@Override
									public void onScreenClosed() {
										callback.onScreenClosed();
										
									}
									
									@Override
									public void onScreenClicked() {
										callback.onScreenClicked();
										LogUtils.i("点击广告成功上传日志!");
										UploadLogs.uploadLogs(mContext, data.getDspid(), UploadLogs.EVENTTYPE_CLICK);
										
									}
								});
							}
						}
					}
				});
			}else {
				callback.onScreenPreparedFailed("融合SDK广告数据为空!");
				return;}
		} catch (Exception e) {
			callback.onScreenPreparedFailed(e.getMessage());
			return;
		}
			
	}

	

	public static void showMedia(final MediaCallback callback) {
		try
		{
			
			LogUtils.i("调用视频广告!");
			
			// The ad data is read before the cooldown check; the read has no side effect, so the
			// order does not change the outcome.
			String readScreenData = getAdData(mContext);
			
			if(showMedio){
				
				LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
				// Besides the failure callback, the user sees a Toast with the remaining cooldown
				// seconds.
				Toast.makeText(mContext, "请"+showScreenTime/1000+"秒后在进行点击!", Toast.LENGTH_LONG).show();
				callback.onMediaPreparedFailed("调用时间少于"+showScreenTime/1000+"秒");
				return ;
			}
			
			if (gameSdkList == null) {
				
				LogUtils.i("gameSdkList == null");

				callback.onMediaPreparedFailed("gameSdkList is null");
				return;
			}
			if (!readScreenData.equals("")) {
				
				
				AggregationAdvertisingVo mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				
				if(mavo != null && isShowAD(mavo)){
					
					// The cooldown starts before the roll, so a roll that picks nothing still
					// blocks videos and banners for showScreenTime.
					showMedio = true;
					mContext.runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							  Handler handler = new Handler();
						       
						        handler.postDelayed(new Runnable() {
						        public void run() {
						        	showMedio = false;
						        	LogUtils.i("调用时间已经到"+showScreenTime/1000+"秒");
						        }
						        }, showScreenTime);
						}
					});
					// Always rolls at the fixed video position VIDOEPOSITION_AD.
					AggregationAdvertisingvertisementVo mediaData = getScreenData(mavo, GameConstant.VIDOEPOSITION_AD);
					for(int i = 0; i < gameSdkList.size();i++){
						
						// If the roll picked nothing, mediaData is null and this log throws. The
						// outer catch reports the exception, and the cooldown set above stays in
						// force.
						LogUtils.i("展示的adlocation:"+mediaData.getAdlocation()+",dspid:"+mediaData.getDspid());
						
						if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(mediaData.getDspid())){
							
							gameSdkList.get(i).showMedia(new MediaCallback() {

								@Override
								public void onMediaPreparedFailed(String msg) {
									
									// An adapter failure also shows a Toast before it is passed
									// on.
									Toast.makeText(mContext, "sorry，本次未获取到视频资源,请稍后再试!", Toast.LENGTH_LONG).show();
									callback.onMediaPreparedFailed(msg);
								}

								@Override
								public void onMediaIncentived() {
									callback.onMediaIncentived();

								}

								@Override
								public void onMediaExposure() {
									callback.onMediaExposure();

								}

								@Override
								public void onMediaClosed() {
									callback.onMediaClosed();

								}

								@Override
								public void onMediaClicked() {
									callback.onMediaClicked();

								}
							});
						}
					}
				}else{
					
					callback.onMediaPreparedFailed("不在有效的时间内,不展示广告!");
				}
			}else{
				
				callback.onMediaPreparedFailed("没有获取到广告数据,不展示广告!");
			}

		}
		catch (Exception e)
		{
			callback.onMediaPreparedFailed("获取广告数据异常,不展示广告!"+e.getMessage());
		}
		
	}
	

	
	public static void showMedia(final MediaCallback callback, final int mediaPostion) {
		try
		{
			
			LogUtils.i("调用视频广告!mediaPostion:"+mediaPostion);
			
			String readScreenData = getAdData(mContext);
			
			if(showMedio){
				
				LogUtils.i("调用时间少于"+showScreenTime/1000+"秒");
				callback.onMediaPreparedFailed("调用时间少于"+showScreenTime/1000+"秒");
				return ;
			}
			
			if (gameSdkList == null) {
				
				LogUtils.i("gameSdkList == null");

				callback.onMediaPreparedFailed("gameSdkList is null");
				return;
			}
			if (!readScreenData.equals("")) {
				
				
				AggregationAdvertisingVo mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				
				if(mavo != null && isShowAD(mavo)){
					
					showMedio = true;
					mContext.runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							  Handler handler = new Handler();
						       
						        handler.postDelayed(new Runnable() {
						        public void run() {
						        	showMedio = false;
						        	LogUtils.i("调用时间已经到"+showScreenTime/1000+"秒");
						        }
						        }, showScreenTime);
						}
					});
					// Rolls only over entries configured for mediaPostion.
					AggregationAdvertisingvertisementVo mediaData = getScreenData(mavo, mediaPostion);
					for(int i = 0; i < gameSdkList.size();i++){
						
						
						// Also requires the picked entry to carry adlocation, since that list is
						// searched again below.
						if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(mediaData.getDspid()) && (mediaData.adlocation != null && !mediaData.adlocation.equals(""))){
							
							
							// Wraps the stored JSON array in an object so Gson can map it to
							// AggregationAdListPosition; for example "[...]" becomes
							// {"adlocation":[...]}.
							String adlocationStr = "{\"adlocation\":"+mediaData.adlocation+"}";
							
							
							LogUtils.i("展示的adlocation:"+adlocationStr+",dspid:"+mediaData.getDspid());
							
							Gson gson = new Gson();
							AggregationAdListPosition lp = gson.fromJson(adlocationStr, AggregationAdListPosition.class);	
							
							List<AggregationAdListPositionData> datalist = lp.getAdlocation();
							for(int j = 0; j < datalist.size();j++){
								
								// Compared as an int here but as a string in getScreenData. Each
								// matching entry in the list triggers its own showMedia call, and
								// a non-numeric positionid throws to the catch below.
								if(datalist.get(j).getPositionid() != null && Integer.parseInt(datalist.get(j).getPositionid()) == mediaPostion){
									
									LogUtils.i("调用接口类型视频");
									
									gameSdkList.get(i).showMedia(new MediaCallback() {

										@Override
										public void onMediaPreparedFailed(String msg) {
											
											Toast.makeText(mContext, "sorry，本次未获取到视频资源,请稍后再试!", Toast.LENGTH_LONG).show();
											callback.onMediaPreparedFailed(msg);
										}

										@Override
										public void onMediaIncentived() {
											callback.onMediaIncentived();

										}

										@Override
										public void onMediaExposure() {
											callback.onMediaExposure();

										}

										@Override
										public void onMediaClosed() {
											callback.onMediaClosed();

										}

										@Override
										public void onMediaClicked() {
											callback.onMediaClicked();

										}
									},mediaPostion);
								}
							}
						}
					}
				}else{
					
					callback.onMediaPreparedFailed("不在有效的时间内,不展示广告!");
				}
			}else{
				
				callback.onMediaPreparedFailed("没有获取到广告数据,不展示广告!");
			}

		}
		catch (Exception e)
		{
			// Only this overload stops a progress dialog on failure.
			Tools.stopProgressDialog();
			callback.onMediaPreparedFailed("获取广告数据异常,不展示广告!"+e.getMessage());
		}
		

	}

	/**
	 * 原生广告
	 * 
	 * @param callback
	 */
	public static void showNativeAd(final NativeCallback callback) {
		

		LogUtils.i("调用原生广告!");
		
		String readScreenData = getAdData(mContext);
		
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");

			// Native failures are not sent to a failure method. They arrive as NativeData JSON
			// whose code is NATIVEDATA_CODE_FALSE, through the same resultData the adapter uses
			// for success.
			NativeData mnavite = new NativeData();
			mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
			
			callback.resultData(new Gson().toJson(mnavite));
			return;
		}

		try {

			if (!readScreenData.equals("")) {
				
				AggregationAdvertisingVo mavo = null;
				
				try
				{
					mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				}
				catch (Exception e)
				{
					VersionManager.clenJsonStr();
					NativeData mnavite = new NativeData();
					mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
					
					callback.resultData(new Gson().toJson(mnavite));
					return;
				}
				
				if(mavo == null || !isShowAD(mavo)){
					
					LogUtils.i("不在有效的时间内,不展示广告!");
					
					NativeData mnavite = new NativeData();
					mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
					
					callback.resultData(new Gson().toJson(mnavite));
					return;
					
				}
				
				// At NATIVEVIEWPOSITION_GAME, getScreenData always saves the picked entry for the
				// onClickNativeAD methods.
				AggregationAdvertisingvertisementVo nativeData = getScreenData(mavo, GameConstant.NATIVEVIEWPOSITION_GAME);
				
				if(nativeData != null){
					
					// The caller's callback goes straight to the adapter, so the adapter alone
					// produces the result. If no adapter type matches, resultData is never called.
					mContext.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							
							for(int i = 0; i < gameSdkList.size();i++){
								
								if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(nativeData.getDspid())){
									
									gameSdkList.get(i).showNativeAD(callback);
								}
								
							}
						}
					});
				}else{
					LogUtils.i("不在展示的概率中,不展示广告!");
					
					NativeData mnavite = new NativeData();
					mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
					
					callback.resultData(new Gson().toJson(mnavite));
					return;
					
				}

				
			} else {
				
				LogUtils.i("融合SDK广告数据为空!");
				NativeData mnavite = new NativeData();
				mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
				
				callback.resultData(new Gson().toJson(mnavite));
				return;
			} 
		} catch (Exception e) {
			
			NativeData mnavite = new NativeData();
			mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
			
			callback.resultData(new Gson().toJson(mnavite));
			return;
		}
	

	}
	
	public static void showNativeAd(final NativeCallback callback, final int nativePositon) {
		

		LogUtils.i("调用原生广告!nativePositon:"+nativePositon);
		
		String readScreenData = getAdData(mContext);
		
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");

			NativeData mnavite = new NativeData();
			mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
			
			callback.resultData(new Gson().toJson(mnavite));
			return;
		}

		try {

			if (!readScreenData.equals("")) {
				
				AggregationAdvertisingVo mavo = null;
				
				try
				{
					mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				}
				catch (Exception e)
				{
					VersionManager.clenJsonStr();
					NativeData mnavite = new NativeData();
					mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
					
					callback.resultData(new Gson().toJson(mnavite));
					return;
				}
				
				if(mavo == null || !isShowAD(mavo)){
					
					LogUtils.i("不在有效的时间内,不展示广告!");
					
					NativeData mnavite = new NativeData();
					mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
					
					callback.resultData(new Gson().toJson(mnavite));
					return;
					
				}
				// Makes getScreenData save this pick for onClickNativeAD. The flag is reset after
				// the roll, whether or not it picked.
				GameConstant.IS_NATIVE = true;
				AggregationAdvertisingvertisementVo nativeData = getScreenData(mavo, nativePositon);
				GameConstant.IS_NATIVE = false;
				
				if(nativeData != null){
					
					// The position is passed to the adapter as well, unlike the overload without a
					// position.
					mContext.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							
							for(int i = 0; i < gameSdkList.size();i++){
								
								if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(nativeData.getDspid())){
									
									gameSdkList.get(i).showNativeAD(callback, nativePositon);
								}
								
							}
						}
					});
				}else{
					LogUtils.i("不在展示的概率中,不展示广告!");
					
					NativeData mnavite = new NativeData();
					mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
					
					callback.resultData(new Gson().toJson(mnavite));
					return;
					
				}

				
			} else {
				
				LogUtils.i("融合SDK广告数据为空!");
				NativeData mnavite = new NativeData();
				mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
				
				callback.resultData(new Gson().toJson(mnavite));
				return;
				
			} 
		} catch (Exception e) {
			
			NativeData mnavite = new NativeData();
			mnavite.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
			
			callback.resultData(new Gson().toJson(mnavite));
			return;
		}
	

	}
	
	public static void onClickNativeAD(){
		
		LogUtils.i("点击原生广告!");
		
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");

			return;
		}
		
		// Reads the last entry saved by getScreenData. Only its dspid is used to choose the
		// adapter, whatever position produced it.
		String json = readNativeGaemData(mContext);
		
		try
		{
			
		
			if (!json.equals("")) {
				
				// Parse errors here, or in the dispatch set up below, are swallowed with no log.
				final AggregationAdvertisingvertisementVo nativeAd = new Gson().fromJson(json, AggregationAdvertisingvertisementVo.class);

				mContext.runOnUiThread(new Runnable()
				{
		
					@Override
					public void run()
					{
						
						for(int i = 0; i < gameSdkList.size();i++){

							if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(nativeAd.getDspid())){
								
								gameSdkList.get(i).onClickNativeAD();
							}
							
						}
					}
				});
			}else{
				
				LogUtils.i("没有展示过游戏原生广告!");
			}
		}
		catch (Exception e)
		{
		}
		
	
		
	}
	
	/**
	 * typeId NATIVE_ONCLICK is a click and NATIVE_ONEXPOSURED an exposure. Any other value finds the
	 * platform but forwards nothing.
	 */
	public static void onClickNativeAD(View view,int typeId){
		
		// These checks only choose the log line; the same choice is repeated on the UI thread to
		// decide the forwarded call.
		if(GameConstant.NATIVE_ONCLICK == typeId){
			
			LogUtils.i("点击原生广告!");
		}else if(GameConstant.NATIVE_ONEXPOSURED == typeId){
			
			LogUtils.i("原生广告曝光!");
		}
		
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");

			return;
		}
		
		// One saved entry is shared by all native positions, so the most recent saving pick
		// decides which adapter receives this event.
		String json = readNativeGaemData(mContext);
		
		try
		{
			if (!json.equals("")) {
				
				final AggregationAdvertisingvertisementVo nativeAd = new Gson().fromJson(json, AggregationAdvertisingvertisementVo.class);

				mContext.runOnUiThread(new Runnable()
				{
		
					@Override
					public void run()
					{
						
						for(int i = 0; i < gameSdkList.size();i++){

							if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(nativeAd.getDspid())){
								
								if(GameConstant.NATIVE_ONCLICK == typeId){
									
									gameSdkList.get(i).onClickNativeAD(view);
								}else if(GameConstant.NATIVE_ONEXPOSURED == typeId){
									
									gameSdkList.get(i).onExposuredNativeAD(view);
								}
								
							}
							
						}
					}
				});
			}else{
				
				LogUtils.i("没有展示过游戏原生广告!");
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public static void onClickNativeAD(View view,int typeId,int nativePostion){
		
		// The position argument does not select a saved entry. It is only logged and passed to the
		// adapter's click call, while exposure still uses the view-only method.
		if(GameConstant.NATIVE_ONCLICK == typeId){
			
			LogUtils.i("点击原生广告!nativePostion:"+nativePostion);
		}else if(GameConstant.NATIVE_ONEXPOSURED == typeId){
			
			LogUtils.i("原生广告曝光!nativePostion:"+nativePostion);
		}
		
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");

			return;
		}
		
		String json = readNativeGaemData(mContext);
		
		try
		{
			if (!json.equals("")) {
				
				final AggregationAdvertisingvertisementVo nativeAd = new Gson().fromJson(json, AggregationAdvertisingvertisementVo.class);

				mContext.runOnUiThread(new Runnable()
				{
		
					@Override
					public void run()
					{
						
						for(int i = 0; i < gameSdkList.size();i++){

							if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(nativeAd.getDspid())){
								
								if(GameConstant.NATIVE_ONCLICK == typeId){
									
									gameSdkList.get(i).onClickNativeAD(view, nativePostion);
								}else if(GameConstant.NATIVE_ONEXPOSURED == typeId){
									
									gameSdkList.get(i).onExposuredNativeAD(view);
								}
								
							}
							
						}
					}
				});
			}else{
				
				LogUtils.i("没有展示过游戏原生广告!");
			}
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * 
	 * 显示原生闪屏广告
	 *
	 * 
	 */
	public static void showFlashNative(){
		
		LogUtils.i("调用原生开屏广告");
		
		// Every outcome is only logged and no result goes back to the game, because this runs from
		// initGame with no caller waiting.
		String readScreenData = getAdData(mContext);
		
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");

			return;
		}

		try {

			if (!readScreenData.equals("")) {
				
				AggregationAdvertisingVo mavo = null;
				
				try
				{
					mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				}
				catch (Exception e)
				{
					VersionManager.clenJsonStr();
					LogUtils.i("解析广告json数据失败!");
					return;
				}
				
				if(mavo == null || !isShowAD(mavo)){
					
					LogUtils.i("不在有效的时间内,不展示广告!");
				
					return;
					
				}
				
				// Rolls at the default flash position NATIVEVIEWPOSITION_FLASH.
				final AggregationAdvertisingvertisementVo flashData = getScreenData(mavo, GameConstant.NATIVEVIEWPOSITION_FLASH);

				if(flashData != null){

					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							
							for(int i = 0; i < gameSdkList.size();i++){
								
								
								if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(flashData.getDspid())){
									
									gameSdkList.get(i).flashNativeAD();
								}
								
							}
						}
					});
				}else{
					LogUtils.i("不在展示的概率中,不展示广告!");
					return;

				}
					
			} else {
				LogUtils.i("融合SDK广告数据为空!");
				return;}
		} catch (Exception e) {
			LogUtils.e("e.getmesson:"+e.getMessage());
			return;
		}
	}
	
	
	public static void showFlashNative(final int position){
		
		LogUtils.i("调用原生开屏广告");
		
		String readScreenData = getAdData(mContext);
		
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");

			return;
		}

		try {

			if (!readScreenData.equals("")) {
				
				AggregationAdvertisingVo mavo = null;
				
				try
				{
					mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				}
				catch (Exception e)
				{
					VersionManager.clenJsonStr();
					LogUtils.i("解析广告json数据失败!");
					return;
				}
				
				if(mavo == null || !isShowAD(mavo)){
					
					LogUtils.i("不在有效的时间内,不展示广告!");
					return;

					
				}
				
				// Rolls at the given position. With isScreen already set, the first-show fallback
				// can also apply here.
				final AggregationAdvertisingvertisementVo flashData = getScreenData(mavo, position);

				if(flashData != null){

					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							
							for(int i = 0; i < gameSdkList.size();i++){
								
								
								if(gameSdkList.size() > 0 && gameSdkList.get(i).getGameType().equals(flashData.getDspid())){
									
									// The adapter gets an empty MediaCallback, so flash ad events
									// are discarded.
									gameSdkList.get(i).flashNativeAD(new MediaCallback() {
										public void onMediaPreparedFailed(String msg) {}
										public void onMediaIncentived() {}
										public void onMediaExposure() {}
										public void onMediaClosed() {}
										public void onMediaClicked() {}
									}, position);
								}
								
							}
						}
					});
				}else{
					LogUtils.i("不在展示的概率中,不展示广告!");
					return;

				}
					
			} else {
				LogUtils.i("融合SDK广告数据为空!");
				return;}
		} catch (Exception e) {
			// Failures here go to standard output as well as the log.
			System.out.println("e.getmesson:"+e.getMessage());
			LogUtils.i(e.getMessage());
		}
	}
	
	/**
	 * 解析游戏设置参数
	 * 
	 * @param json
	 */
	public static void parseGameSetting(String json) {
		
		LogUtils.i(json);
		
		try {
			// getString throws JSONException on a missing key. Setters that ran before that key
			// keep their new values, so a partial object leaves gameSetting partly updated.
			JSONObject object = new JSONObject(json);
			gameSetting.setScreenSwitch(object.getString("screen"));
			gameSetting.setVideoSwitch(object.getString("video"));
			gameSetting.setScreenOrder(object.getString("screen_order"));
			gameSetting.setScreenChance(object.getString("screen_chance"));
			LogUtils.i("gameSetting 解析完成");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.i("gameSetting 解析出错");
		}
	}

	
	/**
	 * 查询是否是是打开状态 true
	 * @param positionId
	 * @param callback
	 */
	public static void queryMediaState(int positionId, final QueryMediaStateCallback callback) {
		
		LogUtils.i("调用查询视频广告状态!queryMediaState:"+positionId);
		
		String readScreenData = getAdData(mContext);
		
		if (gameSdkList == null) {
			LogUtils.i("gameSdkList == null");

			//广告位关闭
			callback.isMedialState(false);
			return;
		}
		
		if (!readScreenData.equals("")) {
			
			// No try here, so a JSON syntax error from Gson escapes this method to the caller and
			// the callback is not called.
			AggregationAdvertisingVo mavo = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
			
			if(mavo != null && isShowAD(mavo)){
				
				// Open means at least one entry configured for this position has a levelnum above
				// zero; rolls play no part in the answer.
				if(getMediaState(mavo,positionId)){
					
					LogUtils.i("广告位id:"+positionId+"为打开状态!");
					callback.isMedialState(true);
				}else{
					
					LogUtils.i("广告位id:"+positionId+"为关闭状态!");
				//广告位关闭
					callback.isMedialState(false);
				}
			}else{
				
				LogUtils.i("广告位id:"+positionId+"为关闭状态!");
				
				callback.isMedialState(false);
			}
			
		}else{
			
			LogUtils.i("广告位id:"+positionId+"为关闭状态!");
			
			//广告位关闭
			callback.isMedialState(false);
		}

	}
	
	
	/**
	 * ************************************以下为辅助方法*******************************************
	 */
	
	
	private static boolean isShowAD(AggregationAdvertisingVo mavo){
		
		boolean isShow = false;
		
		try
		{
			// Effdate and expdate must be full 14-digit yyyyMMddHHmmss strings, compared against
			// device time in milliseconds. A string that is too short throws in getTime, and the
			// catch below turns that into false.
			if(System.currentTimeMillis() >= getTime(mavo.getEffdate()) && System.currentTimeMillis() <= getTime(mavo.getExpdate()))
			{
				
				// Efftime and exptime are six-digit HHmmss values appended to today's yyyyMMdd.
				// With "080000" and "220000", ads show only between 08:00:00 and 22:00:00 local
				// time each day.
				if(System.currentTimeMillis() >= getTime(getDate(mavo.getEfftime())) && System.currentTimeMillis() <= getTime(getDate(mavo.getExptime()))){
					
					
					// A weekdays value that is null or not numeric throws inside isWeekDay, which
					// also ends as false.
					if(isWeekDay(mavo.getWeekdays())){
						LogUtils.i("在有效的时间内,展示广告!");
						
						isShow = true;
					}else{
						LogUtils.i("不在规定的星期不展示!");
					}
					
				}else{
					LogUtils.i("不在当天规定的时间不展示!");
				}
				
				
				
			}else{
				LogUtils.i("不在有效的日期内不展示");
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return isShow;
	}
	
	//判断是是否是当前星期
	private static boolean isWeekDay(String weekDay){
		
		boolean isWeekDay = false;
		
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		// Calendar numbers SUNDAY as 1, so subtracting 1 gives 0 to 6 with Sunday as 0.
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;//星期日为0，星期一为1
		
		// A single digit, for example "3", matches Wednesday only.
		if(weekDay.length() == 1 && Integer.parseInt(weekDay) == dayOfWeek){
			
			isWeekDay = true;
		}
		else if(weekDay.length() > 1){
			
			String[] timearray = weekDay.split(",");
			for(int i = 0; i < timearray.length; i++){
				if(Integer.parseInt(timearray[i]) == dayOfWeek){
					
					isWeekDay = true;
					return isWeekDay;
				}
			}
		}
		else if(weekDay.equals("")){
			
			isWeekDay = true;
		}
		
		return isWeekDay;

	}
	
	/**
	 * 将 yyyyMMddHHmmss 格式的时间字符串转换为毫秒数，解析失败返回0
	 * @param mDate
	 * @return
	 */
	private static long getTime(String mDate) 
	{	
		LogUtils.i("timeStr:"+mDate);
		// Parsed in the device's default time zone.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Reorders 14 digits into the pattern above; for example "yyyyMMdd083000" becomes
		// "yyyy-MM-dd 08:30:00". Fewer than 14 characters throws StringIndexOutOfBoundsException,
		// which is not caught here.
		String mdateStr = mDate.substring(0, 4) + "-" + mDate.substring(4, 6) + "-" + mDate.substring(6, 8) + " " + mDate.substring(8, 10) + ":" + mDate.substring(10, 12) + ":" + mDate.substring(12, 14);
		
		long mtime = 0;
		try
		{
			mtime = dateFormat.parse(mdateStr).getTime();
			
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return mtime;
	}
	
	//获取当前年月日 格式 
	private static String getDate(String mEffTime){
		
		Calendar calendar = Calendar.getInstance();  
		String y = String.valueOf(calendar.get(Calendar.YEAR));//获取年  
		
		// Calendar months start at 0, hence +1. Month and day are zero-padded to two digits so the
		// result lines up with getTime's fixed offsets.
		String m = (calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : String.valueOf(calendar.get(Calendar.MONTH) + 1);//获取月  
		String d = calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : String.valueOf(calendar.get(Calendar.DATE));//获取日
		
		// Result is today's yyyyMMdd followed by the given suffix, which must therefore be six
		// HHmmss digits to reach 14 characters.
		String str = new StringBuilder(y).append(m).append(d).append(mEffTime).toString();//通过字符串构造器来构造一个字符串 
		LogUtils.i("yyyyMMddHHmmss"+str);
        return str;
	}
	
	
	/**
     * 按权重随机选出展示的广告数据
     * @param data
     */
    public static AggregationAdvertisingvertisementVo getScreenData(AggregationAdvertisingVo data){
    	AggregationAdvertisingvertisementVo mavo = null;
    	

    	List<AggregationAdvertisingvertisementVo> datalist = data.getDatalist();
    	
    	int start = 0;
    	Random random = new Random();
    	// One uniform digit from 0 to 9, drawn once per call and shared by all entries.
    	String num = String.valueOf(random.nextInt(10));//随机数
    	
    	for(int i = 0; i < datalist.size() ; i++){
    		
    		LogUtils.i("广告数据的条数为："+datalist.size());
    		mavo = datalist.get(i);
    		
    		// Each entry claims the next levelnum digits of "0123456789". With weights 3 and 5 the
    		// first owns "012" and the second "34567", so a roll of 8 or 9 picks nothing: a 20%
    		// chance of no ad.
    		int weight = Integer.parseInt(datalist.get(i).getLevelnum());
    		// Weights that add up to more than 10 make substring throw. That exception leaves this
    		// method and is caught by the calling show method.
    		String f = "0123456789".substring(start, start + weight);
    		LogUtils.i("权重截取的字符串为:"+f+",随机数为:"+num);
    		 start = start + weight;
    		if(f.indexOf(num) != -1){ 
    			LogUtils.i("权重截取的字符串为:"+f+",随机数为:"+num+",包含随机数展示广告的广告平台编号："+datalist.get(i).getDspid());
        		break;
        		
        	}else{ 
        		// Cleared on a miss so that null is returned when no entry owns the rolled digit.
        		mavo = null;
        		LogUtils.i("权重截取的字符串为:"+f+",随机数为:"+num+",没有随机在截取的字符串中不展示此平台编号的广告:"+datalist.get(i).getDspid());
    			continue; 
        	}
    		
    		
    	}
    	
    	
        return mavo;   //返回screen对象
    }
    
    //获取展示的广告的平台id
    public static AggregationAdvertisingvertisementVo getScreenData(AggregationAdvertisingVo data, int position){
    	// Same roll, but only over adlocation entries whose positionid equals position, using
    	// each entry's own levelnum. start advances only across matching entries, so their weights
    	// share the 10 digits.
    	AggregationAdvertisingvertisementVo mavo = null;
    	try
		{

    	List<AggregationAdvertisingvertisementVo> datalist = data.getDatalist();
    	
    	int start = 0;
    	Random random = new Random();
    	// One roll per call, shared by all matching entries of every datalist item.
    	String num = String.valueOf(random.nextInt(10));//随机数
    
    	for(int i = 0; i < datalist.size() ; i++){
    		
    		LogUtils.i("广告数据的条数为："+datalist.size());
    		
    		String adlocationStr = datalist.get(i).getAdlocation();
    		
    		// Entries without adlocation can never match a position and are skipped without using
    		// any weight.
    		if(adlocationStr == null || adlocationStr.equals("")){ continue; }
    		
    		adlocationStr = "{\"adlocation\":"+adlocationStr+"}";
    		
    		LogUtils.i("adlocationStr："+adlocationStr);
    		
    		
    		Gson gson = new Gson();
    		AggregationAdListPosition lp = gson.fromJson(adlocationStr, AggregationAdListPosition.class);	
    		

    		
    		List<AggregationAdListPositionData> positionList = lp.getAdlocation();
    		
    		LogUtils.i("datalist.size:"+positionList.size());

    		for(int j = 0; j < positionList.size(); j++){
    			
    			
    			// A string comparison, so a configured "05" does not match position 5.
    			if(!(positionList.get(j).getPositionid() != null && positionList.get(j).getPositionid().equals(position+""))){
    				
    				LogUtils.i("广告数据配置的广告位置是:"+positionList.get(j).getPositionid()+",调用接口传入的位置是:"+position+",俩个值不相等,不进行展示!");
    				continue;
    			}
    			
    			LogUtils.i("广告数据配置的广告位置是:"+positionList.get(j).getPositionid()+",调用接口传入的位置是:"+position+"俩个值相等,接下来进行展示概率操作!");
    			
				// Assigned before the roll so both the hit branch and the first-show branch can
				// return it.
				mavo = datalist.get(i);
				int weight = Integer.parseInt(positionList.get(j).getLevelnum());

				// Weights past 10 throw here. The catch at the end turns that into null, so the
				// call shows nothing.
				String f = "0123456789".substring(start, start + weight);
				LogUtils.i("权重截取的字符串为:"+f+",随机数为:"+num);
				start = start + weight;
				
				if(f.indexOf(num) != -1){ 
					
					LogUtils.i("权重截取的字符串为:"+f+",随机数为:"+num+",包含随机数展示广告的广告平台编号："+datalist.get(i).getDspid());
					
					if(position == GameConstant.NATIVEVIEWPOSITION_GAME){
						
						writeJsonStr(new Gson().toJson(mavo));
					}else{
						
						if(GameConstant.IS_NATIVE){
							
							writeJsonStr(new Gson().toJson(mavo));
							GameConstant.IS_NATIVE = false;
						}
					}
					return mavo;
				
				}else if(isFirstShowScreen && isScreen){
					
					LogUtils.i("第一次展示插屏广告,不做概率判断,默认百分之百展示第一个解析的广告商!");
					isFirstShowScreen = false;
					LogUtils.i("标记插屏广告不再是第一次展示");
					return mavo;
				}else{ 
	        		mavo = null;
	        		LogUtils.i("权重截取的字符串为:"+f+",随机数为:"+num+",没有随机在截取的字符串中不展示此平台编号的广告:"+datalist.get(i).getDspid());
					continue;
	        	}
			
			}
    		
    		
    	}
    	
		}
		catch (Exception e)
		{
			// Any failure, including bad JSON or a non-numeric levelnum, ends as "no ad".
			mavo = null;
		}
   
		return mavo;   //返回screen对象
    }

	
	private static List<ITwGameSDKBase> getScreenList(Activity activity) {
		
		// Rebuilt on each call. The caller then replaces it with the returned value.
		screenSdkList = new ArrayList<ITwGameSDKBase>();
			
		List<AggregationAdvertisingvertisementVo> screenDatalist;
		
		String readScreenData = getAdData(mContext);
		
		LogUtils.i("融合sdk:readScreenData:"+readScreenData);
		
		try {

			if (!readScreenData.equals("")){
				
				AggregationAdvertisingVo screen = new Gson().fromJson(readScreenData, AggregationAdvertisingVo.class);
				
				screenDatalist = screen.getDatalist();
				for(int i = 0; i < screenDatalist.size(); i++){
					
					String gameTypes = screenDatalist.get(i).getDspid();
					
					for(int j = 0; j < gameSdkList.size(); j++){
						
						// Each adapter named by a datalist entry is initialized and added, once
						// per matching entry, so a dspid listed twice is initialized twice. The
						// adapter initialized first in initGame can be initialized again here.
						if(gameSdkList.get(j).getGameType().equals(gameTypes)){
							
							gameSdkList.get(j).init(activity);
							screenSdkList.add(gameSdkList.get(j));
						
						}
					}
					
				}

			}
		} catch (Exception e) {

		}
		// Returns the full adapter list, not the filtered list built above.
		return gameSdkList;
	}


	
/**
 * 
 * 获取广告信息
 *
 * 
 */
public static String getAdData(Context context){
	// The cached ad configuration lives under the "GameAdVersion" file and the "VersionData" key;
	// a missing key yields "".
	SharedPreferences sp = context.getSharedPreferences(
			"GameAdVersion", Context.MODE_PRIVATE);
	return sp.getString("VersionData", "");
}

/**
 * 
 * 获取广告类型
 *
 * 
 */
public static void getAdType(final Activity activity , final ADTypeCallback callback) {
	String AdType = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "AdType");
	 
	LogUtils.i("获取广告类型!:"+AdType);
	// A non-numeric AdType throws NumberFormatException to the caller before the callback is
	// reached.
	callback.resultAdType(Integer.parseInt(AdType));
}

public static boolean getMediaState(AggregationAdvertisingVo data,int position){
	
	boolean isState = false;
	try
	{

		List<AggregationAdvertisingvertisementVo> datalist = data.getDatalist();
		
		for(int i = 0; i < datalist.size() ; i++){
			
			LogUtils.i("广告数据的条数为："+datalist.size());
			
			String adlocationStr = datalist.get(i).getAdlocation();
			
			if(adlocationStr == null || adlocationStr.equals("")){ continue; }
			
			adlocationStr = "{\"adlocation\":"+adlocationStr+"}";
			
			LogUtils.i("adlocationStr："+adlocationStr);
			
			Gson gson = new Gson();
			AggregationAdListPosition lp = gson.fromJson(adlocationStr, AggregationAdListPosition.class);	
			
			List<AggregationAdListPositionData> positionList = lp.getAdlocation();
			
			LogUtils.i("datalist.size:"+positionList.size());

			for(int j = 0; j < positionList.size(); j++){
				
				if(!(positionList.get(j).getPositionid() != null && positionList.get(j).getPositionid().equals(position+""))){
					
					LogUtils.i("广告数据配置的广告位置是:"+positionList.get(j).getPositionid()+",调用接口传入的位置是:"+position+",俩个值不相等,不进行概率获取!");
					continue;
				}
				
				LogUtils.i("广告数据配置的广告位置是:"+positionList.get(j).getPositionid()+",调用接口传入的位置是:"+position+"俩个值相等,接下来获取展示的概率不为0表示改广告是打开转台!");
			
				int weight = Integer.parseInt(positionList.get(j).getLevelnum());

				// Returns on the first matching position with a positive weight. A zero weight
				// keeps searching the remaining entries.
				if(weight > 0){
					
					
					return true;
				}

				
			}
			
			
		}
	}
	catch (Exception e)
	{
		
	}
	
	return isState;
}

public static String readNativeGaemData(Context mContext) {
	// The same constant serves as both the file name and the key; the result is "" when nothing
	// has been saved.
	SharedPreferences read = mContext.getSharedPreferences(SAVENATIVEGAME_DATA, Context.MODE_PRIVATE);
	String data = read.getString(SAVENATIVEGAME_DATA, "");
	return data;
}

private static void writeJsonStr(String jsonStr){
	
	SharedPreferences write = mContext.getSharedPreferences(SAVENATIVEGAME_DATA, Context.MODE_PRIVATE);
	SharedPreferences.Editor editData = write.edit();
	editData.putString(SAVENATIVEGAME_DATA, jsonStr);    
	// commit writes synchronously, so a readNativeGaemData right after sees the new pick.
	editData.commit();
	LogUtils.i("保存游戏原生广告数据!");
}

/**
 * Stores whatever string it is given. Passing "" makes readNativeGaemData report no saved native
 * pick, so the onClickNativeAD methods only log.
 */
private static void cleanJsonStr(String jsonStr){
	
	SharedPreferences write = mContext.getSharedPreferences(SAVENATIVEGAME_DATA, Context.MODE_PRIVATE);
	SharedPreferences.Editor editData = write.edit();
	editData.putString(SAVENATIVEGAME_DATA, jsonStr);    
	editData.commit();
	LogUtils.i("清除游戏原生广告数据!");
}

}
