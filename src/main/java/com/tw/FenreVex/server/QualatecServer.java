/*
 * Sends requests to the server endpoints named in ServerPath's static URLs and returns the raw
 * response string. loginQualatec, pay and queryResultPay share one pattern: check the network,
 * encrypt the AppSetBean head and the JSON payload, sign them, and post head, payload and md5 as
 * form fields. sendUserInfo posts only the encrypted payload. recordTerminal is static, skips the
 * network check and keeps no result. ServerPath and AppSetBean must be filled first; otherwise the
 * URL is empty and the head carries "null" values.
 */
package com.tw.FenreVex.server;

import android.content.Context;

import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.net.ServerPath;
import com.tw.FenreVex.tools.EncryptionTools;
import com.tw.FenreVex.tools.HttpClientUtil;
import com.tw.FenreVex.tools.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *	this class offers the requests to the Qualatec server<br>
 *	此类提供天文服务器的各项请求
 */
public class QualatecServer {
	/**
	 * Every instance method calls this first and returns null at once when it reports no network.
	 */
	private boolean checkNet(Context context){
		return Tools.isNetworkAvailable(context);
	}
	
	//upload Terminal information; 终端信息上报
	public static void recordTerminal(Context context,String recordData){
		// Any exception is printed and swallowed, and the post's return value is discarded, so
		// callers get no sign of success or failure.
		try {
			Map<String, String> map = new HashMap<String, String>();
			// Only recordUserAttr carries a value here; the head and md5 entries are put in as
			// null.
			map.put("head", null);
			map.put("recordUserAttr", EncryptionTools.encrypt(recordData));
			map.put("md5", null);
			HttpClientUtil.post(ServerPath.RecordUserAttrUrl, map);
		} catch (Exception e) {
			//RequestException
			e.printStackTrace();
		}
	}
	
	//Qualatec server logon; 天文服务器登录
	public String loginQualatec(Context context,JSONObject loginInfo){
		// Offline returns null, and so does a thrown exception below, so a null result does not
		// say which one happened.
		if (!checkNet(context)) {
			return null;
		}
		String result=null;
		String md5=null;//signature of the request; 请求签名
		try {
			Map<String, String> inputParameters=new HashMap<String, String>();// Request a parameter collection;  请求参数集合
			// Prints the URL followed by the unencrypted head to standard output.
			System.out.println("twLogin:"+ServerPath.Send_Login_Info_Path+AppSetBean.buildHead());
			String encryHead=EncryptionTools.encrypt(AppSetBean.buildHead());
			String encryLoginInfo=EncryptionTools.encrypt(loginInfo.toString());
			inputParameters.put("head", encryHead);
			inputParameters.put("loginInfo", encryLoginInfo);
			//rebuild md5[head,parameters,key]
			//生成新的MD5值。[head,参数,app密钥]
			System.out.println("head---"+encryHead+"---loginInfo--"+encryLoginInfo);
			// The signature covers the encrypted strings, not the plain text, in the order head,
			// payload, key. For example, ciphertexts "H" and "L" with key "K" sign "HLK", so
			// changing that order or the encryption changes the digest the server receives.
			md5=EncryptionTools.encodeByMD5(encryHead+encryLoginInfo+AppSetBean.getTwAppKey());
			inputParameters.put("md5", md5);
			result=HttpClientUtil.post(ServerPath.Send_Login_Info_Path, inputParameters);
		} catch (Exception e) {
			//RequestException
			e.printStackTrace();
		}
		return result;
	}
	
	public String pay(Context context,JSONObject payInfo){
		if (!checkNet(context)) {
			return null;
		}
		String result=null;
		String md5=null;//MD5值。[head,参数,app密钥]
		try {
			Map<String, String> inputParameters=new HashMap<String, String>();
			System.out.println("twGetOrd:"+ServerPath.Get_Order_Msg_Path+AppSetBean.buildHead()+payInfo);
			String encryHead=EncryptionTools.encrypt(AppSetBean.buildHead());
			String encryPayInfo=EncryptionTools.encrypt(payInfo.toString());
			inputParameters.put("head", encryHead);
			inputParameters.put("payRequestData", encryPayInfo);
			// Uses the same signing scheme as login; only the payload field name, payRequestData,
			// and the target URL differ.
			md5=EncryptionTools.encodeByMD5(encryHead+encryPayInfo+AppSetBean.getTwAppKey());
			inputParameters.put("md5", md5);
			result=HttpClientUtil.post(ServerPath.Get_Order_Msg_Path, inputParameters);
		} catch (Exception e) {
			//RequestException
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds the request exactly like pay, with the same payRequestData field and signature, and
	 * sends it only to the query URL.
	 */
	public String queryResultPay(Context context,JSONObject payInfo){
		if (!checkNet(context)) {
			return null;
		}
		String result=null;
		String md5=null;//MD5值。[head,参数,app密钥]
		try {
			Map<String, String> inputParameters=new HashMap<String, String>();
			// Uses the same twGetOrd log prefix as pay, so the two requests can be told apart in
			// the output only by their URL.
			System.out.println("twGetOrd:"+ServerPath.queryOrderInfo_Url+AppSetBean.buildHead()+payInfo);
			String encryHead=EncryptionTools.encrypt(AppSetBean.buildHead());
			String encryPayInfo=EncryptionTools.encrypt(payInfo.toString());
			inputParameters.put("head", encryHead);
			inputParameters.put("payRequestData", encryPayInfo);
			md5=EncryptionTools.encodeByMD5(encryHead+encryPayInfo+AppSetBean.getTwAppKey());
			inputParameters.put("md5", md5);
			result=HttpClientUtil.post(ServerPath.queryOrderInfo_Url, inputParameters);
		} catch (Exception e) {
			//RequestException
			e.printStackTrace();
		}
		return result;
	}
	
	public String sendUserInfo(Context context,JSONObject userInfo){
		if (!checkNet(context)) {
			return null;
		}
		String result=null;
		
		try {
			System.out.println("twSendUserInfo:"+ServerPath.SendUserInfo_Url+userInfo);
			String encryUserInfo=EncryptionTools.encrypt(userInfo.toString());
			// Sends the encrypted text on its own through the post overload that takes a String,
			// with no head or md5 signature.
			result=HttpClientUtil.post(ServerPath.SendUserInfo_Url, encryUserInfo);
		} catch (Exception e) {
			//RequestException
			e.printStackTrace();
		}
		return result;
	}
	
}
