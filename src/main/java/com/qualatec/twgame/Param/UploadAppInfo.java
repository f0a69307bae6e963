/*
 * Builds a report of every installed package and posts it asynchronously. The header fields come
 * from the ad log value object that UploadLogs builds. One record per package is added, then the
 * record count is set. The whole object is serialized with Gson and sent with request code 6. The
 * reply is only logged.
 */
package com.qualatec.twgame.Param;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.qualatec.twgame.bean.AggregationAppListRecordVo;
import com.qualatec.twgame.bean.AggregationAppListVo;
import com.qualatec.twgame.bean.AggregationLogsVo;
import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：上传已安装应用列表
 */
public class UploadAppInfo {

	public static void uploadAPPInfo(Context context) {
		// Header fields are the same as those of the ad log.
		AggregationLogsVo logsVo = UploadLogs.getAdLogsVo(context);
		AggregationAppListVo appListVo = new AggregationAppListVo();
		appListVo.setSdkverno(logsVo.getSdkverno());
		appListVo.setType(logsVo.getType());
		appListVo.setTid(logsVo.getTid());
		appListVo.setCid(logsVo.getCid());
		appListVo.setIccid(logsVo.getIccid());
		appListVo.setImac(logsVo.getImac());
		appListVo.setMobileoper(logsVo.getMobileoper());
		appListVo.setImei(logsVo.getImei());
		appListVo.setIdfa(logsVo.getIdfa());
		appListVo.setOpenudid(logsVo.getOpenudid());
		appListVo.setAppid(logsVo.getAppid());
		appListVo.setAreacode(logsVo.getAreacode());
		List<AggregationAppListRecordVo> records = new ArrayList<AggregationAppListRecordVo>();
		PackageManager pm = context.getPackageManager();
		// Flag 0 asks for no extra package details, only the basic PackageInfo fields used below.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo info : packages) {
			AggregationAppListRecordVo record = new AggregationAppListRecordVo();
			record.setTapppkgname(info.packageName);
			record.setTappver(info.versionName);
			// A package without application info gets an empty name, since a label lookup needs
			// that info.
			record.setTappname(info.applicationInfo == null ? "" : pm.getApplicationLabel(info.applicationInfo).toString());
			records.add(record);
		}
		appListVo.setDatalist(records);
		// The count is sent as a string, e.g. 120 packages give "120", and always equals the size
		// of datalist.
		appListVo.setRecordnum(records.size() + "");
		String json = new Gson().toJson(appListVo);
		// The callback only logs the reply; HttpTaskCallback hands null on failure, which string
		// concatenation logs as "null".
		HttpAsyncTaskUtil.doRequest(6, json, new HttpTaskCallback() {
			@Override
			public void responseData(String data) {
				LogUtils.i("应用列表上传结果:" + data);
			}
		});
	}
}
