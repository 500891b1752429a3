/*
 * Drives the startup flow from the splash screen into the game activity. onActivityResumed reacts
 * to the splash activity by showing the privacy agreement, then the permission request, SDK
 * initialization and a splash ad. It reacts to the game activity by reporting timing and caching
 * ads. Most paths end in launch, which waits for login where required, starts a recurring network
 * check and hands off to gotoGame. All state lives in static fields shared by these callbacks, and
 * delayed callbacks posted through ThreadUtils act as fallbacks when the ad or login does not
 * finish.
 */
package com.gallavik.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gallavik.Config;
import com.gallavik.Constants;
import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.ad.AdLoadListener;
import com.gallavik.ad.AdShowListener;
import com.gallavik.ad.AdUtils;
import com.gallavik.ad.FeedSplashAdHelper;
import com.gallavik.ad.SplashAd;
import com.gallavik.auth.Auth;
import com.gallavik.backstage.backstageControlMean;
import com.gallavik.game.GameSDK;
import com.gallavik.promo.PromoSDK;
import com.gallavik.ui.SplashActivity;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.NetCheckUtil;
import com.gallavik.utils.PermissionUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;
import com.gallavik.utils.TimeUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * 当前激活的Activity辅助类
 */
public class ActivityTracker {
    private static final String TAG = "ActivityTracker.";
    private static Activity mActivity;
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Hash of the splash activity instance last handled; a repeated resume of the same instance
     * returns early, so the agreement and polling are not started twice.
     */
    private static final AtomicLong currentActivityHashCode = new AtomicLong(0);
    public static boolean isHavePrivacy = false;
    private static boolean isInit = false;
    private static boolean isLogin = false;
    /**
     * Stays true until the game activity first resumes; checkIsInSplash stops polling once it
     * becomes false.
     */
    public static boolean enterGameFirst = true;
    private static long SplashActivityFirstTime = 0;
    private static long GameActivityFirstTime = 0;
    /**
     * Starts at -2 so the first poll raises it to 0; each poll adds 2 every 2000 ms, so the value
     * roughly tracks the seconds spent polling.
     */
    private static int checkIsInSplashNum = -2;
    private static boolean timeoutGotoGame = false;
    /**
     * In milliseconds; used as the delay before checkIsGoEnd and, divided by 1000, as the polling
     * threshold in checkIsInSplash.
     */
    private static long adTimeOut = 12000; //开屏广告超时 12s
    private static boolean isFirstLogin = true;
    private static int checkLoginMax = 5;
    private static int checkLoginNum = 0;
    /**
     * Set once a route to the game or an ad screen has been taken, so the timer in checkIsGoEnd
     * does not launch again.
     */
    private static boolean isGOEnd = false;
    /**
     * Prevents stacked network dialogs; it is reset by the dialog buttons and when checkNetAlways
     * sees the current activity change.
     */
    private static boolean isShowingDialog = false;
    /**
     * Local class name of the last activity seen by checkNetAlways; its starting value lets the
     * first real activity trigger a reset.
     */
    private static String cnaActivityName = "xxx";
    //保证第一次只有一次
    private static boolean isFirstGotoGame = true;

