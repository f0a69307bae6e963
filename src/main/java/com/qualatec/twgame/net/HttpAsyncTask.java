/*
 * Runs one network request off the main thread and hands its string result back on the main
 * thread. The constructor fixes the parameter string, either passed as is or built from a map by
 * Tools.getUrlParamsByMap. The integer given to execute picks which RequestHelper call
 * doInBackground makes, and onPostExecute passes the result, possibly null, to the
 * HttpTaskCallback.
 */
package com.qualatec.twgame.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

import java.util.Map;

/**
 * 此类用于向服务端发起异步请求
 */
@SuppressLint("NewApi")
public class HttpAsyncTask extends AsyncTask<Integer, Integer, String> {
    private String param;
    private Map<String,String> mapParam;
    private HttpTaskCallback callback;
    public HttpAsyncTask(String param, HttpTaskCallback callback) {
        this.param = param;
        this.callback = callback;
    }
    public HttpAsyncTask(Map<String,String> map, HttpTaskCallback callback){
        this.mapParam = map;
        this.param = Tools.getUrlParamsByMap(map);
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Integer... params) {
        //根据传入的请求类型分发请求
        LogUtils.i("HttpAsyncTask is doInBackground:"+params[0]);
        String requestData = null;
        // Codes: 4 treats param as a full URL, 2 appends it as a version query string, 3 names the
        // .data file to fetch, and 5 and 6 post it as a JSON body to the ad log and app list log
        // endpoints.
        if(params[0] == 4){
            //GET请求
            requestData = RequestHelper.sendGetRequest(param);
        }else if(params[0] == 2){
            //查询版本
            requestData = RequestHelper.getTwgameVersion(param);
        }else if(params[0] == 3){
            //获取文件
            requestData = RequestHelper.getTwgameFile(param);
        }else if(params[0] == 5){
            //广告日志
            requestData = RequestHelper.postJson("http://api.adhost.example/ad-aggregation-api/adlog", param);
        } else if(params[0] == 6){
            //应用列表日志
                requestData = RequestHelper.postJson("http://api.adhost.example/ad-aggregation-api/applistlog", param);
        }else{
            LogUtils.w("没有此请求！");
        }
        // Null for an unknown code; otherwise whatever RequestHelper returned, which is null or
        // empty on failure.
        return requestData;
    }

    @Override
    protected void onPostExecute(String result) {
        callback.responseData(result);
    }

}
