/*
 * Serializable wrapper for a JSON object whose adlocation array holds the ad position entries. It
 * is read only through its getter.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位列表 {"adlocation":[...]}
 */
public class AggregationAdListPosition implements Serializable {

	private List<AggregationAdListPositionData> adlocation;// 广告位列表

	public List<AggregationAdListPositionData> getAdlocation() {
		return adlocation;
	}

}
