/*
 * One ad entry that holds all its fields as Strings and supports Java serialization.
 */
package com.qualatec.game.bean;

import java.io.Serializable;

/**
 * One ad of a screen, quit or push ad list; field names are the JSON keys.
 */
public class AdvertisingAdvertisementVo implements Serializable {
	/**
	 * Fixed so that changing the fields does not by itself change the serialized class version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id has a getter but no setter, so code outside the class can read it but cannot set it.
	 */
	private String id;
	private String adid;
	private String levelnum;
	private String title;
	private String content;
	private String img;
	private String url;
	private String downappurl;
	private String openappurl;

	public String getId() {
		return id;
	}

	public String getAdid() {
		return adid;
	}

	public String getLevelnum() {
		return levelnum;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public String getDownappurl() {
		return downappurl;
	}

	public String getOpenappurl() {
		return openappurl;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setLevelnum(String levelnum) {
		this.levelnum = levelnum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDownappurl(String downappurl) {
		this.downappurl = downappurl;
	}

	public void setOpenappurl(String openappurl) {
		this.openappurl = openappurl;
	}
}
