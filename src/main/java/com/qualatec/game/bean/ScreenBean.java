/*
 * FinalDb stores adid, img1_v and downappurl as text and the two booleans as integers 0 or 1.
 * serialVersionUID is fixed for Java serialization.
 */
package com.qualatec.game.bean;

import java.io.Serializable;

/**
 * A stored screen ad row (FinalDb, key iid); img1_v is the picture URL, or a drawable id for the default entry.
 */
public class ScreenBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int iid;
	private String adid;
	private String img1_v;
	private String downappurl;
	/**
	 * The accessors are named isDefault and setDefault, while FinalDb names the column after the
	 * field, isDefault.
	 */
	private boolean isDefault;
	private boolean isSelect;

	public String getAdid() {
		return adid;
	}

	/**
	 * downappurl has a getter but no setter, so in this code it is filled only by FinalDb's
	 * reflective read.
	 */
	public String getDownappurl() {
		return downappurl;
	}

	public String getImg1_v() {
		return img1_v;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setImg1_v(String img1_v) {
		this.img1_v = img1_v;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
