/*
 * Holds one native ad's logo, code, content text, image URL and title as private strings. Unlike
 * the other beans it is not Serializable, so it cannot be passed where a Serializable is required.
 */
package com.qualatec.twgame.bean;

/**
 * 原生广告数据
 *
 */
public class NativeData {


	private String adLogo;//广告Logo
	private String code;//用于联盟
	private String conten;//详细信息内容
	private String imgUrl;//图片地址
	private String title;//标题

	public String getAdLogo() {
		return adLogo;
	}

	public String getCode() {
		return code;
	}


	public String getConten() {
		return conten;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setAdLogo(String adLogo) {
		this.adLogo = adLogo;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConten(String conten) {
		this.conten = conten;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
