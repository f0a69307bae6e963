/*
 * Provides static entry points through which native code drives an offline login and payment SDK
 * (TwOfflineSDK) and an ad SDK (TwGameSDK). Each entry point captures the current activity from
 * Globals and queues its SDK work with runOnUiThread, so it returns before any result exists;
 * results come back later through the static native methods declared alongside. initialize must
 * run before the other calls: it starts both SDKs, and a successful offline init goes on to login.
 * Shared static state links the rewarded-video methods: queryMediaState records IsSingscopeIsOpen,
 * which showTwMediaView reads, and showTwMediaView also reads and writes lastClickTime to throttle
 * repeated requests.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cydevan.fusion.Globals;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static bridge between native code and the Qualatec SDKs. Each entry point posts its SDK call to
 * the UI thread and reports results back through the native methods declared here.
 */
public class QualaTec {
    
    private static final String TAG = "QualaTec";
    private static final String UI_TAG = "(UI) QualaTec";
    
    
    /**
     * A private constructor keeps the class from being instantiated, so every member is used
     * statically.
     */
    private QualaTec() {
    }
    
    /**
     * Replaced with a new listener each time initialize runs.
     */
    private static QualatecActivityListener activityListener; 
    
    public static void initialize() {
        
        Log.d(TAG, "initialize Qualatec");
        
        Activity activity = Globals.getActivity();
        Log.d(TAG, "activity task id: " + activity.getTaskId());
        
        Log.d(TAG, "Initializing QualatecActivityListener");
        activityListener = new QualatecActivityListener();
                
        Log.d(TAG, "QualatecActivityListener running");

        // Within one UI-thread task, TwGameSDK.init and TwOfflineSDK.onCreate run before
        // TwOfflineSDK.init. The try covers only the first two calls, so an exception from either
        // is discarded and offline init still runs.
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	try {
	        		TwGameSDK.init(activity);
	        		
					TwOfflineSDK.onCreate(activity);
	            	
            	} catch (Exception e) {
            		
            	}
            	
                Log.d(UI_TAG, "initialize");
                
                // The callback parses the JSON result into InitResultBean. Only code 4000 calls
                // login; any other code ends the flow without a login request and without telling
                // native code.
                TwOfflineSDK.init(activity, "210", new TwOfflineCallback() {
                
					@Override
					public void onResponse(int eventType, String data) {
						Log.d(UI_TAG, "initialize completed, eventCode: " + eventType + ", result: " + data);
				
			            InitResultBean resultBean  = (InitResultBean) Tools.ToObject(data, InitResultBean.class);
			            // 4000：初始化成功
						if (resultBean.code == 4000) {
							login();
						}
					}
                });

                
            }
        });
    }
    
    /**
     * Holds the last media state reported by queryMediaState for VIDOEPOSITION_START_GUNSIGHT_6B.
     * It starts false, so until such a query reports true, showTwMediaView replaces that position
     * with VIDOEPOSITION_RANDOM_PROPS_6B.
     */
    static boolean IsSingscopeIsOpen = false;
    /**
     * Measured in milliseconds, because it is compared with differences of
     * System.currentTimeMillis values.
     */
    public static final int MIN_CLICK_DELAY_TIME = 15000; // 15秒，防止用户狂点
    /**
     * Written only in onMediaIncentived, with the start time of the showTwMediaView task whose
     * video granted the reward.
     */
    static long lastRewardStartTime = 0; // 最近一次获得奖励的播放开始时间
    /**
     * Starts at 0, so the first showTwMediaView call always passes the throttle: the current epoch
     * time minus 0 is far above 15000.
     */
    static long lastClickTime = 0;
    
    /**
     * Runs only from the init callback. The outcome is only logged and never reaches native code,
     * and codes outside the four cases fall through silently.
     */
    static void login() {
        Activity activity = Globals.getActivity();
        
        Log.d(UI_TAG, "login");
        
        TwOfflineSDK.login(activity, new TwOfflineCallback() {
            @Override
            public void onResponse(int eventType, String data) {
                Log.d(UI_TAG, "login completed, eventCode: " + eventType + ", result: " + data);
                LoginResultBean resultBean = (LoginResultBean) Tools.ToObject(data, LoginResultBean.class);
                switch (resultBean.code) {
                    case 3000: {
                        Log.d(UI_TAG, "login success");
                        break;
                    }
                    case 3001: {
                        Log.d(UI_TAG, "login failure");
                        break;
                    }
                    case 3002: {
                        Log.d(UI_TAG, "login cancel");
                        break;
                    }
                    case 3006: {
                        Log.d(UI_TAG, "login guest success");
                        break;
                    }
                    
                }
            }
        });
    }

    /**
     * The declaration message is read synchronously on the UI thread and passed unchanged to
     * onContentReceived.
     */
    public static void getNotice() {
        Activity activity = Globals.getActivity();
        
        Log.d(TAG, "getNotice()");
        
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	String declareMsgStr = TwOfflineSDK.getDeclareMsg();
            	
                onContentReceived(declareMsgStr);
            }
        });
        
    }
    
    /**
     * Asks the SDK for unfinished orders. Code 6000 reports each one to native code, while 6001
     * and any other code produce no native call.
     */
    public static void checkOrder() {
    	Activity activity = Globals.getActivity();
    	
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	TwOfflineSDK.checkOrder(activity, new TwOfflineCallback() {
            		@Override
            		public void onResponse(int eventCode, String data) {
            			System.out.println("onResponse result is " + data);

            			CheckOrderResultBean checkOrderResultBean = (CheckOrderResultBean) Tools.ToObject(data, CheckOrderResultBean.class);
            			switch (checkOrderResultBean.code) {
            			case 6000: {
            				System.out.println("存在未完成訂單----------------");
            				Map<String, CheckOrderResult> checkOrderMap = checkOrderResultBean.checkOrderMap;
            				// Each map entry leads to exactly one onDropOrder call with that
            				// order's payCode, in the map's iteration order. For example, two
            				// pending orders give two calls. Keys are only printed.
            				for (Map.Entry<String, CheckOrderResult> entry : checkOrderMap.entrySet()) {
            					System.out.println(entry + "   " + entry.getKey() + ":" + entry.getValue());
            					CheckOrderResult checkOrderResult = entry.getValue();
            					onDropOrder(checkOrderResult.payCode);
            				}
            				break;
            			}
            			case 6001: {
            				System.out.println("不存在未完成訂單----------------");
            				break;
            			}
            			}
            		}
            	});
            }
        });
    }
    
    /**
     * Tears the offline SDK down through TwOfflineSDK.destory. Native code then learns whether the
     * user confirmed the exit.
     */
    public static void exitGame() {
    	Log.d(TAG, "exitGame");
        Activity activity = Globals.getActivity();
        
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	Log.d(UI_TAG, "exitGame");
            	TwOfflineSDK.destory(activity, new TwOfflineCallback() {
					@Override
					public void onResponse(int eventCode, String data) {
						Log.d(TAG, "destroy completed, eventCode: " + eventCode + ", result: " + data);
						
						// onExitResult receives true only for code 5000; every other code yields
						// false.
						ExitResultBean resultBean  = (ExitResultBean) Tools.ToObject(data, ExitResultBean.class);
						// 5000：确认退出
						onExitResult(resultBean.code == 5000);
					}
                });
            }
        });
	}
 
    /**
     * Called from the checkOrder callback, once per pending order.
     */
    static native void onDropOrder(String payCode);
    
    
    static native void onExitResult(boolean isExit);
    
    /**
     * 查询多媒体广告状态
     */
    public static void queryMediaState(final int position) {
        // position is final because the callback reads it after this method has returned.
        Activity activity = Globals.getActivity();
        
        Log.d(TAG, "queryMediaState()");
        
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	// The callback forwards isMedia to native code unchanged. For the gunsight
            	// position only, it also caches the value for showTwMediaView.
            	TwGameSDK.queryMediaState(position, new QueryMediaStateCallback() {
            		
					@Override
					public void isMedialState(boolean isMedia) {
						if (isMedia) {
							onMediaStateReceived(true);
						} else {
							onMediaStateReceived(false);
						}
						
						// Queries for other positions leave IsSingscopeIsOpen at its previous
						// value.
						if(position == GameConstant.VIDOEPOSITION_START_GUNSIGHT_6B) {
							IsSingscopeIsOpen = isMedia;
						}
					}
                });
            }});
       
       
    }
    
    /**
     * Receives the answer to the most recent queryMediaState; several pending queries are not told
     * apart.
     */
    static native void onMediaStateReceived(boolean state);
      
    /**
     * 显示多媒体广告
     */
    public static void showTwMediaView(int mediaType) {
        // mediaType is copied into a final local so the runnable can read it.
        Log.d(TAG, "txh--->showTwMediaView0");
        
        final Activity activity = Globals.getActivity();
        final int showmediaType = mediaType;

        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	// Both timestamps are taken at the same moment. endTime drives the throttle, and
            	// startTime is kept for the reward record. Example: with lastClickTime at 100000,
            	// a call at 110000 gives a gap of 10000 < 15000, so it shows the toast and
            	// returns. A call at 116000 passes and stores 116000.
            	final long startTime = System.currentTimeMillis();
            	final long endTime = System.currentTimeMillis();
        		// 15秒内不可再次点击
        		if (endTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
        			Log.d(TAG, "txh--->视频加载中，请稍等...");
        			CustomToast.makeText(activity, "视频加载中，请稍等...", Toast.LENGTH_LONG).show();
        			return;
        		}
        		// The time is recorded before the ad is requested, so a request that later fails
        		// still blocks clicks until onMediaPreparedFailed rewinds it.
        		lastClickTime = endTime;
            	
                int mediaType = showmediaType;
                // Without a positive gunsight query, the gunsight request is shown as the
                // random-props video instead.
                if(showmediaType == GameConstant.VIDOEPOSITION_START_GUNSIGHT_6B && !IsSingscopeIsOpen) {
                	mediaType = GameConstant.VIDOEPOSITION_RANDOM_PROPS_6B;
                }
                
                Log.d(UI_TAG, "txh--->showTwMediaView1");
		        try {
		        	TwGameSDK.showMedia(new MediaCallback() {
						
						@Override
						public void onMediaPreparedFailed(String reason) {
		                    Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaPreparedFailed ");
		                    CustomToast.makeText(activity, "视频加载失败", Toast.LENGTH_SHORT).show();
		                    // After reporting "false", lastClickTime is moved back by 15000 so the
		                    // next click passes at once. Example: 116000 becomes 101000, and a
		                    // click at 117000 gives a gap of 16000, which is not below 15000.
		                    onTwMediaViewResult("false");
		                    // 视频加载失败后，重置上次时间，使用户能设置重新点击
		                    lastClickTime = lastClickTime - MIN_CLICK_DELAY_TIME;
						}
						
						@Override
						public void onMediaExposure() {
		                    Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaExposure ");
		                }
						
						@Override
						public void onMediaIncentived() {
		                    Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaIncentived ");
		                    lastRewardStartTime = startTime;
		                    // Only this callback sends "true" and only the prepare failure sends
		                    // "false". A video closed without a reward sends nothing.
		                    onTwMediaViewResult("true");
		                }
						
						@Override
						public void onMediaClosed() {
		                    Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaClosed ");
		                }
						
						@Override
						public void onMediaClicked() {
		                    Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaClicked ");
		                }
					}, mediaType);
		        
		        } catch(Exception e) {
		        	// When showMedia throws, no result reaches native code and lastClickTime stays
		        	// set, so requests in the next 15 seconds get the waiting toast.
		        	e.printStackTrace();
		        }
            }
        });
    }
    
    /**
     * Receives the strings "true" or "false", not a boolean.
     */
    static native void onTwMediaViewResult(String mediaViewResult);
    
    /**
     * 显示 ScreenView 广告
     */
    public static void showTwScreenView(final int mediaType) {
        // Every screen-view callback only logs, so native code gets no result or failure for this
        // ad.
        Log.d(TAG, "txh--->showTwScreenView");
        
        Globals.getActivity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                Log.d(UI_TAG, "txh--->showTwScreenView");
                try {
                	
	                TwGameSDK.showScreenView(new ScreenCallback() {
	                	
	            		@Override
	            		public void onScreenPreparedFailed(String reason) {
	                        Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenPreparedFailed ");
	            		}
	            		
	            		@Override
	            		public void onScreenExposure() {
	                        Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenExposure ");
	                    }
	            		
	            		@Override
	            		public void onScreenClosed() {
	                        Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenClosed ");
	                    }
	            		
	            		@Override
	            		public void onScreenClicked() {
	                        Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenClicked ");
	                    }
	            	}, mediaType);
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        });
    }

    /**
     * 按消息类型显示提示
     */
    public static void showTWMsg(final String msgType) {
        // Maps a message-type string to a toast or a native-ad action. Unknown types do nothing,
        // and so does null, because each comparison calls equals on the literal.
        final Activity activity = Globals.getActivity();
        Log.d(TAG, "txh--->showTWMsg，msgType=" + msgType);

        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Log.d(UI_TAG, "showMsg");
                try {
                    // Each branch shows at most one toast, and the first matching type wins.
                    if ("dhmCode".equals(msgType)) {
                        CustomToast.makeText(activity, "兑换码领取成功", Toast.LENGTH_SHORT).show();
                    } else if ("DropOrder".equals(msgType)) {
                        CustomToast.makeText(activity, "道具补发成功", Toast.LENGTH_SHORT).show();
                    } else if ("CionsOutofUpperLimit".equals(msgType)) {
                        CustomToast.makeText(activity, "金币已达上限，不能再获得更多金币了，请先尝试购买道具。", Toast.LENGTH_SHORT).show();
                    } else if ("onDailyRewardMsg".equals(msgType) || "onInsufficientcurrencyMsg".equals(msgType)
                            || "onDailyChallengeMsg".equals(msgType)) {
                        Log.d(TAG, "txh--->showTWMsg，观看过于频繁，请稍候再试");
                        CustomToast.makeText(activity, "观看过于频繁，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else if ("onClickNativeAD".equals(msgType)) {
                        try {
                            // The exposure is reported before the click, and both use the
                            // activity's decor view.
                            TwGameSDK.onExposuredNativeAD(activity.getWindow().getDecorView());
                            TwGameSDK.onClickNativeAD(activity.getWindow().getDecorView());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    	/**
    	 * imageFullPath :原生广告图片的全路径
    	 * imageName :原生广告图片的名称，带后缀
    	 * titleText :原生广告的标题
    	 * contentText :原生广告的描述语
    	 */
    	static native void onTwNativeAdvertisingResult(String imageFullPath, String imageName, String titleText, String contentText);
    	
    	/**
    	 * 获取原生广告
    	 */
    	public static void getNativeAdvertisingReceived(final int adNumber) {
    		// The ad data arrives in NativeCallback and is passed to onTwNativeAdvertisingResult
    		// only when the SDK reports success. Failure and exceptions stay silent.
    		final Activity activity = Globals.getActivity();
			        
			        Log.d(TAG, "getNativeAdvertisingReceived()");
			        Log.e(TAG, "txh-->0402开始--getNativeAdvertisingReceived()"+adNumber);
				        
			        activity.runOnUiThread(new Runnable()
				    {
				        public void run()
				        {
				        	try {
				        		TwGameSDK.showNativeAD(new NativeCallback() {
									
									@Override
									public void resultData(String resultData) {
										
										Log.d(TAG, "resultStr："+resultData);
			                        	
			                        	// The JSON is parsed with Gson. Any code other than
			                        	// NATIVEDATA_CODE_TRUE ends the callback without a native
			                        	// call.
			                        	NativeData nativeData = new Gson().fromJson(resultData, NativeData.class);
			                        	if (nativeData.getCode().equals(GameConstant.NATIVEDATA_CODE_TRUE)) {  
			                        		Log.d(TAG, "获取数据成功!");
			                        		String imgPath = nativeData.getImgUrl();
			                        		String conten = nativeData.getConten();
			                        		String title = nativeData.getTitle();
			                        		
			                        		String ext = "jpeg|gif|jpg|png";//此处是你要匹配的图片后缀，可以自己加减。
			                        		// find returns the first run of word characters, then
			                        		// a dot, then one of the listed extensions. For
			                        		// example, ".../ad_01.png?x=1" gives "ad_01.png".
			                        		// Because word characters exclude '-', "my-ad.jpg"
			                        		// gives "ad.jpg". With no match, name stays "".
			                        		Pattern pattern = Pattern.compile("[\\w]+[\\.](" + ext + ")");
			                        		Matcher matcher = pattern.matcher(imgPath);
			                        		String name = "";
			                        		if (matcher.find()) {
			                        		    name = matcher.group();
			                        		    Log.e("substring:", name);
			                        		} 
			                        		
			                        		String substring = conten;
			                        		// Text longer than 11 characters becomes its first 9
			                        		// characters plus "...", which is 12 in all. Text of
			                        		// 11 characters or fewer passes unchanged. For
			                        		// example, 15 characters become 9 plus "...".
			                        		if (conten.length() > 11) {
			                        			substring = conten.substring(0, 9) + "...";
			                        		}
			                        		Log.e(TAG, "txh-->0402结束--getNativeAdvertisingReceived() name="+name);

			                    			onTwNativeAdvertisingResult(imgPath, name, title, substring);
			                        			
			                        	}
									}
								}, adNumber);
				        	} catch (Exception e) {
				        	}
				        }
				    });
			
    	}
    	
    	/**
    	 * Hides the banner of the given type. No result is reported, and an exception is only
    	 * printed.
    	 */
    	public static void hideTwBannerScreenView(final int screenViewType) {
            Log.d(TAG, "txh--->showTwScreenView");
        	
            final Activity activity = Globals.getActivity();

            activity.runOnUiThread(new Runnable() {
            	public void run() {
            		 Log.d(UI_TAG, "txh--->showTwScreenView");
            		
            		try {
            			TwGameSDK.hideBanner(screenViewType);
            		} catch (Exception e) {
		        		e.printStackTrace();
		        	}
	            }
            });
    	}
    	
    	/**
    	 * screenViewType ：banner广告类型
    	 */
    	public static void showTwBannerScreenView(final int screenViewType) {
            // Chooses a button flag and a vertical offset per banner type before showing it. The
            // banner callbacks are empty, so banner events never reach native code.
            Log.d(TAG, "txh--->showTwScreenView");
        	
            final Activity activity = Globals.getActivity();

            activity.runOnUiThread(new Runnable() {
            	public void run() {
            		 Log.d(UI_TAG, "txh--->showTwScreenView");
            		
            		try {
            			// Main interface gives false and 10, and level select gives false and 20.
            			// Every other type, including game interface and victory, gives true and
            			// 0.
            			boolean isButton = true;
			        	int ypos = 0;
            			if (screenViewType == GameConstant.BANNERPOSITION_MAIN_INTERFACED_6B) {
		        			isButton = false;
		        			ypos = 10;
		        		} else if (screenViewType == GameConstant.BANNERPOSITION_LEVEL_SELECT_6B) {
		        			isButton = false;
		        			ypos = 20;
		        		} else if (screenViewType == GameConstant.BANNERPOSITION_GAME_INTERFACED_6B) {
		        			isButton = true;
		        			ypos = 0;
		        		} else if (screenViewType == GameConstant.BANNERPOSITION_VICTORY_6B) {
		        			isButton = true;
		        			ypos = 0;
		        		} else {
		        			isButton = true;
		        			ypos = 0;
		        		}
            			TwGameSDK.showBanner(new BannerCallback() {
            				@Override
            				public void onAdClose() {
            				}
            				
            				@Override
            				public void onAdFailed(String reason) {
            				}

            				@Override
            				public void onAdShow() {
            				}

            				@Override
            				public void onAdclick() {
            				}
            			}, screenViewType, 2, isButton, ypos);
            		} catch (Exception e) {
		        		e.printStackTrace();
		        	}
	            }
            });
    	}
    	
    	/**
    	 * Receives the ad type as a decimal string.
    	 */
    	static native void onTwMediaResult(String mediaResult);
    	/**
    	 * 返回哪一种广告类型
    	 */
    	public static void getTwMediaType() {
    		
    		// The int from resultAdType is turned into its decimal text; for example, 3 becomes
    		// "3". Exceptions from adType are discarded without a native call.
    		final Activity activity = Globals.getActivity();
    		
	        Log.d(TAG, "getTwMediaType()");
	        Log.e(TAG, "txh-->0402开始--getTwMediaType()");
	        
	        activity.runOnUiThread(new Runnable()
			{
			    public void run()
			    {
			        try {
			        	TwGameSDK.adType(activity, new ADTypeCallback() {
							
							@Override
							public void resultAdType(int adType) {
								String mediaTypeResult = adType + "";
								onTwMediaResult(mediaTypeResult);
								Log.d(TAG, "getTwMediaType-->" + mediaTypeResult);
								Log.e(TAG, "txh-->0402结束--getTwMediaType()" + mediaTypeResult);
			        		}
			        	});
			        } catch (Exception e) {
	        		}
			    	
			    }
			});
	
    	}
    	
    	/**
    	 * Receives the package name of the activity's application.
    	 */
    	private static native void onTwPackageNameResult(String packageName);
    	/**
    	 * 获取应用的包名
    	 */
    	public static void getTwPackageName() {
    		// Even this plain lookup is queued on the UI thread, so the answer reaches native code
    		// after the method returns.
    		final Activity activity = Globals.getActivity();
    		Log.d(TAG, "getTwPackageName()");
    		Globals.getActivity().runOnUiThread(new Runnable()
    		{
				public void run()
				{
					try {
						onTwPackageNameResult(activity.getPackageName());
					} catch (Exception e) {
	        		} 
				}
    		});
    	}
    	
    	/**
    	 * Receives whether the carrier pay type is CU.
    	 */
    	private static native void onTwIsExitCUOrderMonthResult(boolean isExistOrderMonth);
    	/**
    	 * 判断当前计费运营商是否为联通
    	 */
    	public static void getTwIsExitCUOrderMonthResult() {
    		// Compares the carrier pay type with the text of CarrierManager.CarrierType.CU, so
    		// only an exact string match gives true. Any exception, such as a null type failing on
    		// equals, also reports false, so every call yields one answer.
    		final Activity activity = Globals.getActivity();
    		Log.d(TAG, "getTwIsExitOrderMonthResult()");
    		activity.runOnUiThread(new Runnable()
    		{
				public void run()
				{
					try {
						String carrierPayType = TwOfflineSDK.getCarrierPayType();
						if (carrierPayType.equals(CarrierManager.CarrierType.CU.toString())) {
							onTwIsExitCUOrderMonthResult(true);
						}else {
							onTwIsExitCUOrderMonthResult(false);
						}
					} catch (Exception e) {
						onTwIsExitCUOrderMonthResult(false);
					} 
				}
    		});
    		
    	}
    	
	/*
	 * 返回声明提示语内容
	 */
	static private native void onContentReceived(String content);
}
