package com.qualatec.game.bean;

/**
 * The installed apps upload.
 */
public class UploadAppsReqBean extends BaseReqBean {
}
