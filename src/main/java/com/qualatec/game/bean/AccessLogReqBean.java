package com.qualatec.game.bean;

/**
 * The access log upload.
 */
public class AccessLogReqBean extends BaseReqBean {
}
