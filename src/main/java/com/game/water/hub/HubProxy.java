/*
 * Requests one screen ad from a server, shows it in a dialog, and reports view and click tracking
 * for it. init must run first, because it stores the Activity in a static context that request
 * building, image loading and page opening all use. showScreenView calls gethubJson, which sends
 * the JSON from buildHubParams and parses the reply; showScreenDialog then matches the space,
 * picks a random ad, keeps it in a static field, fires view tracking, downloads an image and shows
 * a dialog. The static clicked and touched act on that kept ad, and each failure goes to the
 * callback's onScreenPreparedFailed.
 */
package com.game.water.hub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import com.game.water.bean.AdContentInfo;
import com.game.water.bean.AdReqInfo;
import com.game.water.bean.AdResponse;
import com.game.water.bean.DetectInfo;
import com.game.water.bean.DeviceInfo;
import com.game.water.bean.SdkRequest;
import com.game.water.bean.ServerResponse;
import com.game.water.bean.SpaceInfo;
import com.game.water.bean.Template;
import com.game.water.bean.UserEnvInfo;
import com.game.water.bs.DetectInfoConstant;
import com.game.water.bs.Pm;
import com.game.water.callback.MediaCallback;
import com.game.water.callback.ScreenCallback;
import com.game.water.imageutil.AsyncImageLoader;
import com.game.water.net.HttpAsyncTaskUtil;
import com.game.water.net.HttpTaskCallback;
import com.game.water.utils.IntenetUtil;
import com.game.water.utils.LogUtils;
import com.game.water.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HubProxy{

	/**
	 * Static, set only by init; if init has not run, mContext.getContentResolver() in
	 * buildHubParams throws, the catch returns "", and the caller is told there is no ad.
	 */
	public static Context mContext;
	/**
	 * The ad last chosen by showScreenDialog, static so the static clicked and touched can reach
	 * it; it stays null until an ad is chosen, and both methods do nothing while it is null.
	 */
	private static AdResponse adResponse;
	
	/**
	 * Opens the landing page of the kept ad through startWeb.
	 */
	public static void clicked(){//调用，触发广告跳转
		if(adResponse!=null){
		 startWeb(adResponse.getInteractInfo().getLandingPageUrl());
		}
	}
	
	private void showScreenDialog(ServerResponse serverResponse,final ScreenCallback callback) {
		// Null or empty replies are rejected here even though gethubJson already checks for an
		// empty space list.
		if(serverResponse==null||serverResponse.getSpaceInfo().size()==0){
			LogUtils.w("serverResponse 不正确");
			callback.onScreenPreparedFailed("serverResponse 不正确");
			return;
		}
		// Every space whose ID matches shows its own dialog, so duplicate matches show more than
		// one; with no match the caller is told there is no ad.
		boolean matched=false;
		for (SpaceInfo spaceInfo :serverResponse.getSpaceInfo()) {
			if(spaceInfo.getSpaceID().equals(Pm.getSpaceId())){
				matched=true;
				showScreenDialog(spaceInfo,callback);
			}
		}
		if(!matched){
			callback.onScreenPreparedFailed("无广告数据!");
		}
	}
	
	private void showScreenDialog(SpaceInfo spaceInfo,final ScreenCallback callback){
		if(spaceInfo==null||spaceInfo.getAdResponse()==null||spaceInfo.getAdResponse().size()==0){
			LogUtils.w("spaceInfo 不正确");
			callback.onScreenPreparedFailed("spaceInfo 不正确");
			return;
		}
		// Math.random() is in [0,1), so with 3 ads the product lies in [0,3) and truncation gives
		// 0, 1 or 2, always a valid index.
		int index=(int) (Math.random()*spaceInfo.getAdResponse().size());
		LogUtils.i("spaceInfo index:"+index);
		// A null or contentless pick fails at once; no other ad in the space is tried.
		if(spaceInfo.getAdResponse().get(index)==null
				||spaceInfo.getAdResponse().get(index).getContentInfo().size()<=0){
			LogUtils.w("spaceInfo get AdResponse 不正确");
			callback.onScreenPreparedFailed("spaceInfo 不正确");
			return;
		}
		// Kept before the content is checked, so if rendering later fails, clicked and touched
		// still act on this ad.
		adResponse=spaceInfo.getAdResponse().get(index);
		// View tracking is sent as soon as the ad is chosen, before any template is parsed or
		// image is loaded, so it is sent even when no dialog appears.
		for (DetectInfo detect:adResponse.getInteractInfo().getThirdpartInfo()) {
			viewDetect(detect.getViewUrl());
		}
		// Each content item is handled on its own. Every render type 4 item starts its own
		// download and dialog; other items are skipped, and failure is reported only when no
		// item has render type 4.
		boolean rendered=false;
		for (AdContentInfo contentInfo :spaceInfo.getAdResponse().get(index).getContentInfo()) {
			if(contentInfo.getRenderType()==4){
				rendered=true;
				LogUtils.i("contentInfo:"+contentInfo.getTemplate());
				final Template template=(Template)Tools.ToObject(contentInfo.getTemplate(), Template.class);
				// A bad template reports failure and returns, ending the loop; downloads already
				// started for earlier items still run.
				if(template==null||template.getImages()==null||template.getImages().length==0){
					callback.onScreenPreparedFailed("template 不正确");
					return;
				}
				AsyncImageLoader mImageLoader=AsyncImageLoader.getInstance(mContext);
				// Only the last image in the template is downloaded; the dialog receives the whole
				// template, not the bitmap.
				mImageLoader.downloadImage(template.getImages()[template.getImages().length - 1],
				new AsyncImageLoader.ImageCallback() {
					
					@Override
					public void onImageLoaded(Bitmap bitmap, String imageUrl) {
						// Two fixed host package names get HubDialogB and every other host gets
						// HubDialogY; both are made non-cancelable.
						if(Tools.getPackageName(mContext).equals("com.valvizo.pvz2cthd360")){
							HubDialogB dialogBg=new HubDialogB(mContext, template,callback);
						    dialogBg.setCancelable(false);
						    dialogBg.show();
						}else if(Tools.getPackageName(mContext).equals("com.cydevan.angrybirds.dl")){
							HubDialogB dialogBg=new HubDialogB(mContext, template,callback);
						    dialogBg.setCancelable(false);
						    dialogBg.show();
						}else{
							HubDialogY dialog=new HubDialogY(mContext, template,callback);
							dialog.setCancelable(false);
							dialog.show();
						}
					}
				});
			}else{
				LogUtils.i("contentInfo.getRenderType() != 4");
			}
		}
		if(!rendered){
			callback.onScreenPreparedFailed("spaceInfo 不正确");
		}
	}
	
	/**
	 * Builds a VIEW intent for the URL and starts it from the Activity stored by init.
	 */
	private static void startWeb(String url){//跳转
		Intent intent = new Intent();        
        intent.setAction("android.intent.action.VIEW");    
        Uri content_url = Uri.parse(url);   
        intent.setData(content_url);  
        mContext.startActivity(intent);
	}
	private static void touchDetect(String clickUrl,float dx,float dy,float ux,float uy){
		String url=clickUrl;
		if(url.contains(DetectInfoConstant.UTC_TS)){
			// Unix time in whole seconds, so 1234567 ms becomes 1234.
			long timestamp=System.currentTimeMillis()/1000;
			url=url.replace(DetectInfoConstant.UTC_TS,timestamp+"");
		}
		if(url.contains(DetectInfoConstant.SCRN_CLK_PT_DOWN_X)){
			url=url.replace(DetectInfoConstant.SCRN_CLK_PT_DOWN_X,dx+"");
		}
		if(url.contains(DetectInfoConstant.SCRN_CLK_PT_DOWN_Y)){
			url=url.replace(DetectInfoConstant.SCRN_CLK_PT_DOWN_Y,dy+"");
		}
		if(url.contains(DetectInfoConstant.SCRN_CLK_PT_UP_X)){
			url=url.replace(DetectInfoConstant.SCRN_CLK_PT_UP_X,ux+"");
		}
		if(url.contains(DetectInfoConstant.SCRN_CLK_PT_UP_Y)){
			url=url.replace(DetectInfoConstant.SCRN_CLK_PT_UP_Y,uy+"");
		}
		// The ad-relative placeholders get the same values as the screen ones, so both report one
		// point; a float such as 12.5 is written as "12.5".
		if(url.contains(DetectInfoConstant.AD_CLK_PT_DOWN_X)){
			url=url.replace(DetectInfoConstant.AD_CLK_PT_DOWN_X,dx+"");
		}
		if(url.contains(DetectInfoConstant.AD_CLK_PT_DOWN_Y)){
			url=url.replace(DetectInfoConstant.AD_CLK_PT_DOWN_Y,dy+"");
		}
		if(url.contains(DetectInfoConstant.AD_CLK_PT_UP_X)){
			url=url.replace(DetectInfoConstant.AD_CLK_PT_UP_X,ux+"");
		}
		if(url.contains(DetectInfoConstant.AD_CLK_PT_UP_Y)){
			url=url.replace(DetectInfoConstant.AD_CLK_PT_UP_Y,uy+"");
		}
		
		// Request code 1002 is shared with viewDetect; the reply is only logged.
		HttpAsyncTaskUtil.doRequest(1002, null, url, new HttpTaskCallback(){
			@Override
			public void responseData(String str) {
				LogUtils.i("clickDetect:"+str);
			}
		});
	}
	
	/**
	 * Sends every third-party click URL of the kept ad with the press point (dx, dy) and release
	 * point (ux, uy) filled in.
	 */
	public static void touched(float dx,float dy,float ux,float uy){//调用，触发第三方检测URL请求
		if(adResponse!=null){
			for (DetectInfo detect:adResponse.getInteractInfo().getThirdpartInfo()) {
				touchDetect(detect.getClickUrl(),dx,dy,ux,uy);
			}
		}else{
			return;
		}
	}
	/**
	 * The timestamp placeholder, where the URL holds one, is filled in; every view URL is
	 * requested.
	 */
	private void viewDetect(String viewUrl){
		String url=viewUrl;
		if(url.contains(DetectInfoConstant.UTC_TS)){
			long timestamp=System.currentTimeMillis()/1000;
			url=url.replace(DetectInfoConstant.UTC_TS,timestamp+"");
		}
		HttpAsyncTaskUtil.doRequest(1002, null, url, new HttpTaskCallback(){
			@Override
			public void responseData(String str) {
				LogUtils.i("viewDetect:"+str);
			}
		});
	}
	
	public void gethubJson(final ScreenCallback callback){
		String params = buildHubParams();
		// An empty request body, which buildHubParams returns on any error, fails without touching
		// the network.
		if(TextUtils.isEmpty(params)){
			callback.onScreenPreparedFailed("无广告数据!");
		}else{
			HttpAsyncTaskUtil.doRequest(1001, params, new HttpTaskCallback(){
				
						@Override
						@SuppressLint("NewApi")
						public void responseData(String result) {
							try{
								LogUtils.i("hubResult:"+result);
								// A null or empty result means no ad, as a response without one does.
								if(result==null||result.equals("")){
									callback.onScreenPreparedFailed("无广告数据!");
								}else{
									// A reply that parses to null throws inside the try, so the
									// catch reports failure with the exception's message.
									ServerResponse serverResponse=(ServerResponse) Tools.ToObject(result, ServerResponse.class);//JSON解析
									// Only status 0 with at least one space goes on to show a
									// dialog.
									if(serverResponse.getStatus()==0&&serverResponse.getSpaceInfo().size()>0){
										showScreenDialog(serverResponse,callback);//显示广告
									}
									else{
										callback.onScreenPreparedFailed("无广告数据!");
									}
								}
							}catch(Exception e){
								callback.onScreenPreparedFailed(e.getMessage());
							}
						}
					});
		}
	}
	
	/**
	 * Must be called before showScreenView, clicked or touched, since all of them reach the stored
	 * context.
	 */
	public void init(Activity context) {//初始化
		mContext = context;
	}
	
	public void showMedia(MediaCallback callback) {
		
	}
	
	public void showScreenView(ScreenCallback callback) {
		gethubJson(callback);
	}
	
	/**
	 * Builds an SdkRequest from app, device and network details plus one ad request for the
	 * configured space, and serializes it to JSON; any exception is swallowed and "" is returned.
	 */
	public String buildHubParams(){
		String json="";
		try{
			SdkRequest sdkreq= new SdkRequest();
			//广告请求首包固定值
			sdkreq.setAppid(Pm.getAppId());//应用ID
			sdkreq.setAppVersion(Tools.getAppVerName(mContext));//应用版本
			sdkreq.setReqType(1);//请求类型
			sdkreq.setSrcType(1);
			// Seconds, like the tracking timestamps.
			sdkreq.setTimeStamp(System.currentTimeMillis()/1000);
			sdkreq.setVersion("1.8.7");
			//请求通用参数
			//设备信息
			DeviceInfo deviceInfo= new DeviceInfo();
			deviceInfo.setAndroidID(Settings.System.getString(mContext
					.getContentResolver(), Settings.System.ANDROID_ID));
			
			deviceInfo.setBrand(Build.BRAND);//获取手机品牌 
			deviceInfo.setDensity(Tools.getDensity(mContext));//屏幕密度
			deviceInfo.setDevType(1);//设备类型
			// Only entries 0 and 2 are used; an array shorter than 3 throws, and the catch turns
			// that into an empty result.
			String[] deviceData=Tools.getDeviceInfo(mContext);//获取手机信息，存入deviceData
			deviceInfo.setImei(deviceData[0]);//获取手机IMEI信息
			deviceInfo.setLanguage(Locale.getDefault().toString());//获取操作系统语言类型
			deviceInfo.setMac(deviceData[2]);//获取手机MAC地址
			deviceInfo.setModel(Build.MODEL);//获取手机型号
			deviceInfo.setOs(Build.VERSION.RELEASE);//获取系统版本
			deviceInfo.setPlatform(2);//获取操作系统平台
			deviceInfo.setResolution(Tools.getResolution(mContext));//获取屏幕分辨率
			deviceInfo.setSdkUID(Tools.genarateUUID());//产生不重复的ID
			
			//用户环境信息
			UserEnvInfo userEnvInfo= new UserEnvInfo();
			userEnvInfo.setIp(Pm.getIp());//IP地址
			userEnvInfo.setIsp(Tools.getOperators(mContext));//ISP信息
			userEnvInfo.setNet(IntenetUtil.getNetworkState(mContext));//获取网络类型
			// A WebView is created only to read its default user-agent string; Android requires
			// WebViews to be built on the main thread, so this method has to run there.
			userEnvInfo.setUserAgent(new WebView(mContext).getSettings().getUserAgentString());
			LogUtils.i("ua2"+":"+userEnvInfo.getUserAgent());
			//广告请求信息
			AdReqInfo adReqInfo= new AdReqInfo();
			adReqInfo.setScreenStatus(2);
			adReqInfo.setSpaceID(Pm.getSpaceId());//广告位ID
			// The request always asks for exactly one space.
			List<AdReqInfo> adlist = new ArrayList<AdReqInfo>();
			adlist.add(adReqInfo);
			sdkreq.setAdReqInfo(adlist);
			sdkreq.setDevInfo(deviceInfo);
			sdkreq.setEnvInfo(userEnvInfo);
			json=Tools.ToJson(sdkreq);
		}catch(Exception e){
		}
		return json;
	}
}