    /**
     * Compares the resumed activity's class name with the splash class and with the game class
     * from AppUtils. Every resume ends with an SDK_ACTIVITY_NAME event, except a repeated resume
     * of the same splash instance, which returns before it.
     */
    public static void onActivityResumed(Activity activity) {
        String activityName=activity.getClass().getName();
        String gameActivityName=AppUtils.getUnityActivityName();
        if (activityName.equals("com.gallavik.ui.SplashActivity")) {
            if(currentActivityHashCode.get() == activity.hashCode()){
                return;
            }
            LogUtils.d(TAG + "Show agreement");
            currentActivityHashCode.set(activity.hashCode());
            SplashActivityFirstTime = System.currentTimeMillis();
            ThreadUtils.runOnUiThreadDelayed( () -> {
                XlabHelper.onEventCustom("SDK_ENTER_SPLASH", "AD_PARA_MSG", gameActivityName);
            }, 2100L);
            showPrivacyAgreement(activity);
            // Called right after the agreement is requested; see checkIsInSplash for when polling
            // actually starts.
            checkIsInSplash(activity);
        }
        if(activityName.equals(gameActivityName) && enterGameFirst){
            // Cleared first so later resumes of the game activity skip this whole block, including
            // the ad caching below.
            enterGameFirst = false;
            GameActivityFirstTime = System.currentTimeMillis();
            int iTime = 0;
            // iTime is whole seconds between the splash and game resumes, or 0 if no splash was
            // seen. For example, splash at 10000 ms and game at 13500 ms gives 3, so dTime drops
            // to 1 ms; a value of 2 or less keeps the 2100 ms delay.
            if( SplashActivityFirstTime!=0){
                iTime = (int)((GameActivityFirstTime - SplashActivityFirstTime) / 1000);
            }
            int dTime = 2100;
            if(iTime > 2) dTime = 1;
            LogUtils.d(TAG + "iTime=" + iTime+",dTime="+dTime);
            int finalITime = iTime;
            ThreadUtils.runOnUiThreadDelayed( () -> {
                XlabHelper.onEventCustom("SDK_ENTER_GAME", "AD_PARA_MSG", ""+ finalITime);
            }, dTime);
            //进入游戏后预缓存广告
            Xlab.cacheAd();
        }
        XlabHelper.onEventCustom("SDK_ACTIVITY_NAME", "AD_PARA_MSG", activityName);
    }

    /**
     * Polls itself every 2000 ms while the game has not been entered, the count is below 60,
     * privacy is agreed and the channel lacks the excluded token. If isHavePrivacy is still false
     * when called, nothing is scheduled. With adTimeOut 12000 the threshold is 13, so the first
     * count above it is 14, reached on the eighth poll (0, 2, … 14).
     */
    private static void checkIsInSplash(Activity activity){
        if(enterGameFirst && checkIsInSplashNum<60 && ActivityTracker.isHavePrivacy
                && !Config.CHANNEL.contains("vivo")){
            checkIsInSplashNum = checkIsInSplashNum+2;
            XlabHelper.onEventCustom("SDK_ENTER_TIME", "AD_PARA_MSG", ""+checkIsInSplashNum);
            // Rescheduled before the timeout check, so polling continues after the forced jump.
            ThreadUtils.runOnUiThreadDelayed( () -> {
                checkIsInSplash(activity);
            }, 2000);
            LogUtils.d(TAG + "checkIsInSplash "+checkIsInSplashNum);
            if(checkIsInSplashNum > adTimeOut/1000 +1 && !timeoutGotoGame){
                //超时强制进入游戏
                timeoutGotoGame = true;
                // timeoutGotoGame is already set, so for other ad channels the timeout branch is
                // used up without action and never retried.
                if(!AppUtils.isThisAdChannel("topon")) return;
                // Re-checks enterGameFirst and the splash game-over flag so that a game already
                // started by another path is not started again.
                if(enterGameFirst && !SplashActivity.SPLASH_ACTIVITY_IS_GAMEOVER){
                    XlabHelper.onEventCustom("SDK_ENTER_MSG", "AD_PARA_MSG",
                            "topon timeout goto game,"+checkIsInSplashNum);
                    gotoGame(activity, AppUtils.getUnityActivityName());
                }
            }
        }
    }

