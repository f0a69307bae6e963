/*
 * Shows a single screen ad in a dialog, built from a JSON string. The constructor records the
 * orientation, and initData configures the FinalBitmap image loader. After that, a caller passes
 * JSON to getAdScreenInfo. getadAdvertisingVo parses it into an AdvertisingVo, and
 * initPageViewData inflates the ad layout, sizes the image, wires the download and close buttons
 * and starts the image load. Every close path through dismissDidlog dismisses the dialog, finishes
 * the static AdScreenActivity instance and then calls the listener. So setListener must run before
 * the user can close the dialog, and the context passed in must be an Activity, because screen
 * size is read through a cast.
 */
package com.qualatec.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.utils.Utils;
import com.qualatec.game.AdSdkManager;
import com.qualatec.game.PathConfig;
import com.qualatec.game.bean.AccessLogBean;
import com.qualatec.game.bean.AdvertisingAdvertisementVo;
import com.qualatec.game.bean.AdvertisingVo;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.service.AdService;
import com.qualatec.game.tools.AdUtils;
import com.qualatec.game.tools.DateUtils;
import com.qualatec.game.tools.DownFileTool;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.game.tools.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the close button wired by loadView. initPageViewData uses the separate
 * onDismissClick for its close button instead.
 */
public class AdScreenDialog extends Dialog implements android.view.View.OnClickListener{
	private static final String TAG = "AdScreenDialog";
	//查询本地数据
	private List<ScreenBean> mAdList;
	//查询服务器数据
	private List<AdvertisingAdvertisementVo> mAdvertisementVosList;
	//解析本地数据
	private List<AdvertisingAdvertisementVo> mAdvertisingAdvertisementVos;  
	//广告服务
	private AdService mService;
	//图片加载助手
	private FinalBitmap fb;
	//根布局
	private View mView;
	//下载按钮
	public Button mDownBtn;
	
	private Button mCloseBtn;
	//点击监听
	private AdScreenListener listener;
	//竖屏时为true
	private boolean currentIsPortrait = false;
	/**
	 * Must be an Activity: initPageViewData and loadView cast it to read the screen size.
	 */
	private Context mContext;
	/**
	 * Copied into each access log record built by saveAccessLogo.
	 */
	private String mAdpid;
	
