/*
 * Creates ad SDK adapters by reflection, either from one given class name or from a
 * comma-separated list read from the TwGameSetting.xml asset. Each name is loaded with
 * Class.forName, built through its no-argument constructor and cast to ITwGameSDKBase. For the
 * list, the shared classType map turns the same name into the value passed to setGameType.
 * Failures are printed and skipped rather than thrown.
 */
package com.qualatec.twgame.tools;

import android.content.Context;

import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.sdk.TwGameSdkConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKConfig {
	
	/**
	 * Maps adapter class names to game-type values. The list method refills it on every call with
	 * the same pairs, so repeated calls leave it unchanged.
	 */
	private static Map<String, String> classType = new HashMap<String,String>();
	
	public static ITwGameSDKBase getTwGameSDKInstance(Context context,String className) {
		LogUtils.i("className:" + className);
		ITwGameSDKBase sdkInstance = null;
		try {
			@SuppressWarnings("rawtypes")
			Class classSdk = Class.forName(className);
			sdkInstance = (ITwGameSDKBase)classSdk.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sdkInstance;
	}
	
	/**
	 * 通过配置文件读取本地对象
	 */
	public static List<ITwGameSDKBase> getTwGameSDKInstance(Context context) {
		
		classType.put(TwGameSdkConstant.TWGAME_ADVIEW_CLASS, TwGameSdkConstant.TWGAME_ADVIEW);
		classType.put(TwGameSdkConstant.TWGAME_YUMI_CLASS, TwGameSdkConstant.TWGAME_YUMI);
		classType.put(TwGameSdkConstant.TWGAME_TW_CLASS, TwGameSdkConstant.TWGAME_TW);
		classType.put(TwGameSdkConstant.TWGAME_YODO1_CLASS, TwGameSdkConstant.TWGAME_YODO1);
		classType.put(TwGameSdkConstant.TWGAME_OPPO_CLASS, TwGameSdkConstant.TWGAME_OPPO);
		classType.put(TwGameSdkConstant.TWGAME_VIVO_CLASS, TwGameSdkConstant.TWGAME_VIVO);
		classType.put(TwGameSdkConstant.TWGAME_BD_CLASS, TwGameSdkConstant.TWGAME_BD);
		classType.put(TwGameSdkConstant.TWGAME_XM_CLASS, TwGameSdkConstant.TWGAME_XM);
		classType.put(TwGameSdkConstant.TWGAME_360_CLASS, TwGameSdkConstant.TWGAME_360);
		classType.put(TwGameSdkConstant.TWGAME_UC_CLASS, TwGameSdkConstant.TWGAME_UC);
		classType.put(TwGameSdkConstant.TWGAME_HEMEDIA_CLASS, TwGameSdkConstant.TWGAME_HEMEDIA);
		classType.put(TwGameSdkConstant.TWGAME_ANZHI_CLASS, TwGameSdkConstant.TWGAME_ANZHI);
		classType.put(TwGameSdkConstant.TWGAME_JINSHANYUN_CLASS, TwGameSdkConstant.TWGAME_JINSHANYUN);
		classType.put(TwGameSdkConstant.TWGAME_MTG_CLASS, TwGameSdkConstant.TWGAME_MTG);
		classType.put(TwGameSdkConstant.TWGAME_ANZHI_VEDIO_CLASS, TwGameSdkConstant.TWGAME_ANZHI_VEDIO);
		classType.put(TwGameSdkConstant.TWGAME_DYDANDLM_VEDIO_CLASS, TwGameSdkConstant.TWGAME_DYDANDLM_VEDIO);
		classType.put(TwGameSdkConstant.TWGAME_4399_VEDIO_CLASS, TwGameSdkConstant.TWGAME_4399);
		classType.put(TwGameSdkConstant.TWGAME_DOUYIN_CLASS, TwGameSdkConstant.TWGAME_DOUYIN);
		classType.put(TwGameSdkConstant.TWGAME_JINLI_CLASS, TwGameSdkConstant.TWGAME_JINLI);
		classType.put(TwGameSdkConstant.TWGAME_HUAWEI_CLASS, TwGameSdkConstant.TWGAME_HUAWEI);
		List<ITwGameSDKBase> sdkInstances = new ArrayList<ITwGameSDKBase>();
		String className = Tools.getChannelFromAssets(context, "TwGameSetting.xml", "channelClass");
		LogUtils.i("className:" + className);
		// The split is on commas only, with no trimming, so each entry must be an exact class
		// name. "a.B,c.D" yields two loads, but "a.B, c.D" makes the second name " c.D", which
		// neither loads nor matches a classType key.
		String[] classElement = className.split(",");
		for (int i = 0; i < classElement.length; i++) {
			try {
				
				@SuppressWarnings("rawtypes")
				Class classSdk = Class.forName(classElement[i]);
				ITwGameSDKBase sdkInstance = (ITwGameSDKBase)classSdk.newInstance();
				if (null != sdkInstance) {
					// A class with no entry in classType gets a null game type here.
					sdkInstance.setGameType(classType.get(classElement[i]));
					sdkInstances.add(sdkInstance);
				}
			} catch (Exception e) {
				// A failing entry is only printed, so the loop goes on and the returned list can
				// be shorter than the configured one, or empty.
				e.printStackTrace();
			}
		}
		return sdkInstances;
	}

}
