/*
 * Holds process-wide SDK values as public static fields. The identity strings (SDK version,
 * device, game, channel, ad slot, area, operator) start empty here, and UploadLogs copies them as
 * they stand into each upload; Type alone starts as "2". The int fields give display positions for
 * interstitial, native, banner, video and splash ads across several games. Together these position
 * ids use every value from 1 to 56 exactly once, so a number alone names one slot. The final
 * constants at the end hold banner gravity, centering flags and the native event codes that
 * TwGameSDK passes.
 */
package com.qualatec.twgame.Param;

/**
 * 功能描述：SDK全局参数
 */
public class GameConstant {

	/**
	 * sdk版本号
	 */
	public static String SdkVerno = "";
	/**
	 * 版本号,App版本号,string型
	 */
	public static String TwVersionCode = "";
	/**
	 * 广告聚合api类型
	 */
	public static String Type = "2";
	/**
	 * 设备id
	 */
	public static String DevId = "";
	/**
	 * 设备id,第三方设备id
	 */
	public static String TId = "";
	/**
	 * 广告聚合api广告id
	 */
	public static String AdpId = "";
	/**
	 * 游戏id
	 */
	public static String AppId = "";
	/**
	 * 渠道号
	 */
	public static String CId = "";
	/**
	 * 地域
	 */
	public static String AreaCode = "";
	/**
	 * 运营商
	 */
	public static String Mobileoper = "";
	/**
	 * 横屏插屏广告的展示位置定义
	 */
	public static int SCREENVIEWPOSITION_PAUSE = 1;
	/**
	 * 22 breaks the 1–4 run of this group but clashes with no other position id.
	 */
	public static int SCREENVIEWPOSITION_RESULT = 2;
	public static int SCREENVIEWPOSITION_INIT = 3;
	public static int SCREENVIEWPOSITION_EXIT = 4;
	public static int SCREENVIEWPOSITION_RESULT_LEVEL_6B = 22;

	/**
	 * 原生广告的展示位置定义
	 */
	public static int NATIVEVIEWPOSITION_FLASH = 5; // 开屏的原生广告
	public static int NATIVEVIEWPOSITION_GAME = 6; // 游戏里面的原生广告
	/**
	 * Unlike the ids this is a switch; it starts false, and nothing in this class sets it.
	 */
	public static boolean IS_NATIVE = false; // 是否显示游戏里面的原生广告

	/**
	 * 视频广告的展示位置定义
	 */
	public static int VIDOEPOSITION_AD = 7;
	/**
	 * 原生广告的是否展示的约定值
	 */
	public static String NATIVEDATA_CODE_TRUE = "1";
	/**
	 * 原生广告的的是否展示的约定值
	 */
	public static String NATIVEDATA_CODE_FALSE = "2";
	/**
	 * 视频广告展示位置
	 */
	public static int VIDOEPOSITION_INDEX_B = 8; // 主界面的视频广告
	/**
	 * These ids are not final, so each read fetches the current field value rather than a
	 * compile-time constant.
	 */
	public static int VIDOEPOSITION_START_GAME_B = 9; // 开始游戏的视频广告
	public static int VIDOEPOSITION_LEVELEND_RESULT_B = 10; // 关卡失败的视频广告
	public static int VIDOEPOSITION_SUCCESS_RESULT_B = 11; // 胜利结算的视频广告
	public static int VIDOEPOSITION_CHANGE_LEVEL_B = 12; // 切换关卡的视频广告
	public static int VIDOEPOSITION_LEVEL_REWARD_B = 13; // 通关奖励的视频广告
	public static int VIDOEPOSITION_INSUFFICIENT_REWARD_B = 14; // 次数不足的视频广告
	/**
	 * PVZ原生Banner广告展示位置
	 */
	public static int NATIVE_BANNER_FIGHT_Begin_PVZ = 15; // 战斗前的原生Banner广告
	public static int NATIVE_BANNER_FIGHT_RESULT_PVZ = 16; // 战斗结算界面的原生Banner广告
	public static int NATIVE_BANNER_FIGHTING_PVZ = 17; // 战斗过程的原生Banner广告
	public static int NATIVE_BANNER_H5GAME_LR_PVZ = 18; // 游戏里面的原生Banner广告
	/**
	 * 21 is out of sequence with 15–18, but no other position uses it.
	 */
	public static int NATIVE_BANNER_H5GAME_R_PVZ = 21; // 游戏里面只显示在右下角的原生Banner广告
	/**
	 * PVZ开屏广告展示位置
	 */
	public static int FLASH_DAOYOUDAO = 19;
	/**
	 * 19 and 20 sit between the PVZ banner ids and take no other slot.
	 */
	public static int FLASH_LANMEI = 20;
	
	/**
	 * PVZ-浮窗宝箱界面的原生Banner广告展示位置
	 */
	public static int NATIVE_BANNER_FLOAT_CHEST_PVZ = 26;


