/*
 * Starts the SDK once per application process. beginLaunch sets up crash reporting on every call,
 * then runs doLaunch only when no launch has happened yet and the current process name equals the
 * package name, so other processes of the app skip it. doLaunch fills QualatecPayConfig with SIM
 * state, the context and the bundled pay config, then asks SDKConfig for the channel
 * implementation and calls its launch. One static flag, which outside code can read or reset,
 * records that the launch ran.
 */
package com.qualatec.twOfflineSdk.launch;

import android.app.Application;

import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.SDKConfig;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tencent.bugly.crashreport.CrashReport;

public class LaunchManager {
	
	/**
	 * Shared by every caller in the process; calling setLaunched(false) lets a later beginLaunch
	 * run doLaunch again.
	 */
	private static boolean isLaunched=false;

    public static void beginLaunch(Application appContext){
        LogUtils.i("beginLaunch");
        String appidStr = Tools.getMetaData("buglyAppid", appContext);
        // Drops the first three characters of the meta-data value, e.g. "abc12345" becomes
        // "12345"; a shorter value throws StringIndexOutOfBoundsException.
        String appId = appidStr.substring(3, appidStr.length());
        LogUtils.i("buglyAppid:" + appId);
        // Runs before the flag check, so crash reporting is set up on every call and in every
        // process.
        CrashReport.initCrashReport(appContext, appId, false);

        if (!isLaunched) {
        	String curProcess = "";
        	try {
        		curProcess = DeviceUtil.getCurProcessName(appContext.getApplicationContext());
			} catch (Exception e) {
				LogUtils.w("获取curProcess失败:"+e.getMessage());
			}
            LogUtils.i("getCurProcessName:"+curProcess);
            LogUtils.i("getPackageName:"+appContext.getPackageName());
            // A failed or empty process-name lookup never launches; the comparison ignores case.
            if(null!=curProcess&&curProcess.length()>0&&curProcess.equalsIgnoreCase(appContext.getPackageName())){
                doLaunch(appContext);
                isLaunched=true;
            }
        }else {
            LogUtils.w("已执行过launch操作了");
        }
	}

    private static void closeAndroidPDialog(){
        LogUtils.i("closeAndroidPDialog");
    }

	public static void doLaunch(Application appContext) {
		closeAndroidPDialog();

		LogUtils.i("step1--解析sim卡信息");	
		QualatecPayConfig.parseSimState(appContext) ;
	
		LogUtils.i("step2--解析twpay");
		QualatecPayConfig.setGameContext(appContext);
		QualatecPayConfig.parseAssetsPayConfig(appContext);

		LogUtils.i("step3--初始化渠道class");
		TwOfflineSDKImpl iTwOfflineSDK =null;
		// If SDKConfig throws, only an error is logged and the channel launch is skipped, yet the
		// flag below still becomes true.
		try{
			iTwOfflineSDK=SDKConfig.getTwOfflineSDKInstance(appContext);
		}catch(Exception e){
			LogUtils.e("iTwOfflineSDK is null");
		}
		if(null!=iTwOfflineSDK){
			iTwOfflineSDK.launch(appContext);
		}

		isLaunched =true;
        LogUtils.i("latch.countDown");
	}

	public static boolean isLaunched() {
		return isLaunched;
	}

	public static void setLaunched(boolean isLaunched) {
		LaunchManager.isLaunched = isLaunched;
	}

}
