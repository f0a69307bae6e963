package com.tw.FenreVex.tools;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tw.FenreVex.bean.RecordUserAttr;
import com.tw.FenreVex.server.QualatecServer;

import java.math.BigDecimal;

/*** 
 * 记录用户相关信息
 */
public class RecordTerminalByUserInfo {


	private Context context;
	private String userId;
	/**
	 * Stores the context and user id in fields that the shared listener reads later, so a second
	 * call before a fix arrives replaces the values the first would have sent.
	 */
	public void recordUserAttr(Context context,String userId){
		this.context = context;
		this.userId = userId;
		TencentGetLocal.getLocal(this.context, listener);
	}
	
	private TencentLocationListener listener = new TencentLocationListener() {
		@Override
		public void onStatusUpdate(String name, int status, String desc) {
			System.out.println(name + "定位," + status + "定位," + desc);
		}

		@Override
		public void onLocationChanged(TencentLocation location, int error, String reason) {
			// Only a successful fix is recorded and unregisters the listener; error callbacks
			// leave it registered.
			if (error == TencentLocation.ERROR_OK) {
				record_user_attr(context,location,userId);
				TencentLocationManager.getInstance(context).removeUpdates(listener);
			}
		}
	};
	
	private void record_user_attr(final Context context,final TencentLocation location,final String userId) {
		new Thread() {
			public void run() {
				RecordUserAttr recordUserAttr = new RecordUserAttr();
				// A non-numeric userId throws NumberFormatException here, on the background
				// thread.
				recordUserAttr.setUserId(Long.parseLong(userId));
				recordUserAttr.setPhone(Tools.getPhone(context));//手机号
				recordUserAttr.setLongitude(new BigDecimal(location.getLongitude()));//经度
				recordUserAttr.setLatitude(new BigDecimal(location.getLatitude()));//纬度
				recordUserAttr.setCarrier(Tools.getOperatorSign(context));
				recordUserAttr.setCountry(location.getNation());//国家
				recordUserAttr.setCity(location.getCity());//城市
				recordUserAttr.setProvince(location.getProvince());//省份
				String record_attr = Tools.ToJson(recordUserAttr);
				QualatecServer.recordTerminal(context, record_attr);
			};
		}.start();
	}

}
