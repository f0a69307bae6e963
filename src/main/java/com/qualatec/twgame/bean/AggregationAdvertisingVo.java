/*
 * Holds the outer ad-list reply: a version string, validity dates, times and weekdays, a display
 * interval, and the list of ads, each an AggregationAdvertisingvertisementVo. Fields are public
 * and are also reachable through getters and setters. All scalar values stay strings, and nothing
 * here parses them.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 综合服返回广告列表参数vo(外层)
 *
 *
 */
public class AggregationAdvertisingVo implements Serializable {

    /**
     * A fixed id stops Java serialization from rejecting saved objects when the class body
     * changes.
     */
    private static final long serialVersionUID = -8566412185478559729L;

    /**
     * Stored apart from datalist; nothing here checks it against the list size.
     */
    public String recordnum;//广告记录数

    public String verno;//版本号

    public String effdate;//广告生效日期

    public String expdate;//广告失效日期

    public String efftime;//广告生效时间

    public String exptime;//广告失效时间

    /**
     * Kept as a single string; this class neither splits nor checks it.
     */
    public String weekdays;//广告生效的星期 1-7

    public String displaytime;//不同层级广告展示的间隔时间

    /**
     * May be null until set, and the getter returns this same list rather than a copy.
     */
    public List<AggregationAdvertisingvertisementVo> datalist;//广告列表

    public String getRecordnum() {
        return recordnum;
    }

    public String getVerno() {
        return verno;
    }

    public String getEffdate() {
        return effdate;
    }

    public String getExpdate() {
        return expdate;
    }

    public String getEfftime() {
        return efftime;
    }

    public String getExptime() {
        return exptime;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public String getDisplaytime() {
        return displaytime;
    }

    public List<AggregationAdvertisingvertisementVo> getDatalist() {
        return datalist;
    }

    public void setRecordnum(String recordnum) {
        this.recordnum = recordnum;
    }

    public void setVerno(String verno) {
        this.verno = verno;
    }

    public void setEffdate(String effdate) {
        this.effdate = effdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public void setEfftime(String efftime) {
        this.efftime = efftime;
    }

    public void setExptime(String exptime) {
        this.exptime = exptime;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public void setDisplaytime(String displaytime) {
        this.displaytime = displaytime;
    }

    public void setDatalist(List<AggregationAdvertisingvertisementVo> datalist) {
        this.datalist = datalist;
    }

}