	/*
	 * 6B的广告展示位置定义
	 */
	// 激励视频广告
	public static int VIDOEPOSITION_START_GUNSIGHT_6B = 23; // 开始游戏前的视频广告
	public static int VIDOEPOSITION_FREE_REWARD_6B = 24; // 免费领取前的视频广告
	public static int VIDOEPOSITION_FREE_SHOCK_6B = 25; // 游戏中的视频广告
	// Banner原生广告
	public static int BANNERPOSITION_MAIN_INTERFACED_6B = 41; // 主界面的Banner原生广告
	public static int BANNERPOSITION_LEVEL_SELECT_6B = 42; // 选择关卡的Banner原生广告
	public static int BANNERPOSITION_GAME_INTERFACED_6B = 43; // 游戏界面的Banner原生广告
	public static int BANNERPOSITION_VICTORY_6B = 44; // 胜利的Banner原生广告
	// 原生Banner广告
	public static int NATIVE_BANNERPOSITION_MAIN_INTERFACED_6B = 50; // 主界面
	public static int NATIVE_BANNERPOSITION_LEVEL_SELECT_6B = 51; // 选择关卡
	public static int NATIVE_BANNERPOSITION_GAME_INTERFACED_6B = 52; // 游戏界面
	public static int NATIVE_BANNERPOSITION_VICTORY_6B = 53; // 胜利界面
	// 视频广告
	public static int VIDOEPOSITION_THREE_REWARD_6B = 47; // 通关三倍领取前的视频广告
	public static int VIDOEPOSITION_NEXT_LEVEL_6B = 48; // 切换下一关前的视频广告
	public static int VIDOEPOSITION_DOUBLE_POINTS_6B = 49; // 通关双倍积分前的视频广告
	public static int VIDOEPOSITION_RANDOM_PROPS_6B = 45; // 随机道具的视频广告
	/**
	 * The 6B video ids are listed out of order (47, 48, 49, then 45, 46); together they fill
	 * 45–49.
	 */
	public static int VIDOEPOSITION_DEATH_RESURRECTION_6B = 46; // 死亡后视频复活的视频广告
	
	/*
	 * DDZ的广告展示位置
	 */
	// Banner原生广告
	public static int NATIVE_BANNER_SELECT_LEVEL_DDZ = 37; // 选择关卡界面广告
	public static int NATIVE_BANNER_GAME_BEGIN_DDZ = 38; // 游戏开始界面广告
	public static int NATIVE_BANNER_GAME_INTERFACED_DDZ = 39; // 游戏界面广告
	public static int NATIVE_BANNER_SELECT_WORD_DDZ = 40; // 选择界面广告
	/**
	 * Together with the four ids above, this group fills 36–40.
	 */
	public static int NATIVE_BANNER_GAME_RESULT_DDZ = 36; // 游戏结算界面广告
	
	public static int VIDOEPOSITION_MAIN_DDZ = 35; // 主界面的视频广告
	public static int VIDOEPOSITION_GAME_INTERFACED_DDZ = 34; // 游戏界面的视频广告
	public static int VIDOEPOSITION_CHALLENGE_TIME_DDZ = 33; // 挑战时间的视频广告
	public static int VIDOEPOSITION_GAME_RESULT_DDZ = 32; // 游戏结算界面的视频广告
	
	/**
	 * DF的广告展示位置
	 */
	public static int NATIVE_AD_RESULT_DF = 28; // 结算界面
	public static int NATIVE_AD_PAUSE_DF = 27; // 暂停界面
	
	// 激励视频广告位置
	public static int VIDOEPOSITION_FREE_RESURRECTION_DF = 31; // 免费复活的视频广告
	public static int VIDOEPOSITION_DOUBLE_GOLD_DF = 30; // 双倍金币的视频广告
	public static int VIDOEPOSITION_LUCK_JACKPOT_DF = 29; // 幸运大奖的视频广告
	
	/**
	 * 7B的广告展示位置
	 */
	public static int NATIVE_LEVEL_FINISH_7B = 56; // 关卡完成的原生广告
	
	public static int VIDOEPOSITION_NEXT_LEVEL_7B = 55; // 下一关视频广告
	
	public static int VIDOEPOSITION_MATCH_TICKET_7B = 54; // 比赛门票的视频广告
	
	/**
	 * 横幅广告的位置定义
	 */
	public static final int BANNER_GRAVITY_BOOTOM = 2;
	/**
	 * Gravity values for showBanner. They share 1 and 2 with SCREENVIEWPOSITION ids, but they
	 * travel in a separate argument, so the numbers do not clash.
	 */
	public static final int BANNER_GRAVITY_TOP = 1;

	/**
	 * 是否水平居中
	 */
	public static final boolean BANNER_CENTER_HORIZONTAL = true;
	/**
	 * Values for showBanner's centerHorizontal argument.
	 */
	public static final boolean BANNER_NO_CENTER_HORIZONTAL = false;

	/**
	 * 原生广告的展示
	 */
	public static final int NATIVE_ONEXPOSURED = 1;
	/**
	 * TwGameSDK passes NATIVE_ONEXPOSURED from onExposuredNativeAD and NATIVE_ONCLICK from the
	 * onClickNativeAD overloads that take a view.
	 */
	public static final int NATIVE_ONCLICK = 2;


}