	public AdScreenDialog(Context context,String adpid,String lon){
		
		super(context, Resource.getStyle_tw_ad_BaseDialog(context));
		this.mContext = context;
		this.mAdpid = adpid;
		// Orientation is read once here. If the device rotates later, the image sizing still uses
		// this value.
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			currentIsPortrait = true;
		}else{
			currentIsPortrait = false;
		}
		initData();
	}

	
	/**
	 * 下载广告应用
	 */
	private void downAdInfo(AdvertisingAdvertisementVo info){
		// Returns without downloading when there is no ad, or when its download URL is null or
		// empty.
		if(info==null || info.getDownappurl() ==null || "".equals(info.getDownappurl())){
			return;
		}
		String path =info.getDownappurl();
		String downpath = PathConfig.getServiceDownPath();
		// The file name is whatever follows the last slash. For example, "a/b/game.apk" gives
		// "game.apk". With no slash, lastIndexOf returns -1, so the whole string is used.
		String down_name = path.substring(path.lastIndexOf("/")+1, path.length());
		DownFileTool.downFile(mContext, info.getDownappurl(), downpath, down_name);
	}
	
	
	/**
	 * 解析广告数据
	 */
	private AdvertisingVo getadAdvertisingVo(String jsonString){
		
		 JSONObject mjJson;
		 AdvertisingVo  mAdvertisingVo = new AdvertisingVo();
		// Every field is read with getString, so one missing key throws JSONException. The catch
		// then returns the partly filled object, and its datalist may never be set.
		try {
			LogUtils.i("QualatecOfflineSDK", "本地保存的广告数据:"+jsonString);
			mjJson = new JSONObject(jsonString);
			
			
			mAdvertisingVo.setVerno(mjJson.getString("verno"));//版本号
			mAdvertisingVo.setDisplaytime(mjJson.getString("displaytime"));//展示时长
			mAdvertisingVo.setEffdate(mjJson.getString("effdate"));//有效开始日期
			mAdvertisingVo.setExpdate(mjJson.getString("expdate"));//有效结束日期
			mAdvertisingVo.setEfftime(mjJson.getString("efftime"));//有效开始时间
			mAdvertisingVo.setExptime(mjJson.getString("exptime"));//有效结束时间
			mAdvertisingVo.setWeekdays(mjJson.getString("weekdays"));//星期值
			mAdvertisingVo.setRecordnum(mjJson.getString("recordnum"));//返回记录数
			
			// This local list shadows the field of the same name. The field is left untouched.
			List<AdvertisingAdvertisementVo> mAdvertisementVosList = new ArrayList<AdvertisingAdvertisementVo>();
			JSONArray mAdvractisingArray;
				// datalist is read as text and parsed again, which works whether the value is a
				// JSON array or a string holding one.
				mAdvractisingArray = new JSONArray(mjJson.getString("datalist"));
			for (int j = 0; j < mAdvractisingArray.length(); j++) {
				AdvertisingAdvertisementVo mAdvertisementVo = new AdvertisingAdvertisementVo();
				JSONObject mJsonChild =  mAdvractisingArray.getJSONObject(j);
				mAdvertisementVo.setAdid(mJsonChild.getString("adid"));//广告ID
				mAdvertisementVo.setLevelnum(mJsonChild.getString("levelnum"));//广告等级
				mAdvertisementVo.setTitle(mJsonChild.getString("title"));//广告标题
				mAdvertisementVo.setContent(mJsonChild.getString("content"));//广告内容
				mAdvertisementVo.setImg(mJsonChild.getString("img"));//广告图片
				mAdvertisementVo.setUrl(mJsonChild.getString("url"));//广告链接
				
				mAdvertisementVo.setDownappurl(mJsonChild.getString("downappurl"));//应用下载地址
				
				mAdvertisementVosList.add(mAdvertisementVo);
			}
			mAdvertisingVo.setDatalist(mAdvertisementVosList);
			LogUtils.i("QualatecOfflineSDK", "解析成功");
			return mAdvertisingVo;
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.i("QualatecOfflineSDK", "解析JSON失败");
		}
		// Reached only after a parse failure. getAdScreenInfo treats a null or empty datalist as
		// no ads and closes.
		return mAdvertisingVo;
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Runs from the constructor, so the loader is ready before any page is built. The default
		// logo serves as both the loading and the failure placeholder, and images are cached on
		// disk under the PathConfig image path.
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		
		
	}
	/**
	 * 加载广告 Page
	 */
	private void initPageViewData(){
		

		//取第二个item，index=1；只有一个时取第一个
		AdvertisingAdvertisementVo info = mAdvertisingAdvertisementVos.get(Math.min(1, mAdvertisingAdvertisementVos.size() - 1));
		
		
		// Inflated with no parent, so the root has no layout params of its own. The image keeps
		// the params given by its parent in the layout file.
		View view = LayoutInflater.from(mContext).inflate(Resource.getLayout_tw_ad_screen_item_layout(mContext), null);
		//下载按钮
		mDownBtn = (Button) view.findViewById(Resource.getId_screen_down(mContext));
		mCloseBtn = (Button) view.findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));
		System.out.println("ID:"+Resource.getId_tw_ad_screen_close_btn(mContext));
		//广告图片内容
		final ImageView adImage = (ImageView) view.findViewById(Resource.getId_tw_ad_scrren_image(mContext));
		//默认logo
		adImage.setBackgroundResource(Resource.getDrawable(mContext, "tw_ad_default_logo"));
		//下载按钮事件监听
		mDownBtn.setOnClickListener(new DownBtnClick(info));
		//关闭按钮事件监听
		mCloseBtn.setOnClickListener(new onDismissClick());
		

		//根据屏幕方向动态设置图片大小
		int screenWidth = ViewUtil.getScreenWidth((Activity)mContext);
		int screenHeight = ViewUtil.getScreenHeight((Activity)mContext);
		int height = 0;
		int width = 0;
		// Portrait keeps a 2:3 width-to-height box: a width of 1080 gives 720 by 1080. Landscape
		// keeps 3:2: a height of 1080 gives 720 high by 1080 wide. Integer division truncates
		// first, so a width of 1081 also gives 720.
		if(currentIsPortrait){
			width =(screenWidth/3)*2;
			height = (width/2)*3;
		}else{
			height =(screenHeight/3)*2;
			width =  (height/2)*3;
		}
		// The cast requires the image's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) adImage.getLayoutParams();
		params.width = width;
		params.height = height;
		adImage.setLayoutParams(params);
		
		System.out.println("mAdInfo.getDownappurl"+info.getDownappurl()+",mAdInfo.getOpenappurl()"+info.getOpenappurl());
		// getDownappurl must be non-null here, or isEmpty throws. The button is chosen visible
		// only when there is a download URL and the open-app URL is present but empty.
		if(!info.getDownappurl().isEmpty() && info.getOpenappurl() != null &&  info.getOpenappurl().isEmpty()){
			//加载 下载按钮			
			mDownBtn.setVisibility(View.VISIBLE);			
		}else{
			//不加载 下载按钮
			mDownBtn.setVisibility(View.GONE);					
		}
		
		mDownBtn.setVisibility(View.VISIBLE);		
		boolean isLoadImage = true;
		//判断当前广告是否有图片
		isLoadImage = !info.getImg().isEmpty();		
		// With no image and only one ad, the dialog is dismissed before any content is set. With
		// no image among several ads, the content is set and then dismissed. Neither path goes
		// through dismissDidlog, so the listener is not told.
		if (!isLoadImage&&mAdvertisingAdvertisementVos.size()==1) {
			dismiss();
		}else{
			view.setVisibility(View.VISIBLE);
			setContentView(view);
			if (!isLoadImage) {
				dismiss();
			}else{
				// The load runs through FinalBitmap, which shows the placeholders set in initData
				// until the image arrives or fails.
				fb.display(adImage, info.getImg());
			}
		}
	}
	/**
	 * 查询开屏广告列表
	 */
	private void loadScreenAdInfo(){
		// A null result from the service is treated as an empty list. An empty list gets one
		// default entry, so the list always holds at least one item.
		mAdList = mService.loadScreenAdInfo();
		if(mAdList == null){
			mAdList = new ArrayList<ScreenBean>();
		}
		//如果没有广告，展示本地默认图片
		if(mAdList.size() == 0){
			ScreenBean zero = new ScreenBean();
			// The default entry stores the drawable's resource id, as text, in place of an image
			// URL.
			zero.setImg1_v(String.valueOf(Resource.getDrawable_tw_ad_default_logo(mContext)));
			//默认广告id为0
			zero.setAdid("0");
			//标示为默认
			zero.setDefault(true);
			mAdList.add(zero);
		}
		//加载数据
		initPageViewData();
	}
	
	/**
	 * 保存点击日志
	 */
	private void saveAccessLogo(String eventType,ScreenBean adinfo){
		// Builds a log record marked as not yet posted (isPost 0) and stores it through AdService.
		// The job id is the current time in milliseconds, so two logs made in the same millisecond
		// share an id.
		AccessLogBean log = new AccessLogBean();
		log.setAdid(adinfo.getAdid());
		log.setAdpid(mAdpid);
		log.setEventtype(eventType);
		//未上传服务器
		log.setIsPost(0);
		log.setJobid(String.valueOf(System.currentTimeMillis()));
		log.setLogtime(DateUtils.getSystemDate());
		//版本号
		log.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
		AdService.getInstance(mContext).saveAccessLog(log);
	}

	/**
	 * 加载 View
	 */
	private void loadView(){
		// Builds the same layout and image sizing as initPageViewData, but without ad data or a
		// download listener. Its close button is routed to this dialog's own onClick.
		View view = LayoutInflater.from(mContext).inflate(Resource.getLayout_tw_ad_screen_item_layout(mContext), null);
		//下载按钮
		mDownBtn = (Button) view.findViewById(Resource.getId_screen_down(mContext));
		mCloseBtn = (Button) view.findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));
		System.out.println("ID:"+Resource.getId_tw_ad_screen_close_btn(mContext));
		//广告图片内容
		final ImageView adImage = (ImageView) view.findViewById(Resource.getId_tw_ad_scrren_image(mContext));
		//默认logo
		adImage.setBackgroundResource(Resource.getDrawable(mContext, "tw_ad_default_logo"));
		//关闭按钮事件监听
		mCloseBtn.setOnClickListener(this);
		

		//根据屏幕方向动态设置图片大小
		int screenWidth = ViewUtil.getScreenWidth((Activity)mContext);
		int screenHeight = ViewUtil.getScreenHeight((Activity)mContext);
		int height = 0;
		int width = 0;
		if(currentIsPortrait){
			width =(screenWidth/3)*2;
			height = (width/2)*3;
		}else{
			height =(screenHeight/3)*2;
			width =  (height/2)*3;
		}
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) adImage.getLayoutParams();
		params.width = width;
		params.height = height;
		adImage.setLayoutParams(params);
		
		
		view.setVisibility(View.VISIBLE);
		setContentView(view);
	}

	/**
	 * The order is fixed: dismiss the dialog, finish the host activity through its static
	 * instance, then notify. A null AdScreenActivity.instance or a null listener throws here.
	 */
	private void dismissDidlog(){
		dismiss();
		
		AdScreenActivity.instance.finish();
		listener.onDismiss();
		
	}
	@Override
	public void onClick(View v) {
		// Only the close button set in loadView is routed here.
		if(v == mCloseBtn){
			dismissDidlog();
		}
	}
	public void setListener(AdScreenListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 关闭按钮事件监听器
	 */
	private class onDismissClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Toast.makeText(mContext, "点击了", 2).show();
			dismissDidlog();
			
		}
		
	}

	/**
	 * 图片点击事件
	 */
	private class AdImageClick implements View.OnClickListener {

		//当前点击的广告
		private ScreenBean info;
		private Button downBtn;
		public AdImageClick(ScreenBean info,Button downBtn) {
			this.info = info;
			this.downBtn = downBtn;
		}
		@Override
		public void onClick(View v) {
			//跳过默认广告
			if(info.isDefault()){
				return;
			}
			if(info.isSelect()){
				info.setSelect(false);
				downBtn.setVisibility(View.GONE);
				return;
			}
			//无网络时切换选中状态
			if(!Utils.isNetworkAvailable(mContext)){
				if(info.isSelect()){
					info.setSelect(false);
				}else{
					info.setSelect(true);
				}
				return;
			}
			// This checks the dialog's mDownBtn but clicks the button passed to this handler.
			if(mDownBtn.getVisibility() == View.GONE){
				downBtn.performClick();
			}
			
		}
	}
	
	/**
	 * 下载按钮 点击事件
	 */
	private class DownBtnClick  implements View.OnClickListener{
		private AdvertisingAdvertisementVo info;
		public DownBtnClick(AdvertisingAdvertisementVo info){
			this.info = info;
		}
		
		@Override
	
		public void onClick(View v) {
			int action = AdUtils.getAdClickAction(mContext, info.getUrl(), info.getOpenappurl(), info.getDownappurl());
			//下载 
			if(action==AdUtils.ACTION_DOWNLOAD){
				downAdInfo(info);
			}else if(action==AdUtils.ACTION_BROWSER){
				AdUtils.openBrowser(mContext, info.getUrl());
			}else if(action==AdUtils.ACTION_OPEN_APP){
				AdUtils.openApp(mContext, info.getOpenappurl());
			}
		}
	}

	
	/**
	 * 解析广告数据并显示，无数据时关闭
	 */
	public void getAdScreenInfo(String jsonString){
		AdvertisingVo info = getadAdvertisingVo(jsonString);
		if(info.getDatalist()!=null && info.getDatalist().size()>0){
			mAdvertisingAdvertisementVos = info.getDatalist();
			initPageViewData();
		}else{
			dismissDidlog();
		}
	}

}
