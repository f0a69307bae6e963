/*
 * Wraps a server reply as a result code, a message used on failure and an encrypted data string,
 * with constants for known codes. VersionManager reads resultcode straight from the JSON and
 * compares it with SUCCESS using String.equals.
 */
package com.qualatec.twgame.bean;

public class ApiRespone {

    /**
     * The 9002 code that VersionManager handles has no constant here.
     */
    public static final String SUCCESS = "0000";
    public static final String VALI_OTHER = "9001";
    public static final String ERR_OTHER = "9999";

    String resultcode;//结果代码
    String resultmsg;// 返回描述，失败时使用
    String data;// 返回的数据AES加密字符串

    public String getResultcode() {
        return resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public String getData() {
        return data;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public void setData(String data) {
        this.data = data;
    }
}
