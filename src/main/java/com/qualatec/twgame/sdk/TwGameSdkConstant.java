/*
 * String constants that pair each ad platform proxy's fully qualified class name with its type id,
 * plus one extra service class name. The ids are decimal strings from "1" to "20", with no gaps
 * and no repeats. Adding a platform means adding a new name and id pair. Reusing an id would give
 * two proxies the same type value.
 */
package com.qualatec.twgame.sdk;

/**
 * 各广告平台代理的类名及其类型值. 类型值与服务端广告配置的dspid一致.
 * 只有TW与OPPO的代理类在本工程中, 其余类名仅作映射键.
 */
public class TwGameSdkConstant {
	/**
	 * 启动时加载的附加服务类, 不存在时忽略
	 */
	public static final String TWGAME_LEND_CLASS = "com.qualatec.twgame.lend.LendProxy";

	/**
	 * Each *_CLASS value is a class name written out as a string. If a proxy class is renamed or
	 * moved, this string must change with it, because the compiler does not check it.
	 */
	public static final String TWGAME_ADVIEW_CLASS = "com.qualatec.twgame.adview.AdviewProxy";
	public static final String TWGAME_ADVIEW = "1";
	public static final String TWGAME_YUMI_CLASS = "com.qualatec.twgame.yumi.YumiProxy";
	public static final String TWGAME_YUMI = "2";
	public static final String TWGAME_TW_CLASS = "com.qualatec.twgame.tw.TWProxy";
	public static final String TWGAME_TW = "3";
	public static final String TWGAME_YODO1_CLASS = "com.qualatec.twgame.yodo1.Yodo1Proxy";
	public static final String TWGAME_YODO1 = "4";
	public static final String TWGAME_OPPO_CLASS = "com.qualatec.twgame.Oppo.OppoProxy";
	public static final String TWGAME_OPPO = "5";
	public static final String TWGAME_VIVO_CLASS = "com.qualatec.twgame.vivo.VivoProxy";
	public static final String TWGAME_VIVO = "6";
	public static final String TWGAME_BD_CLASS = "com.qualatec.twgame.bd.BDProxy";
	public static final String TWGAME_BD = "7";
	public static final String TWGAME_XM_CLASS = "com.qualatec.twgame.xm.XMProxy";
	public static final String TWGAME_XM = "8";
	public static final String TWGAME_360_CLASS = "com.qualatec.twgame.sdk360.Sdk360Proxy";
	public static final String TWGAME_360 = "9";
	public static final String TWGAME_UC_CLASS = "com.qualatec.twgame.uc.UCProxy";
	public static final String TWGAME_UC = "10";
	public static final String TWGAME_HEMEDIA_CLASS = "com.qualatec.twgame.hemedia.HemediaProxy";
	public static final String TWGAME_HEMEDIA = "11";
	public static final String TWGAME_ANZHI_CLASS = "com.qualatec.twgame.anzhi.AnzhiProxy";
	public static final String TWGAME_ANZHI = "12";
	public static final String TWGAME_JINSHANYUN_CLASS = "com.qualatec.twgame.jinshanyun.JinshanyunProxy";
	public static final String TWGAME_JINSHANYUN = "13";
	public static final String TWGAME_MTG_CLASS = "com.qualatec.twgame.mtg.MTGProxy";
	public static final String TWGAME_MTG = "14";
	/**
	 * The video variants reuse the package of a platform already listed, e.g. this one shares the
	 * anzhi package with a different class name. They still take ids of their own.
	 */
	public static final String TWGAME_ANZHI_VEDIO_CLASS = "com.qualatec.twgame.anzhi.AnzhiVedioProxy";
	public static final String TWGAME_ANZHI_VEDIO = "15";
	public static final String TWGAME_DYDANDLM_VEDIO_CLASS = "com.qualatec.twgame.dydandlm.DYDAndLMVedioProxy";
	public static final String TWGAME_DYDANDLM_VEDIO = "16";
	/**
	 * Unlike its neighbours, the id constant for this class is named TWGAME_4399, not
	 * TWGAME_4399_VEDIO.
	 */
	public static final String TWGAME_4399_VEDIO_CLASS = "com.qualatec.twgame.sdk4399.Sdk4399VedioProxy";
	public static final String TWGAME_4399 = "17";
	public static final String TWGAME_DOUYIN_CLASS = "com.qualatec.twgame.douyin.DouyinProxy";
	public static final String TWGAME_DOUYIN = "18";
	public static final String TWGAME_JINLI_CLASS = "com.qualatec.twgame.jinli.JinliProxy";
	public static final String TWGAME_JINLI = "19";
	public static final String TWGAME_HUAWEI_CLASS = "com.qualatec.twgame.huawei.HuaweiProxy";
	public static final String TWGAME_HUAWEI = "20";
}
