/*
 * Provides static entry points that hand out shared H5Proxy and HubProxy instances, store a
 * fetched IP in Pm, and ask a remote endpoint whether to show content. The query sends the package
 * name and app version; the JSON reply fills Pm's shared fields, and Pm.isShow turns one integer
 * from it into the answer given to a ShowCallback. isShow and isStartShow differ only in which
 * JSON key decides, and both overwrite the same Pm fields, so the reply that arrives last wins.
 * show() reuses the same H5Proxy that getH5Proxy returns.
 */
package com.game.water;

import android.app.Activity;
import android.content.Context;

import com.game.water.bs.Pm;
import com.game.water.callback.ScreenCallback;
import com.game.water.callback.ShowCallback;
import com.game.water.h5.H5Proxy;
import com.game.water.hub.HubProxy;
import com.game.water.net.HttpAsyncTaskUtil;
import com.game.water.net.HttpTaskCallback;
import com.game.water.utils.LogUtils;
import com.game.water.utils.Tools;

import org.json.JSONObject;

public class WaterSdk {
    /**
     * Created on first use and then shared by every caller in the process, so only one H5 page is
     * held at a time.
     */
    static H5Proxy h5Proxy;
    
    static HubProxy hubProxy;
    
    /**
     * 获取H5客户端，一次只能展示一个页面
     * @param activity 当前Activity对象
     */
    public static H5Proxy getH5Proxy(Activity activity){
        if(h5Proxy == null){
            h5Proxy = new H5Proxy();

        }
        // init runs on every call, not just on creation, so the shared proxy always works with the
        // Activity passed most recently.
        h5Proxy.init(activity);
        return h5Proxy;
    }
    
    /**
     * 获取商店客户端，一次只能展示一个页面
     * @param activity  当前Activity对象
     */
    public static HubProxy getHubProxy(Activity activity){
        if(hubProxy == null){
            hubProxy = new HubProxy();

        }
        // As with the H5 proxy, each call rebinds the one shared HubProxy to the Activity just
        // passed.
        hubProxy.init(activity);
        return hubProxy;
    }
    
    /**
     * Sends request type 1005 with no body and stores whatever string comes back as the IP in Pm.
     */
    public static void init(){
        
        HttpAsyncTaskUtil.doRequest(1005, null, new HttpTaskCallback(){
            @Override
            public void responseData(String ip) {
                // A null result leaves any IP stored earlier in Pm untouched.
                if(ip != null){
                    Pm.setIp(ip);
                }
            }
        });
    }
    
    /**
     * 是否总开关开了
     * @param context
     * @param callback
     */
    public static void isShow(Context context, final ShowCallback callback){
        // These two values are the only parameters that identify the app to the endpoint.
        String packageName = Tools.getPackageName(context);
        String appVersion = Tools.getAppVerName(context);

        String url = new StringBuilder("http://203.0.113.10/water.php")
                .append("?pcgName=").append(packageName)
                .append("&appVersion=").append(appVersion).toString();
        LogUtils.i("url:" + url);
        HttpAsyncTaskUtil.doRequest(1003, null, url,
                new HttpTaskCallback() {

                    @Override
                    public void responseData(String response) {
                        LogUtils.i("isShow:" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json != null) {
                                // "point" is read before any setter runs, so a reply without it
                                // changes nothing in Pm and yields false.
                                int point = json.getInt("point");
                                // getInt accepts a number or a numeric string, so 42 and "42" both
                                // become "42"; any other value throws. The setters run in order,
                                // so a failure partway leaves earlier Pm fields updated and later
                                // ones as they were.
                                Pm.setAppId(json.getInt("appId") + "");
                                Pm.setSpaceId(json.getInt("spaceId") + "");
                                Pm.setLogo(json.getString("icon"));
                                Pm.setUrl(json.getString("url"));
                                Pm.setLabel(json.getString("label"));
                                Pm.setSnsLabel(json.getString("snslabel"));
                                Pm.setSns(json.getString("sns"));
                                Pm.setSnsLogo(json.getString("snsicon"));
                                // The showing decision is made by Pm.isShow from this one integer;
                                // the fields stored above are not checked here.
                                callback.showStatus(Pm.isShow(point));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Malformed JSON, a missing key or a wrong type all end here and
                            // report false rather than leaving the caller without an answer.
                            callback.showStatus(false);
                        }
                    }
                });
    }
    
    /**
     * 是否开始开关开了
     * @param context
     * @param callback
     */
    public static void isStartShow(Context context,final ShowCallback callback){
        String packageName = Tools.getPackageName(context);
        String appVersion = Tools.getAppVerName(context);

        String url = new StringBuilder("http://203.0.113.10/water.php")
                .append("?pcgName=").append(packageName)
                .append("&appVersion=").append(appVersion).toString();
        LogUtils.i("url:" + url);
        HttpAsyncTaskUtil.doRequest(1003, null, url,
                new HttpTaskCallback() {

                    @Override
                    public void responseData(String response) {
                        LogUtils.i("isStartShow:" + response);
                        try {
                            JSONObject json = new JSONObject(response);

                            if (json != null) {
                                // Only the deciding key differs from isShow; every stored field is
                                // the same.
                                int startPoint = json.getInt("startPoint");
                                Pm.setAppId(json.getInt("appId") + "");
                                Pm.setSpaceId(json.getInt("spaceId") + "");
                                Pm.setLogo(json.getString("icon"));
                                Pm.setUrl(json.getString("url"));
                                Pm.setLabel(json.getString("label"));
                                Pm.setSnsLabel(json.getString("snslabel"));
                                Pm.setSns(json.getString("sns"));
                                Pm.setSnsLogo(json.getString("snsicon"));
                                callback.showStatus(Pm.isShow(startPoint));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.showStatus(false);
                        }
                    }
                });
    }
    
    /**
     * 展示自己的界面
     * 
     * @param activity  当前Activity对象
     * @param callback  视窗回调函数
     */
    public static void show(Activity activity, final ScreenCallback callback){
      	// Goes through getH5Proxy, so the shared proxy is created if needed and rebound to this
      	// Activity before the screen is shown.
      	getH5Proxy(activity)
        	.showScreenView(callback);
    }
}
