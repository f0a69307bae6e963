/*
 * Shows a quit-confirmation dialog with a rotating screen ad built from ad configuration JSON
 * cached in SharedPreferences. The constructor sets up the image loader and sizes the layout. It
 * then parses the cached JSON, checks the date, time-of-day and weekday window, and shows one ad
 * picked at random by weight. Each shown ad leaves the candidate list, and a background timer
 * posts to a handler to show the next one until the list empties or the dialog closes. Impressions
 * and clicks are uploaded as log records, and failed uploads are stored and resent with the next
 * record.
 */
package com.qualatec.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.common.SaveLogs;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.AdConfig;
import com.qualatec.game.PathConfig;
import com.qualatec.twgame.bean.ApiRespone;
import com.qualatec.game.bean.AdLogsRecordVo;
import com.qualatec.game.bean.AdLogsVo;
import com.qualatec.game.bean.AdvertisingAdvertisementVo;
import com.qualatec.game.bean.AdvertisingVo;
import com.qualatec.game.listener.TwQuitGameCallback;
import com.qualatec.game.service.AdService;
import com.qualatec.game.tools.AdUtils;
import com.qualatec.game.tools.DownFileTool;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.twgame.tools.Tools;
import com.qualatec.game.tools.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuitGameDialog extends Dialog implements View.OnClickListener{

	private View mView;
	private ImageView mAdImage;
	private Button mBackBtn, mExitBtn,mCloseBtn;
	private AdvertisingVo mAdvertisingVo;
	/**
	 * Ads not yet shown in this rotation; showRandomAd removes each pick from it, and the handler
	 * stops rotating once it is empty.
	 */
	private List<AdvertisingAdvertisementVo> mAdveList;
	/**
	 * Ad currently on screen; image clicks act on it, and while it is still null a click does
	 * nothing.
	 */
	private AdvertisingAdvertisementVo mAdInfo;
	private Context mContext;
	private boolean currentIsPortrait = false;
	private TwQuitGameCallback quitGameCallback;
	private FinalBitmap fb;
	/**
	 * Set by dismiss and read by the timer thread so no further ad is posted to a closed dialog.
	 */
	private boolean isDismiss = false;
	private static String mMessge;
	
	/**
	 * Sum of the levelnum weights of ads already removed in this rotation; subtracting it from 10
	 * shrinks the random draw to the digits the remaining ads still cover. It is static, so all
	 * instances share it, and getAdScreenInfo resets it to 0.
	 */
	private static int removelevel = 0;

	public QuitGameDialog(Context context) {
		super(context, Resource.getStyle_tw_ad_BaseDialog(context));
		mContext = context;
		// Orientation at construction decides which screen side loadView derives the ad size from.
		currentIsPortrait = (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		// Order matters: the image loader must exist before an ad is displayed, and the views must
		// be inflated before getAdScreenInfo puts an ad into mAdImage.
		initData();
		loadView();
		getAdScreenInfo();
	}
	
	// 显示时间到后切换到下一条广告
	Handler mHandler = new Handler(){
		// Runs on the looper of the thread that built the dialog, so the timer thread hands view
		// updates over here; showing the next ad schedules another tick in turn.
		public void handleMessage(android.os.Message msg) {
			if(mAdveList != null && mAdveList.size() > 0){
				showRandomAd(mAdveList);
			}
		};
	};
	
	private void initData() {
		// Ad images are cached on disk under the service image path and show the default logo
		// while loading and on failure.
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(mContext));
	}

	private void loadView() {
		mView = LayoutInflater.from(mContext).inflate(
				Resource.getLayout_quitgame_dialog(mContext), null);
		mBackBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(mContext));
		mExitBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(mContext));
		mCloseBtn = (Button) mView.findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));
		mAdImage = (ImageView) mView.findViewById(Resource.getId_tw_ad_scrren_image(mContext));
		mAdImage.setBackgroundResource(Resource.getDrawable_tw_ad_default_logo(mContext));

		mBackBtn.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);

		// 设置广告图片的样式
		int screenWidth = ViewUtil.getScreenWidth((Activity) mContext);
		int screenHeight = ViewUtil.getScreenHeight((Activity) mContext);
		int mWidth = 0;
		int mHeight = 0;
		// The ad keeps a 2:3 width-to-height ratio in portrait and 3:2 in landscape, sized from
		// two thirds of the shorter side with truncating integer division: a portrait width of
		// 1000 gives 1000/3*2 = 666 wide and 666/2*3 = 999 high, and a landscape height of 1080
		// gives 720 high and 1080 wide.
		if (currentIsPortrait) {
	    	mWidth = screenWidth / 3 * 2;
			mHeight = mWidth / 2 * 3;
		} else {
			mHeight = screenHeight / 3 * 2;
			mWidth = mHeight / 2 * 3;
		}		
		// The casts assume the image sits in a RelativeLayout and its container in a LinearLayout;
		// both get the same size so the container wraps the ad exactly.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdImage.getLayoutParams();
		params.width = mWidth;
		params.height = mHeight;
		mAdImage.setLayoutParams(params);

		RelativeLayout rl = (RelativeLayout) mView.findViewById(Resource.getId(mContext, "tw_ad_screen_layout"));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
		layoutParams.width = mWidth;
		layoutParams.height = mHeight;
		rl.setLayoutParams(layoutParams);

		setContentView(mView);
		// Not cancelable, so the back key or an outside tap cannot close it; only the buttons do,
		// and they also fire the callback.
		setCancelable(false);
	}

	@Override
	public void onClick(View view) {
		// Each button dismisses before calling back, so isDismiss is set and the rotation stops
		// before the caller reacts; the close button quits just like the exit button.
		if (view == mBackBtn) {
			dismiss();
			if (quitGameCallback != null) {
				quitGameCallback.returnGame();
			}
		} else if (view == mExitBtn) {
			dismiss();
			if (quitGameCallback != null) {
				quitGameCallback.quitGame();
			}
		} else if (view == mCloseBtn) {
			dismiss();
			if (quitGameCallback != null) {
				quitGameCallback.quitGame();
			}
		}else if (view == mAdImage) {
			onclickDownload(mAdInfo);
		} 
	}

	private void onclickDownload(AdvertisingAdvertisementVo adInfo){
		if(adInfo == null){
			return;
		}
		// AdUtils picks the action from the ad's three URLs; any other value leaves the click
		// ignored. Browser and app-open clicks log event type "2" here, while downloads log it
		// inside downAdInfo.
		int actionType = AdUtils.getAdClickAction(mContext, adInfo.getUrl(), adInfo.getOpenappurl(), adInfo.getDownappurl());
		if(actionType == AdUtils.ACTION_DOWNLOAD){
			LogUtils.i("QualatecOfflineSDK", "开始下载应用");
			downAdInfo(adInfo);
		}else if(actionType == AdUtils.ACTION_BROWSER){
			AdUtils.openBrowser(mContext, adInfo.getUrl());
			uploaLogs(mContext, adInfo, "1", "2");
		}else if(actionType == AdUtils.ACTION_OPEN_APP){
			AdUtils.openApp(mContext,  adInfo.getOpenappurl());
			uploaLogs(mContext, adInfo, "1", "2");
		}
	}
	
	private void downAdInfo(AdvertisingAdvertisementVo adInfo){
		// Does nothing, not even logging, when the ad has no download URL.
		if(adInfo != null && adInfo.getDownappurl() != null && !"".equals(adInfo.getDownappurl())){
			uploaLogs(mContext, adInfo, "1", "2");
			String urlString = adInfo.getDownappurl();
			String savePath = PathConfig.getServiceDownPath();
			// The file name is whatever follows the last slash, so a URL ending in
			// "/files/game.apk" saves as "game.apk"; with no slash, lastIndexOf gives -1 and the
			// whole URL is used.
			String fileName = urlString.substring(urlString.lastIndexOf("/") + 1,
					urlString.length());
			DownFileTool.downFile(mContext,  adInfo.getDownappurl(), savePath, fileName);
		}
		
	}
	
	public void getAdScreenInfo(){
    	String adStr = readScreenJson();
		// With nothing cached the dialog keeps the default logo and no timer is started.
		if(!adStr.equals("")){
			AdvertisingVo scrrenVo = jsonAdAdvertisingVo(adStr);
			// Reset so the first draw covers all ten digits.
			removelevel = 0;
			showRandomAd(scrrenVo.getDatalist());
		}
	}
    
    // 按各广告的权重(levelnum)随机选出一条展示,并从列表中移除
    private void showRandomAd(List<AdvertisingAdvertisementVo> adList) {
		// This local holds the chosen ad; initPageViewData copies it into the field.
		AdvertisingAdvertisementVo mAdInfo = null;
    	if(adList != null && adList.size() >0){
    		mAdveList = adList;
    		Random random = new Random();
    		// Weighted draw: each ad, in list order, claims the next levelnum digits of
    		// "0123456789", and r lands in one slice. With weights 3, 5 and 2 the slices are
    		// "012", "34567" and "89". If r is 5 the second ad is shown and removed, and
    		// removelevel becomes 5. The next draw, from 0 to 4, then maps onto "012" and "34" for
    		// the two remaining ads.
    		String r = random.nextInt(10 - removelevel)+"";
    		int limit = 0;
    		for (int i = 0; i < mAdveList.size(); i++) {
    			mAdInfo = mAdveList.get(i);
    			int levelCount = Integer.parseInt(mAdInfo.getLevelnum());
    			String liString = "0123456789".substring(limit, limit
						+ levelCount);
    			limit += levelCount;
    			// If no slice contains r, the loop ends on the last ad, which is then shown
    			// without being removed.
    			if(liString.indexOf(r) != -1){
    				mAdveList.remove(i);
    				removelevel += levelCount;
    				break;
    			}
			}
    	initPageViewData(mAdInfo);
    	}
	}
    
    
    private void initPageViewData(AdvertisingAdvertisementVo adInfo){
    	this.mAdInfo = adInfo;
    	// Showing an ad records an impression with event type "1" and starts the timer for the
    	// next one.
    	fb.display(mAdImage, mAdInfo.getImg());
		uploaLogs(mContext, mAdInfo, "1", "1");
		scheduleNextAd();
    }
    
	private void scheduleNextAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Display time is whole seconds from the cached config, so "5" waits 5000 ms;
					// a parse failure is caught and no further ad is scheduled.
					int displayTime = Integer.parseInt(mAdvertisingVo.getDisplaytime());
					Thread.sleep(displayTime * 1000);
					LogUtils.i("QualatecOfflineSDK", "isDismiss:"+isDismiss);
					// Checked after the sleep, so dismissing during the wait prevents the next
					// handler message.
					if(!isDismiss){
						mHandler.sendMessage(new Message());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

    private String readScreenJson(){
    	// A missing key yields "", which getAdScreenInfo treats as no ad data.
    	SharedPreferences sp = mContext.getSharedPreferences("adScreenFile", Context.MODE_PRIVATE);
    	String adStr = sp.getString("VERSION_JSON_STR", "");
    	return adStr;
    }
    private boolean isShowAD() {
		boolean isShowAd = false;
		try {
			// Three gates apply in order: the full date range, today's time-of-day window, then
			// the weekday. Any exception, such as a short or missing value, leaves the result
			// false.
			if (System.currentTimeMillis() >= getTime(mAdvertisingVo.getEffdate())
					&& System.currentTimeMillis() <= getTime(mAdvertisingVo.getExpdate())) {
				// efftime and exptime carry only a time of day, so getDate prefixes today's date
				// before comparison.
				if (System.currentTimeMillis() >= getTime(getDate(mAdvertisingVo.getEfftime())) 
						&& System.currentTimeMillis() <= getTime(getDate(mAdvertisingVo.getExptime()))) {
					if(isWeekDay(mAdvertisingVo.getWeekdays())){
						LogUtils.i("QualatecOfflineSDK", "在有效的时间内,展示广告!");
						isShowAd = true;
					}else{
						LogUtils.i("QualatecOfflineSDK", "不在规定的星期不展示!");
					}
				}else{
					LogUtils.i("QualatecOfflineSDK", "不在当天规定的时间不展示!");
				}
			}else{
				LogUtils.i("QualatecOfflineSDK", "不在有效的日期内不展示");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isShowAd;
	}

	private long getTime(String timeStr){
		System.out.println("timeStr:"+timeStr);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Expects at least 14 digits in yyyyMMddHHmmss order and reshapes them for
		// SimpleDateFormat in the default time zone; shorter input throws to the caller, and a
		// parse failure returns 0.
		String time = timeStr.substring(0, 4)+"-"+timeStr.substring(4, 6)+"-" +timeStr.substring(6, 8)+
				" " +timeStr.substring(8, 10)+":"+timeStr.substring(10, 12)+":"+timeStr.substring(12, 14);
		long timeStamp = 0 ;
		try {
			Date date = sdf.parse(time);
			System.out.println("当前时间戳"+System.currentTimeMillis()+",转换时间戳:"+date.getTime());
			timeStamp = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeStamp;
	}
	  
	private String getDate(String timeStr){
		Calendar mCalendar = Calendar.getInstance();
		String year = mCalendar.get(Calendar.YEAR)+"";
		String mouch;
		if((mCalendar.get(Calendar.MONTH) +1)< 10){
			mouch = "0"+ (mCalendar.get(Calendar.MONTH)+1);
		}else{
			mouch = (mCalendar.get(Calendar.MONTH)+1)+"";
		}
		
		String day;
		if(mCalendar.get(Calendar.DAY_OF_MONTH)<10){
			day = "0"+mCalendar.get(Calendar.DAY_OF_MONTH);
		}else{
			day = mCalendar.get(Calendar.DAY_OF_MONTH)+"";
		}
		// Month and day are zero-padded to two digits, so a timeStr of "093000" becomes today's
		// yyyyMMdd followed by "093000", ready for getTime.
		String yyyyMMddHHmmss = year + mouch + day +timeStr;
		System.out.println("yyyyMMddHHmmss"+yyyyMMddHHmmss);
		return yyyyMMddHHmmss;
	}
	
	/**
	 * 判断是否是规定的星期
	 * @param weekdays  规定的星期 
	 * @return  true：符合  false：不符合
	 */
	private boolean isWeekDay(String weekdays){
		boolean isWeekDay = false;
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK counts Sunday as 1, so after subtracting 1 Sunday is 0 and Saturday is 6.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// A single digit must equal today. A longer value is read as a comma list, so "1,3,5"
		// allows Monday, Wednesday and Friday, and an empty string allows every day. Non-numeric
		// entries throw NumberFormatException, which isShowAD catches as "don't show".
		if(weekdays.length() == 1 && Integer.parseInt(weekdays) == day){
			isWeekDay = true;
		}else if(weekdays.length() > 1){
			String [] strings = weekdays.split(",");
			for (int i = 0; i < strings.length; i++) {
				if(Integer.parseInt(strings[i]) == day){
					isWeekDay = true;
					break;
				}
			}
		}else{
			if(weekdays.equals("")){
				isWeekDay = true;
			}else{
				isWeekDay = false;
			}
		}
		return isWeekDay;
	}
	
	private AdvertisingVo jsonAdAdvertisingVo(String jsonString) {
		// Replaces mAdvertisingVo, which scheduleNextAd later reads for the display time; the
		// schedule fields must be set before isShowAD runs because it reads them from this field.
		mAdvertisingVo = new AdvertisingVo();
		try {
			LogUtils.i("QualatecOfflineSDK", "本地保存的广告数据:"+jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);
			mAdvertisingVo.setVerno(jsonObject.getString("verno"));
			mAdvertisingVo.setDisplaytime(jsonObject
					.getString("displaytime"));
			mAdvertisingVo.setEffdate(jsonObject.getString("effdate"));
			mAdvertisingVo.setExpdate(jsonObject.getString("expdate"));
			mAdvertisingVo.setEfftime(jsonObject.getString("efftime"));
			mAdvertisingVo.setExptime(jsonObject.getString("exptime"));
			mAdvertisingVo.setWeekdays(jsonObject.getString("weekdays"));
			mAdvertisingVo.setRecordnum(jsonObject.getString("recordnum"));
			// The ad list is set only inside the active window; otherwise this method sets no list
			// and showRandomAd shows nothing.
			if(isShowAD()){
				LogUtils.i("QualatecOfflineSDK", "在有效的时间类展示");
				List<AdvertisingAdvertisementVo> advertisements = new ArrayList<AdvertisingAdvertisementVo>();
				// Every listed key is required; a missing one throws JSONException, which is
				// caught, and the fields already set are kept.
				JSONArray dataList = new JSONArray(jsonObject.getString("datalist"));
				for (int i = 0; i < dataList.length(); i++) {
					AdvertisingAdvertisementVo advertisementVo = new AdvertisingAdvertisementVo();
					JSONObject datalistJSONObject = dataList.getJSONObject(i);
					advertisementVo.setAdid(datalistJSONObject.getString("adid"));
					advertisementVo.setLevelnum(datalistJSONObject.getString("levelnum"));
					advertisementVo.setTitle(datalistJSONObject.getString("title"));
					advertisementVo.setContent(datalistJSONObject.getString("content"));
					advertisementVo.setImg(datalistJSONObject.getString("img"));
					advertisementVo.setUrl(datalistJSONObject.getString("url"));
					advertisementVo.setDownappurl(datalistJSONObject.getString("downappurl"));
					advertisementVo.setOpenappurl(datalistJSONObject.getString("openappurl"));
					advertisements.add(advertisementVo);
				}
				mAdvertisingVo.setDatalist(advertisements);
			}else{
				LogUtils.i("QualatecOfflineSDK", "不在有效的时间内展示!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.i("QualatecOfflineSDK","解析JSON失败");
		}
		return mAdvertisingVo;
	}
    
	private void saveLogs(AdLogsRecordVo mAdLogsRecordVo, String jsonStr){
		String savedLogs =  SaveLogs.getLogs(mContext);
		// Called after a failed upload. If failed logs are already stored, which means the payload
		// sent had included them, only the new record is appended and the count updated; otherwise
		// the whole payload just sent is stored as is.
		if(!savedLogs.equals("")){
			// 读取日志记录成vo    json-->Vo
			// 将以设定的添加的日志 添加在列表里面
			// 更新list 重新保存
			AdLogsVo adLogsListVo = new Gson().fromJson(savedLogs,AdLogsVo.class);
			List<AdLogsRecordVo> adLogsRecoVoList = adLogsListVo.getDatalist();
			adLogsRecoVoList.add(mAdLogsRecordVo);
			adLogsListVo.setDatalist(adLogsRecoVoList);
			adLogsListVo.setRecordnum(adLogsRecoVoList.size()+"");
			String jsonString = new Gson().toJson(adLogsListVo);
			SaveLogs.addLogs(mContext, jsonString);
		}else{
			SaveLogs.addLogs(mContext, jsonStr);
		}
	}
	
	public void uploaLogs(final Context context,AdvertisingAdvertisementVo adInfo, String logType, String eventType) {
		// The new record goes first, followed by any records left from failed uploads, so one
		// request resends the backlog.
		final AdLogsRecordVo mAdLogsRecordVo = getAdLogRecoedVo(adInfo, logType, eventType);
		AdLogsVo mAdLogsVo = SaveLogs.getAdLogsVo(context);
		List<AdLogsRecordVo> mAdLogsRecordVos = new ArrayList<AdLogsRecordVo>();
		mAdLogsRecordVos.add(mAdLogsRecordVo);
		String savedLogs =  SaveLogs.getLogs(context);
		if(!savedLogs.equals("")){
			LogUtils.i("QualatecOfflineSDK", "有失败的日志未提交!");
			AdLogsVo adLogsListVo = new Gson().fromJson(savedLogs,
					AdLogsVo.class);  
			List<AdLogsRecordVo> adLogsRecoVoList = adLogsListVo.getDatalist();
			for (int i = 0; i < adLogsRecoVoList.size(); i++) {
				mAdLogsRecordVos.add(adLogsRecoVoList.get(i));
			}
		}
		// recordnum is the list size as a string, so one new record plus two saved ones gives "3".
		mAdLogsVo.setDatalist(mAdLogsRecordVos);
		mAdLogsVo.setRecordnum(mAdLogsRecordVos.size()+"");
		final String logJson = new Gson().toJson(mAdLogsVo);
		
		try{
			JSONObject jsonObject = new JSONObject(logJson);
			    AdService.getInstance(context).postUploadLogs(mContext, "http://adapi.example/ad-api/adlog", jsonObject, new AjaxCallBack<String>() {
			    	
			    	@Override
			    	public void onSuccess(String str) {
			    		System.out.println("uplodStr:"+str);
			    		ApiRespone adApiRespone = new Gson().fromJson(str, ApiRespone.class);
			    		// Only a result code equal to ApiRespone.SUCCESS clears the stored
			    		// backlog; any other reply or a network failure keeps it through saveLogs.
			    		if(adApiRespone != null && adApiRespone.getResultcode().equals(ApiRespone.SUCCESS)){
			    			LogUtils.i("QualatecOfflineSDK", "日志上传成功!");
			    			SaveLogs.removeLogs(context);
			    		}else{
			    			LogUtils.i("QualatecOfflineSDK", "日志上传失败!");
			    			saveLogs(mAdLogsRecordVo, logJson);
			    		}
			    	}
			    	
			    	@Override
			    	public void onFailure(Throwable t, int errorNo, String strMsg) {
			    		LogUtils.i("QualatecOfflineSDK", "请求失败  " + errorNo+",strmsg："+strMsg);
			    		saveLogs(mAdLogsRecordVo, logJson);
			    	}
			    });
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private static AdLogsRecordVo getAdLogRecoedVo(
			AdvertisingAdvertisementVo mAdInfo, String logtype, String eventtype) {
		AdLogsRecordVo mAdLogsRecordVo = new AdLogsRecordVo();
		// The row number is tid followed directly by the current time in milliseconds,
		// concatenated as digits.
		mAdLogsRecordVo.setRowno(String.valueOf(AdConfig.tid) + System.currentTimeMillis());
		mAdLogsRecordVo.setLogtype(logtype);
		// mAdInfo must be non-null, since its fields are read without a check.
		mAdLogsRecordVo.setAdid(mAdInfo.getAdid());
		mAdLogsRecordVo.setAdpid(AdConfig.adpid_screen);
		mAdLogsRecordVo.setNotiCode(mAdInfo.getId());
		mAdLogsRecordVo.setEventtype(eventtype);
		mAdLogsRecordVo.setLogtime(Tools.getTime());
		return mAdLogsRecordVo;
	}
	
	public void setQuitGameCallback(TwQuitGameCallback quitGameCallback) {
		this.quitGameCallback = quitGameCallback;
	}

	@Override
	public void dismiss() {
		// Set before the framework dismiss so the timer thread sees it when it next wakes.
		isDismiss = true;
		super.dismiss();
	}
}
