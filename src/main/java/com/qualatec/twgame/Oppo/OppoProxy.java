/*
 * Routes the game's ad requests to OppoGameManager. init reads every ad slot id from the
 * TWOppoProxyConfig.xml asset into static fields. It also builds a list of reward video ids picked
 * by GameConstant.AppId and passes it to OppoGameManager.inItAd. Each show or click method turns
 * an integer position code into one of those ids with a switch and forwards it to the matching
 * manager call. When the code has no case, or the id is null or empty, it reports failure through
 * the caller's callback instead. init must run first, because it sets the shared context and all
 * the static ids that the other methods read.
 */
package com.qualatec.twgame.Oppo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class OppoProxy extends ITwGameSDKBase {

    /**
     * Set only in init, always from an Activity, which is why the interstitial methods can cast it
     * back to Activity. It stays null until init runs.
     */
    private Context mContext;


    // 闪图
    public static String flashNativeIdBegian;
    public static String flashNativeIdFaght;
    public static String flashNativeIdField;
    public static String flashNativeIdMatchTicket;
    public static String flashNativeIdTwoReward;
    public static String flashNativeIdTwoGold;

    /**
     * Read by the no-argument flashNativeAD and passed to loadSplashAd as it stands, with no empty
     * check.
     */
    public static String LandSplashId;


    /**
     * Native slot ids that showNativeAD and onClickNativeAD pick by position code: 56 for this
     * one, and 15, 16, 17, 18, 21 and 26 for the nativeOneId fields in their declared order.
     */
    public static String nativeIdLevelFinish;
    public static String nativeOneIdBegin;
    public static String nativeOneIdPass;
    public static String nativeOneIdFight;
    public static String nativeOneIdFloatChest;
    public static String nativeOneIdH5;
    public static String nativeOneIdH5L;

    //数据单图
    public static String nativeDataId;

    //视屏
    public static String vedioId;
    /**
     * Added to the reward video list only when GameConstant.AppId is "219". showMedia selects them
     * with codes 8 through 14, in declared order.
     */
    public static String vedioId23060;
    public static String vedioId23061;
    public static String vedioId23062;
    public static String vedioId23063;
    public static String vedioId23064;
    public static String vedioId23065;
    public static String vedioId23066;

    //6B
    public static String vedioStartGunSight6B;
    /**
     * The 6B video ids are registered only when AppId is "210". In showMedia, code 23 maps to
     * StartGunSight, 24 to FreeReward, 25 to FreeShock and 45 to 49 to the last five. Codes 24 and
     * 25 therefore do not follow declaration order.
     */
    public static String vedioFreeShock6B;
    public static String vedioFreeReward6B;
    public static String vedioRandomProps6B;
    public static String vedioDeathResuttection6B;
    public static String vedioThreeReward6B;
    public static String vedioNextLevel6B;
    public static String vedioDoublePoints6B;

    /**
     * Used only by showBanner, through codes 41, 42, 43 and 44 in declared order.
     */
    public static String bannerMainInterfaced6B;
    public static String bannerLevelSelect6B;
    public static String bannerGameInterfaced6B;
    public static String bannerVictory6B;

    public static String nativeStartGunSight6B;
    public static String nativeFreeShock6B;
    public static String nativeFreeReward6B;
    public static String nativeRandomProps6B;
    public static String nativeDeathResuttection6B;
    public static String nativeThreeReward6B;
    public static String nativeNextLevel6B;
    public static String nativeDoublePoints6B;

    /**
     * Selected by the native position switches with codes 50 to 53, in declared order.
     */
    public static String nativeBannerMainInterfaced6B;
    public static String nativeBannerLevelSelect6B;
    public static String nativeBannerGameInterfaced6B;
    public static String nativeBannerVictory6B;

    /**
     * Reachable only through showMedia codes 54 and 55. No AppId branch puts them into the list
     * given to inItAd.
     */
    public static String vedioId60575;
    public static String vedioId60573;

    //打牌
    public static String vedioGameResultDDZ;
    /**
     * Registered with the manager when AppId is "207". showMedia selects them with codes 32 to 35.
     */
    public static String vedioChallengeTimeDDZ;
    public static String vedioGameInterfacedDDZ;
    public static String vedioGameMainDDZ;

    public static String flashNativeGameResultDDZ;
    public static String flashNativeChallengeTimeDDZ;
    public static String flashNativeGameInterfacedDDZ;
    public static String flashNativeGameMainDDZ;

    public static String nativeGameResultDDZ;
    /**
     * The native position switches select these with codes 36 to 40, in declared order.
     */
    public static String nativeSelectLevelDDZ;
    public static String nativeGameBeginDDZ;
    public static String nativeGameInterfacedDDZ;
    public static String nativeSelectWordDDZ;

    /**
     * Registered when AppId is "217". showMedia maps codes 29, 30 and 31 to them.
     */
    public static String vidoepositionLuckJackpotDF;
    public static String vidoepositionDoubleGoldDF;
    public static String vidoepositionFreeResurrectionDF;

    /**
     * Native codes map 28 to nativeResultDF and 27 to nativePauseDF.
     */
    public static String nativeResultDF;
    public static String nativePauseDF;

    public static String adScreenResultLevel6B;

    @Override
    public void init(Activity activity) {
        // Kept for later calls. showScreenView casts it back to Activity and uses it for both the
        // network check and the asset lookups.
        this.mContext = activity;
        //初始化oppo广告
        String appId = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "appId");
        String nativeOneId = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "NativeOneId");
        // This id serves both the no-argument showNativeAD and position code 6 of the positional
        // overload.
        nativeDataId = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "NativeDataId");

        vedioId = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId");

        //欢迎页面id
        LandSplashId = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "LandSplashId");

        vedioId23060 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId23060");
        vedioId23061 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId23061");
        vedioId23062 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId23062");
        vedioId23063 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId23063");
        vedioId23064 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId23064");
        vedioId23065 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId23065");
        vedioId23066 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId23066");
        vedioId60575 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId60575");
        vedioId60573 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioId60573");

        vedioStartGunSight6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioStartGunSight6B");
        vedioFreeShock6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioFreeShock6B");
        vedioFreeReward6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioFreeReward6B");
        vedioRandomProps6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioRandomProps6B");
        vedioDeathResuttection6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioDeathResuttection6B");
        vedioThreeReward6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioThreeReward6B");
        vedioNextLevel6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioNextLevel6B");
        vedioDoublePoints6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioDoublePoints6B");

        bannerMainInterfaced6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "bannerMainInterfaced6B");
        bannerLevelSelect6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "bannerLevelSelect6B");
        bannerGameInterfaced6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "bannerGameInterfaced6B");
        bannerVictory6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "bannerVictory6B");

        vidoepositionLuckJackpotDF = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "vidoepositionLuckJackpotDF");
        vidoepositionDoubleGoldDF = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "vidoepositionDoubleGoldDF");
        vidoepositionFreeResurrectionDF = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "vidoepositionFreeResurrectionDF");

        //打牌
        vedioGameResultDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioGameResultDDZ");
        vedioChallengeTimeDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioChallengeTimeDDZ");
        vedioGameInterfacedDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioGameInterfacedDDZ");
        vedioGameMainDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml", "vedioGameMainDDZ");


        //添加激励视频id，按游戏追加各自的视频广告位
        List<String> list_str = new ArrayList<>();
        list_str.add(vedioId);

        // The branches are exclusive, so only one game's ids are ever registered, even though all
        // the ids were read above.
        if (GameConstant.AppId.equals("219")) {
            list_str.add(vedioId23060);
            list_str.add(vedioId23061);
            list_str.add(vedioId23062);
            list_str.add(vedioId23063);
            list_str.add(vedioId23064);
            list_str.add(vedioId23065);
            list_str.add(vedioId23066);
        } else if (GameConstant.AppId.equals("210")) {
            list_str.add(vedioStartGunSight6B);
            list_str.add(vedioFreeShock6B);
            list_str.add(vedioFreeReward6B);
            list_str.add(vedioRandomProps6B);
            list_str.add(vedioDeathResuttection6B);
            list_str.add(vedioThreeReward6B);
            list_str.add(vedioNextLevel6B);
            list_str.add(vedioDoublePoints6B);
        } else if (GameConstant.AppId.equals("217")) {
            list_str.add(vidoepositionLuckJackpotDF);
            list_str.add(vidoepositionDoubleGoldDF);
            list_str.add(vidoepositionFreeResurrectionDF);
        } else if (GameConstant.AppId.equals("207")) {
            list_str.add(vedioGameResultDDZ);
            list_str.add(vedioChallengeTimeDDZ);
            list_str.add(vedioGameInterfacedDDZ);
            list_str.add(vedioGameMainDDZ);
        }

        // Logs the final entry count, which is a quick way to confirm which AppId branch ran.
        LogUtils.i("list_str.size:" + list_str.size());


        // The flash and native ids below are stored only in fields. They are not in the video list
        // and are not passed to inItAd.
        flashNativeIdBegian = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeIdBegian");
        flashNativeIdFaght = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeIdFaght");
        flashNativeIdField = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeIdField");
        flashNativeIdTwoReward = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeIdTwoReward");
        flashNativeIdTwoGold = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeIdTwoGold");
        flashNativeIdMatchTicket = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeIdMatchTicket");

        nativeIdLevelFinish = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeIdLevelFinish");
        nativeOneIdBegin = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeOneIdBegin");
        nativeOneIdPass = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeOneIdPass");
        nativeOneIdFight = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeOneIdFight");
        nativeOneIdH5 = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeOneIdH5");
        nativeOneIdH5L = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeOneIdH5L");
        nativeOneIdFloatChest = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeOneIdFloatChest");

        nativeStartGunSight6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeStartGunSight6B");
        nativeFreeShock6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeFreeShock6B");
        nativeFreeReward6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeFreeReward6B");
        nativeRandomProps6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeRandomProps6B");
        nativeDeathResuttection6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeDeathResuttection6B");
        nativeThreeReward6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeThreeReward6B");
        nativeNextLevel6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeNextLevel6B");
        nativeDoublePoints6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeDoublePoints6B");

        nativeBannerMainInterfaced6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeBannerMainInterfaced6B");
        nativeBannerLevelSelect6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeBannerLevelSelect6B");
        nativeBannerGameInterfaced6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeBannerGameInterfaced6B");
        nativeBannerVictory6B = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeBannerVictory6B");

        nativeResultDF = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeResultDF");
        nativePauseDF = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativePauseDF");

        //打牌
        flashNativeGameResultDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeGameResultDDZ");
        flashNativeChallengeTimeDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeChallengeTimeDDZ");
        flashNativeGameInterfacedDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeGameInterfacedDDZ");
        flashNativeGameMainDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "flashNativeGameMainDDZ");

        nativeGameResultDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeGameResultDDZ");
        nativeSelectLevelDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeSelectLevelDDZ");
        nativeGameBeginDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeGameBeginDDZ");
        nativeGameInterfacedDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeGameInterfacedDDZ");
        nativeSelectWordDDZ = Tools.getChannelFromAssets(activity, "TWOppoProxyConfig.xml",
                "nativeSelectWordDDZ");

        LogUtils.i("nativeStartGunSight_6B:" + nativeStartGunSight6B + ",nativeFreeShock_6B:" + nativeFreeShock6B + "," +
                "nativeFreeReward_6B:" + nativeFreeReward6B);

        LogUtils.i("初始化oppo AD");
        // Runs last, after every field lookup, so the ad manager starts only once all ids are in
        // place. It receives the default video id both on its own and as the first list entry.
        OppoGameManager.inItAd(activity, appId, nativeOneId, vedioId, list_str);
    }

    @Override
    public void showScreenView(ScreenCallback callback, int screenViewPosition) {
        // The network check comes before any config lookup. With no connection, the callback fails
        // immediately whatever the position.
        LogUtils.i("oppo showScreenView begin, screenViewPosition：" + screenViewPosition);

        if (!Tools.haveInternet(mContext)) {
            LogUtils.i("没有网络链接");
            callback.onScreenPreparedFailed("没有网络连接");
            return;
        }

        // Stays empty for any position other than the three constants below, which sends the call
        // to the failure callback.
        String InterstitialId = "";

        if (screenViewPosition == GameConstant.SCREENVIEWPOSITION_PAUSE) {
            // Unlike the other ad types, interstitial ids are read from the asset on each call
            // rather than cached in init.
            InterstitialId = Tools.getChannelFromAssets(mContext, "TWOppoProxyConfig.xml", "adScreenPauseId");
        } else if (screenViewPosition == GameConstant.SCREENVIEWPOSITION_RESULT) {
            InterstitialId = Tools.getChannelFromAssets(mContext, "TWOppoProxyConfig.xml", "adScreenResultId");
        } else if (screenViewPosition == GameConstant.SCREENVIEWPOSITION_RESULT_LEVEL_6B) {
            InterstitialId = Tools.getChannelFromAssets(mContext, "TWOppoProxyConfig.xml", "adScreenResultLevel6B");
        }

        LogUtils.i("screenViewPosition:" + screenViewPosition + "," + "InterstitialId:" + InterstitialId);
        // Null and empty are both treated as not configured. For example, a position matching none
        // of the constants keeps "" and triggers onScreenPreparedFailed instead of a manager call.
        if (InterstitialId != null && !InterstitialId.equals("")) {
            OppoGameManager.showInterstitial((Activity) mContext, InterstitialId, callback);
        } else {
            callback.onScreenPreparedFailed("TWOppoProxyConfig.xml,oppo的参数解析错误!");
        }
    }

    @Override
    public void showScreenView(ScreenCallback callback) {
        LogUtils.i("oppo showScreenView begin");
        if (!Tools.haveInternet(mContext)) {
            LogUtils.i("没有网络链接");
            callback.onScreenPreparedFailed("没有网络连接");
        } else {
            // Always uses the pause interstitial key. The value goes to showInterstitial without
            // the empty check the positional overload makes.
            String InterstitialId = Tools.getChannelFromAssets(mContext, "TWOppoProxyConfig.xml", "adScreenPauseId");
            OppoGameManager.showInterstitial((Activity) mContext, InterstitialId, callback);
        }
    }

    @Override
    public void showNativeAD(NativeCallback callback) {
        // Passes nativeDataId directly, with none of the null or empty check that the positional
        // overload applies.
        OppoGameManager.showNativeOne(callback, nativeDataId);
    }

    @Override
    public void showNativeAD(NativeCallback callback, int nativePostion) {
        LogUtils.i("Oppo showNativeAD begin, nativePostion:" + nativePostion);
        // An unmatched position code keeps this empty value. For example, code 99 ends in the
        // failure JSON below.
        String nativeId = "";
        switch (nativePostion) {
            case 6:
                nativeId = nativeDataId;
                break;
            case 15:
                nativeId = nativeOneIdBegin;
                break;
            case 16:
                nativeId = nativeOneIdPass;
                break;
            case 17:
                nativeId = nativeOneIdFight;
                break;
            case 18:
                nativeId = nativeOneIdH5;
                break;
            case 21:
                nativeId = nativeOneIdH5L;
                break;
            case 26:
                nativeId = nativeOneIdFloatChest;
                break;
            case 27:
                nativeId = nativePauseDF;
                break;
            case 28:
                nativeId = nativeResultDF;
                break;
            //打牌
            case 36:
                nativeId = nativeGameResultDDZ;
                break;
            case 37:
                nativeId = nativeSelectLevelDDZ;
                break;
            case 38:
                nativeId = nativeGameBeginDDZ;
                break;
            case 39:
                nativeId = nativeGameInterfacedDDZ;
                break;
            case 40:
                nativeId = nativeSelectWordDDZ;
                break;
            case 50:
                nativeId = nativeBannerMainInterfaced6B;
                break;
            case 51:
                nativeId = nativeBannerLevelSelect6B;
                break;
            case 52:
                nativeId = nativeBannerGameInterfaced6B;
                break;
            case 53:
                nativeId = nativeBannerVictory6B;
                break;
            case 56:
                nativeId = nativeIdLevelFinish;
                break;
            default:
                break;
        }

        LogUtils.i("nativePostion:" + nativePostion + ",nativeId:" + nativeId);

        // Null covers the case where init has not set the field. Empty covers a value read as
        // blank.
        if (nativeId != null && !nativeId.isEmpty()) {
            OppoGameManager.showNativeOne(callback, nativeId);
        } else {
            // Failure goes through the same resultData channel as success, as JSON of a NativeData
            // whose code is NATIVEDATA_CODE_FALSE. The caller must therefore inspect the code
            // field to tell the two apart.
            NativeData nativeData = new NativeData();
            nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
            Gson gson = new Gson();
            String dataString = gson.toJson(nativeData);
            callback.resultData(dataString);
        }
    }

    @Override
    public void onClickNativeAD() {
        LogUtils.i("onClickNativeAD");
        // No slot id is passed, so it is up to OppoGameManager which native ad the click applies
        // to.
        OppoGameManager.onclickNativeAd();
    }

    @Override
    public void onClickNativeAD(View view) {
        LogUtils.i("onClickNativeAD(View view)");
        // The view is ignored. This behaves the same as the no-argument click.
        OppoGameManager.onclickNativeAd();

    }

    @Override
    public void onClickNativeAD(View view, int nativePostion) {
        LogUtils.i("onClickNativeAD(View view, int nativePostion)");
        // Uses the same code-to-id mapping as showNativeAD, so a click is reported against the
        // slot that was shown for that code.
        String nativeId = "";
        switch (nativePostion) {
            case 15:
                nativeId = nativeOneIdBegin;
                break;
            case 16:
                nativeId = nativeOneIdPass;
                break;
            case 17:
                nativeId = nativeOneIdFight;
                break;
            case 18:
                nativeId = nativeOneIdH5;
                break;
            case 21:
                nativeId = nativeOneIdH5L;
                break;
            case 26:
                nativeId = nativeOneIdFloatChest;
                break;
            case 27:
                nativeId = nativePauseDF;
                break;
            case 28:
                nativeId = nativeResultDF;
                break;
            //打牌
            case 36:
                nativeId = nativeGameResultDDZ;
                break;
            case 37:
                nativeId = nativeSelectLevelDDZ;
                break;
            case 38:
                nativeId = nativeGameBeginDDZ;
                break;
            case 39:
                nativeId = nativeGameInterfacedDDZ;
                break;
            case 40:
                nativeId = nativeSelectWordDDZ;
                break;
            case 50:
                nativeId = nativeBannerMainInterfaced6B;
                break;
            case 51:
                nativeId = nativeBannerLevelSelect6B;
                break;
            case 52:
                nativeId = nativeBannerGameInterfaced6B;
                break;
            case 53:
                nativeId = nativeBannerVictory6B;
                break;
            case 56:
                nativeId = nativeIdLevelFinish;
                break;
            default:
                break;
        }

        LogUtils.i("nativePostion:" + nativePostion + ",nativeId:" + nativeId);

        // An unknown code or missing id only writes a log line. The caller gets no callback and no
        // error.
        if (nativeId != null && !nativeId.equals("")) {
            OppoGameManager.onclickNativeAd(nativeId);
        } else {
            LogUtils.i("对应的广告位不存在点击失败!");
        }
    }

    @Override
    public void onExposuredNativeAD(View view) {
        // Adds nothing of its own and defers entirely to the base class.
        super.onExposuredNativeAD(view);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestory(Activity activity) {
        // Hands the given activity to the manager's exit routine. This is the only teardown the
        // class performs.
        OppoGameManager.exit(activity);
    }

    @Override
    public void showMedia(MediaCallback callback) {
        LogUtils.i("oppo showMedia begin");

        //直接播放广告视频，使用视频的广告位ID即可
        OppoGameManager.showVideoScreen(callback, vedioId);
    }

    @Override
    public void showMedia(MediaCallback callback, int vedioPosition) {
        LogUtils.i("oppo showMedia begin: oppo showMedia begin" + vedioPosition);
        // Codes with no case leave this empty, which triggers onMediaPreparedFailed instead of a
        // video request.
        String vodieId = "";
        switch (vedioPosition) {
            case 8:
                vodieId = vedioId23060;
                break;
            case 9:
                vodieId = vedioId23061;
                break;
            case 10:
                vodieId = vedioId23062;
                break;
            case 11:
                vodieId = vedioId23063;
                break;
            case 12:
                vodieId = vedioId23064;
                break;
            case 13:
                vodieId = vedioId23065;
                break;
            case 14:
                vodieId = vedioId23066;
                break;
            //6B
            case 23:
                vodieId = vedioStartGunSight6B;
                break;
            case 24:
                vodieId = vedioFreeReward6B;
                break;
            case 25:
                vodieId = vedioFreeShock6B;
                break;
            case 29:
                vodieId = vidoepositionLuckJackpotDF;
                break;
            case 30:
                vodieId = vidoepositionDoubleGoldDF;
                break;
            case 31:
                vodieId = vidoepositionFreeResurrectionDF;
                break;
            //打牌
            case 32:
                vodieId = vedioGameResultDDZ;
                break;
            case 33:
                vodieId = vedioChallengeTimeDDZ;
                break;
            case 34:
                vodieId = vedioGameInterfacedDDZ;
                break;
            case 35:
                vodieId = vedioGameMainDDZ;
                break;
            case 45:
                vodieId = vedioRandomProps6B;
                break;
            case 46:
                vodieId = vedioDeathResuttection6B;
                break;
            case 47:
                vodieId = vedioThreeReward6B;
                break;
            case 48:
                vodieId = vedioNextLevel6B;
                break;
            case 49:
                vodieId = vedioDoublePoints6B;
                break;
            case 54:
                vodieId = vedioId60575;
                break;
            case 55:
                vodieId = vedioId60573;
                break;
            default:
                break;
        }

        LogUtils.i("vedioPosition:" + vedioPosition + ",vodieId:" + vodieId);

        if (vodieId != null && !vodieId.isEmpty()) {
            // The position code is forwarded along with the id, so the manager receives both.
            OppoGameManager.showVideoScreen(callback, vodieId, vedioPosition);
        } else {
            callback.onMediaPreparedFailed("视频广告位置不存在!");
        }
    }

    @Override
    public void showBanner(BannerCallback callback, int bannerPosition, int gravity, boolean centerHorizontal, int marginBottom) {
        LogUtils.i("Oppo showBanner begin, bannerPosition:" + bannerPosition);

        // Only codes 41 to 44 have a case. Any other code reaches onAdFailed.
        String bannerId = "";

        switch (bannerPosition) {
            case 41:
                bannerId = bannerMainInterfaced6B;
                break;
            case 42:
                bannerId = bannerLevelSelect6B;
                break;
            case 43:
                bannerId = bannerGameInterfaced6B;
                break;
            case 44:
                bannerId = bannerVictory6B;
                break;
            default:
                break;
        }

        LogUtils.i("bannerId:" + bannerId);

        if (bannerId != null && !bannerId.equals("")) {
            // Gravity, centering and bottom margin are forwarded unchanged. The banner position
            // code is passed too, which is the same value hideBanner later uses.
            OppoGameManager.showBanner(callback, bannerId, bannerPosition, gravity, centerHorizontal, marginBottom);
        } else {
            callback.onAdFailed("解析参数失败或者没有配置参数!");
        }
    }

    @Override
    public void hideBanner(int bannerPosition) {
        LogUtils.i("hideBanner, bannerPosition:" + bannerPosition);
        // Hides by position code, with no id lookup. Callers must pass the same code they gave to
        // showBanner.
        OppoGameManager.hideBanner(bannerPosition);
    }

    @Override
    public void flashNativeAD() {
        LogUtils.i("LandSplashId:" + LandSplashId);
        // Logged before loading so that an unset splash id shows up in the log.
        OppoGameManager.loadSplashAd(LandSplashId);
    }

    @Override
    public void flashNativeAD(MediaCallback callback, int flashNativePosition) {
        String flashNativeId = "";
        // Maps codes 9 to 13 to the flash native ids: 9 to Begian, 10 to Field, 11 to TwoGold, 12
        // to Faght and 13 to TwoReward.
        switch (flashNativePosition) {
            case 9:
                flashNativeId = flashNativeIdBegian;
                break;
            case 10:
                flashNativeId = flashNativeIdField;
                break;
            case 11:
                flashNativeId = flashNativeIdTwoGold;
                break;
            case 12:
                flashNativeId = flashNativeIdFaght;
                break;
            case 13:
                flashNativeId = flashNativeIdTwoReward;
                break;
            default:
                break;
        }
        LogUtils.i("oppo showFlashNative begin: oppo showMedia begin" + flashNativePosition + "flashNativeId: " + flashNativeId);


        if (flashNativeId != null && !flashNativeId.isEmpty()) {
            OppoGameManager.showFlashNative(callback, flashNativeId);
        } else {
            // Failure is reported through the MediaCallback's prepare-failed method, the same path
            // showMedia uses for an unknown position.
            callback.onMediaPreparedFailed("视频广告位置不存在!");
        }
    }


    /**
     * The pause and resume hooks are empty, so nothing is forwarded to OppoGameManager on these
     * lifecycle events.
     */
    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }
}
