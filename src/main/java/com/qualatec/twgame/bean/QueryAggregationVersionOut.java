/*
 * Holds the decrypted version reply. getVersion fills verno and vernourl with Gson by field name,
 * then parses verno as an int and uses vernourl as the data URL.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * 综合服请求广告版本号接口
 *  返回详细信息
 *
 */
public class QueryAggregationVersionOut implements Serializable {
	
	private static final long serialVersionUID = 5419321539577634174L;

	String verno;			//版本号
	String vernourl;		//版本号下载地址
	
	public String getVerno() {
		return verno;
	}
	public String getVernourl() {
		return vernourl;
	}
	public void setVerno(String verno) {
		this.verno = verno;
	}
	public void setVernourl(String vernourl) {
		this.vernourl = vernourl;
	}

}
