/*
 * Holds one ad position as a level number and a position id, both kept as strings and reached only
 * through the getters and setters.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * 综合服请求广告位参数vo
 */
public class AggregationAdListPositionData implements Serializable {

	private String levelnum;// 层级编号
	private String positionid;// 广告位ID

	public String getLevelnum() {
		return levelnum;
	}

	public String getPositionid() {
		return positionid;
	}

	public void setLevelnum(String levelnum) {
		this.levelnum = levelnum;
	}

	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}

}
