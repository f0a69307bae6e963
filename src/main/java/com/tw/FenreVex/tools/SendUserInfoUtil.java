package com.tw.FenreVex.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONObject;

/*** 
 *发送用户角色信息
 */
public class SendUserInfoUtil {
	
	
	
	
	
	/**
	 * Accepts the info only when roleName, roleId and roleLevel are all present; reports "01"
	 * then, and "03" otherwise, including for a null intent.
	 */
	public boolean CheckRoleInfo(Context context, Intent userInfo,TWCallback callback) {
		boolean flag = false;
		
		if (userInfo != null) {
			String roleName = userInfo.getStringExtra("roleName");//角色名
			String roleId = userInfo.getStringExtra("roleId");//角色id
			String roleLevel = userInfo.getStringExtra("roleLevel");//等级
			if(roleName != null && roleId != null && roleLevel != null){//必传参数
				flag = true;
				CallBackUtil.sendUserInfoCallBack("01", callback);
			}else{
				flag = false;
				CallBackUtil.sendUserInfoCallBack("03", callback);
			}
		} else {
			flag = false;
			CallBackUtil.sendUserInfoCallBack("03", callback);
		}

		return flag;
	}

	/*** 
	 * 发送用户信息
	 */
	@SuppressLint("NewApi")
	public void SendUserInfo(Context context, Intent userInfo,String appId,String userId){
		// The outer catch also covers a null intent, whose first getStringExtra throws.
		try {
		JSONObject json = new JSONObject();
		
			json.put("userId", userId);
			json.put("appId", appId);
			json.put("channelId", AppSetBean.getChannelId());
			json.put("appName", Tools.getProgramName(context));
			
			
			
			// Extras that were not set come back null, and JSONObject.put with a null value drops
			// the key, so those fields are left out of the request.
			json.put("roleId",  userInfo.getStringExtra("roleId"));
			json.put("roleName",  userInfo.getStringExtra("roleName"));
			json.put("roleLevel",  userInfo.getStringExtra("roleLevel"));
			json.put("serverId",  userInfo.getStringExtra("serverId"));
			json.put("serverName",  userInfo.getStringExtra("serverName"));
			json.put("vipLevel",  userInfo.getStringExtra("vipLevel"));
			json.put("balance",  userInfo.getStringExtra("balance"));
			json.put("partyId",  userInfo.getStringExtra("partyId"));
			json.put("partyName",  userInfo.getStringExtra("partyName"));
	
		try {
			
			// The response is ignored; this send does not report back.
			HttpAsyncTask myAsyncTask = new HttpAsyncTask(context,new MyCallBack() {
				@Override
				public void responseData(Object paramObj) {
				}
			}, json);
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				myAsyncTask.execute(PayKey.SendUserInfoKey);
			} else {
				myAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,PayKey.SendUserInfoKey);
			}
		} catch (Exception e) {
			System.out.println("doRequest failed 2130837504");
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
