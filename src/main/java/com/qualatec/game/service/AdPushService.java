/*
 * Runs a background service that turns cached or fetched ad data into one custom notification at a
 * time. Each start command restarts a handler loop: the runnable reads the cached aggregate data,
 * hands each entry's params JSON to setNotice, then reposts itself after the hours from the last
 * parsed time field, or after four hours. setNotice applies a four-hour gap since the last shown
 * push, a province filter and a 10:00–24:00 window, records the show time, and downloads the image
 * on a new thread before showNotice posts the notification and logs the display. The last-shown
 * time is kept in SharedPreferences, so the gap holds across restarts.
 */
package com.qualatec.game.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.utils.Utils;
import com.qualatec.game.PathConfig;
import com.qualatec.twgame.bean.ApiRespone;
import com.qualatec.game.bean.AdvertisingAdvertisementVo;
import com.qualatec.game.bean.AdvertisingContent;
import com.qualatec.game.tools.DateUtils;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.tools.MoblieSignTools;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.game.ui.AdScreenActivity;
import com.qualatec.twgame.bean.AggregationAdvertisingVo;
import com.qualatec.twgame.bean.AggregationAdvertisingvertisementVo;
import com.qualatec.twgame.sdk.TwGameSDKImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class AdPushService extends Service{
	private static final String TAG="AdPushService";
	private int notify_id = 4;
	private AdService mService;
	private NotificationManager manager;
	private Context mContext;
	private String verno_getpushad = "";
	
	/** 向SharedPreferences中写入显示时间的间隔 */
	public static final String PUSHE_SHOW = "PushShow";
	/**
	 * Key inside the PUSHE_SHOW preferences file that holds the epoch millis of the last shown
	 * push.
	 */
	public static final String PUSHE_SHOW_TYPETIME = "PushShowTypeTime";
	/**
	 * Both constants hold "PushData"; writeJsonStr uses PUSH_Data as the file name and as the key.
	 */
	public static final String PUSH_PATH="PushData";
	public static final String PUSH_Data="PushData";
	
	/**
	 * Created during field initialization on the thread that builds the service, so the runnable
	 * and setNotice run there; only the image download moves to another thread.
	 */
	private Handler hanlder = new Handler();
	private RefreshRunnable mRefreshRun;
	
	/**
	 * Static, so it lasts beyond one service instance within the process; 0 means no time field
	 * has been parsed yet and the four-hour default applies.
	 */
	private static int SHOWTIME = 0;  //重新获取数据的间隔,由推送数据的time字段设定
	
	/**
	 * Polling loop: each run processes the cached data first and then schedules itself again, so
	 * the loop continues until onDestroy or RefreshSet removes it.
	 */
	private class RefreshRunnable implements Runnable {
		@Override
		public void run() {
			LogUtils.i(TAG, "RefreshRunnable");
			getCachedNoticeData();
			LogUtils.i("QualatecOfflineSDK", INTERVAL+"毫秒后再次执行线程");
			// Example: a parsed time of "2" sets SHOWTIME to 7,200,000, so the next run comes
			// after two hours instead of 14,400,000 ms.
			if(SHOWTIME != 0){
				hanlder.postDelayed(mRefreshRun, SHOWTIME);
			}else{
				hanlder.postDelayed(mRefreshRun, INTERVAL);
			}
		}
	};
	//定时器-推送
	private static final int INTERVAL = 4*60*60*1000;//4小时
	
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i(TAG, "onCreate");
		mContext = getApplicationContext();
		initData();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs once from onCreate. mRefreshRun is created only after startForeground returns, so an
	 * exception in an earlier step leaves it unset; the catch keeps the service running.
	 */
	private void initData() {
		image = new ImageView(this);
		try {
			manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mService = AdService.getInstance(getApplication());
			//提高本地进程的优先级
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			//设置文字，提示信息，点击后notification消失，将pendingIntent与notification关联
			builder.setContentTitle("").setContentText("").setTicker("")
					.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(pendingIntent).setAutoCancel(true);
			// Puts the service in the foreground with the notification built just above.
			startForeground(0, builder.build());
			mRefreshRun = new RefreshRunnable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.i(TAG, "onStartCommand");
		RefreshSet();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Removing any pending run first means repeated start commands keep a single scheduled run,
	 * the first one a second later.
	 */
	private void RefreshSet(){
		try {
			hanlder.removeCallbacks(mRefreshRun);
			hanlder.postDelayed(mRefreshRun, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		LogUtils.i(TAG, "onDestroy");
		stopForeground(true);
		// Removing the callback here ends the polling loop; without it the handler would keep
		// reposting after the service stops.
		hanlder.removeCallbacks(mRefreshRun);
		super.onDestroy();
	}
	
	
	/**
	 * 获取数据
	 */
	private String pushJson;
	/**
	 * Reads cached aggregated ad data. An empty string, or data without a readable ad list, skips
	 * this cycle, but the runnable still schedules the next one.
	 */
	public void getCachedNoticeData(){
		try {
			String adData = TwGameSDKImpl.getAdData(mContext);
			LogUtils.i("QualatecOfflineSDK", "adData:"+adData);
			if (adData.equals("")) {
				return;
			}
			// A missing data list makes the size call below throw, and the catch ends this cycle.
			AggregationAdvertisingVo advertisingVo = new Gson().fromJson(adData, AggregationAdvertisingVo.class);
			List<AggregationAdvertisingvertisementVo> mList = advertisingVo.getDatalist();
			
			Random ran=new Random();
			  // randomNum is only logged here; with an empty list nextInt throws and the catch
			  // ends the cycle.
			  int randomNum=ran.nextInt(mList.size());  
			for(int i = 0;i<mList.size();i++){
				LogUtils.i("QualatecOfflineSDK", "for执行:" + i+"1次");
				// setNotice may be called once for each entry that has params, and each call
				// applies its own gates.
				if(mList.get(i).getParams() != null && !mList.get(i).getParams().equals("")){
					LogUtils.i("QualatecOfflineSDK", "mList.size():"+mList.size()+"randomNum:" +randomNum+",mList.get(i):"+i);
					setNotice(mList.get(i).getParams());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从服务器获取push数据,保存并展示
	 */
	public void getNoticeData(){
		LogUtils.i("QualatecOfflineSDK", "开始获取数据");
		AdService.getInstance(mContext).getGetnotification(mContext, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtils.i("QualatecOfflineSDK", "push数据：" + t);
				ApiRespone mJson = new Gson().fromJson(t, ApiRespone.class);
				if (mJson != null && mJson.getResultcode().equals(ApiRespone.SUCCESS)) {
					String jsondata = mJson.getData();
					// The raw data is saved before any gate is checked, so the stored copy is
					// updated even when nothing is shown.
					writeJsonStr(jsondata);
					pushJson = jsondata; //push获取的数据
					setNotice(pushJson);
				} else {
					LogUtils.i("QualatecOfflineSDK", "获取push广告信息失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				LogUtils.i("QualatecOfflineSDK", "获取push广告信息失败");
			}
		});
	}
	
	/**
	 * 检查加载push到通知栏
	 */
	private ImageView image;
	private FinalBitmap fb;
	private void setNotice(String jsonStr){
		try {
			LogUtils.i("QualatecOfflineSDK", "jsonStr:"+jsonStr);
			Gson gson = new Gson();
			AdvertisingContent advertisingContent = gson.fromJson(jsonStr, AdvertisingContent.class);
			if(advertisingContent.getTime() != null && !advertisingContent.getTime().equals("")){
				// Hours become milliseconds in int arithmetic, which stays exact up to 596 hours.
				// A non-numeric value throws, and the catch ends the call before any gate.
				// SHOWTIME changes even when a later gate rejects the push.
				SHOWTIME = Integer.parseInt(advertisingContent.getTime()) * 60*60*1000;
			}
			// Example: with a push shown at 08:00, a check at 11:59 finds 3 h 59 min elapsed and
			// returns; a stored 0 means nothing has been shown yet and passes.
			if(readPushTime() == 0 || ((System.currentTimeMillis()-readPushTime()) >= INTERVAL)){    //超过4小时
				LogUtils.i("QualatecOfflineSDK", "展示的时间间隔大于等于4个小时,展示push!");
			}else {
				LogUtils.i("QualatecOfflineSDK", "展示的时间间隔小于4个小时,不展示!");
				return;
			}
			// "00" accepts every province; any other areacode passes only when it contains the
			// device's province sign as a substring.
			if((advertisingContent.getAreacode().equals("00")) || (advertisingContent.getAreacode().indexOf(MoblieSignTools.getProvinceSign(mContext)) != -1)){  //省份
				LogUtils.i("QualatecOfflineSDK", "在配置的省份");
			}else{
				LogUtils.i("QualatecOfflineSDK", "不在配置的省份");
				return;
			}
			System.out.println("advertisingContent.getAdList():"+advertisingContent.getAdlist());
			final ArrayList<AdvertisingAdvertisementVo> mJosnList = advertisingContent.getAdlist();
			
			Random ran=new Random();
			  // One index is drawn, and the loop body runs only when i equals it, so at most one
			  // ad per call reaches the time check.
			  int randomNum=ran.nextInt(mJosnList.size());  
			for(int i = 0;i<mJosnList.size();i++){
				LogUtils.i("QualatecOfflineSDK", "randomNum:" +randomNum+",mJsonList:"+mJosnList.size()+",mJosnList.get(i)"+i);
				if(randomNum == i){
					LogUtils.i("QualatecOfflineSDK", "随机展示一条.随机数:" +randomNum);
				}else{
					continue;
				}
				final AdvertisingAdvertisementVo mAdver = mJosnList.get(i);
				// The index is later reused as the notification id and the PendingIntent request
				// code.
				final int random = i;
				
				// Midnight of the local day, by the zone's raw offset. Daylight saving is not
				// included in this offset.
				long today_time = (((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset())/86400000)*86400000 - TimeZone.getDefault().getRawOffset());
				long createTime = System.currentTimeMillis();  //创建时间
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();
				String createFormatTime = simpleDateFormat.format(date);
				// Example for a zone with a raw offset of 28,800,000: today_time is the UTC millis
				// of local midnight, and the window runs from +36,000,000 (10:00) to +86,400,000
				// (the next midnight).
				if((createTime >= today_time+36000000) && (createTime <= today_time+86400000)){//当天10点到24点展示
					LogUtils.i("QualatecOfflineSDK", "在指定的时间展示(当天10点到24点展示),当前时间:"+createFormatTime);
					
					//异步线程-下载图片
					
					initFinalBitmap();
					// The time is written before the download, so the four-hour gate stops the other
					// entries of this check.
					writePushTime(System.currentTimeMillis());
					// The bitmap fetch blocks, so it runs on this worker thread, and showNotice is
					// called from the same thread when it finishes.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
									LogUtils.i("QualatecOfflineSDK", "img:"+mAdver.getImg());
									Bitmap image = FinalBitmap.getbitmap(mAdver.getImg());
									showNotice(mAdver,random,image);
						}
					}).start();
					
				}else{
					LogUtils.i("QualatecOfflineSDK", "不在指定的时间展示(当天10点到24点展示),当前时间:"+createFormatTime);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 使用自定义布局展示推送通知
	 * 
	 * */
	private void showNotice(final AdvertisingAdvertisementVo mAdver, final int randomNum, final Bitmap image){
		// The app icon serves as the status bar icon and as the first image of the layout.
		final int id = Utils.getAppIcon(this);
		Intent dintent = new Intent();
		dintent.setAction("com.qualatec.game.ad.android.intent.AD_CLICK_RECEIVED");
		dintent.putExtra("data", mAdver);
		// Request code is the ad's list index with FLAG_UPDATE_CURRENT, so a pending click intent
		// with the same index gets the new ad in its "data" extra; the click is delivered as a
		// broadcast.
		PendingIntent pIntent = PendingIntent.getBroadcast(this, randomNum, dintent, PendingIntent.FLAG_UPDATE_CURRENT);
		LogUtils.i("QualatecOfflineSDK", "自定义notification begin!");
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL; 
        notification.icon = id;  
		RemoteViews contentView = new RemoteViews(getPackageName(), Resource.getLayout(mContext, "tw_ad_notic_layout"));
		contentView.setImageViewResource(Resource.getId(mContext, "image"), id);
		
		// Overwrites the icon set just above with the downloaded bitmap.
		contentView.setImageViewBitmap(Resource.getId(mContext, "image"), image); //直接设置图片
		
        contentView.setTextViewText(Resource.getId(mContext, "title"), mAdver.getTitle());  
        contentView.setTextViewText(Resource.getId(mContext, "text"), mAdver.getContent());  
        Calendar mCalendar = Calendar.getInstance();  
        // Fields are not zero-padded: 9:05 is shown as "9:5".
        String time = mCalendar.get(Calendar.HOUR_OF_DAY)+":"+mCalendar.get(Calendar.MINUTE);  
        contentView.setTextViewText(Resource.getId(mContext, "time"), time);  
          
        
        notification.contentView = contentView;
        notification.contentIntent = pIntent;
        
		// 发送该通知
		mNotificationManager.notify(randomNum,notification);
		LogUtils.i("QualatecOfflineSDK", "展示push广告成功!");
		// Records the display through AdScreenActivity with the codes "2" and "1".
		AdScreenActivity.uploaLogs(this, mAdver,"2","1");
	}
	
	
	private void writeJsonStr(String content){  
        //获取SharedPreferences对象  
		SharedPreferences sharedata = mContext.getSharedPreferences(PUSH_Data, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putString(PUSH_Data, content);
        editor.commit();  
        LogUtils.i("QualatecOfflineSDK", "保存pushu数据"+content);
    } 
	
	/**
	 * 将所展示通知栏推送的时间存入Shared
	 * @param time 时间
	 */
	private void writePushTime(Long time){
		// Stored in millis and compared with System.currentTimeMillis by the four-hour gate in
		// setNotice.
		SharedPreferences sp = mContext.getSharedPreferences(PUSHE_SHOW, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(PUSHE_SHOW_TYPETIME, time);
		editor.commit();
	}
	
	/**
	 * 从sharePref里读取上次展示推送的时间
	 * @return
	 */
	private long readPushTime(){
	SharedPreferences share = mContext.getSharedPreferences(PUSHE_SHOW, Context.MODE_PRIVATE);
	// The 0 default means "never shown", which lets the first push pass the gap check.
	long time = share.getLong(PUSHE_SHOW_TYPETIME, 0);
	return time;
	}
	private void initFinalBitmap(){
		// Builds a new FinalBitmap on each call, with the service image path as disk cache and the
		// app icon as loading and failure image.
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Utils.getAppIcon(AdPushService.this));
		fb.configLoadfailImage(Utils.getAppIcon(AdPushService.this));
	}
	
	/**
	 * 判断显示推送时间是否在8-22点
	 */
	private boolean isGetPush(){
		try {
			// 读取当前时间
			 Date currenttTime = new Date();
			 int hour = DateUtils.getHour(currenttTime);
			 // Both ends are inclusive: 22:59 returns true, 23:00 returns false; any exception
			 // also gives false.
			 if(hour >= 8 && hour <= 22){
				 return true;
			 }else{
				 return false;
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return false;
	};
	
}