    private static void showPrivacyAgreement(Activity activity) {
        PrivacyAgreement.showPrivacyAgreement(() -> {
            LogUtils.d(TAG + "Agreement privacy");
            ThreadUtils.runOnUiThreadDelayed( () -> {
                XlabHelper.onEventCustom("SDK_ENTER_MSG", "AD_PARA_MSG", "Agreement privacy");
            }, 2100L);
            String[] permissions = new String[]{};
            // Only the first run builds a permission list. "is_first" is saved as false before the
            // request, so later starts pass an empty array.
            boolean isFirst = SPUtils.getBoolean("is_first",true);
            LogUtils.d(TAG + "Show Permission is "+isFirst);
            if(isFirst){
                SPUtils.put("is_first",false);
                if(PromoSDK.doNotRequestLocationPermission()){
                    // Storage permissions are asked for when GameSDK.checkObb() is true; otherwise
                    // the list depends on Constants.isOpenHuiFeng and is either five permissions
                    // or none.
                    if(GameSDK.checkObb()){
                        LogUtils.d(TAG + "Request permission");
                        permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"};
                    }else{
                        LogUtils.d(TAG + "Permission is null");
                        permissions = Constants.isOpenHuiFeng
                                ? new String[]{"android.permission.READ_PHONE_STATE",
                                "android.permission.ACCESS_WIFI_STATE", "android.permission.INTERNET",
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}
                                : new String[0];
                    }
                }else{
                    permissions = new String[0];
                }
                LogUtils.d(TAG +"permissions="+ permissions.toString());
            }
            // The granted result is not inspected; initialization proceeds whether or not the
            // permissions were given.
            PermissionUtils.request(activity, permissions, granted -> {
                LogUtils.d(TAG + "onRequestPermissionsResult");
                //本次应用用户协议是否勾选
                isHavePrivacy = true;
                //初始化推广SDK
                PromoSDK.init(activity.getApplicationContext());
                //注册友盟
                Xlab.initUmeng(activity.getApplicationContext());
                //初始化广告
                Xlab.initAdSDK(activity.getApplicationContext());
                //初始化事件
                Xlab.initEvent(activity.getApplicationContext());
                //sdk验证初始化
                Auth.init(activity.getApplicationContext());
                //保存androidId
                saveDebugId(activity);
                //初始化游戏
                GameSDK.init(activity.getApplicationContext());
                //加载一次广告
                loadAd(activity);
                // Set last, after loadAd has only been started, so it marks that the init calls
                // were made, not that an ad finished.
                isInit = true;
            });
        });
    }

    private static void saveDebugId(Activity activity){
        // Reads the ANDROID_ID setting through the content resolver and stores it under "debugId"
        // in SPUtils.
        String androidId = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        SPUtils.put("debugId",androidId);
        LogUtils.d(true, TAG + "androidId="+androidId);
    }

    /**
     * Retries every 1000 ms, with no limit, until either GameSDK.checkObb() is false and
     * Config.USE_OBB does not contain "true", or GameSDK.checkObbEnd() reports true.
     */
    private static void loadAd(Activity activity) {
        if((!GameSDK.checkObb() && !Config.USE_OBB.contains("true")) || GameSDK.checkObbEnd()){
            loadSplashAd(activity);
        }else{
            LogUtils.d(TAG + "Obb is not ready");
            ThreadUtils.runOnUiThreadDelayed( () -> {
                loadAd(activity);
            },1000);
        }
    }

