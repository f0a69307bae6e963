/*
 * Shows a landscape OPPO splash ad before the game continues. onCreate makes the window immersive
 * full screen, then on API 23 and later checks four runtime permissions and requests the missing
 * ones; on older versions it fetches the ad at once. fetchSplashAd builds the ad with this
 * activity as its listener. The callbacks then end the activity, either through next() after
 * dismissal or at once on failure, where control passes to OppoGameManager.showFlashNative(). The
 * ad id is read from the static splashId, so it has to hold a value before the activity starts.
 * The ad and the context live in static fields and are released in onDestroy.
 */
package com.qualatec.twgame.Oppo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.oppo.mobad.api.ad.LandSplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;

import java.util.ArrayList;
import java.util.List;

public class LandSplashActivity extends Activity implements ISplashAdListener{

	public static String splashId;
	private static LandSplashAd mLandSplashAd;
	private static final int FETCH_TIME_OUT = 3000;
	/**
	 * Static, so it is shared across instances. Each checkAndRequestPermissions call clears and
	 * rebuilds it, so it holds only the permissions still missing at that check.
	 */
	private static List<String> mNeedRequestPMSList = new ArrayList<String>();
	private static final int REQUEST_PERMISSIONS_CODE = 100;
	/**
	 * Two-phase flag for leaving the splash: next() finishes only when it finds the flag already
	 * set. onPause clears it and onResume re-arms it, so the activity is not closed while it is in
	 * the background.
	 */
	private boolean mCanJump = false;
	public static Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored statically so fetchSplashAd and the permission request can cast it back to
		// Activity; onDestroy clears it.
		mContext = this;
		setContentView(Resource.getLayout(this,"activity_landsplash"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
							View.SYSTEM_UI_FLAG_FULLSCREEN|
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
		
		int flag = getWindow().getAttributes().flags;
		if((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN){
			LogUtils.i("activity是全屏的!");
		}else{
			LogUtils.i("activity不是全屏的!");
		}
		
		// LOLLIPOP_MR1 is API 22, so this branch covers API 23 and later, where dangerous
		// permissions must be granted at run time.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			LogUtils.i("targetSDKVersion >= 23 主动申请权限:splashId"+splashId);
			checkAndRequestPermissions(splashId);
		}else {
			LogUtils.i("获取的到了权限,展示开屏广告!splashId:"+splashId);
			fetchSplashAd(splashId);
		}
		
		
		
	}

	private void checkAndRequestPermissions(String splashId) {
		mNeedRequestPMSList.clear();
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
		}

		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// Nothing is missing, so no onRequestPermissionsResult will arrive; fetch right away and
		// stop here.
		if (mNeedRequestPMSList.size() == 0) {
			LogUtils.i("已经获取到权限进行展示开屏广告!:splashId"+splashId);
			fetchSplashAd(splashId);
			return;
		}
		LogUtils.i("有权限需要申请主动申请权限!");
		String[] temp = new String[mNeedRequestPMSList.size()];
		mNeedRequestPMSList.toArray(temp);
		// The answer comes back in onRequestPermissionsResult with code 100.
		ActivityCompat.requestPermissions((Activity) mContext, temp, REQUEST_PERMISSIONS_CODE);
	}

	/**
	 * 权限申请结果：必需权限已授予时拉取开屏广告，否则跳转到应用设置页并关闭
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		case REQUEST_PERMISSIONS_CODE:
			// Only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE decide here. A refused calendar or
			// location permission still lets the fetch go ahead.
			if (hasNecessaryPMSGranted()) {
				fetchSplashAd(splashId);
			} else {
				Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
				// Finishing leaves the user on the system settings page for this package.
				finish();
			}
			break;
		default:
			break;
		}
	}

	private boolean hasNecessaryPMSGranted() {
		return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}
	
	public void  fetchSplashAd(String adid) {
		try {
			SplashAdParams params = new SplashAdParams.Builder()
					.setFetchTimeout(FETCH_TIME_OUT)
					.build();
			LogUtils.i("调用oppo的开屏接口!");
			// The constructor gets this activity as ISplashAdListener, so results come back
			// through onAdShow, onAdDismissed and onAdFailed. The instance is kept so onDestroy
			// can destroy it.
			mLandSplashAd = new LandSplashAd((Activity)mContext, adid,this,params);
		} catch (Exception e) {
			// Unlike onAdFailed, this path finishes without handing over to showFlashNative.
			LogUtils.e("erroMsg:"+e.getMessage());
			((Activity)mContext).finish();
		}
	}

	private void next() {
		// Example: if the ad is dismissed while the activity is in front, onResume has already set
		// the flag, so this finishes at once. If dismissal comes after onPause cleared it, this
		// only sets it, and the next onResume calls next() again, which then finishes.
		if (mCanJump) {
			LandSplashActivity.this.finish();
		}else {
			mCanJump = true;
		}
	}

	@Override
	public void onAdClick() {
		LogUtils.i("LandSplashActivity onAdClick!");
	}

	@Override
	public void onAdDismissed() {
		LogUtils.i("LandSplashActivity onAdDismissed!");
		next();
	}

	@Override
	public void onAdFailed(String msg) {
		LogUtils.i("LandSplashActivity onAdFailed:! "+msg);
		finish();
		// Runs after finish(), so control goes on to OppoGameManager.showFlashNative().
		OppoGameManager.showFlashNative();
	}

	@Override
	public void onAdShow() {
		LogUtils.i("LandSplashActivity onAdShow!");
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, and Home wherever that key code is delivered, so a key
		// press cannot leave the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.i(" LansPlashActivity onPause!");
		mCanJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.i(" LansPlashActivity onResume!");
		if (mCanJump) {
			next();
		}
		// Re-armed after every resume, including the first, so a dismissal while in front finishes
		// directly.
		mCanJump = true;
	}

	@Override
	protected void onDestroy() {
		if (mLandSplashAd != null) {
			mLandSplashAd.destroyAd();
			mLandSplashAd = null;
		}
		// The check stops an older instance being destroyed from clearing a newer instance's
		// static context.
		if (mContext == this) {
			mContext = null;
		}
		super.onDestroy();
	}

	
}
