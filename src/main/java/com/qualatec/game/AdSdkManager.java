/*
 * Sets up the ad SDK state held in AdConfig's static fields, and drives terminal registration, the
 * push service, the splash screen and the quit dialogs. initAdSdk stores the app and channel ids
 * and loads ad ids from the twAdConfig.ini asset and settings from TwAdSetting.xml. It also
 * restores the tid and request versions from the "tw_ad_config" preferences, then calls
 * SyncVersion.getVersion and starts AdPushService. checkIsTid supplies a tid, uploading device
 * details to obtain one when none is stored, and saves the server's answer for later runs.
 * getInstance lazily creates one shared instance.
 */
package com.qualatec.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;

import com.qualatec.android.common.ShowScreen;
import com.qualatec.android.common.SyncVersion;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.bean.TerminalReqBean;
import com.qualatec.game.bean.json.UploadTerminalJson;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.listener.AdSdkInitListener;
import com.qualatec.game.listener.TwAdInitListener;
import com.qualatec.game.listener.TwQuitGameCallback;
import com.qualatec.game.service.AdPushService;
import com.qualatec.game.service.AdService;
import com.qualatec.game.service.ServiceUtils;
import com.qualatec.twgame.tools.ICCID;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.tools.MoblieSignTools;
import com.qualatec.game.tools.SPUtils;
import com.qualatec.twgame.tools.Tools;
import com.qualatec.game.ui.QuitGameDialog;
import com.qualatec.game.ui.QuitGameFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Ad Sdk管理类
 */
public class AdSdkManager {

	/**
	 * Created by the first getInstance call; later calls return it whatever context they pass.
	 */
	private static AdSdkManager mAdManager;
	private Context mContext;
	public static final boolean isTest = true;
	/**
	 * 版本号
	 */
	public String verno_uploadterminalinfo = "";
	/**
	 * These versions are restored from the "tw_ad_config" preferences by initData(); of the four,
	 * only verno_uploadterminalinfo is updated from a server reply in this class.
	 */
	public String verno_gettablead = "";
	public String verno_getpushad = "";
	public String verno_checkappversion = "";
	
	private String QuitTag = "QuitTag";
	private QuitGameDialog mQuitDialog;
	private QuitGameFragment mQuitFragment;
	
