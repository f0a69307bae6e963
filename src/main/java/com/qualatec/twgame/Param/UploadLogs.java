/*
 * Sends ad show and click events to the aggregation server and keeps failed uploads in
 * SharedPreferences for a retry. uploadLogs fills the shared AggregationLogsVo with device and
 * game fields from GameConstant and builds one new record. It then appends any records from the
 * last failed batch stored under TW_LOGS_JSON and posts the whole batch as JSON. The asynchronous
 * callback clears the store on success and otherwise overwrites it with the batch just sent. So at
 * most one pending batch is kept, and it grows with each failed upload.
 */
package com.qualatec.twgame.Param;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qualatec.twgame.bean.AggregationLogsRecordVo;
import com.qualatec.twgame.bean.AggregationLogsVo;
import com.qualatec.twgame.bean.ApiRespone;
import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.tools.ICCID;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：聚合SDK的日志的上传
 */
public class UploadLogs {
	// 上传失败的日志的保存文件名字
	public static String TW_AD_LOGS = "Tw_AdAggreg_Logs";
	// 上传失败的日志的保存键名
	public static String TW_LOGS_JSON = "Tw_AdAggregLogs_Json";
	/**
	 * 广告聚合SDK上传日志的对象
	 */
	public static AggregationLogsVo mAdLogsVo;
	/**
	 * 上下文
	 */
	public static Context mContext;
	/**
	 * 广告展示事件类型
	 */
	public static final String EVENTTYPE_SHOW = "1";
	/**
	 * 广告点击事件类型
	 */
	public static final String EVENTTYPE_CLICK = "2";

	/**
	 * 功能描述：获取上传日志的整体对象
	 *
	 */
	public static AggregationLogsVo getInstance() {
		// Created lazily and shared, so every uploadLogs call refills this same object instead of
		// making a new one.
		if (mAdLogsVo == null)
			mAdLogsVo = new AggregationLogsVo();
		return mAdLogsVo;
	}

	/**
	 * 功能描述：获取广告聚合api日志，每条记录的整体对象
	 *
	 */
	private static AggregationLogsRecordVo getAdLogRecoedVo(String dspId, String eventType) {
		AggregationLogsRecordVo aggregationLogsRecordVo = new AggregationLogsRecordVo();
		// The row number is TId followed by the current milliseconds: TId "abc" at 123456 ms gives
		// "abc123456". Two records built in the same millisecond get the same number.
		aggregationLogsRecordVo.setRowno(GameConstant.TId + System.currentTimeMillis() + "");// 流水号
		aggregationLogsRecordVo.setDspid(dspId);// 展示的dsp
		aggregationLogsRecordVo.setAdpid(GameConstant.AdpId);// 广告位id
		aggregationLogsRecordVo.setEventtype(eventType);// 广告事件类型
		aggregationLogsRecordVo.setLogtime(Tools.getTime());// 日志生成时间
		return aggregationLogsRecordVo;
	}

	/**
	 * 功能描述：获取广告聚合api需要上传日志的整体
	 *
	 */
	public static AggregationLogsVo getAdLogsVo(Context context) {
		mAdLogsVo = getInstance();
		mAdLogsVo.setSdkverno(GameConstant.SdkVerno);// sdk版本号
		mAdLogsVo.setType(GameConstant.Type);// 广告聚合api类型
		mAdLogsVo.setTid(GameConstant.TId);// 第三方设备id
		mAdLogsVo.setAppid(GameConstant.AppId);// 游戏id
		mAdLogsVo.setCid(GameConstant.CId);// 渠道号
		mAdLogsVo.setAreacode(GameConstant.AreaCode);// 地域
		mAdLogsVo.setMobileoper(GameConstant.Mobileoper);// 运营商
		// Fields with no Android source are sent as empty strings.
		mAdLogsVo.setIdfa("");// ios的唯一标识
		mAdLogsVo.setImac("");// 移动设备的mac地址
		mAdLogsVo.setOpenudid("");// 开发者的唯一标识
		ICCID iccid = new ICCID(context);
		mAdLogsVo.setIccid(iccid.getIccid());// sim卡序列号
		mAdLogsVo.setImei(Tools.getImei(context));// imei
		return mAdLogsVo;
	}

