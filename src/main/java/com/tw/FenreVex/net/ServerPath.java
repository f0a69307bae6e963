package com.tw.FenreVex.net;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 *	server end login class.<br>
 *	服务器端自定义类
 */
public class ServerPath {
	/**
	 * Every address starts empty and stays empty until setUrl finds its tag.
	 */
	public static String Check_Login_Path="";//check whether loged on; 检查是否已登录地址
	public static String Send_Login_Info_Path="";//TW server log on; TW服务器登录地址
	public static String Get_Order_Msg_Path="";//the order addres return from TW server which is convenid for pay; TW 服务器返回订单信息地址
	public static String Login_Path="";//log on addres; 登陆地址
	public static String Register_Path="";//register addres; 注册地址
	public static String ActivateCode_Path="";//register activate code addres; 注册激活码地址
	public static String Server_GetDownUrl_Path="";//download APK file path from TW server; TW服务器返回APK下载地址
	public static String RecordUserAttrUrl="";//upload terminal data path; 玩家终端数据上报地址
	public static String SendUserInfo_Url="";//upload users data path; 玩家角色信息上报地址
	//query pay result addres; 支付结果查询地址
	public static String queryOrderInfo_Url="";

	/**
	 * set serverURL.<br>
	 *	设置服务器地址
	 * @param context
	 * @param serverAssets server address file name;服务器地址文件名称
	 */
	public static void setUrl(Context context, String serverAssets) {
		// Tag names do not all match field names: SdkQueryPayInfo sets queryOrderInfo_Url and
		// GetDownUrl sets Server_GetDownUrl_Path. A repeated tag overwrites the earlier value, and
		// unknown tags are skipped.
		String path = null;
		try (InputStream inputStream = context.getResources().getAssets()
					.open(serverAssets)) {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(inputStream, "UTF-8");
			int event = pullParser.getEventType();//event[XmlPullParser.START_DOCUMENT]

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("CheckLoginUrl".equals(pullParser.getName())) {
						// nextText needs a text-only element. A nested element throws, which ends
						// parsing and leaves the later addresses unchanged.
						path = pullParser.nextText();
						Check_Login_Path=path;
					}

					if ("SendLoginInfoUrl".equals(pullParser.getName())) {

						path = pullParser.nextText();
						Send_Login_Info_Path=path;
					}

					if ("GetOrderMsgUrl".equals(pullParser.getName())) {

						path = pullParser.nextText();
						Get_Order_Msg_Path=path;
					}

					if ("LoginUrl".equals(pullParser.getName())) {
						path = pullParser.nextText();
						Login_Path=path;
					}

					if ("RegisterUrl".equals(pullParser.getName())) {

						path = pullParser.nextText();
						Register_Path=path;
					}
					if ("ActivateCode".equals(pullParser.getName())) {

						path = pullParser.nextText();
						ActivateCode_Path=path;
					}
					if ("GetDownUrl".equals(pullParser.getName())) {

						path = pullParser.nextText();
						Server_GetDownUrl_Path=path;
					}
					if("RecordUserAttrUrl".equals(pullParser.getName())){
						path = pullParser.nextText();
						RecordUserAttrUrl = path;
					}
					if("SendUserInfo_Url".equals(pullParser.getName())){
						path = pullParser.nextText();
						SendUserInfo_Url = path;
					}
					if("SdkQueryPayInfo".equals(pullParser.getName())){
						path = pullParser.nextText();
						queryOrderInfo_Url = path;
					}
					break;
				case XmlPullParser.END_TAG:
					break;

				default:
					break;
				}
				event = pullParser.next();
			}
			
		} catch (Exception e) {
			// A missing asset or malformed XML is only printed. Addresses read before the error
			// keep their new values, and the rest keep their old ones.
			e.printStackTrace();
		}
	}
}
