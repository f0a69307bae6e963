/*
 * Static helpers for an Android app. JSON conversion goes through one shared Gson instance that is
 * created lazily. Package name, label, version and manifest meta-data are read through
 * PackageManager, and device, display and process details through system services. storeData and
 * getData share the "ksoft" SharedPreferences file, so a value written under a key by one is read
 * back by the other. The cached Gson field is the only state kept between calls.
 */
package com.game.water.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.qualatec.twgame.tools.LogUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.UUID;

/**
 * 常用工具类
 */
public class Tools {

    /**
     * Shared instance set by getGsonObj on first use; it is public, so if a caller sets it to
     * null, a new one is created on the next conversion.
     */
    public static Gson gson;

    /**
     * 转成对象
     */
    public static Object ToObject(String json, Class T) {
        // The result is typed as Object, so callers cast it to the class they passed in as T.
        return getGsonObj().fromJson(json, T);
    }

    /**
     * 转成JSON对象
     */
    public static String ToJson(Object o) {
        // Uses the same cached Gson as ToObject, so both directions share one configuration.
        return getGsonObj().toJson(o);
    }

    /**
     * 产生UUID
     */
    public static String genarateUUID() {
        // A random version 4 UUID in its 36-character hyphenated form; each call yields a new
        // value.
        return UUID.randomUUID().toString();
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(String packageName, Context context) {
        // Stays as the empty string when the package is not installed, because
        // NameNotFoundException is caught and only printed.
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            appName = ai.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 得到应用程序的版本名称
     */
    public static String getAppVerName(Context context) {
        // Falls back to "" when the own-package lookup throws.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取应用名字
     */
    public static String getApplicationName(Context ctx) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            // Looks up this app's own package through the application context and returns its
            // label, cast to String.
            Context context = ctx.getApplicationContext();
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 获取存储的内容
     */
    public static String getData(String key, Context ctx) {
        // Mode 0 is MODE_PRIVATE; the file name matches storeData, and a key that was never stored
        // yields "".
        SharedPreferences sp = ctx.getSharedPreferences("ksoft", 0);
        return sp.getString(key, "");
    }

    /**
     * 获取屏幕密度dpi
     */
    public static String getDensity(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        LogUtils.i("Density is " + metrics.density + " densityDpi is " + metrics.densityDpi + " height: " + metrics.heightPixels + " width: " + metrics.widthPixels);
        // Only densityDpi is returned, as a decimal string (480 gives "480"); density and pixel
        // sizes are only logged.
        return metrics.densityDpi + "";
    }

    /**
     * 获取设备编号 SubscriberId mac
     */
    public static String[] getDeviceInfo(Context context) {
        // Slots are fixed: 0 holds the device id, 1 the subscriber id and 2 the Wi-Fi MAC, each
        // exactly as the service returned it.
        String info[] = new String[3];
        TelephonyManager phoneMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = phoneMgr.getDeviceId();
        String subscriberId = phoneMgr.getSubscriberId();
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        String macAddr = wifiInfo.getMacAddress();
        info[0] = deviceId;
        info[1] = subscriberId;
        info[2] = macAddr;

        return info;
    }

    /**
     * Creates the Gson on the first call and hands back that same instance afterwards.
     */
    public static Gson getGsonObj() {
        if (gson == null)
            gson = new Gson();
        return gson;
    }

    /**
     * 获取meta-data的值
     */
    public static String getMetaData(String key, Context ctx) {
        String data = null;
        try {
            // GET_META_DATA is needed here so that appInfo.metaData is filled in; the result stays
            // null if the lookup throws.
            ApplicationInfo appInfo = ctx
                    .getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            data = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取运营商
     */
    public static int getOperators(Context activity) {
        //定义卡宏，卡运营商
        final int CMCC = 1;
        final int UNICM = 2;
        final int TELE = 3;
        // 获取手机运营商信息
        TelephonyManager telephonyManager = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 返回唯一的用户ID;就是这张卡的编号神马的
        String IMSI = telephonyManager.getSubscriberId();
        // SIM卡的唯一标识：IMSI（国际移动用户识别码）。
        int providersCode = 0;
        // Yields 0 when there is no subscriber id, or when its prefix matches none of those
        // listed; otherwise 1, 2 or 3 by prefix. For example, an id starting "46002" takes the
        // first carrier branch and returns 1.
        if (IMSI == null || IMSI.equals("")) {
            providersCode = 0;
        } else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
            // 中国移动
            providersCode = CMCC;
        } else if (IMSI.startsWith("46001")) {
            // 中国联通
            providersCode = UNICM;
        } else if (IMSI.startsWith("46003")) {
            // 中国电信
            providersCode = TELE;
        }
        return providersCode;
    }

    // 获取包名
    public static String getPackageName(Context context) {
        return context.getPackageName();

    }

    /**
     * 获取分辨率
     */
    public static String getResolution(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        // ctx must really be an Activity for this cast, because only the Activity's WindowManager
        // is used. A 1080 by 1920 display returns "1080_1920".
        Activity activity = (Activity) ctx;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels; // 宽度（PX） int型
        int height = metrics.heightPixels;// 高度（PX）int型
        return width + "_" + height;
    }

    /**
     * Returns 0 when the own-package lookup throws.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断某个应用程序是否存在
     */
    public static boolean isAppExist(Context context, String packageName) {
        boolean bflag = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            // Matches with contains, not equals, so "com.foo" also matches an installed
            // "com.foo.bar"; the loop stops at the first hit.
            if (packageInfo.applicationInfo.packageName.contains(packageName)) {
                bflag = true;
                break;
            }
        }
        return bflag;
    }

    public static boolean isBackground(Context context) {
        boolean isBackground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            // Only the process named exactly like this app's package is checked; if no such
            // process is listed, the result stays false.
            if (processInfo.processName.equals(context.getPackageName())) {
                // Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
                // counts as background.
                if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtils.i("处于后台" + processInfo.processName);
                    isBackground = true;
                } else {
                    LogUtils.i("处于前台" + processInfo.processName);
                    isBackground = false;
                }
                break;
            }
        }
        return isBackground;
    }

    /**
     * 判断服务是否运行
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are returned, so a service outside that set is reported as
        // not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // serviceName must be the fully qualified class name to equal getClassName.
            if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                System.out.println();
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 存储数据
     */
    @SuppressLint("NewApi")
    public static void storeData(String key, String value, Context ctx) {
        // 创建SharedPreferences对象
        SharedPreferences sp = ctx.getSharedPreferences("ksoft", 0);
        // apply updates the in-memory values at once and writes to disk later, so a getData
        // straight afterwards already sees the new value.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // 提交数据
        edit.apply();
    }

}
