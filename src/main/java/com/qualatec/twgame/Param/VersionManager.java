/*
 * Syncs cached ad data with a version number from the ad server. getVersion stores the context and
 * callback in statics and sends the signed parameters from getParams. On success it decrypts the
 * reply into newVerCode and newVerUrl. readJsonStr then compares newVerCode with the code saved in
 * SharedPreferences: it either calls getNewVerData, which downloads from newVerUrl and saves the
 * body through writeJsonStr, or it finishes with the local data. An empty reply is retried, up to
 * three attempts per request, and each handled outcome ends with syncFinished on the stored
 * callback.
 */
package com.qualatec.twgame.Param;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualatec.twgame.bean.ApiRespone;
import com.qualatec.twgame.bean.QueryAggregationVersionOut;
import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringEncryptUtil;
import com.qualatec.twgame.tools.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本管理类
 * <p/>
 * 通过版本号更新广告数据
 *
 */
public class VersionManager {
    /**
     * Set only by getVersion. clenJsonStr, readJsonStr and writeJsonStr open SharedPreferences
     * through it, so getVersion must run before any of them.
     */
    public static Context mContext;
    /**
     * Attempt counter for the version request. It starts at 1 and only the retry branch increases
     * it, so with the < 3 test the request is sent at most three times.
     */
    public static int requestVerNum = 1;
    /**
     * Attempt counter for the data download, following the same 1-to-3 rule as requestVerNum.
     */
    public static int requestDataNum = 1;
    // 获取最新版本号文件
    public static final String VER_FILE_PATH = "GameAdVersion";
    // 版本号
    public static final String VER_CODE = "VersionCode";
    // 版本内容
    public static final String VER_DATA = "VersionData";
    // 新版本号
    public static int newVerCode = 0;
    // 新版本数据地址
    public static String newVerUrl;

    /**
     * Stored by getVersion and read by every callback path, including the retries and readJsonStr,
     * to report that syncing is over.
     */
    public static SyncTwgameCallback mSyncTwgameCallback;

