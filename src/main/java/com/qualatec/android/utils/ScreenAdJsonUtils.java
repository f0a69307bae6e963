/*
 * Requests splash-screen and push-notice ad data from AdService and keeps the parsed results in
 * two static fields, which the success callbacks overwrite. getScreenAdJson and getNoticeBean
 * start a request and then return the field as it stands at that moment. A caller therefore gets a
 * response only if a callback has already run, and null before any has. getNoticeBean first makes
 * sure a terminal id exists through AdSdkManager.checkIsTid, while the screen request is sent at
 * once. getImageUrl reads the first entry's image URL out of a ScreenAdJson.
 */
package com.qualatec.android.utils;

import android.content.Context;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.AdConfig;
import com.qualatec.game.AdSdkManager;
import com.qualatec.game.bean.BaseReqBean;
import com.qualatec.game.bean.NoticeBean;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.bean.json.NoticeJson;
import com.qualatec.game.bean.json.ScreenAdJson;
import com.qualatec.game.listener.TwAdInitListener;
import com.qualatec.game.service.AdService;
import com.qualatec.game.service.ServiceUtils;
import com.tw.FenreVex.tools.EncryptionTools;

public class ScreenAdJsonUtils {

    /**
     * Written only by getScreenAdJson's success callback; each successful response replaces it
     * with whatever JsonToBean returns.
     */
    public static ScreenAdJson screenAdJson = null;
    /**
     * Written only when a notice response passes handleSuccess and has at least one entry;
     * otherwise it keeps its earlier value.
     */
    public static NoticeBean noticeBean = null;

    /***
     * 拿到 信息
     */
    public static String getImageUrl(ScreenAdJson screenAdJson, Context context) {
        // Stays "" unless the parameter (not the static field of the same name) is non-null,
        // passes handleSuccess and has a non-empty data list; with two entries, only the first
        // one's Img1_v is returned.
        String imgUrl = "";
        if (screenAdJson != null && ServiceUtils.handleSuccess(context, screenAdJson)) {
            if (screenAdJson.getDatalist() != null && screenAdJson.getDatalist().size() > 0) {
                ScreenBean mscreeBean = screenAdJson.getDatalist().get(0);
                imgUrl = mscreeBean.getImg1_v();
            }
        }
        return imgUrl;
    }

    /**
     * 拿到 广告信息
     */
    public static NoticeBean getNoticeBean(final Context context) {
        // With a tid already set the listener runs at once; otherwise the terminal info is
        // uploaded first, and the notice request is sent only if that upload succeeds.
        AdSdkManager.getInstance(context).checkIsTid(new TwAdInitListener() {

            @Override
            public void onResult(boolean success) {
                if (success) {
                    BaseReqBean bean = ServiceUtils.comJson(context, new BaseReqBean());
                    bean.setVerno(AdSdkManager.getInstance(context).verno_gettablead);
                    bean.setAdpid(AdConfig.adpid_push);
                    AdService
                            .getInstance(context.getApplicationContext())
                            .getPushNoticeAdInfo(
                                    bean,
                                    new AjaxCallBack<String>() {
                                        // A failed request leaves noticeBean unchanged.
                                        @Override
                                        public void onFailure(Throwable t,
                                                int errorNo, String strMsg) {
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            // The decrypted body is only printed; a decryption
                                            // error is caught here so that parsing below still
                                            // runs on the raw result.
                                            try {
                                                System.err
                                                        .println("TAG=ScreenAdJsonUtils---返回的数据--"
                                                                + EncryptionTools.decrypt(result));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            NoticeJson noticeJson = ServiceUtils
                                                    .JsonToBean(result,
                                                            NoticeJson.class);
                                            if (ServiceUtils.handleSuccess(
                                                    context, noticeJson)) {
                                                if (noticeJson != null) {
                                                    if (noticeJson
                                                            .getDatalist() != null
                                                            && noticeJson
                                                            .getDatalist()
                                                            .size() > 0) {
                                                        noticeBean = noticeJson
                                                                .getDatalist()
                                                                .get(0);
                                                    }
                                                }
                                            }
                                        }
                                    });
                }
            }
        });
        // The field is read right after the request is started; it reflects this call's response
        // only if onSuccess has already run.
        return noticeBean;
    }

    /**
     * 拿到闪屏信息
     */
    public static ScreenAdJson getScreenAdJson(final Context context) {
        BaseReqBean bean = ServiceUtils.comJson(context, new BaseReqBean());
        bean.setAdpid(AdConfig.adpid_screen);
        bean.setVerno(AdSdkManager.getInstance(context).verno_gettablead);
        System.out.println("mAdpid is " + bean.getAdpid());
        // The adpid sent is whatever AdConfig.adpid_screen holds, which initAdSdk takes from
        // TwAdSetting.xml after reading the ini file.
        AdService.getInstance(context.getApplicationContext()).getAdScreenInfo(bean, new AjaxCallBack<String>() {
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            }

            public void onSuccess(String result) {
                // Unlike the notice path, the result is stored without a handleSuccess check; a
                // failed request leaves the earlier value in place.
                screenAdJson = ServiceUtils.JsonToBean(result, ScreenAdJson.class);
            }
        });
        return screenAdJson;
    }

}
