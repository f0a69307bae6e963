/*
 * Holds one entry of the ad list: a level number, an ad location, a DSP id and a parameter string.
 * All are public strings that also have plain getters and setters.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * 综合服返回广告参数vo(内层)
 *
 */
public class AggregationAdvertisingvertisementVo implements Serializable {
    private static final long serialVersionUID = -4037900013685331535L;
    public String levelnum;//层级编号
    public String adlocation;//广告定位
    public String dspid;//第三方DSPID
    public String params;//广告参数，联盟返回的代码串，用于还原出SDK的广告，或者是联盟的广告地址

    /**
     * Static accessor for the fixed serialization id; it returns the constant and touches no
     * instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getLevelnum() {
        return levelnum;
    }

    public String getAdlocation() {
        return adlocation;
    }

    public String getDspid() {
        return dspid;
    }

    public String getParams() {
        return params;
    }

    public void setLevelnum(String levelnum) {
        this.levelnum = levelnum;
    }

    public void setAdlocation(String adlocation) {
        this.adlocation = adlocation;
    }

    public void setDspid(String dspid) {
        this.dspid = dspid;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
