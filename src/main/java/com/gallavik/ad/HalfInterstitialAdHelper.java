/*
 * Loads and shows one half-screen fullscreen video ad, reporting each step as a custom analytics
 * event. loadAd fills the shared mAd slot, and when a show was requested it shows the ad as soon
 * as the load succeeds. showAd runs a chain of gates; a miss either returns, polls again through
 * waitAd, or starts a load. State is kept in static fields and HalfInterConfig flags, so every
 * caller shares one ad, and closing the ad schedules the next load.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.HalfInterConfig;
import com.gallavik.backstage.jsondata.InterConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class HalfInterstitialAdHelper {

    private static final String TAG = "HalfInterAdHelper.";
    /**
     * Set on load success and cleared when showing starts, so a shown ad is not treated as ready
     * even if mAd.isLoaded() still returns true.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * Keeps a show request from a loadAd(true) call that returned early, so a load already in
     * flight shows the ad when it finishes.
     */
    private static boolean mNeedShow = false;
    private static FullscreenVideoAd mAd;
    /**
     * Start time of the current load, used to expire a loading flag whose callback never came.
     */
    private static long mAdLoadingTime;
    //等待展示的重试次数
    public static int waitMaxTime = 0;
    /**
     * Time of the first showAd call in this process that got past the launch gate; used only when
     * the interval must also count from that call.
     */
    private static long firstShowTime = 0;
    /**
     * 点位类型
     */
    public static int TYPE_SPOT = 0;
    /**
     * 定时器类型
     */
    public static int TYPE_TIMER = 1;
    //最大加载次数
    public static int showMaxLoadNum = 1;
    /**
     * Counts showAd calls that found no loaded ad; reset once a show goes ahead. With
     * showMaxLoadNum 1, the first miss loads and shows, and later misses only load.
     */
    private static int showLoadNum = 0;
    private static boolean isShowing = false;

    public static void loadAd() {
        loadAd(false);
    }

    public static void loadAd(final boolean needShow) {
        XlabHelper.onEventCustom("AD_HALFSCREEN_03_LOAD_EXE");

        // With caching off, an ad is loaded only when a show asks for it.
        if (!HalfInterConfig.getIsOpenCache() && !needShow) {
            LogUtils.d(TAG + "load.is open no cache");
            XlabHelper.onEventCustom("AD_HALFSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "open no cache");
            return;
        }

        // Set before the loading check, so a request made during an in-flight load is still served
        // by that load's onLoaded.
        if (needShow) {
            mNeedShow = true;
        }

        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            XlabHelper.onEventCustom("AD_HALFSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "isLoaded");
            return;
        }

        final long currentLoadTime = System.currentTimeMillis();

        final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            XlabHelper.onEventCustom("AD_HALFSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            return;
        }

        if (HalfInterConfig.getIsLoading()) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            // A flag older than AdConfig.loadingTime() is cleared, but this call still returns;
            // the next call starts a fresh load.
            if (currentLoadTime - mAdLoadingTime >= AdConfig.loadingTime()) {
                HalfInterConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_HALFSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "not callback");
            } else {
                XlabHelper.onEventCustom("AD_HALFSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "Loading");
            }
            return;
        }

        mAdLoadingTime = System.currentTimeMillis();

        // The previous ad is destroyed before the slot is reused.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        String adId = AdUtils.getMoreId("halfInter", 1);
        LogUtils.d(TAG + "load.loop:" + adId);
        LogUtils.d(TAG + "load.start");
        HalfInterConfig.setIsLoading(true);
        XlabHelper.onEventCustom("AD_HALFSCREEN_04_LOAD_EXE_SUCCESS");

        XlabHelper.onEventCustom("AD_HALFSCREEN_06_LOAD");

        mAd = new FullscreenVideoAd();
        mAd.loadAd(currentActivity, null, adId, new AdLoadListener() {

            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                HalfInterConfig.setIsLoading(false);
                isLoaded.set(true);

                // needShow covers this call; mNeedShow covers requests made while the load was
                // running.
                if (mNeedShow || needShow) {
                    mNeedShow = false;
                    XlabHelper.onEventCustom("AD_HALFSCREEN_07_LOAD_SUCCESS", "AD_PARA_MSG", "show");
                    showAd(false);
                } else {
                    XlabHelper.onEventCustom("AD_HALFSCREEN_07_LOAD_SUCCESS", "AD_PARA_MSG", "load");
                }
            }

            @Override
            public void onTimeout() {
                LogUtils.d(TAG + "load.timeout");
                // Timeout and error leave mNeedShow set, so a pending show carries over to the
                // next successful load.
                HalfInterConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_HALFSCREEN_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
            }

            @Override
            public void onError(String e) {
                LogUtils.d(TAG + "load.error.e=" + e);
                HalfInterConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_HALFSCREEN_08_LOAD_FAIL", "AD_PARA_MSG", e);
            }
        });
    }

    /**
     * Ready only if the slot exists, the ad reports loaded, and it has not been shown since it
     * loaded.
     */
    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    /**
     * Polls once a second on the UI thread until the current activity is the Unity activity and no
     * blocking ad is on screen, then calls showAd. After 50 retries (about 50 s) it stops and
     * resets the shared counter 1.1 s later.
     */
    private static void waitAd(final boolean needShow,final int type) {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null || !activity.getClass().getName().equals(AppUtils.getUnityActivityName()) || AdUtils.otherAdIsShow(HalfInterConfig.getIsCanNotCover())) {
            if (waitMaxTime < 50) {
                waitMaxTime++;
                ThreadUtils.runOnUiThreadDelayed(() -> waitAd(needShow,type), 1000);
            } else {
                ThreadUtils.runOnUiThreadDelayed(() -> waitMaxTime = 0, 1100);
                LogUtils.d(TAG + "waitAd timeout,currentActivity is " + activity + ",getUnityActivityName is " + AppUtils.getUnityActivityName());
            }

        } else {
            waitMaxTime = 0;
            ThreadUtils.runOnUiThreadDelayed(() -> showAd(needShow,type), 1);
        }
    }

    public static void showAd(final boolean needShow) {
        showAd(needShow, TYPE_SPOT);
    }

    public static void showAd(final boolean needShow, int type) {
        XlabHelper.onEventCustom("AD_HALFSCREEN_09_EXE");
        String result = AdUtils.canShowAd2(TAG, "HalfInterstitialAd");
        // canShowAd2 returns the string "true" or a reason, and the reason is added to the failure
        // event.
        if (!result.equals("true")) {
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "noMatch," + result);
            return;
        }

        if (HalfInterConfig.getIsShowing()) {
            LogUtils.d(TAG + "show.showing");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "showing");
            return;
        }

        if (AdUtils.otherAdIsShow(HalfInterConfig.getIsCanNotCover())) {
            LogUtils.d(TAG + "other ad is showing,return");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "otherAdShowing");
            // waitAd calls showAd again later, so this call only defers the show.
            waitAd(needShow,type);
            return;
        }

        final long showTime = System.currentTimeMillis();
        final long launchTime = SPUtils.getLong("app_launch", 0);
        // The setting is in seconds, for example 30 gives 30000 ms. If no launch time was stored,
        // it reads as 0 and this gate passes.
        final long startSpaceTime = AdConstants.getItlShowAfterLaunchInterval() * 1000L;
        if (showTime - launchTime < startSpaceTime) {
            LogUtils.d(TAG + "show." + "After launch app " + startSpaceTime + "s can show banner ad.");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "launchCD");
            return;
        }

        if (firstShowTime == 0) {
            firstShowTime = showTime;
        }
        long lastShowAdTime = SPUtils.getLong("HITL_SHOW_TIME", 0);
        // HITL_CD is in seconds and falls back to the local interval. Example: a 60 s cd with the
        // last show 40 s ago gives 40000 < 60000, so the show is rejected.
        long adShowSpace = SPUtils.getInt("HITL_CD", AdConstants.getLocalNtvInterval()) * 1000L;
        long showSpace = showTime - lastShowAdTime;
        long firstShowSpace = showTime - firstShowTime;
        // The empty branch is the pass case. When the CD starts at zero, the first show in a
        // process must also wait the full CD, counted from firstShowTime.
        if (showSpace >= adShowSpace && (!HalfInterConfig.getIsStartCDInZero() || firstShowSpace >= adShowSpace)) {
        } else {
            LogUtils.d(TAG + "show.Interval too short,umeng set cd is " + adShowSpace + "ms,and now interval is " + showSpace + "ms");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "intervalCD");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "show.currentActivity is null");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            return;
        }

        if (!AdUtils.isGameActivity()) {
            LogUtils.d(TAG + "show.currentActivity is  not game activity");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "notGameActivity");
            return;
        }

        if (!isAdLoaded()) {
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "is not load");
            // A show is chained to the load only when showing is forced or caching is off, and
            // only while the miss count is below showMaxLoadNum.
            boolean loadAndShow = (AdConfig.getIsMustShow() || !HalfInterConfig.getIsOpenCache()) && showLoadNum < showMaxLoadNum;
            showLoadNum++;
            if (loadAndShow) {
                LogUtils.d(TAG + "show.Is unload,goto load and show");
                loadAd(true);
            } else {
                LogUtils.d(TAG + "show.Is unload,goto load");
                loadAd(false);
            }
            return;
        }

        showLoadNum = 0;

        XlabHelper.onEventCustom("AD_HALFSCREEN_10_EXE_SUCCESS");

        XlabHelper.onEventCustom("AD_HALFSCREEN_12_SHOW", "AD_PARA_MSG", AdUtils.timeInterval("AD_HALFSCREEN_12_SHOW"));
        LogUtils.d(TAG + "start show");
        // Both flags are set before showAd returns, so a second showAd call is rejected or reloads
        // instead of reusing this ad.
        isLoaded.set(false);
        HalfInterConfig.setIsShowing(true);

        mAd.showAd(currentActivity, null, new AdShowListener() {

            @Override
            public void onShown(JSONObject ext) {
                long shownTime = System.currentTimeMillis();
                LogUtils.d(TAG + "show. success,ShownTime=" + shownTime);
                isLoaded.set(false);
                HalfInterConfig.setIsShowing(true);
                HalfInterConfig.setShowTime(shownTime);
                isShowing = true;
                // The stored show time is what the interval gate reads on later calls.
                SPUtils.put("HITL_SHOW_TIME", System.currentTimeMillis());
                XlabHelper.onEventCustom("AD_HALFSCREEN_13_SHOW_SUCCESS");
                GamAddiction.addAdNum("halfInter", ext);
            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show. close");
                HalfInterConfig.setIsShowing(false);
                // Reloads after the configured delay. loadAd() passes needShow false, so nothing
                // is loaded here when caching is off.
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(), AdConfig.getLoadAgainCD());
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show. rewarded");
                HalfInterConfig.setIsShowing(false);
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "show. error,e=" + e);
                // An error only clears the showing flag and does not schedule a reload.
                HalfInterConfig.setIsShowing(false);
                XlabHelper.onEventCustom("AD_HALFSCREEN_14_SHOW_FAIL", "AD_PARA_MSG", e);
            }

        });
    }

}
