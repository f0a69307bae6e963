/*
 * Shows screen ads as an auto-scrolling pager inside a DialogFragment. onCreate reads the adpid
 * argument and prepares the context, service and adapter. onCreateView inflates the dialog, wires
 * buttons and sizes the pager in loadView, and fills pages first from locally stored ads (or a
 * default entry). It then asks the server for fresh ads. On success, the server response updates
 * the stored version, saves the list locally and rebuilds the pages, with callbacks reported to
 * the optional listener. Clicking the image or the download button opens the current page's
 * download URL. An image click also reports an access log, at most once every five seconds.
 */
package com.qualatec.game.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.AdSdkManager;
import com.qualatec.game.ErrorCode;
import com.qualatec.game.bean.AccessLogReqBean;
import com.qualatec.game.bean.BaseReqBean;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.bean.json.BaseJson;
import com.qualatec.game.bean.json.ScreenAdJson;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.listener.TwAdInitListener;
import com.qualatec.game.service.AdService;
import com.qualatec.game.service.ServiceUtils;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.game.tools.SPUtils;
import com.qualatec.game.tools.ViewUtil;
import com.qualatec.game.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the next, download, close and image views wired in loadView.
 */
public class AdScreenFragment extends DialogFragment implements View.OnClickListener {
	private static final String TAG = "AdScreenFragment";
	
	/**
	 * Holds the application context, set in initData, not the activity.
	 */
	private Context mContext;
	//查询数据
	private List<ScreenBean> mAdList = new ArrayList<ScreenBean>();
	//广告服务
	private AdService mService;
	//根布局
	private View mView;
	//点击图片跳转广告
	private ImageView mAdImage;
	//下一个按钮
	private Button mNextBtn;
	//下载按钮
	private Button mDownBtn;
	private AutoScrollViewPager mViewPager;
	private Button mCloseBtn;
	//广告页fragment列表
	private List<AdScreenImageFragment> mFragmentList;
	//广告列表的adapter
	private ViewPgaerAdapter mPageAdapter;
	//广告信息
	private ScreenBean mAdInfo;
	//点击监听
	private AdScreenListener listener;
	//显示父类dialog
	private AlertDialog dialog;
	//广告位id
	private String mAdpid;
	//是否点击图片
	private boolean isClick = true;
	//竖屏时为true
	private boolean currentIsPortrait = false;
	/**
	 * Created with the fragment, so the reset runnable runs on that thread's looper.
	 */
	private Handler hanlder = new Handler();
	
