/*
 * Handles the ad-click broadcast. It reads the clicked ad from the "data" extra, uploads a click
 * log and asks AdUtils which action the ad's URLs call for. It then downloads the app file, opens
 * a web page with device and user parameters appended, or opens an app. Broadcasts with any other
 * action, or without the extra, are ignored.
 */
package com.qualatec.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qualatec.android.utils.Utils;
import com.qualatec.game.PathConfig;
import com.qualatec.game.bean.AdvertisingAdvertisementVo;
import com.qualatec.game.tools.AdUtils;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.game.tools.DownFileTool;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.game.ui.AdScreenActivity;

import org.json.JSONObject;

public class AdClickReceiver extends BroadcastReceiver {

    private final static String TAG = "AdClickReceiver";

    /**
     * Returns the stored user JSON, or an empty string when nothing has been saved under
     * "userInfoKey".
     */
    public static String getUserInfoP(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        String userInfoString = preferences.getString("userInfoKey", "");
        return userInfoString;
    }

    /**
     * 拼接url上的参数
     */
    public static String urlParams(Context context) {
        // Builds a query string that always starts with "?": an IMEI of "abc" and a stored userid
        // of "7" give "?imei=abc&userid=7". If the stored JSON cannot be parsed or lacks userid,
        // the catch returns only the imei part.
        String userid = "";
        String imei = "";
        imei = DeviceUtil.getImei(context);
        // 获取登录用户的id
        StringBuffer sb = new StringBuffer();
        sb.append("?imei=" + imei);
        try {
            // 用户已经登陆
            if (!getUserInfoP(context).equals("")
                    && getUserInfoP(context) != null) {
                JSONObject json_user = new JSONObject(
                        getUserInfoP(context));
                userid = json_user.getString("userid");
                sb = sb.append("&userid=" + userid);
            }
        } catch (Exception e) {
            return sb.toString();
        }
        return sb.toString();

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i(TAG, TAG);
        // Only the ad-click action is handled; any other intent falls through with nothing done.
        if ("com.qualatec.game.ad.android.intent.AD_CLICK_RECEIVED".equals(intent.getAction())) {
            AdvertisingAdvertisementVo info = (AdvertisingAdvertisementVo) intent
                    .getSerializableExtra("data");
            if (info == null) {
                LogUtils.i(TAG, "info is null ");
                return;
            }
            // 上报点击日志
            AdScreenActivity.uploaLogs(context, info, "2", "2");
            // The returned type selects one branch; a type other than the three checked does
            // nothing after the log upload.
            int type = AdUtils.getAdClickAction(context, info.getUrl(),
                    info.getOpenappurl(), info.getDownappurl());
            if (type == AdUtils.ACTION_DOWNLOAD) {
                // 链接不为空并且是下载
                if (info.getDownappurl() != null
                        && !"".equals(info.getDownappurl())) {
                    // The file name is everything after the last slash, so ".../files/game.apk" is
                    // saved as "game.apk" under the service download path.
                    String url = info.getDownappurl();
                    String localFilePath = PathConfig.getServiceDownPath();
                    // 获取下载app名称
                    String appName = url.substring(url.lastIndexOf("/") + 1,
                            url.length());
                    DownFileTool.downFile(context, info.getDownappurl(),
                            localFilePath, appName);
                }

            } else if (type == AdUtils.ACTION_BROWSER) {

                // Because urlParams always starts with "?", it is appended directly to the ad URL.
                if (info.getUrl() != null && !"".equals(info.getUrl())) {
                    // 并且是打开网页
                    String openBrowserUrl = info.getUrl() + urlParams(context);
                    LogUtils.i(TAG, "openBrowserUrl:" + openBrowserUrl);
                    AdUtils.openBrowser(context, openBrowserUrl);
                }
            } else if (type == AdUtils.ACTION_OPEN_APP) {
                // 打开应用
                // 判断是否已经打开应用
                boolean isRunningForegroundBoolean = Utils
                        .isRunningForeground(context);
                // The app is opened only when Utils.isRunningForeground returns false.
                if (!isRunningForegroundBoolean) {
                    AdUtils.openApp(context, info.getOpenappurl());
                }
            }
        }
    }
}
