/*
 * Holds one log event: its time, DSP id, ad position id, event type code and row number, all
 * stored as strings. It serves as the element type of AggregationLogsVo's datalist.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * 综合服上报日志(内层)
 *
 */
public class AggregationLogsRecordVo implements Serializable {

	/**
	 * Uses the same id value as AggregationAppListRecordVo; since ids are compared per class, the
	 * two do not interfere.
	 */
	private static final long serialVersionUID = 8417978193096051362L;

	public String logtime;// 日志时间
	public String dspid;// 第三方DSPID
	public String adpid;// 广告位ID
	/**
	 * The code stays a string, e.g. "3", and this class does not check it against the listed
	 * values.
	 */
	public String eventtype;// 类型 0 首次安装 1 展示（未下载）2 展示（已下载）3 点击（未下载）4 点击（已下载）5 激活（未下载）  6 激活（已下载）  7 删除  8 用户基本操作日志
	public String rowno;// 行号

	public String getLogtime() {
		return logtime;
	}

	public String getDspid() {
		return dspid;
	}

	public String getAdpid() {
		return adpid;
	}

	public String getEventtype() {
		return eventtype;
	}

	public String getRowno() {
		return rowno;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public void setDspid(String dspid) {
		this.dspid = dspid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public void setRowno(String rowno) {
		this.rowno = rowno;
	}

}
