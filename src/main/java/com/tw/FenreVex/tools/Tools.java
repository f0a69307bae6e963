package com.tw.FenreVex.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.bean.LogoDialog;
import com.tw.FenreVex.callback.MyCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/*** 
 *各种工具类
 */
public class Tools {
	public static String game_key = "gameBean";
	public static String ToJson(Object object) {
		return new Gson().toJson(object);
	}
	
	/**
	 * Scans the whole asset file, so if channelClass appears more than once the last value wins. A
	 * missing or malformed file gives null or the last value read before the error.
	 */
	public static String getChannelFromAssets(Context context,String assetsFileName){
		String result = null;
		try (InputStream inputStream = context.getResources().getAssets().open(assetsFileName)) {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("channelClass".equals(xmlPullParser.getName())) {
						result = xmlPullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Each recognised tag overwrites a static field of AppSetBean; tags absent from the file leave
	 * earlier values in place. Tag names must match exactly as written, including chanelAppid and
	 * chanelAppkey.
	 */
	public static void getAppSetBeanFromAssets(Context context,String assetsFileName) {
		try (InputStream inputStream = context.getResources().getAssets().open(assetsFileName)) {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("channelId".equals(xmlPullParser.getName())) {
						AppSetBean.setChannelId(xmlPullParser.nextText());
					}
					if("qualatecSdkVersion".equals(xmlPullParser.getName())){
						AppSetBean.setTwSdkVersion(xmlPullParser.nextText());
					}
					if("appVersion".equals(xmlPullParser.getName())){
						AppSetBean.setTwAppVersion(xmlPullParser.nextText());
					}
					if("NotifyUrl".equals(xmlPullParser.getName())){
						AppSetBean.setTwNotifyUrl(xmlPullParser.nextText());
					}
					if("channelClass".equals(xmlPullParser.getName())){
						AppSetBean.setChannelToolsClass(xmlPullParser.nextText());
					}
					if("chanelAppid".equals(xmlPullParser.getName())){
						AppSetBean.setChannelAppId(xmlPullParser.nextText());
					}
					if("chanelAppkey".equals(xmlPullParser.getName())){
						AppSetBean.setChannelAppKey(xmlPullParser.nextText());
					}
					if("channelSdkVersion".equals(xmlPullParser.getName())){
						AppSetBean.setChannelSdkVersion(xmlPullParser.nextText());
					}
					if("twAppKey".equals(xmlPullParser.getName())){
						AppSetBean.setTwAppKey(xmlPullParser.nextText());
					}
					if("rePaySwitch".equals(xmlPullParser.getName())){
						AppSetBean.setRePaySwitch(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads twonlinepay.xml first, then sets the app id; a null twAppId keeps whatever value was
	 * already set.
	 */
	public static void getAppSetBean(Context context,String twAppId) {
		getAppSetBeanFromAssets(context, "twonlinepay.xml");
		if(twAppId != null){
			AppSetBean.setTwAppId(twAppId);
		}
	}
	
	
	
	
	
	/**
	 * 保存登陆数据 并 加密
	 * @param str
	 */
	public static void saveLoginStrToFile(String str){
		// If encryption fails, result stays null and null is passed to writeSDFile.
		String result = null;
		try {
			result = EncryptionTools.encrypt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileUtil fileUtil = new FileUtil();
		fileUtil.writeSDFile(FileUtil.LoginStr_Path, result);
	}
	
	/***
	 * 保存图片到本地
	 * @param picPath
	 * @param bmp
	 * @return
	 * @throws IOException
	 */
	public static File saveMyBitmap(String picPath, Bitmap bmp) throws IOException {
		File f = new File(picPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}
	
	/***
	 * 显示客户logo
	 * @param context
	 */
	
	public static void setChanenlLogo(final Context context, final boolean isHorizontal, final int horizontalLogoId, final int verticalLogoId, final MyCallBack callBack){
		
		// The logo is shown only when splashScreen in twonlinepay.xml is exactly "true", and
		// context must then be an Activity because of the cast; otherwise callBack runs at once.
		String splashScreenUrl = getValueFromAssetsByParamName(context, "twonlinepay.xml", "splashScreen");   
		if("true".equals(splashScreenUrl)){
			((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			final LogoDialog dialog = new LogoDialog(context);
			ImageView mImageView = new ImageView(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if(isHorizontal){
				mImageView.setBackgroundResource(horizontalLogoId);
			}else{
				mImageView.setBackgroundResource(verticalLogoId);
			}
			dialog.setContentView(mImageView);
			dialog.show();
			// A Handler built without a Looper takes the calling thread's, so this must run on a
			// thread that has one, such as the UI thread. After 2000 ms callBack runs, then the
			// dialog is dismissed.
			new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					callBack.responseData(null);
					dialog.dismiss();
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}else{
			callBack.responseData(null);
		}
	}
	
	/***
	 * 当前应用版本号
	 * @param context
	 * @return
	 */
	public static int getCurrentVersionCode(Context context) {
		// Stays 0 if the package cannot be found.
		int currentVersionCode = 0;
		PackageManager manager;
		PackageInfo info = null;
		manager = context.getPackageManager();
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			currentVersionCode = info.versionCode; // 版本号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return currentVersionCode;
	}
	
	public static String getDisplayMetrics(Context context){
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		Display display = windowManager.getDefaultDisplay(); 
		int screenWidth = display.getWidth(); 
		int screenHeight = display.getHeight(); 
		// Width before height, e.g. "1080 * 1920".
		return screenWidth+" * "+screenHeight;
	}
	
	/**
	 * Parses the whole file on every call; with repeated tags the last one wins, and null means
	 * not found or unreadable.
	 */
	public static String getValueFromAssetsByParamName(Context context,String assetsFileName , String ParamName){
		String result = null;
		try (InputStream inputStream = context.getResources().getAssets().open(assetsFileName)) {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (ParamName.equals(xmlPullParser.getName())) {
						result = xmlPullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getMoblieImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	
	/***
	 * 判断是否有网络
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Activity.CONNECTIVITY_SERVICE);
		if (mgr != null) {
			// True if any network reports connected, whatever its type.
			NetworkInfo[] nis = mgr.getAllNetworkInfo();
			if (nis != null) {
				for (int i = 0; i < nis.length; i++) {
					if (nis[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/***
	 * 从图片的完整路径获取图片名
	 * @param path
	 * @return
	 */
	public static String getPath_picName(String path){
		// Keeps the text after the last slash: "a/b/c.png" gives "c.png"; with no slash
		// lastIndexOf is -1, so the whole string is returned.
		return path.substring(path.lastIndexOf("/") + 1, path.length());
	}
	
	public static String[] getDeviceInfo(Context context) {
		// Index 0 holds the device id, 1 is always empty, 2 the Wi-Fi MAC address.
		String[] result = new String[3];
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String szImeiID = tm.getDeviceId();
		String szImsiID = "";
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String szWifiMac = wifiInfo.getMacAddress();
		result[0] = szImeiID;
		result[1] = szImsiID;
		result[2] = szWifiMac;
		return result;
	}
	
	public static void showToast(Context context,String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	public static String getOrderCod(Context activity) {
		// Six characters of the installation id plus six of the current time in millis; for millis
		// "1234567890123", substring(2, 8) gives "345678". The id must be at least 8 characters
		// long or substring throws.
		return Installation.id(activity).substring(2, 8) + (System.currentTimeMillis() + "").substring(2, 8);
	}
	
	/***
	 * 判断是否为空
	 * @param string
	 * @return
	 */
	public static boolean checkStrIsOn(String string) {
		// Whitespace-only strings count as empty, so only a string with some non-space text
		// returns true.
		if (string != null) {
			string = string.trim();
			if (string.length() == 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	public static String getPhone(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}
	
	public static String getProgramName(Context context) {
		PackageManager pm = context.getPackageManager();
		String program_name = null;
		try {
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			program_name = pm.getApplicationLabel(info).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return program_name;
	}
	
	/**
	 * 获取登录UUID标示
	 */
	public static String genarateUUID() {
		// The id is created once and persisted; later calls return the stored value, and a new one
		// is written only when the read returns null.
		String uuid = null;
		FileUtil fileUtil = new FileUtil();
		String storedUuid = fileUtil.readSDFile(FileUtil.UUID_Path);
		if (storedUuid == null) {
			uuid = UUID.randomUUID().toString();
			fileUtil.writeSDFile(FileUtil.UUID_Path, uuid);
		} else {
			uuid = storedUuid;
		}
		return uuid;
	}
	
	/**
	 * 获取运营商签名
	 * @param context
	 * @return
	 */
	public static String getOperatorSign(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		String imsi = tm.getSimOperator();
		// Operator codes other than those listed give an empty string.
		String operatorSign = "";
		if (imsi.equals("46000") || imsi.equals("46002")|| imsi.equals("46007")) {
			operatorSign = "CMCC";
		} else if (imsi.equals("46001")) {
			operatorSign = "CUCC";
		} else if (imsi.equals("46003")) {
			operatorSign = "CTCC";
		}
		return operatorSign;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getDate(){
		// Fourteen digits: four for the year and two for each remaining field.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss"); 
		Date date = new Date();
		return simpledateformat.format(date);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static int getDatesDiff(String begin,String end){
		int result = 0;
		Date beginDate=null;
		Date endDate=null;
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd"); 
		try {
			beginDate = dateFormat.parse(begin); 
			endDate = dateFormat.parse(end); 
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		Calendar calbegin=new GregorianCalendar();
		Calendar calend=new GregorianCalendar();
		calbegin.setTime(beginDate);
		calend.setTime(endDate);
		// Milliseconds divided by 24*3600*1000 = 86,400,000 and rounded to whole days, so a 23- or
		// 25-hour day across a daylight-saving change still counts as one; the result is negative
		// when end precedes begin.
		result=(int) Math.round((calend.getTimeInMillis()-calbegin.getTimeInMillis())/(24*3600*1000.0));
		 System.out.println("\n\ufffd\ufffd\ufffd"+result+"\ufffd\ufffd"); 
		return result;
	}
	
	
	/***
	 * 获取包名
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context){
		return context.getPackageName();
	}
}