    /**
     * 清空本地保存的JsonStr和VerCode
     */
    public static void clenJsonStr() {
        SharedPreferences sp = mContext.getSharedPreferences(VER_FILE_PATH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Resetting the code to 0 makes the next readJsonStr treat the cache as empty, so it
        // downloads whenever a data URL is known.
        editor.putInt(VER_CODE, 0);
        editor.putString(VER_DATA, "");
        // commit writes synchronously, so the cleared values are stored before the caller goes on
        // to syncFinished.
        editor.commit();
        LogUtils.i("清空本地广告数据!");
    }


    /**
     * 获取新版本数据
     */
    private static void getNewVerData() {
        LogUtils.i("融合SDK第" + requestDataNum + "次获取新版本数据	!");
        // Fetches the body at newVerUrl, which a successful getVersion reply must have set before
        // readJsonStr calls this.
        HttpAsyncTaskUtil.doRequest(4, newVerUrl, new HttpTaskCallback() {
            @Override
            public void responseData(String responseData) {
                // 判断请求结果
                if (responseData == null || responseData.equals("")) {
                    // A counter of 1 retries as 2, and 2 retries as 3; at 3 the flow gives up, so
                    // the URL is tried three times before syncFinished runs with nothing saved.
                    if (requestDataNum < 3) {
                        requestDataNum += 1;
                        // 未达到重试上限,重新发起请求
                        getNewVerData();
                    } else {
                        mSyncTwgameCallback.syncFinished();
                    }
                } else {
                    LogUtils.i("新版本数据:" + responseData);
                    // 保存数据
                    writeJsonStr(responseData);
                    mSyncTwgameCallback.syncFinished();
                }
            }
        });
    }

    // 获取参数
    public static String getParams() {
        // Builds the query string for the version request, taking every value from GameConstant.
        Map<String, String> params = new HashMap<String, String>();

        params.put("sdkverno", GameConstant.SdkVerno);
        params.put("type", GameConstant.Type);
        params.put("devid", GameConstant.DevId);
        // A missing terminal id is generated once and written back to GameConstant, so later
        // requests send the same id.
        if (GameConstant.TId == null || TextUtils.isEmpty(GameConstant.TId)) {
            GameConstant.TId = Tools.genarateUUID();
        }
        params.put("tid", GameConstant.TId);
        params.put("appid", GameConstant.AppId);
        params.put("cid", GameConstant.CId);
        params.put("adpid", GameConstant.AdpId);
        params.put("areacode", GameConstant.AreaCode);
        params.put("mobileoper", GameConstant.Mobileoper);

        // The TreeMap copy orders the keys alphabetically before signing, so the signature does
        // not depend on HashMap iteration order.
        TreeMap<String, String> oTreeMap = new TreeMap<String, String>(params);

        String md5Sign = StringEncryptUtil.createMd5Sign("1", oTreeMap);

        // mac is added only after signing, so it is not part of its own signed input.
        params.put("mac", md5Sign);

        return Tools.getUrlParamsByMap(params);

    }


    /**
     * 向广告服发送版本号申请
     *
     * @param context
     */
    public static void getVersion(Context context, SyncTwgameCallback syncTwgameCallback) {
        // Storing both statics first lets the reply callback, the retries and readJsonStr reach
        // them later.
        mContext = context;
        mSyncTwgameCallback = syncTwgameCallback;
        LogUtils.i("融合SDK第" + requestVerNum + "次获取版本号");


        // Sends the signed query string from getParams with request kind 2; the reply arrives in
        // responseData.
        HttpAsyncTaskUtil.doRequest(2, getParams(), new HttpTaskCallback() {
            @Override
            public void responseData(String responseData) {
                LogUtils.i("response:" + responseData);
                // 判断请求结果
                if (responseData == null || responseData.equals("")) {
                    // Same three-attempt pattern as getNewVerData. Once the attempts are spent,
                    // readJsonStr decides with the current newVerCode and newVerUrl; at their
                    // defaults of 0 and null this ends in syncFinished.
                    if (requestVerNum < 3) {
                        requestVerNum += 1;
                        // 未达到重试上限,重新发起请求
                        getVersion(mContext, mSyncTwgameCallback);
                    } else {
                        readJsonStr();
                    }
                } else {
                    try {

                        // A body that is not JSON, or that lacks resultcode, throws JSONException
                        // and goes to the catch branch, which finishes the sync.
                        JSONObject object = new JSONObject(responseData);
                        // On ApiRespone.SUCCESS its data field is decrypted into the latest
                        // version number and the URL of that version's data.
                        if (object != null && !object.equals("") && object.getString("resultcode").equals(ApiRespone.SUCCESS)) {
                            String data = object.getString("data");
                            String decryptStr = StringEncryptUtil.decryptStr(data, "12345678123456781234567812345678");
                            LogUtils.i("解密后数据:" + decryptStr);
                            Gson gson = new Gson();
                            QueryAggregationVersionOut result = gson.fromJson(decryptStr, QueryAggregationVersionOut.class);
                            // verno arrives as a string, e.g. "5" becomes 5, and readJsonStr later
                            // compares it with the stored code.
                            newVerCode = Integer.parseInt(result.getVerno());
                            newVerUrl = result.getVernourl();
                            readJsonStr();
                        } else if (object != null && !object.equals("") && object.getString("resultcode").equals("9002")) {
                            clenJsonStr();//返回错误码9002时清空本地保存的版本号与内容， 并结束广告加载流程
                            mSyncTwgameCallback.syncFinished();
                        } else {
                            mSyncTwgameCallback.syncFinished();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSyncTwgameCallback.syncFinished();
                    }

                }
            }
        });
    }


    @SuppressLint("NewApi")
    public static Map<String, String> postParams() {
        // Builds the same signed parameters as getParams but returns them as a map rather than a
        // query string; it also creates the terminal id when it is missing.
        Map<String, String> params = new HashMap<String, String>();

        params.put("sdkverno", GameConstant.SdkVerno);
        params.put("type", GameConstant.Type);
        params.put("devid", GameConstant.DevId);
        if (GameConstant.TId == null || TextUtils.isEmpty(GameConstant.TId)) {
            GameConstant.TId = Tools.genarateUUID();
        }
        params.put("tid", GameConstant.TId);
        params.put("appid", GameConstant.AppId);
        params.put("cid", GameConstant.CId);
        params.put("adpid", GameConstant.AdpId);
        params.put("areacode", GameConstant.AreaCode);
        params.put("mobileoper", GameConstant.Mobileoper);

        TreeMap<String, String> oTreeMap = new TreeMap<String, String>(params);

        String md5Sign = StringEncryptUtil.createMd5Sign("1", oTreeMap);

        params.put("mac", md5Sign);


        return params;
    }


    /**
     * 读取广告列表数据
     */
    public static void readJsonStr() {
        // Reads the version code saved by writeJsonStr, or 0 when nothing has been saved or
        // clenJsonStr has run.
        SharedPreferences sp = mContext.getSharedPreferences(VER_FILE_PATH, Context.MODE_PRIVATE);
        int verCode = sp.getInt(VER_CODE, 0);


        // An empty cache with a known URL always downloads. Otherwise a newer code decides: stored
        // 3 with new 5 downloads, while stored 5 with new 5 finishes with the local data.
        if (verCode == 0 && newVerUrl != null) {
            getNewVerData();
        } else {
            if (newVerCode > verCode) {
                getNewVerData();
            } else {
                mSyncTwgameCallback.syncFinished();
                LogUtils.i("没有新版本数据,使用本地保存的数据!");
            }
        }
    }

    /**
     * 保存广告列表数据
     *
     * @param data
     */
    private static void writeJsonStr(String data) {
        SharedPreferences sp = mContext.getSharedPreferences(VER_FILE_PATH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        LogUtils.i("融合sdk:verCode:" + newVerCode + ",dataStr:" + data);
        // Saving the code together with the data means the next readJsonStr compares against the
        // version whose data is actually stored.
        editor.putInt(VER_CODE, newVerCode);
        editor.putString(VER_DATA, data);
        editor.commit();
        LogUtils.i("保存新广告数据");
    }

}
