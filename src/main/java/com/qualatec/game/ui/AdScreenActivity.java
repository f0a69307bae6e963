/*
 * Shows a full-screen splash ad and reports each outcome to a static listener. A caller first
 * passes a listener, a host activity and saved ad JSON through setData, then starts this activity.
 * Its onCreate sets up the image loader, sizes the image, parses the JSON and checks the date,
 * daily time window and weekday before picking an ad. Ads are drawn at random, weighted by level
 * number; each shown ad is removed, and a background timer posts to the handler to show the next
 * one. Show and click events are uploaded as log records, and records that fail to upload are kept
 * through SaveLogs and resent with the next upload.
 */
package com.qualatec.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.qualatec.game.listener.AdScreenListener;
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

import org.json.JSONObject;

/**
 * 闪屏广告
 */
public class AdScreenActivity extends Activity implements View.OnClickListener {

	private Button mDownBtn;// 下载按钮
	private Button mCloseBtn;// 关闭按钮
	/**
	 * Set only by setData and called on every outcome, so setData must run before the activity
	 * starts or these calls fail on null.
	 */
	private static AdScreenListener mListener;
	private AdvertisingVo mAdvertisingVo;
	private List<AdvertisingAdvertisementVo> mAdveList;
	/**
	 * Sum of the level numbers of ads already shown; it shrinks the random draw range in
	 * showRandomAd and is reset to 0 each time getAdScreenInfo passes the time checks.
	 */
	private static int removelevel = 0;
	private AdvertisingAdvertisementVo mAdInfo;
	private ImageView mAdImage;
	private FinalBitmap fb;
	private static String mMessge;
	private AdScreenDialog mAdDialog;
	/**
	 * The host activity from setData; initView casts it to Activity, so a plain Context here would
	 * throw.
	 */
	private static Context mContext;
	private boolean currentIsPortrait;// 判断是否横竖屏
	/**
	 * Set by onDismiss so the timer thread stops scheduling further ads once the screen is closed.
	 */
	private boolean isDismiss = false;
	
	/**
	 * Points to the most recently created instance.
	 */
	public static AdScreenActivity instance;