	/**
	 * 功能描述：处理上传失败的日志，存储到Sharedpreferences里面，下次上传的时候把Sharedpreferences里面的日志一起上传
	 *
	 */
	public static void saveLogs(Context context, String json) {
		SharedPreferences.Editor shareData = context.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE).edit();
		shareData.putString(TW_LOGS_JSON, json);
		// commit() writes synchronously, so the batch is on disk before this returns.
		shareData.commit();
		LogUtils.i("保存失败日志在本地!");
	}

	/**
	 * 功能描述：得到Sharedpreferences里面的上传失败的日志信息
	 *
	 */
	public static String getLogs(Context context) {
		String json = "";
		try {
			SharedPreferences shareData = context.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE);
			// A missing key yields "", and any exception is swallowed so the result stays "".
			// uploadLogs reads both as no pending batch.
			json = shareData.getString(TW_LOGS_JSON, "");
		} catch (Exception e) {
		}
		return json;
	}

	/**
	 * 功能描述：上传成功后，清空暂存信息
	 *
	 */
	public static void removeLogs(Context context) {
		SharedPreferences.Editor shareData = context.getSharedPreferences(TW_AD_LOGS, Context.MODE_PRIVATE).edit();
		// The key is set to "" instead of being removed; getLogs treats both the same way.
		shareData.putString(TW_LOGS_JSON, "");
		shareData.commit();
		LogUtils.i("清空本地保存的失败日志!");
	}

	/**
	 * 功能描述：聚合SDK日志上传
	 *
	 */
	public static void uploadLogs(final Context context, String dspId, String eventType) {
		mContext = context;
		AggregationLogsVo mAggregationLogsVo = getAdLogsVo(mContext);
		List<AggregationLogsRecordVo> aggregationLogsRecordVos = new ArrayList<AggregationLogsRecordVo>();
		// The new event goes first, ahead of any stored records.
		AggregationLogsRecordVo aggregationLogsRecordVo = getAdLogRecoedVo(dspId, eventType);
		aggregationLogsRecordVos.add(aggregationLogsRecordVo);
		String logsTemp = getLogs(context);
		if (!logsTemp.equals("")) {
			LogUtils.i("有失败的日志未提交!");
			Gson gson = new Gson();
			AggregationLogsVo logsVo = gson.fromJson(logsTemp, AggregationLogsVo.class);
			List<AggregationLogsRecordVo> logsRecordVos = logsVo.getDatalist();
			for (int i = 0; i < logsRecordVos.size(); i++) {
				aggregationLogsRecordVos.add(logsRecordVos.get(i));
			}
		}
		mAggregationLogsVo.setDatalist(aggregationLogsRecordVos);
		// The count is sent as a string: one new record plus two stored ones gives "3".
		mAggregationLogsVo.setRecordnum(aggregationLogsRecordVos.size() + "");
		Gson gson = new Gson();
		// Final so the callback saves exactly the batch that was sent.
		final String postJson = gson.toJson(mAggregationLogsVo);
		LogUtils.i("日志上传json参数:" + postJson);
		// The outcome is handled later in the callback, so uploadLogs returns before it is known.
		HttpAsyncTaskUtil.doRequest(5, postJson, new HttpTaskCallback() {

			@Override
			public void responseData(String returnObject) {
				LogUtils.i("returnObject:" + returnObject);
				Gson gson = new Gson();
				ApiRespone respone = null;
				try {
					respone = gson.fromJson(returnObject, ApiRespone.class);
				} catch (JsonSyntaxException e) {
				}
				if (respone != null) {
					// Only resultcode ApiRespone.SUCCESS clears storage. Any other or missing code, or a
					// response that is not JSON or parses to null, saves the full batch including
					// older records.
					if (ApiRespone.SUCCESS.equals(respone.getResultcode())) {
						LogUtils.i("融合sdk日志上传成功!");
						removeLogs(context);// 移除sharepreferences里面存的日志

					} else {
						LogUtils.i("融合sdk日志上传失败!");
						saveLogs(context, postJson);// 上传日志失败，保存在本地
					}
				} else {
					LogUtils.i("融合sdk日志上传失败!");
					saveLogs(context, postJson);// 上传日志失败，保存在本地
				}
			}

		});
	}
}
