/*
 * Builds launch and pay records as JSON and sends each one through HttpAsyncTaskUtil as an
 * UPLOAD_RECORD request; the answer is only logged. baseRecord adds the fields every record
 * shares, taking the app and channel ids from the static pay config and the IMEI from DeviceUtil.
 * Each public method wraps all its work in a catch, so a failed record never reaches the caller.
 */
package com.qualatec.twOfflineSdk.record;

import android.content.Context;

import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.TwPayConfig;
import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twOfflineSdk.net.HttpAsyncTaskUtil;
import com.qualatec.twOfflineSdk.net.RequestConstant;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twgame.tools.LogUtils;

import org.json.JSONObject;

/**
 * 启动和支付记录，以JSON上传到记录服务，结果不影响流程
 */
public class RecordManager {
	private Context context;

	public RecordManager(Context context) {
		this.context = context;
	}

	public void addLaunchRecord() {
		try {
			JSONObject record = baseRecord("launch");
			upload(record);
		} catch (Exception e) {
			LogUtils.w("启动记录失败:" + e.getMessage());
		}
	}

	/**
	 * @param resultCode 成功为"0000"，其他为结果码
	 */
	public void addPayRecord(String resultCode, PayWay payWay, Goods goods, String orderNumber, String money) {
		try {
			JSONObject record = baseRecord("pay");
			record.put("resultCode", resultCode);
			// A null payWay or goods throws here; the catch logs it, and nothing is uploaded.
			record.put("payWay", payWay.getId());
			record.put("feeCode", payWay.getFeeCode());
			record.put("goodsName", goods.getGoodsName());
			record.put("orderNumber", orderNumber);
			record.put("money", money);
			upload(record);
		} catch (Exception e) {
			LogUtils.w("支付记录失败:" + e.getMessage());
		}
	}

	private JSONObject baseRecord(String type) throws Exception {
		JSONObject record = new JSONObject();
		TwPayConfig payConfig = QualatecPayConfig.getPayConfig();
		record.put("type", type);
		// Before the pay config is parsed, appId and channelId go out as empty strings.
		record.put("appId", payConfig == null ? "" : payConfig.getApplicationId());
		record.put("channelId", payConfig == null ? "" : payConfig.getChannelsId());
		record.put("imei", DeviceUtil.getImei(context));
		// Milliseconds since the epoch, taken when the record is built rather than when it is
		// sent.
		record.put("time", System.currentTimeMillis());
		return record;
	}

	private void upload(JSONObject record) {
		HttpAsyncTaskUtil.doRequest(RequestConstant.UPLOAD_RECORD, record.toString(), new HttpTaskCallback() {
			@Override
			public void responseData(String result) {
				LogUtils.i("记录上传结果:" + result);
			}
		});
	}
}