	/**
	 * The order matters: initData and initView use the static context from setData, and
	 * getAdScreenInfo needs the views already bound.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Resource.getLayout_screen_dialog(this));
		
		instance = this;
		
		initData();
		initView();
		getAdScreenInfo(mMessge);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled only on its first press event; it closes through onDismiss so the
		// listener hears of it, and returning true keeps the default back handling from running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onDismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and may touch views
	 * posted from the timer thread. When the list is empty it does nothing and the last ad stays
	 * on screen.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (mAdveList != null && mAdveList.size() > 0) {
				showRandomAd(mAdveList);
			}
		};
	};

	/**
	 * 数据实例化
	 */
	private void initData() {
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(mContext));
	}

	/**
	 * 组件实例化
	 */
	private void initView() {
		mDownBtn = (Button) findViewById(Resource.getId_screen_down(mContext));
		mCloseBtn = (Button) findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));
		mAdImage = (ImageView) findViewById(Resource.getId_tw_ad_scrren_image(mContext));
		mAdImage.setImageResource(Resource.getDrawable(mContext, "tw_ad_default_logo"));
		mDownBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		int width = 0;
		int height = 0;
		// Portrait uses two thirds of the screen width with a 2:3 width-to-height ratio; landscape
		// uses two thirds of the height with 3:2. With integer division a 1080-wide portrait
		// screen gives 720 by 1080.
		int screenWidth = ViewUtil.getScreenWidth((Activity) mContext);
		int screenHeight = ViewUtil.getScreenHeight((Activity) mContext);
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			currentIsPortrait = true;
		} else {
			currentIsPortrait = false;
		}
		if (currentIsPortrait) {
			width = (screenWidth / 3) * 2;
			height = (width / 2) * 3;
		} else {
			height = (screenHeight / 3) * 2;
			width = (height / 2) * 3;
		}
		LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) mAdImage.getLayoutParams();
		parms.width = width;
		parms.height = height;
		mAdImage.setLayoutParams(parms);
	}

	/**
	 * 数据初始化
	 * 
	 * @param json
	 */
	public void getAdScreenInfo(String json) {
		// Parsing also fills mAdvertisingVo, which isShowAD and the timer read.
		AdvertisingVo mAdInfos = jsonAdAdvertisingVo(json);
		boolean isTime = isShowAD();
		if (isTime) {
			LogUtils.i("QualatecOfflineSDK", "在有效的时间内展示!");
			removelevel = 0;
			showRandomAd(mAdInfos.getDatalist());
		} else {
			LogUtils.i("QualatecOfflineSDK", "不在有效的时间内展示!");
			if (!isFinishing()) {
				finish();
				mListener.onFailed("不在有效的时间内展示!");
			}
		}
	}

	/**
	 * 解析AdvertisingVo
	 * 
	 * @param json
	 * @return
	 */
	private AdvertisingVo jsonAdAdvertisingVo(String json) {
		// Starts with an empty object so a parse failure still returns a value; the activity is
		// finished and onFailed is reported in that case.
		mAdvertisingVo = new AdvertisingVo();
		try {
			LogUtils.i("QualatecOfflineSDK", "本地保存的广告数据:" + json);
			Gson gson = new Gson();
			mAdvertisingVo = gson.fromJson(json, AdvertisingVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("QualatecOfflineSDK", "解析JSON失败");
			finish();
			mListener.onFailed("解析广告数据Json失败!");
		}
		return mAdvertisingVo;
	}

	/**
	 * 判断是否在规定的时段显示广告
	 * 
	 * @return
	 */
	private boolean isShowAD() {
		// Three checks must all pass: the full yyyyMMddHHmmss range from effdate to expdate,
		// today's HHmmss window from efftime to exptime, and the weekday list. Any exception, such
		// as a short date string, leaves the result false.
		boolean isShow = false;
		try {
			if (System.currentTimeMillis() >= getTime(mAdvertisingVo.getEffdate())
					&& System.currentTimeMillis() <= getTime(mAdvertisingVo.getExpdate())) {
				// 当天时段,格式HHmmss,如154015 (15:40:15)
				if (System.currentTimeMillis() >= getTime(getDate(mAdvertisingVo.getEfftime()))
						&& System.currentTimeMillis() <= getTime(getDate(mAdvertisingVo.getExptime()))) {
					// 判断当天是否在星期范围内
					boolean isWeekDays = isWeekDay(mAdvertisingVo.getWeekdays());
					if (isWeekDays) {
						LogUtils.i("QualatecOfflineSDK", "在有效的时间内,展示广告!");
						isShow = true;
					} else {
						LogUtils.i("QualatecOfflineSDK", "不在规定的星期不展示!");
					}
				} else {
					LogUtils.i("QualatecOfflineSDK", "不在当天规定的时间不展示!");
				}
			} else {
				LogUtils.i("QualatecOfflineSDK", "不在有效的日期内不展示");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isShow;
	}

	/**
	 * 获取当前日期并拼接时间
	 * 
	 * @param strTime
	 * @return
	 */
	private String getDate(String strTime) {
		// Builds today's yyyyMMdd with zero-padded month and day and appends the given time, so
		// getTime can compare the daily window with the current moment; Calendar months start at
		// 0, hence the +1.
		StringBuffer sb = new StringBuffer();
		Calendar now = Calendar.getInstance();
		String year = now.get(Calendar.YEAR) + "";
		String month = ((now.get(Calendar.MONTH) + 1) < 10) ? "0" + (now.get(Calendar.MONTH) + 1) : (now.get(Calendar.MONTH) + 1) + "";
		String day = ((now.get(Calendar.DAY_OF_MONTH) < 10)) ? "0" + now.get(Calendar.DAY_OF_MONTH) : now.get(Calendar.DAY_OF_MONTH) + "";
		sb.append(year);
		sb.append(month);
		sb.append(day);
		sb.append(strTime);
		System.out.println("yyyyMMddHHmmss" + sb.toString());
		return sb.toString();
	}

	/**
	 * 判断当天是否在规定的星期内
	 * 
	 * @param weekDay
	 * @return
	 */
	private boolean isWeekDay(String weekDay) {
		boolean isWeekDay = true;
		Date dt = new Date();
		Calendar cd = Calendar.getInstance();
		cd.setTime(dt);
		// Calendar counts Sunday as 1, so subtracting 1 maps Sunday to 0 and Saturday to 6.
		int day = cd.get(Calendar.DAY_OF_WEEK) - 1; // 0~6, 0为星期日
		// A single character is compared directly; a longer value is split on commas and is true
		// if any entry equals today, so "1,3,5" passes on Wednesday (3). An empty string keeps
		// true.
		if (weekDay.length() == 1) {
			if (Integer.parseInt(weekDay) == day) {
				isWeekDay = true;
			} else {
				isWeekDay = false;
			}
		} else if (weekDay.length() > 1) {
			String[] strWeekDays = weekDay.split(",");
			for (int i = 0; i < strWeekDays.length; i++) {
				if (Integer.parseInt(strWeekDays[i]) == day) {
					isWeekDay = true;
					break;
				} else {
					isWeekDay = false;
				}
			}
		}else if(weekDay.equals("")){
			isWeekDay = true;
		}
		return isWeekDay;
	}

	/**
	 * 从string转换为毫秒
	 * 
	 * @param strTime
	 * @return
	 */
	private long getTime(String strTime) {
		System.out.println("timeStr:" + strTime);
		long time = 0;
		// Expects at least 14 characters in yyyyMMddHHmmss order; shorter input throws here, while
		// a parse failure returns 0.
		String str = strTime.substring(0, 4) + "-" + strTime.substring(4, 6) + "-" + strTime.substring(6, 8) + " " + strTime.substring(8, 10) + ":"
				+ strTime.substring(10, 12) + ":" + strTime.substring(12, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = format.parse(str);
			System.out.println("当前时间戳" + System.currentTimeMillis() + ",转换时间戳:" + d.getTime());
			time = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 广告位的确定
	 * 
	 * @param list
	 */
	private void showRandomAd(List<AdvertisingAdvertisementVo> list) {
		AdvertisingAdvertisementVo mAdveInfoVo = null;
		if (list != null && list.size() > 0) {
			mAdveList = list;
			Random random = new Random();
			int level = 0;
			// Draws one digit from 0 up to 9 minus removelevel. Each ad then claims a run of
			// digits as long as its level number: levels 3 and 5 take "012" and "34567". The ad
			// whose run holds the digit is removed from the list and its level is added to
			// removelevel. If no run matches, the last ad in the list is shown without being
			// removed.
			String rang = String.valueOf(random.nextInt(10 - removelevel));
			for (int i = 0; i < mAdveList.size(); i++) {
				mAdveInfoVo = mAdveList.get(i);
				int ranLevel = Integer.parseInt(mAdveInfoVo.getLevelnum());
				if (i == 0) {
					String strRan = "0123456789".substring(level, ranLevel);
					level = ranLevel;
					if (strRan.indexOf(rang) != -1) {
						mAdveList.remove(i);
						removelevel += ranLevel;
						break;
					}
				} else {
					String strRan = "0123456789".substring(level, level + ranLevel);
					level = level + ranLevel;
					if (strRan.indexOf(rang) != -1) {
						mAdveList.remove(i);
						removelevel += ranLevel;
						break;
					}
				}
			}
			initPageViewData(mAdveInfoVo);
		} else {
			finish();
			mListener.onFailed("广告数据为空!");
		}

	}

	/**
	 * 初始化广告组件数据
	 * 
	 * @param mAdveInfoVo
	 */
	private void initPageViewData(AdvertisingAdvertisementVo mAdveInfoVo) {
		mAdInfo = mAdveInfoVo;
		// The download button shows only when a download URL exists and the open-app URL is
		// present but empty.
		if (mAdInfo.getDownappurl() != null && !mAdInfo.getDownappurl().isEmpty() && mAdInfo.getOpenappurl() != null && mAdInfo.getOpenappurl().isEmpty()) {
			mDownBtn.setVisibility(View.VISIBLE);
		} else {
			mDownBtn.setVisibility(View.GONE);
		}
		// An ad without an image closes the screen; otherwise the image loads, a show event (log
		// type 1, event type 1) is uploaded, the listener hears of success and the timer for the
		// next ad starts.
		if (mAdInfo.getImg().isEmpty()) {
			onDismiss();
		} else {
			fb.display(mAdImage, mAdInfo.getImg());
			uploaLogs(mContext, mAdInfo, "1", "1");
			mListener.onSuccessShow();
			scheduleNextAd();
		}
	}

	/**
	 * Must be called before the activity starts; all three values are static and shared by every
	 * instance.
	 */
	public static void setData(AdScreenListener listener, Activity act, String message) {
		mListener = listener;
		mContext = act;
		mMessge = message;
	}

	/**
	 * 隐藏窗口
	 */
	public void onDismiss() {
		finish();
		isDismiss = true;
		mListener.onDismiss();
	}

	/**
	 * 广告停留时间后是否进入下一个广告
	 */
	private void scheduleNextAd() {
		// Sleeps for displaytime seconds, then asks the handler to show the next ad unless the
		// screen was closed meanwhile. A non-numeric displaytime throws and closes the screen.
		new Thread(new Runnable() {

			public void run() {
				try {
					Thread.sleep(Integer.parseInt(mAdvertisingVo.getDisplaytime()) * 1000);
					if (!isDismiss) {
						mHandler.sendMessage(new Message());
					}
				} catch (Exception e) {
					e.printStackTrace();
					onDismiss();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View view) {

		if (view == mCloseBtn) {
			onDismiss();
		} else if (view == mDownBtn) {
			onclickDownload(mAdInfo);
		} else if (view == mAdImage) {
			// A tap on the image goes through the same path as the download button by triggering
			// its click.
			mDownBtn.performClick();
		}
	}

	/**
	 * 下载按钮
	 * 
	 * @param mAdInfo
	 */
	private void onclickDownload(AdvertisingAdvertisementVo mAdInfo) {
		// AdUtils picks the action from the three URLs; browser and open-app actions log a click
		// (event type 2) here, while download logs it inside downAdInfo.
		int action = AdUtils.getAdClickAction(mContext, mAdInfo.getUrl(), mAdInfo.getOpenappurl(), mAdInfo.getDownappurl());
		if (action == AdUtils.ACTION_DOWNLOAD) {
			downAdInfo(mAdInfo);
		} else if (action == AdUtils.ACTION_BROWSER) {
			AdUtils.openBrowser(mContext, mAdInfo.getUrl());
			uploaLogs(mContext, mAdInfo, "1", "2");
			mListener.onClickAd();
		} else if (action == AdUtils.ACTION_OPEN_APP) {
			AdUtils.openApp(mContext, mAdInfo.getOpenappurl());
			uploaLogs(mContext, mAdInfo, "1", "2");
			mListener.onClickAd();
		}
	}

	/**
	 * 下载广告
	 */
	private void downAdInfo(AdvertisingAdvertisementVo mAdInfo) {
		if (mAdInfo != null && mAdInfo.getDownappurl() != null && !"".equals(mAdInfo.getDownappurl())) {
			uploaLogs(mContext, mAdInfo, "1", "2");
			String url = mAdInfo.getDownappurl();
			String path = PathConfig.getServiceDownPath();
			// The file name is the text after the last slash, so a URL ending in /files/game.apk
			// saves as game.apk.
			String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
			DownFileTool.downFile(mContext, mAdInfo.getDownappurl(), path, fileName);
		}
	}

	/**
	 * 提交数据给服务器
	 * 
	 * @param context
	 * @param mAdveInfoVo
	 * @param logtype
	 * @param eventtype
	 */
	public static void uploaLogs(final Context context, AdvertisingAdvertisementVo mAdveInfoVo, String logtype, String eventtype) {
		// The new record goes first, followed by any records stored after earlier failed uploads,
		// and recordnum is set to the combined count so one post sends them all.
		List<AdLogsRecordVo> mLogsList = new ArrayList<AdLogsRecordVo>();
		final AdLogsRecordVo mAdLogsRecordVo = getAdLogRecoedVo(mAdveInfoVo, logtype, eventtype);
		AdLogsVo mAdLogsVo = SaveLogs.getAdLogsVo(context);
		mLogsList.add(mAdLogsRecordVo);
		final String listData = SaveLogs.getLogs(context);
		if (!listData.equals("")) {
			LogUtils.i("QualatecOfflineSDK", "有失败的日志未提交!");
			AdLogsVo logsVo = new Gson().fromJson(listData, AdLogsVo.class);
			List<AdLogsRecordVo> logList = logsVo.getDatalist();
			for (int i = 0; i < logList.size(); i++) {
				mLogsList.add(logList.get(i));
			}
		}
		mAdLogsVo.setDatalist(mLogsList);
		mAdLogsVo.setRecordnum(String.valueOf(mLogsList.size()));
		Gson gson = new Gson();
		final String mJson = gson.toJson(mAdLogsVo);
		JSONObject obj;
		try {
			obj = new JSONObject(mJson);
			AdService.getInstance(context).postUploadLogs(mContext, "http://adapi.sdk-host.example/ad-api/adlog", obj, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String uplodStr) {
					System.out.println("uplodStr:" + uplodStr);
					Gson gson = new Gson();
					ApiRespone mApiRes = gson.fromJson(uplodStr, ApiRespone.class);
					// Only a result code equal to SUCCESS clears the stored records; any other
					// reply or a request failure keeps the new record through saveLogs.
					if (mApiRes != null && mApiRes.getResultcode().equals(ApiRespone.SUCCESS)) {
						LogUtils.i("QualatecOfflineSDK", "TW广告日志上传成功!");
						SaveLogs.removeLogs(context);
					} else {
						LogUtils.i("QualatecOfflineSDK", "TW广告日志上传失败!");
						saveLogs(mAdLogsRecordVo, mJson);
					}
				}

				@Override
				public void onFailure(Throwable t, int strCode, String strMsg) {
					LogUtils.i("QualatecOfflineSDK", "请求失败  " + strCode + ",strmsg：" + strMsg);
					saveLogs(mAdLogsRecordVo, mJson);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 保存日志信息
	private static void saveLogs(AdLogsRecordVo mAdLogsRecordVo, String mJson) {
		// Stored records were already in the failed post, so only the new record is appended to
		// them; with nothing stored, the posted JSON itself is saved.
		String strLogs = SaveLogs.getLogs(mContext);
		if (!strLogs.equals("")) {
			AdLogsVo mLogsVo = new Gson().fromJson(strLogs, AdLogsVo.class);
			List<AdLogsRecordVo> mList = mLogsVo.getDatalist();
			mList.add(mAdLogsRecordVo);
			mLogsVo.setDatalist(mList);
			mLogsVo.setRecordnum(String.valueOf(mList.size()));
			String mLogs = new Gson().toJson(mLogsVo);
			SaveLogs.addLogs(mContext, mLogs);
		} else {
			SaveLogs.addLogs(mContext, mJson);
		}
	}

	/**
	 * 获取记录内容
	 * 
	 * @param mAdInfo
	 * @param logtype
	 * @param eventtype
	 * @return
	 */
	private static AdLogsRecordVo getAdLogRecoedVo(AdvertisingAdvertisementVo mAdInfo, String logtype, String eventtype) {
		AdLogsRecordVo mAdLogsRecordVo = new AdLogsRecordVo();
		// The row number joins the tid with the current milliseconds as text.
		mAdLogsRecordVo.setRowno(String.valueOf(AdConfig.tid) + System.currentTimeMillis());
		mAdLogsRecordVo.setLogtype(logtype);
		mAdLogsRecordVo.setAdid(mAdInfo.getAdid());
		mAdLogsRecordVo.setAdpid(AdConfig.adpid_screen);
		mAdLogsRecordVo.setNotiCode(mAdInfo.getId());
		LogUtils.i("QualatecOfflineSDK", "notiCode:" + mAdInfo.getAdid());
		mAdLogsRecordVo.setEventtype(eventtype);
		mAdLogsRecordVo.setLogtime(Tools.getTime());
		return mAdLogsRecordVo;
	}
}
