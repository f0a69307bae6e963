/*
 * Wraps the ad backend's HTTP calls and a local database of logs and ad data behind one shared
 * instance. Bean requests are serialized to JSON and posted encrypted as a single "message"
 * parameter through postData; other requests send plain device and app fields from getAjaxParams,
 * two of them signed with an MD5 mac over the sorted fields. The database side stores access logs
 * with an isPost flag, reads the lowest-iid ten still unposted and updates them, and keeps push
 * and screen ad rows. The database methods catch and print their exceptions instead of throwing.
 */
package com.qualatec.game.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.qualatec.android.FinalDb;
import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.AjaxParams;
import com.qualatec.game.AdConfig;
import com.qualatec.game.ServerPath;
import com.qualatec.game.bean.AccessLogBean;
import com.qualatec.game.bean.AccessLogReqBean;
import com.qualatec.game.bean.BaseReqBean;
import com.qualatec.game.bean.NoticeBean;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.bean.TerminalReqBean;
import com.qualatec.game.bean.UploadAppsReqBean;
import com.qualatec.game.tools.DateUtils;
import com.qualatec.twgame.tools.LogUtils;
import com.tw.FenreVex.tools.EncryptionTools;
import com.qualatec.game.tools.MoblieSignTools;
import com.qualatec.twgame.tools.StringEncryptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AdService {
	/**
	 * Set lazily by getInstance; the constructor is public, so other instances can still be
	 * created directly.
	 */
	private static AdService mAdService;
	private Context context;

	private FinalHttp fh;
	private FinalDb fd;

	private static final String TAG = "AdService";

	public AdService(Context context) {
		this.context = context;
		fh = new FinalHttp();
		// Opens or creates the database named "AdDB" at version 1.
		fd = FinalDb.create(context, "AdDB", 1);
	}

	public static AjaxParams ajaxParams;

	/**
	 * While the static field is null, each call builds a new AjaxParams in a local variable and
	 * returns it without assigning the field, so the adpid added by callers does not carry over to
	 * later requests.
	 */
	public static AjaxParams getAjaxParams(Context context) {
		if (ajaxParams == null) {
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("sdkverno", AdConfig.sdkverno);
			ajaxParams.put("type", AdConfig.type);
			ajaxParams.put("devid", AdConfig.devid);
			ajaxParams.put("tid", AdConfig.tid);
			ajaxParams.put("appid", AdConfig.appid);
			ajaxParams.put("cid", AdConfig.cid);
			ajaxParams.put("areacode",
					MoblieSignTools.getProvinceSign(context));
			ajaxParams.put("mobileoper",
					MoblieSignTools.getOperatorSign(context));
			return ajaxParams;
		} else {
			return ajaxParams;
		}
	}

	/** 单例模式 new实例 */
	public static AdService getInstance(Context context) {
		if (mAdService == null) {
			// Keeps the application context, so the shared instance holds no activity.
			mAdService = new AdService(context.getApplicationContext());
		}
		return mAdService;
	}

	/**
	 * 获取应用程序版本号
	 * 
	 * @return
	 */
	private String getPackageCode() {
		// Returns the versionName, or null when the package lookup fails.
		PackageManager manager = context.getPackageManager();
		String code = null;
		try {
			PackageInfo info;
			info = manager.getPackageInfo(context.getPackageName(), 0);
			code = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 日志上传接口
	 * 
	 * @param javabean
	 * @param ajaxCallback
	 */
	public <T> void accesslog(AccessLogReqBean javabean, AjaxCallBack<T> ajaxCallback) {
		// Goes through postData, so the log bean is sent encrypted.
		String jsonStr = new Gson().toJson(javabean);
		postData(ServerPath.SERVER_ACCESSLOG, jsonStr, ajaxCallback);
	}

	/**
	 * app的版本更新提示接口
	 * 
	 * @param javabean
	 * @param ajaxCallback
	 */
	public <T> void checkAppVersion(BaseReqBean javabean,AjaxCallBack<T> ajaxCallback) {
		String jsonStr = new Gson().toJson(javabean);
		postData(ServerPath.SERVER_CHECKAPPVERSION, jsonStr, ajaxCallback);
	}

	/**
	 * 获取广告屏相关信息的接口
	 * 
	 * @return
	 */
	public <T> void getAdScreenInfo(BaseReqBean javabean,
			AjaxCallBack<T> ajaxCallback) {
		String jsonStr = new Gson().toJson(javabean);
		// The JSON round trip copies the bean, so setting appverno does not change the caller's
		// object; a null version is sent as "".
		BaseReqBean bean = new Gson().fromJson(jsonStr, BaseReqBean.class);
		bean.setAppverno(getPackageCode() == null ? "" : getPackageCode());
		String str = new Gson().toJson(bean);
		postData(ServerPath.SERVER_GETTABLEAD, str, ajaxCallback);
	}

	/**
	 * Sends the base fields plus adpid as a GET query, together with a mac computed from the same
	 * fields.
	 */
	public <T> void getAdVersion(Context context,String url,AjaxCallBack<T> ajaxCallback) {
		AjaxParams params = getAjaxParams(context);
		params.put("adpid",AdConfig.adpid_screen);
		
		// Repeats exactly the fields in params so that the signature covers what is sent.
		Map<String,String> hashMap = new HashMap<String, String>();
		hashMap.put("sdkverno", AdConfig.sdkverno);
		hashMap.put("type", AdConfig.type);
		hashMap.put("devid", AdConfig.devid);
		hashMap.put("tid", AdConfig.tid);
		hashMap.put("appid", AdConfig.appid);
		hashMap.put("cid", AdConfig.cid);
		hashMap.put("adpid", AdConfig.adpid_screen);
		hashMap.put("areacode",
				MoblieSignTools.getProvinceSign(context));
		hashMap.put("mobileoper",
				MoblieSignTools.getOperatorSign(context));
		// TreeMap sorts keys: adpid, appid, areacode, cid, devid, mobileoper, sdkverno, tid, type,
		// giving a fixed order for the signature.
		TreeMap<String, String> createMd5ParamMap = new TreeMap<String, String>(hashMap);
		String md5Sign = StringEncryptUtil.createMd5Sign("1", createMd5ParamMap);
		params.put("mac",md5Sign);
	
		fh.get(url, params, ajaxCallback);
	}
	
	/**
	 * Same fields and mac as getAdVersion, sent as a POST body.
	 */
	public <T> void postAdVersion(Context context,String url,AjaxCallBack<T> ajaxCallback) {
		AjaxParams params = getAjaxParams(context);
		params.put("adpid",AdConfig.adpid_screen);
		
		Map<String,String> hashMap = new HashMap<String, String>();
		hashMap.put("sdkverno", AdConfig.sdkverno);
		hashMap.put("type", AdConfig.type);
		hashMap.put("devid", AdConfig.devid);
		hashMap.put("tid", AdConfig.tid);
		hashMap.put("appid", AdConfig.appid);
		hashMap.put("cid", AdConfig.cid);
		hashMap.put("adpid", AdConfig.adpid_screen);
		hashMap.put("areacode",
				MoblieSignTools.getProvinceSign(context));
		hashMap.put("mobileoper",
				MoblieSignTools.getOperatorSign(context));
		TreeMap<String, String> createMd5ParamMap = new TreeMap<String, String>(hashMap);
		String md5Sign = StringEncryptUtil.createMd5Sign("1", createMd5ParamMap);
		params.put("mac",md5Sign);
	
		fh.post(url, params, ajaxCallback);
	}
	
	/**
	 * GET with the base fields only and no mac; AdPushService.getNoticeData parses the reply.
	 */
	public <T> void getGetnotification(Context context,AjaxCallBack<T> ajaxCallback) {
		AjaxParams params = getAjaxParams(context);
		String url = "https://adapi.adserver.example/ad-api/notifications";
		fh.get(url, params, ajaxCallback);
	};

	/**
	 * push广告位数据获取接口<获取PUSH广告信息>
	 * 
	 * @param javabean
	 * @param ajaxCallback
	 */
	public <T> void getPushNoticeAdInfo(BaseReqBean javabean,AjaxCallBack<T> ajaxCallback) {
		// Same copy-and-set-appverno pattern as getAdScreenInfo, posted to the push ad endpoint.
		String jsonStr = new Gson().toJson(javabean);
		BaseReqBean bean = new Gson().fromJson(jsonStr, BaseReqBean.class);
		bean.setAppverno(getPackageCode() == null ? "" : getPackageCode());
		String str = new Gson().toJson(bean);
		postData(ServerPath.SERVER_GETPUSHAD, str, ajaxCallback);
	}

	/**
	 * 加载数据库内前十条未上传的广告日志
	 * 
	 * @return
	 */
	public List<AccessLogBean> loadAccessLog() {
		List<AccessLogBean> list = new ArrayList<AccessLogBean>();
		try {
			fd.checkTableExist(AccessLogBean.class);
			// Returns up to ten unposted rows in ascending iid order; on any error the empty list
			// created above is returned.
			list = fd.findAllBySql(AccessLogBean.class,
					" select * from AccessLogBean where isPost=0 order by iid limit 0,10");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 从DB中读取推送广告信息<只取当前第一条数据>
	 * 
	 * @return
	 */
	public NoticeBean loadPushNoticeAdInfo() {
		NoticeBean bean = null;
		try {
			// Sorted by descending iid, so the newest row is returned, or null when there are
			// none.
			List<NoticeBean> list = fd.findAll(NoticeBean.class, " iid desc ");
			if (list.size() > 0) {
				bean = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 从DB中读取屏广告数据
	 * 
	 * @return
	 */
	public List<ScreenBean> loadScreenAdInfo() {
		List<ScreenBean> list = null;
		try {
			// Returns null on error, unlike loadAccessLog's empty list.
			list = fd.findAll(ScreenBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 加密后以post参数方式请求
	 * @param url
	 * @param jsonStr
	 * @param ajaxCallback
	 */
	public <T> void postData(String url, String jsonStr,AjaxCallBack<T> ajaxCallback) {
		// If encryption throws, this stays "" and the request is still sent with an empty message.
		String cipherString = "";
		LogUtils.i(TAG, "jsonStr:" + jsonStr);
		try {
			cipherString = EncryptionTools.encrypt(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AjaxParams params = new AjaxParams();
		params.put("message", cipherString);
		fh.post(url, params, ajaxCallback);
	}

	/**
	 * POST variant of getGetnotification, with the same base fields.
	 */
	public <T> void postGetnotification(Context context,AjaxCallBack<T> ajaxCallback) {
		AjaxParams params = getAjaxParams(context);
		String url = "https://adapi.adserver.example/ad-api/notifications";
		fh.post(url, params, ajaxCallback);
	}
	public <T> void postUploadLogs(Context context,String url,JSONObject mjObject,AjaxCallBack<T> ajaxCallback) {
		String mjObjectStr = mjObject.toString();
		LogUtils.i("QualatecOfflineSDK", "mjObjectStr:" + mjObjectStr+",url:"+url);
		// Sends the JSON object as it is, not through postData.
		fh.post(url,mjObject, ajaxCallback);
	}

	/**
	 * 保存日志到本地数据库
	 */
	public AccessLogBean saveAccessLog(String adId, String adpId,
			String eventType, String versionNo) {
		// isPost 0 marks the row as unposted so loadAccessLog picks it up; jobid is the current
		// millis. The bean is returned even if the save fails, since the boolean from the overload
		// is ignored.
		AccessLogBean bean = null;
		try {
			bean = new AccessLogBean();
			bean.setAdid(adId);
			bean.setAdpid(adpId);
			bean.setEventtype(eventType);
			bean.setIsPost(0);
			bean.setJobid(String.valueOf(System.currentTimeMillis()));
			bean.setLogtime(DateUtils.getSystemDate());
			bean.setVerno(versionNo);
			saveAccessLog(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 保存日志到本地数据库
	 */
	public boolean saveAccessLog(AccessLogBean bean) {
		boolean isSuccess = false;
		try {
			// isSuccess becomes true only if save returns without throwing.
			fd.save(bean);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * 保存广告推送信息
	 * 
	 * @param list
	 * @return
	 */
	public boolean savePushNoticeAdInfo(List<NoticeBean> list) {
		boolean isSuccess = false;
		try {
			// Rows are appended without deleting old ones; a failure partway leaves earlier rows
			// saved and returns false, as does a null list.
			int count = list.size();
			for (int i = 0; i < count; i++) {
				fd.save(list.get(i));
			}
			isSuccess = true;
			return isSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 保存屏广告数据到本地数据库
	 */
	public boolean saveScreenAdInfo(List<ScreenBean> list) {
		boolean isSuccess = false;
		try {
			if (list != null) {
				int count = list.size();
				// Old rows are deleted only when the new list is non-empty, so an empty list keeps
				// them and still returns true; a null list returns false.
				if (count > 0) {
					fd.deleteAll(ScreenBean.class);
				}
				for (int i = 0; i < count; i++) {
					fd.save(list.get(i));
				}
				isSuccess = true;
				return isSuccess;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 更新当前记录在数据库中
	 * 
	 * @param javabean
	 */
	public void updateAccessLog(AccessLogBean javabean) {
		try {
			// Errors are printed and dropped, so callers get no signal of failure.
			fd.update(javabean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将当前的日志列表重新更新到数据库
	 */
	public void updateAccessLogList(List<AccessLogBean> logList) {
		// A null list is a no-op; each element is updated separately, so one failure does not stop
		// the rest.
		if (logList != null) {
			int count = logList.size();
			for (int i = 0; i < count; i++) {
				updateAccessLog(logList.get(i));
			}
		}
	}

	/**
	 * 用户app信息上传接口
	 * 
	 * @param javabean
	 * @param ajaxCallback
	 */
	public <T> void uploadAppsInfo(UploadAppsReqBean javabean,AjaxCallBack<T> ajaxCallback) {
		// Encrypted through postData like the other bean uploads.
		String jsonStr = new Gson().toJson(javabean);
		postData(ServerPath.SERVER_UPLOADAPPSINFO, jsonStr, ajaxCallback);
	}

	/**
	 * 终端信息上传接口
	 * 
	 * @param javabean
	 * @param ajaxCallback
	 */
	public <T> void uploadTerminalInfo(TerminalReqBean javabean,AjaxCallBack<T> ajaxCallback) {
		// Encrypted through postData; the terminal bean is serialized to JSON first.
		String jsonStr = new Gson().toJson(javabean);
		postData(ServerPath.SERVER_UPLOADTERMINALINFO, jsonStr, ajaxCallback);
	}



}