	public AdSdkManager(Context context){
		// Only the application context is kept, so the singleton holds no reference to an Activity
		// passed in.
		mContext = context.getApplicationContext();
	}
	public static AdSdkManager getInstance(Context context){
		if(mAdManager == null){
			mAdManager = new AdSdkManager(context);
		}
		return mAdManager;
	}
	
	
	/**
	 * 对初始化需要从twAdConfig.ini文件读取的数据初始化过程
	 */
	private void initData(){
		try{
			InputStreamReader inputReader = new InputStreamReader(
					mContext.getResources().getAssets().open("twAdConfig.ini"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String result = "";
			// Lines are joined with no separator, so the JSON must still parse once line breaks
			// are removed; a value split over two lines is glued together.
			while((line = bufReader.readLine()) != null){
				result += line;
			}
			JSONObject json = new JSONObject(result);
			AdConfig.adpid_push = json.getString("TWAD_PUSH_ADPID");
			AdConfig.adpid_exit = json.getString("TWAD_EXIT_ADPID");
			AdConfig.adpid_screen = json.getString("TWAD_SCREEN_ADPID");
		}catch(Exception ex){
			// Any failure, whether a missing file, invalid JSON or an absent key, blanks all three
			// ad ids, even those already read before the failing key.
			ex.printStackTrace();
			AdConfig.adpid_push = "";
			AdConfig.adpid_exit = "";
			AdConfig.adpid_screen = "";
		}
		
		// Relies on initAdSdk having stored appid before this runs.
		AdConfig.devid = AdConfig.appid;
		SharedPreferences shared = SPUtils.getSharedPreferences(mContext,"tw_ad_config");
		// With no stored tid it stays empty, so checkIsTid uploads the terminal info and saves the
		// server's tid.
		AdConfig.tid = shared.getString("tid", "");
		
		verno_uploadterminalinfo = shared.getString("verno_uploadterminalinfo", "");
		verno_gettablead = shared.getString("verno_gettablead", "");
		verno_getpushad = shared.getString("verno_getpushad", "");
		verno_checkappversion = shared.getString("verno_checkappversion", "");
	}
	
	
	private void startPushService(){
		// Explicit intent on the application context; starting a service that is already running
		// delivers another start request to it.
		Intent pushService = new Intent(mContext,AdPushService.class);
		mContext.startService(pushService);
	}
	
	//读取各种本硬件配置信息传递给服务器
	private void uploadTerminalInfo(final TwAdInitListener callBack, final AdSdkInitListener listener){
		TerminalReqBean reqData = new TerminalReqBean();
		reqData = ServiceUtils.comJson(mContext, reqData);
		
		reqData.setImei(MoblieSignTools.getMoblieImei(mContext));
		ICCID iccid = new ICCID(mContext);
		reqData.setIccid(iccid.getIccid());
		reqData.setManufacturer(android.os.Build.BRAND);
		reqData.setTname(android.os.Build.DEVICE);
		reqData.setTsysname(android.os.Build.VERSION.RELEASE);
		reqData.setTsysversion(String.valueOf(android.os.Build.VERSION.SDK_INT));
		reqData.setModelno(android.os.Build.MODEL);
		
		// The stored version goes with the request, and the reply's version replaces it below.
		reqData.setVerno(verno_uploadterminalinfo);
		
		
		AdService.getInstance(mContext).uploadTerminalInfo(reqData, new AjaxCallBack<String>(){

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A network failure reports false to the tid callback and the raw error to the
				// init listener; either of them may be null.
				if(callBack != null)
					callBack.onResult(false);
				
				if(listener != null)
					listener.onFailedToRequest(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(String result) {
				UploadTerminalJson uploadJson = ServiceUtils.JsonToBean(result, UploadTerminalJson.class);
				if(ServiceUtils.handleSuccess(mContext, uploadJson)){
					// The tid is set in memory before callBack runs, so the callback's own
					// requests see it; it is written to preferences only afterwards.
					AdConfig.tid = uploadJson.getTid();
					if(callBack != null)
						callBack.onResult(true);
					
					SPUtils.put(mContext, "tw_ad_config", "tid", uploadJson.getTid());
					SPUtils.put(mContext,"tw_ad_config", "verno_uploadterminalinfo", uploadJson.getVerno());
					// The in-memory version is kept equal to the saved one, so the next upload in
					// this process sends it.
					verno_uploadterminalinfo = uploadJson.getVerno();
					
					if(listener != null)
						listener.onSuccess();
				}else{
					// A reply that fails handleSuccess reports false and passes the server's
					// result code and message to the init listener.
					if(callBack != null)
						callBack.onResult(false);
					
					if(listener != null)
						listener.onFailedToResult(uploadJson.getResultcode(), uploadJson.getResultmsg());
				}
			}
			
		});
	}
	
	
	/**
	 * 检查是否已经获得tid
	 * @param listener
	 */
	public void checkIsTid(TwAdInitListener listener){
		// Any non-empty tid, such as the one saved by an earlier upload, skips the upload.
		if(!"".equals(AdConfig.tid) && AdConfig.tid != null){
			// listener is called here without a null check, so callers must pass one.
			listener.onResult(true);
		}else{
			// No AdSdkInitListener is passed, so only this listener hears the outcome of the
			// upload.
			uploadTerminalInfo(listener, null);
		}
	}
	
	/**
	 * 初始化Ad
	 */
	public void initAdSdk(AdSdkInitListener listener,String appid,String cid){
		// String.valueOf turns a null appid or cid into the text "null" rather than leaving null.
		AdConfig.appid = String.valueOf(appid);
		AdConfig.cid = String.valueOf(cid);
		
		// Loads the config file's ad ids, the stored tid and versions, then TwAdSetting.xml's
		// settings, because the version sync and the push service run after it.
		initData();
		initData(mContext);
		
		SyncVersion.getVersion(mContext);
		
		startPushService();
	}
	
	/**
	 * Overwrites the screen ad id and devid on every call; tid becomes the stored one, or empty.
	 */
	public void initData(Context context){
		AdConfig.sdkverno = Tools.getValueFromAssetsByParamName(context, "TwAdSetting.xml", "sdkverno");
		AdConfig.type = Tools.getValueFromAssetsByParamName(context, "TwAdSetting.xml", "type");
		AdConfig.devid = Tools.getValueFromAssetsByParamName(context, "TwAdSetting.xml", "devid");
		AdConfig.adpid_screen = Tools.getValueFromAssetsByParamName(context, "TwAdSetting.xml", "screenadpid");
		
		AdConfig.tid = SPUtils.getSharedPreferences(context, "tw_ad_config").getString("tid", "");
		
		LogUtils.i("QualatecOfflineSDK", "TWsdk initData:sdkverno:" + AdConfig.sdkverno + ",type:" 
				+ AdConfig.type + ",devie:" + AdConfig.devid + ",adpidScreen:" + AdConfig.adpid_screen);
	}
	
	
	public void quitGame(final Activity mActivity, TwQuitGameCallback callback){
		// A new dialog is built on every call and replaces the stored reference.
		mQuitDialog = new QuitGameDialog(mActivity);
		mQuitDialog.setQuitGameCallback(callback);
		mQuitDialog.show();
	}
	
	public void quitGame(final FragmentManager fragmentManager, String bgPath, TwQuitGameCallback callback){
		// The fragment is shown under QuitTag through the given FragmentManager.
		mQuitFragment = QuitGameFragment.getInstance(bgPath);
		mQuitFragment.setQuitGameCallback(callback);
		mQuitFragment.show(false, fragmentManager, QuitTag);
	}

	public void showAdScreen(Activity activity, AdScreenListener listener) {

		// Connectivity is checked before ShowScreen fetches the ad; listener must be non-null in
		// both branches.
		if(Tools.haveInternet(activity)){
			ShowScreen.getAdShowJson(activity,listener);
		}else{
			// getErrorMsg maps only ERROR_NO_TID, so this text yields an empty string as the
			// failure message.
			listener.onFailed(ErrorCode.getErrorMsg(mContext, "没有连接网络!"));
			
		}
	}

	public void showPushAd() {
		// Starts AdPushService again in the same way initAdSdk does.
		startPushService();
	}
}
