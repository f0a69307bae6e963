/*
 * Request body for uploading logs: the same device and channel header fields as
 * AggregationAppListVo, plus datalist holding AggregationLogsRecordVo events. All fields are
 * public strings or a list, exposed again through plain getters and setters with no validation.
 * Unlike the parameters VersionManager signs, it has no devid, adpid or mac field; adpid appears
 * on each event in AggregationLogsRecordVo instead.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 综合服请求广告列表参数vo(上报日志)
 *
 *
 */
public class AggregationLogsVo implements Serializable {

	/**
	 * Uses the same id value as AggregationAppListVo; serialization compares ids per class, so
	 * this causes no clash.
	 */
	private static final long serialVersionUID = -2540483861927034693L;
	public String sdkverno;// 广告SDK版本号
	public String type;// 1 Android 2 iOS
	public String tid;// 终端标识
	public String cid;// 渠道标识
	public String iccid;
	public String imac;
	public String mobileoper;// 运营商代码 0:未知；1：移动；2：联通；3：电信；9：其他
	public String imei;// 唯一地标识
	public String idfa;
	public String openudid;// OpenUDID设备标识
	public String appid;// 应用标识
	public String areacode;// 归属地代码
	/**
	 * Kept as a string apart from datalist; nothing here derives it from the list size, so a list
	 * of 3 events can carry any recordnum.
	 */
	public String recordnum;// 广告记录数
	/**
	 * Each element is one AggregationLogsRecordVo event.
	 */
	public List<AggregationLogsRecordVo> datalist;// 广告参数内层

	public String getSdkverno() {
		return sdkverno;
	}

	public String getType() {
		return type;
	}

	public String getTid() {
		return tid;
	}

	public String getCid() {
		return cid;
	}

	public String getIccid() {
		return iccid;
	}

	public String getImac() {
		return imac;
	}

	public String getMobileoper() {
		return mobileoper;
	}

	public String getImei() {
		return imei;
	}

	public String getIdfa() {
		return idfa;
	}

	public String getOpenudid() {
		return openudid;
	}

	public String getAppid() {
		return appid;
	}

	public String getAreacode() {
		return areacode;
	}

	public String getRecordnum() {
		return recordnum;
	}

	public List<AggregationLogsRecordVo> getDatalist() {
		return datalist;
	}

	public void setSdkverno(String sdkverno) {
		this.sdkverno = sdkverno;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setImac(String imac) {
		this.imac = imac;
	}

	public void setMobileoper(String mobileoper) {
		this.mobileoper = mobileoper;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	public void setOpenudid(String openudid) {
		this.openudid = openudid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setRecordnum(String recordnum) {
		this.recordnum = recordnum;
	}

	public void setDatalist(List<AggregationLogsRecordVo> datalist) {
		this.datalist = datalist;
	}

}
