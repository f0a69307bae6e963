/*
 * Starts an HttpAsyncTask for a request code and its parameters, choosing the executor by platform
 * level, and reports a start failure to the callback with null. The two overloads differ only in
 * whether the parameters arrive as a ready string or as a map.
 */
package com.qualatec.twgame.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.Map;

/**
 * 此类用于向服务端发起异步请求
 */
@SuppressLint("NewApi")
public class HttpAsyncTaskUtil {

    /**
     * 向服务端发送异步请求
     * @param reqType 请求的类型
     * @param param 请求参数
     * @param callback 回调接口
     */
    public static void doRequest(int reqType, String param, HttpTaskCallback callback){
        try {
            HttpAsyncTask task = new HttpAsyncTask(param, callback);
            // From Honeycomb on, execute runs tasks one at a time on a serial executor, so the
            // thread pool is named explicitly to let requests overlap; Build.VERSION.SDK holds the
            // level as a string, hence the parse.
            if (Integer.parseInt(Build.VERSION.SDK)<Build.VERSION_CODES.HONEYCOMB) {
                task.execute(reqType);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reqType);
            }
        } catch (Exception e) {
            System.err.println("doRequest failed "+ reqType);
            // Called synchronously on the caller's thread, unlike a normal result, which arrives
            // through onPostExecute.
            callback.responseData(null);
        }

    }
    
    public static void doRequest(int reqType, Map<String,String> mapParam, HttpTaskCallback callback){
        try {
            HttpAsyncTask task = new HttpAsyncTask(mapParam, callback);
            if (Integer.parseInt(Build.VERSION.SDK)<Build.VERSION_CODES.HONEYCOMB) {
                task.execute(reqType);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reqType);
            }
        } catch (Exception e) {
            System.err.println("doRequest failed "+ reqType);
            callback.responseData(null);
        }

    }

}