	/**
	 * 上报点击日志
	 */
	private void accesslog(){
		// mAdInfo is set only by downAdInfo. Before any download or image click there is nothing
		// to report.
		if(mAdInfo == null){
			return;
		}
		AccessLogReqBean plain = ServiceUtils.comJson(mContext, new AccessLogReqBean());
		plain.setAdpid(mAdpid);
		plain.setAdid(mAdInfo.getAdid());
		// A failed report is ignored. A success response is handed to ServiceUtils.handleSuccess.
		mService.accesslog(plain, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				BaseJson json = ServiceUtils.JsonToBean(t,BaseJson.class);
				ServiceUtils.handleSuccess(mContext,json);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
			}
		});
	}
	
	/**
	 * 打开广告下载地址
	 */
	private void downAdInfo(){
		//当前页的广告
		mAdInfo = mAdList.get(mViewPager.getCurrentItem());
		if(mAdInfo ==null || mAdInfo.getDownappurl() ==null || "".equals(mAdInfo.getDownappurl())){
			return;
		}
		Intent intent = new Intent();        
        intent.setAction("android.intent.action.VIEW");    
        Uri content_url = Uri.parse(mAdInfo.getDownappurl());   
        intent.setData(content_url);  
        // Opens the URL with an ACTION_VIEW intent through the host activity. getActivity()
        // returns null once the fragment is detached.
        getActivity().startActivity(intent);
		
		
	}
	/**
	 * 查询广告
	 */
	private void getAdScreenInfo(){
		// The ad request is sent only if checkIsTid succeeds. Otherwise the listener gets the
		// ERROR_NO_TID message.
		AdSdkManager.getInstance(mContext).checkIsTid(new TwAdInitListener(){
			@Override
			public void onResult(boolean isSuccess) {
				if(isSuccess){
					BaseReqBean plain = ServiceUtils.comJson(mContext, new BaseReqBean());
					plain.setAdpid(mAdpid);
					plain.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
					mService.getAdScreenInfo(plain, new AjaxCallBack<String>() {
						
						@Override
						public void onSuccess(String t) {
							ScreenAdJson info = ServiceUtils.JsonToBean(t,ScreenAdJson.class);
							if(ServiceUtils.handleSuccess(mContext,info)){
								//调用成功回调
								if(listener != null){
									listener.onSuccessShow();
								}
								//配置信息
								AdSdkManager.getInstance(mContext).verno_gettablead = info.getVerno();
								// The server's version is kept in memory and in the tw_ad_config
								// entry through SPUtils. It is then sent as verno in the next
								// request.
								SPUtils.put(mContext, "tw_ad_config", "verno_gettablead", info.getVerno());
								//保存本地数据
								AdService.getInstance(mContext).saveScreenAdInfo(info.getDatalist());
								if(info.getDatalist()!=null && info.getDatalist().size()>0){
									mAdList = info.getDatalist();
									initPageViewData();
								}
							}else{
								if(listener != null){
									listener.onFailed(info.getResultmsg());
								}
							}
						}
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							if(listener != null){
								listener.onFailedToRequest(t, errorNo, strMsg);
							}
						}
					});
				}else{
					if(listener != null){
						listener.onFailed(ErrorCode.getErrorMsg(mContext, ErrorCode.ERROR_NO_TID));
					}
				}
			}
		});
	}
	
	/**
	 * Stores the id in the arguments bundle, which the framework restores when it re-creates the
	 * fragment. onCreate reads it back from there.
	 */
	public static AdScreenFragment getInstance(String adpid){
		Bundle bundle = new Bundle();
		bundle.putString("adpid", adpid);
		AdScreenFragment screen = new AdScreenFragment();
		screen.setArguments(bundle);
		return screen;
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		mContext = getActivity().getApplicationContext();
		mService = AdService.getInstance(getActivity());
		
		
		mFragmentList = new ArrayList<AdScreenImageFragment>();
		// Uses the child fragment manager because the pages are fragments nested inside this
		// dialog.
		mPageAdapter = new ViewPgaerAdapter(getChildFragmentManager());
		
	}
	
	/**
	 * 加载广告 Page
	 */
	private void initPageViewData(){
		// Each old page is removed in its own transaction before the list is rebuilt from mAdList.
		// Integer.valueOf throws on a non-numeric adid; the catch then leaves the list only partly
		// filled and skips the adapter steps below.
		try {
			//移除fragment
			for ( int i = 0; i < mFragmentList.size(); i++) {
				getChildFragmentManager().beginTransaction().remove(mFragmentList.get(i)).commit();
			}
			mFragmentList.clear();
			//更新 fragment
			for(int i = 0;i<mAdList.size();i++){
				//创建广告页
				mFragmentList.add(AdScreenImageFragment.getInstance(Integer.valueOf(mAdList.get(i).getAdid()), mAdList.get(i),mAdpid));
			}
			// A fresh adapter is attached after notifying the old one. With getItemPosition
			// returning POSITION_NONE, every page is fetched again from mFragmentList.
			mPageAdapter.notifyDataSetChanged();
			mPageAdapter = new ViewPgaerAdapter(getChildFragmentManager());
			mViewPager.setAdapter(mPageAdapter);
			// Keeping as many offscreen pages as there are ads means no page is destroyed while
			// scrolling.
			mViewPager.setOffscreenPageLimit(mFragmentList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 查询开屏广告列表
	 */
	private void loadScreenAdInfo(){
		mAdList = mService.loadScreenAdInfo();
		if(mAdList == null){
			mAdList = new ArrayList<ScreenBean>();
		}
		//如果没有广告，展示本地默认图片
		if(mAdList.size() == 0){
			ScreenBean zero = new ScreenBean();
			// The default entry stores the launcher icon's resource id, as text, in place of an
			// image URL.
			zero.setImg1_v(String.valueOf(Resource.getDrawable_ic_launcher(getActivity())));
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
	 * 加载 View
	 */
	private void loadView(){
		
		//下一个按钮
		mNextBtn = (Button) mView.findViewById(Resource.getId_screen_next(getActivity()));
		//下载按钮
		mDownBtn = (Button) mView.findViewById(Resource.getId_screen_down(getActivity()));
		
		mCloseBtn = (Button) mView.findViewById(Resource.getId_tw_ad_screen_close_btn(getActivity()));
		//广告图片内容
		mAdImage = (ImageView) mView.findViewById(Resource.getId_tw_ad_scrren_image(getActivity()));
		//下一个按钮事件监听
		mNextBtn.setOnClickListener(this);
		//下载按钮事件监听
		mDownBtn.setOnClickListener(this);
		//关闭按钮事件监听
		mCloseBtn.setOnClickListener(this);
		//图片点击事件
		mAdImage.setOnClickListener(this);
		mViewPager = (com.qualatec.game.widget.AutoScrollViewPager) mView.findViewById(Resource.getId_tw_ad_scrren_viewpager(getActivity()));
		mViewPager.setAdapter(mPageAdapter);
		// The pager advances every 2000 ms, starting before any ad data has been loaded.
		mViewPager.setInterval(2000);
		mViewPager.startAutoScroll();
		
		

		//根据屏幕方向动态设置广告栏大小
		int screenWidth = ViewUtil.getScreenWidth(getActivity());
		int screenHeight = ViewUtil.getScreenHeight(getActivity());
		int height = 0;
		int width = 0;
		if(currentIsPortrait){
			// In portrait a screen width of 1080 gives 810 by 1215. In landscape a screen height of
			// 1080 gives a height of 810 and a width of 540.
			width =(screenWidth/4)*3;
			height = (width/2)*3;
		}else{
			height =(screenHeight/4)*3;
			width =  (height/3)*2;
		}
		LogUtils.i(TAG, currentIsPortrait+"WIDTH:"+height+","+width);
		// The cast requires the pager's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mViewPager.getLayoutParams();
		params.width = width;
		params.height = height;
		mViewPager.setLayoutParams(params);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			currentIsPortrait = true;
		}else{
			currentIsPortrait = false;
		}
	}
	@Override
	public void onClick(View v) {
		if(v == mDownBtn){
			downAdInfo();
		}else if(v == mCloseBtn){
			dismiss();
		}else if(v == mAdImage){
			// Every image click opens the URL, but only a click made while isClick is true sends a
			// log. Later clicks within 5000 ms (1000*5) are not reported.
			downAdInfo();
			if(isClick){
				accesslog();
				isClick = false;
				hanlder.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isClick = true;
					}
				}, 1000*5);
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is null unless the fragment came from getInstance or had arguments set, and
		// then this line throws.
		mAdpid = getArguments().getString("adpid");
		//不能点击外侧退出
		setCancelable(false);
		// This must run before onCreateView, which uses mContext, mPageAdapter and currentIsPortrait.
		initData();
		currentIsPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The window feature must be requested before any content is attached, so it comes first
		// here.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mView = inflater.inflate(Resource.getLayout_screen_dialog(mContext), null);
		loadView();
		// Local ads fill the pager immediately. The network request made next replaces them only
		// if it returns a non-empty list.
		loadScreenAdInfo();
		getAdScreenInfo();
		return mView;
	}
	
	/**
	 * 设置广告监听事件
	 * @param listener
	 */
	public void setListener(AdScreenListener listener){
		this.listener = listener;
	}
	
	/**
	 * 设置是否跟fragment方式弹出
	 * @param isUserFragment
	 */
	public void show(boolean isUserFragment, FragmentManager fm, String tag){
		// When isUserFragment is true, or when dialog is null, the fragment is shown through
		// DialogFragment.show. Only a non-null dialog is shown directly.
		if(isUserFragment){
			super.show(fm, tag);
			return;
		}
		if(dialog == null){
			super.show(fm, tag);
			return;
		}else{
			dialog.show();
		}
	}
	
	
	/**
	 * 广告栏加载使用适配器
	 */
	private class ViewPgaerAdapter extends FragmentStatePagerAdapter{

		public ViewPgaerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}
		
		@Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so a data-set change rebuilds all pages instead of
            // reusing stale fragments.
            return  POSITION_NONE;
        }
		
	}
}