    /**
     * Picks one route to the game: direct launch, a plain 2000 ms delay, an ad activity, a feed
     * ad, or an inline splash ad. Any exception falls back to launch.
     */
    private static void loadSplashAd(Activity activity) {
        LogUtils.d(TAG + "Show splash AD");
        try {
            //不用开屏，直接进入游戏
            if (Constants.APP_OPEN_TYPE == 1) {
                LogUtils.d(TAG + "不需要开屏，直接进入游戏");
                ThreadUtils.runOnUiThreadDelayed( () -> {launch(activity);},1);
                return;
            }

            boolean canShowAd = canShowSplashAd();
            // A splash id of length 0 or 1 counts as none.
            if (Config.AD_ID_SPLASH.length() <= 1 || !canShowAd) {
                LogUtils.d(TAG + "不需要开屏，2秒后进入游戏");
                ThreadUtils.runOnUiThreadDelayed( () -> {XlabHelper.onEventCustom("SDK_ENTER_MSG", "AD_PARA_MSG", "Not splash ad");}, 2100L);
                ThreadUtils.runOnUiThreadDelayed( () -> {launch(activity);}, 2000);
                return;
            }
            LogUtils.d(TAG + "Splash count down "+ adTimeOut);
            // This fallback timer is scheduled before the routes below. The ad-activity and feed
            // routes set isGOEnd, so the timer later does nothing; the inline ad leaves it live
            // until launch sets isGOEnd.
            ThreadUtils.runOnUiThreadDelayed( () -> {
                checkIsGoEnd(activity);
            }, adTimeOut);  //默认12s

            if (isGotoAdActivity(activity)) {
                LogUtils.d(TAG + "goto ad splash activity");
                XlabHelper.onEventCustom("SDK_ENTER_MSG", "AD_PARA_MSG", "Use ad splash activity");
                isGOEnd = true;
                activity.finish();
                return;
            }

            //如果是后台feed流开关
            if(SPUtils.getInt("is_show_feed_splash",0)==1){
                LogUtils.d(TAG + "Launch.goto feed splash");
                // The game activity is registered as the helper's target before the splash
                // finishes; the ad is shown 100 ms later.
                FeedSplashAdHelper.setGotoActivity(AppUtils.getUnityActivityName());
                ThreadUtils.runOnUiThreadDelayed( () -> {
                    FeedSplashAdHelper.showAd(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                }, 100);
                XlabHelper.onEventCustom("SDK_ENTER_MSG", "AD_PARA_MSG","Use feed splash activity");
                isGOEnd = true;
                activity.finish();
                return;
            }

            // Stops a second concurrent inline load; the flag is cleared on load success, load
            // error or timeout.
            if (mAdLoading.get()) {
                LogUtils.d(TAG + "Splash is showing");
                return;
            }
            mAdLoading.set(true);
            XlabHelper.onEventCustom("AD_SPLASH_01_CALL");
            long callTime = System.currentTimeMillis();
            // A full-screen container added over the splash content receives the ad view.
            FrameLayout frameLayout = new FrameLayout(activity);
            activity.addContentView(frameLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            SplashAd mAd = new SplashAd();
            // Load failure, load timeout, show failure and close each call launch, so the game
            // starts whether or not the ad is seen. Reported timings are whole seconds since
            // callTime, e.g. 4700 ms becomes 4.
            mAd.loadAndShowAd(activity,
                    Config.AD_ID_SPLASH,
                    frameLayout,
                    new AdLoadListener() {
                        @Override
                        public void onLoaded() {
                            LogUtils.d(TAG + "Splash AD loaded");
                            mAdLoading.set(false);
                            XlabHelper.onEventCustom(
                                    "AD_SPLASH_07_LOAD_SUCCESS", "AD_PARA_MSG", "" + (int) ((System.currentTimeMillis() - callTime) / 1000));
                        }

                        @Override
                        public void onError(String e) {
                            LogUtils.d(TAG + "Splash AD error,e=" + e);
                            mAdLoading.set(false);
                            XlabHelper.onEventCustom("AD_SPLASH_08_LOAD_FAIL", "AD_PARA_MSG", e);
                            launch(activity);
                        }

                        @Override
                        public void onTimeout() {
                            LogUtils.d(TAG + "Splash AD timeout");
                            mAdLoading.set(false);
                            XlabHelper.onEventCustom("AD_SPLASH_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "timeout:" + (int) ((System.currentTimeMillis() - callTime) / 1000));
                            launch(activity);
                        }
                    },
                    new AdShowListener() {
                        @Override
                        public void onShown(JSONObject info) {
                            LogUtils.d(TAG + "Splash AD shown");
                            XlabHelper.onEventCustom("AD_SPLASH_13_SHOW_SUCCESS", "AD_PARA_MSG", "time:" + (int) ((System.currentTimeMillis() - callTime) / 1000));
                        }

                        @Override
                        public void onClose() {
                            LogUtils.d(TAG + "Splash AD close");
                            XlabHelper.onEventCustom("AD_SPLASH_15_SHOW_CLOSE", "AD_PARA_MSG", "time" + (int) ((System.currentTimeMillis() - callTime) / 1000));
                            launch(activity);
                        }

                        @Override
                        public void onRewarded() {
                            LogUtils.d(TAG + "Splash AD rewarded");
                            XlabHelper.onEventCustom("AD_SPLASH_16_SHOW_REWARDED", "AD_PARA_MSG", "time:" + (int) (
                                    (System.currentTimeMillis() - callTime) / 1000));
                        }

                        @Override
                        public void onError(String e) {
                            LogUtils.d(TAG + "Splash AD error,e=" + e);
                            XlabHelper.onEventCustom("AD_SPLASH_14_SHOW_FAIL", "AD_PARA_MSG", e);
                            launch(activity);
                        }
                    }
            );
        } catch (Exception e) {
            // Any exception in route selection or ad setup still leads to launch, so startup does
            // not stall here.
            LogUtils.e(TAG + "Show splash AD error,e=" + e);
            XlabHelper.onEventCustom("AD_SPLASH_14_SHOW_FAIL", "AD_PARA_MSG", e.getMessage());
            launch(activity);
        }
    }

    /**
     * Defaults to showing the splash from the "kaiping_key" preference, true if unset. One channel
     * reads it with default false and forces false in portrait; two other channels always get
     * false.
     */
    private static boolean canShowSplashAd(){
        //是否显示开屏   默认显示开屏
        boolean isShowSplash  = SPUtils.getBoolean("kaiping_key", true);
        if(Config.CHANNEL.equals("xiaomi_xiaomi")){
            isShowSplash  = SPUtils.getBoolean("kaiping_key", false);
            //小米竖版强行为false,不用开屏
            if( AdUtils.isPortrait() ){
                isShowSplash  = false;
                LogUtils.d(TAG + "Splash kaiping_key always is false");
            }
        }else if( Config.CHANNEL.equals("bytedance_233") ||
                Config.CHANNEL.equals("huawei_huawei") ){
            //这些渠道强行为false,不用开屏
            isShowSplash  = false;
        }
        return isShowSplash;
    }

    private static void checkIsGoEnd(Activity activity) {
        // Launches only if no route has set isGOEnd and the channel lacks the excluded token; for
        // channels containing it, this timer does nothing.
        if(!isGOEnd && !Config.CHANNEL.contains("vivo")){
            LogUtils.d(TAG + "Splash timeout");
            XlabHelper.onEventCustom("SDK_ENTER_MSG", "AD_PARA_MSG", "Splash timeout");
            LogUtils.d(TAG + "Splash timeout and goto launch");
            ThreadUtils.runOnUiThreadDelayed( () -> {
                LogUtils.d(TAG + "Splash timeout and delayed goto launch");
                launch(activity);
            },1);
        }else{
            LogUtils.d(TAG + "Splash is launched");
        }
    }

    /**
     * Returns true at once for channels without the token, or once Constants.PREF_IS_LOGIN_END is
     * true. Otherwise it starts login once, guarded by isFirstLogin, and schedules another launch
     * in 1000 ms, so launch polls every second until login ends. The retry is skipped once
     * checkLoginNum exceeds checkLoginMax.
     */
    private static boolean checkLogin(Activity activity){
        //vivo渠道需要先登录
        if(Config.CHANNEL.contains("vivo")){
            boolean vivoLogin = Constants.PREF_IS_LOGIN_END;
            LogUtils.d(TAG + "checkLogin is " + vivoLogin);
            if(!vivoLogin){
                //检查登录状态
                LogUtils.d(TAG + "goto login");
                ThreadUtils.runOnUiThreadDelayed( () -> {
                    if(isFirstLogin){
                        isFirstLogin = false;
                        PromoSDK.login(activity, null);
                    }
                }, 5);
                ThreadUtils.runOnUiThreadDelayed( () -> {
                    if(checkLoginNum<=checkLoginMax){
                        launch(activity);
                    }
                }, 1000);
                return false;
            }
        }
        return true;
    }

    /**
     * Entry point for every path into the game; it can be called several times, from ad callbacks,
     * timeouts and login retries.
     */
    public static void launch(Activity activity) {
        if(!checkLogin(activity) ){
            LogUtils.d(TAG + "等待登录完成后 进入游戏");
            return;
        };
        // After gotoGame has finished the activity, a later call swaps in SplashActivity's
        // instance. It stops instead if there is none or the splash is marked game over.
        if (activity.isFinishing() || activity.isDestroyed()) {
            LogUtils.d(TAG + "Launch.Activity is finishing or destroyed");
            if (SplashActivity.getSplashActivity() == null || SplashActivity.SPLASH_ACTIVITY_IS_GAMEOVER) {
                //SPLASH_ACTIVITY可能为null
                XlabHelper.onEventCustom("SDK_ENTER_MSG", "AD_PARA_MSG","splashIsGameOver");
                LogUtils.d(TAG + "Launch.SplashActivity is null");
                return;
            } else {
                //使用SPLASH
                LogUtils.d(TAG + "Launch.User splashActivity");
                activity = SplashActivity.getSplashActivity();
            }
        }
        //5s之后检查是否检查有网
        ThreadUtils.runOnUiThreadDelayed( () -> {
            // The default is 1 (skip network checks) for two promo channels and 0 elsewhere; a
            // stored "not_net_can_play" value overrides it. Each launch call schedules its own
            // check 5000 ms later.
            int not_net_can_play = SPUtils.getInt("not_net_can_play",
                    ( AppUtils.getPromoChannel().equals("xiaomi")||
                                    AppUtils.getPromoChannel().equals("vivo"))
                            ?1:0);
            if(  not_net_can_play ==0 ){
                LogUtils.d(TAG + "checkNetAlways");
                checkNetAlways();
            }else{
                LogUtils.d(TAG + "notCheckNetAlways");
            }
        }, 5000);

        // Set before starting the game; isGOEnd below also disarms the pending splash timer.
        Constants.PREF_IS_GOTO_GAME = true;
        LogUtils.d(TAG + "Launch.goto " + AppUtils.getUnityActivityName());
        String className = AppUtils.getUnityActivityName();
        // An empty class name from AppUtils falls back to a fixed default activity class.
        if (className.isEmpty()) {
            className = "com.unity3d.player.UnityPlayerActivity";
        }
        isGOEnd = true;
        LogUtils.d(TAG + "Launch.goto " + className);
        gotoGame(activity, className);
    }

    /**
     * Reschedules itself every 10000 ms with no stop, so once started it runs for the life of the
     * process. A change in the current activity's local class name clears isShowingDialog, so the
     * dialog can appear on the new screen. The dialog is shown only when the device is offline and
     * the app is not in the background.
     */
    private static void checkNetAlways() {
        Activity lastActivity = ActivityLifecycleTracker.getCurrentActivity();
        if( lastActivity!=null && !lastActivity.getLocalClassName().equals(cnaActivityName)){
            cnaActivityName = lastActivity.getLocalClassName();
            isShowingDialog = false;
        }
        ThreadUtils.runOnUiThreadDelayed( () -> {
            checkNetAlways();
        },10000);
        if( !NetCheckUtil.checkNet(lastActivity) ){
            if(!ActivityLifecycleTracker.isInBackground()){
                LogUtils.d(TAG + "checkNetAlways is false");
                showNetTipsDialog();
            }
        }
    }

    private static void showNetTipsDialog() {
        try{
            // Only one dialog at a time; the flag is set just before show.
            if( isShowingDialog ){
                LogUtils.d(TAG + "isShowingDialog is "+ isShowingDialog);
                return;
            }
            String tipsTitleText = "温馨提示：";
            String tipsClickText = "我知道了";
            String tipsCancelText = "退出游戏";
            String tipsContentText = "网络异常，请重新检查网络！";

            // isOutChannel selects English texts; otherwise the Chinese defaults are kept and the
            // toast switches to Chinese.
            boolean isOutChannel = AdUtils.isOutChannel();
            String toastContent="Network abnormality, please recheck the network!";
            if( isOutChannel ){
                tipsContentText = "Network abnormality, please recheck the network!";
                tipsTitleText = "reminder:";
                tipsClickText="I Know";
                tipsCancelText="Exit the game";
            }else{
                toastContent="网络异常，请重新检查网络！";
            }

            Activity lastActivity = ActivityLifecycleTracker.getCurrentActivity();
            // A long toast is shown alongside the dialog.
            Toast.makeText(lastActivity,toastContent, Toast.LENGTH_LONG).show();
            final Activity activity = lastActivity;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(tipsTitleText);
            builder.setMessage(tipsContentText);
            // Not cancelable, so the user must pick one of the two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(tipsClickText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is cleared before the re-check, which lets the dialog reopen at
                    // once if the network is still down.
                    isShowingDialog = false;
                    if(!NetCheckUtil.checkNet(activity)){
                        showNetTipsDialog();
                    }
                }
            });
            builder.setNegativeButton(tipsCancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isShowingDialog = false;
                    // Exit finishes only the activity the dialog was built on.
                    activity.finish();
                }
            });
            isShowingDialog = true;
            builder.show();
        }catch(Exception e){
            LogUtils.d(TAG + "showNetTipsDialog is error = "+ e);
        }
    }

    /**
     * Starts the named class from the given activity and then finishes that activity. Only
     * ClassNotFoundException is caught; in that case the event is reported and the current
     * activity stays open. TimeUtils.setFirstOpenTime runs on every call.
     */
    public static void gotoGame(Activity activity, String className) {
        try {
            String activityName = activity.getClass().getName();
            LogUtils.d(TAG + "gotoGame,activity is " + activityName);
            LogUtils.d(TAG + "gotoGame,className is " + className+",isFirstGotoGame="+isFirstGotoGame);
            XlabHelper.onEventCustom("SDK_ENTER_MSG", "AD_PARA_MSG",
                    "gotoGame:" + className + ",splash:" + activityName+",isFirstGotoGame="+isFirstGotoGame);
            isFirstGotoGame = false;
            //数据统计首次进入游戏时间戳保存本地
            TimeUtils.setFirstOpenTime();
            if (Constants.APP_LOGIN_TYPE == 0) {
                // When APP_LOGIN_TYPE is 0, login starts 1500 ms later using the activity that is
                // finished below.
                ThreadUtils.runOnUiThreadDelayed( () -> {
                    PromoSDK.login(activity, null);
                }, 1500);
            }
            Intent intent = new Intent(activity, Class.forName(className));
            activity.startActivity(intent);
            // Runs after startActivity but before finish, passing along the stored "show_text_but"
            // value.
            backstageControlMean.ControlMean("show_text_but", "", SPUtils.getInt("show_text_but"));
            activity.finish();
        } catch (ClassNotFoundException e) {
            XlabHelper.onEventCustom("SDK_ENTER_MSG", "AD_PARA_MSG","gotoGame,error="+e.getMessage());
            LogUtils.e(TAG + "gotoGame error,e=" + e);
        }
    }

    /**
     * Matches Config.AD_CHANNEL case-insensitively against a one-entry list. On a match it starts
     * the ad splash activity by class name. If that class is missing it returns false, so
     * loadSplashAd continues to the feed or inline ad routes.
     */
    private static boolean isGotoAdActivity(Activity activity) {
        boolean useActivity = false;
        String[] adChannel = new String[]{
                "sigmob"
        };
        String curAdChannel = Config.AD_CHANNEL;
        for (int i = 0; i < adChannel.length; i++) {
            if (adChannel[i].equalsIgnoreCase(curAdChannel)) {
                useActivity = true;
            }
        }
        if (useActivity) {
            try {
                LogUtils.d(TAG + "goto ad splash activity");
                Intent intent = new Intent(activity, Class.forName("com.gallavik.ad.SplashActivity"));
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                useActivity = false;
                LogUtils.d(TAG + "goto ad splash activity error,e=" + e);
            }
        }
        return useActivity;
    }
}
