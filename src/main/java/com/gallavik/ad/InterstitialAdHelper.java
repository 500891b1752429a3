/*
 * Manages a single shared fullscreen ad through static state. loadAd asks a FullscreenVideoAd to
 * load in the current activity and records success in an atomic flag. showAd stores its arguments,
 * then runs a chain of gates: timer checks, the AdUtils rule check, showing state, launch delay,
 * cooldown, activity checks and a reward-ad conflict. It then either shows the ad or starts a
 * load. When a load is started with the show flag, onLoaded replays showAd from the stored fields,
 * and after a close a plain reload is scheduled.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.InterConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class InterstitialAdHelper {
    private static final String TAG = "InterstitialAdHelper.";

    public static String mEventName;

    /**
     * Wall-clock start of the last load request in ms, used to judge whether a load still marked
     * as loading has lost its callback.
     */
    private static long mAdLoadingTime;

    /**
     * The only ad instance held; each new load destroys and replaces it.
     */
    private static FullscreenVideoAd mAd;

    /**
     * mIsMore, mJson, mType, mEventName, mEventValue and mAdShowListener hold the last showAd
     * arguments so onLoaded can replay that call.
     */
    public static boolean mIsMore;

    public static String mJson;

    public static int mType;
    /**
     * Set true in onLoaded and cleared just before a show, so one loaded ad passes isAdLoaded for
     * at most one show.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();

    /**
     * Pending show request; a load already in flight shows its ad on completion when this is set.
     */
    private static boolean mNeedShow = false;

    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;

    /**
     * TYPE_AGAME skips the launch delay and the cooldown, and always loads with a show when no ad
     * is ready.
     */
    public static int TYPE_AGAME = 2;

    public static String mEventValue;

    private static AdShowListener mAdShowListener;

    /**
     * 0 initially, 1 while a showAd call runs, 2 after close or reward, 3 on most refusals and on
     * show errors.
     */
    public static int adCallBackFlag = 0;

    /**
     * Time of the first showAd call that passed the launch check; with start-CD-in-zero on, shows
     * wait itl_cd from this moment.
     */
    private static long firstShowTime = 0;

    /**
     * Only the first showMaxLoadNum consecutive showAd calls that find no ad may load with a show;
     * showLoadNum counts them and resets when an ad is found loaded.
     */
    public static int showMaxLoadNum = 1;
    private static int showLoadNum = 0;

    /**
     * Plain cache load with no pending show.
     */
    public static void loadAd() {
        loadAd(false);
    }

    public static void loadAd(boolean isNeedShow) {

        XlabHelper.onEventCustom("AD_FULLSCREEN_03_LOAD_EXE");

        // With caching off, only loads made for a show go ahead; background preloads stop here.
        if (!InterConfig.getIsOpenCache() && !isNeedShow) {
            LogUtils.d(TAG + "load.is open no cache");
            XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "open no cache");
            return;
        }

        // Set before the checks below, so if this call returns early a load already running still
        // shows its ad when it completes.
        if (isNeedShow) {
            mNeedShow = true;
        }

        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            XlabHelper.onEventCustom("AD_FULLSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "isLoaded");
            return;
        }

        long nowTime = System.currentTimeMillis();
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            XlabHelper.onEventCustom("AD_FULLSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            return;
        }

        if (InterConfig.getIsLoading()) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            // Example: if loadingTime() is 30000 and the load began 31000 ms ago, the flag is
            // cleared as a lost callback; this call still returns, and the next call starts a
            // fresh load.
            if (nowTime-mAdLoadingTime>=AdConfig.loadingTime()){
                InterConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_FULLSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "not callback");
            }else {
                XlabHelper.onEventCustom("AD_FULLSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "loading");
            }
            return;
        }
        mAdLoadingTime = System.currentTimeMillis();
        // Destroying the old instance first keeps one ad object alive at a time.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        String code = AdUtils.getMoreId("inter", 1);
        LogUtils.d(TAG + "load.loop:" + code);


        LogUtils.d(TAG + "load.start");
        // Set before the request so overlapping calls stop at the loading check; every callback
        // clears it.
        InterConfig.setIsLoading(true);

        XlabHelper.onEventCustom("AD_FULLSCREEN_04_LOAD_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_FULLSCREEN_06_LOAD", "AD_PARA_MSG", AdUtils.timeInterval("AD_FULLSCREEN_06_LOAD"));
        mAd = new FullscreenVideoAd();
        mAd.loadAd(currentActivity, null, code, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.onLoaded");
                InterConfig.setIsLoading(false);
                isLoaded.set(true);
                // isNeedShow is this call's argument; mNeedShow also catches a show request that
                // arrived while this load ran.
                if (mNeedShow || isNeedShow) {
                    mNeedShow = false;
                    XlabHelper.onEventCustom("AD_FULLSCREEN_07_LOAD_SUCCESS", "AD_PARA_MSG", "show");
                    // Replays the stored arguments through every gate again; because isLoaded is
                    // now true it can reach the show step.
                    showAd(mIsMore, mJson, mType, mEventName, mEventValue, mAdShowListener);
                } else {
                    XlabHelper.onEventCustom("AD_FULLSCREEN_07_LOAD_SUCCESS", "AD_PARA_MSG", "load");
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.d(TAG + "load.onError，e=" + e);
                InterConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_FULLSCREEN_08_LOAD_FAIL", "AD_PARA_MSG", e);
            }

            @Override
            public void onTimeout() {
                LogUtils.d(TAG + "load.timeout");
                InterConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_FULLSCREEN_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
            }
        });
    }

    public static boolean isAdLoaded() {
        // With check type 1 the ad object must also report loaded; otherwise only the flag counts.
        if (InterConfig.getCheckLoadType() == 1) {
            return mAd != null && mAd.isLoaded() && isLoaded.get();
        }

        return isLoaded.get();
    }

    /**
     * Overloads fill in spot type, empty json, empty event and no listener.
     */
    public static void showAd(boolean isMore) {
        showAd(isMore, TYPE_SPOT, "", "");
    }

    public static void showAd(boolean isMore, int type) {
        showAd(isMore, type, "", "");
    }

    public static void showAd(boolean isMore, int type, String eventName, String eventValue) {
        showAd(isMore, "", type, eventName, eventValue);
    }

    public static void showAd(boolean isMore, String json, int type, String eventName, String eventValue) {
        showAd(isMore, json, type, eventName, eventValue, null);

    }

    /**
     * Arguments go into static fields before any check, so a deferred load can replay exactly this
     * request.
     */
    public static void showAd(boolean isMore, String json, int type, String eventName, String eventValue, AdShowListener adShowListener) {
        LogUtils.d(TAG + "show." + "isMore=" + isMore + "json=" + json + ",type=" + type + ",eventName=" + eventName + ",eventValue=" + eventValue);

        XlabHelper.onEventCustom("AD_FULLSCREEN_09_EXE");

        mIsMore = isMore;
        mJson = json;
        mType = type;
        mEventName = eventName;
        mEventValue = eventValue;
        mAdShowListener = adShowListener;

        adCallBackFlag = 1;

        String isTimer = AdUtils.getJsonValue(json, "isTimer", "0");
        LogUtils.d(TAG + "isTimer=" + isTimer);

        // A timer-triggered show, marked by isTimer "1" in the json, fails fast if either
        // fullscreen ad is showing or no game activity is in front; the default "0" skips these
        // checks.
        if (isTimer.equals("1")) {
            if (InterConfig.getIsShowing()) {
                LogUtils.d(TAG + "show.ad showing,timer inter return false");
                XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "showing");
                adCallBackFlag = 3;
                if (adShowListener != null) {
                    adShowListener.onError("showing");
                }
                return;
            }

            if (RewardVideoAdHelper.getRewardVideoIsShowing()) {
                LogUtils.d(TAG + "show.other ad showing,timer inter return false");
                XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "Reward showing");
                adCallBackFlag = 3;
                if (adShowListener != null) {
                    adShowListener.onError("Reward showing");
                }
                return;
            }

            if (!AdUtils.isGameActivity()) {
                LogUtils.d(TAG + "show.is not game activity,timer inter return false");
                XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "notGameActivity");
                adCallBackFlag = 3;
                if (adShowListener != null) {
                    adShowListener.onError("notGameActivity");
                }
                return;
            }
        }


        // Example: event name "level" with value "3" gives "level_:_3"; a null or empty name gives
        // "", which is passed to adEvent and to the show call.
        if (mEventName == null || mEventName.equals("")) {
            eventName = "";
        } else {
            eventName = mEventName + "_:_" + mEventValue;
        }

        FullscreenVideoAd.adEvent(eventName);


        String value = AdUtils.canShowAd2(TAG, "InterstitialAd");

        // Any result other than the string "true" is a refusal reason, reported as "noMatch," plus
        // that value.
        if (!value.equals("true")) {
            XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "noMatch," + value);
            if (adShowListener != null) {
                adShowListener.onError("noMatch," + value);
            }
            return;
        }

        if (InterConfig.getIsShowing()) {
            LogUtils.d(TAG + "show.showing");
            adCallBackFlag = 3;
            XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "showing");
            if (adShowListener != null) {
                adShowListener.onError("showing");
            }
            return;
        }

        long nowTime = System.currentTimeMillis();
        long appLaunchTime = SPUtils.getLong("app_launch", 0);

        // Example: with a 30 s setting and launch stored 20000 ms ago, 20000 < 30000 blocks the
        // show; a missing app_launch defaults to 0, so the check passes.
        if ((nowTime - appLaunchTime < AdConstants.getItlShowAfterLaunchInterval() * 1000L) && mType != TYPE_AGAME) {
            LogUtils.d(TAG + "show.After launch app " + AdConstants.getItlShowAfterLaunchInterval() * 1000L + "s can show banner ad.");
            adCallBackFlag = 3;
            XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "launchCD");
            if (adShowListener != null) {
                adShowListener.onError("launchCD");
            }
            return;
        }

        if (firstShowTime == 0) {
            firstShowTime = nowTime;
        }

        long interstitialShowTime = InterConfig.getShowTime();

        // ITL_CD is stored in seconds, with the local default from AdConstants, and converted to
        // ms.
        long itl_cd = SPUtils.getInt("ITL_CD", AdConstants.getLocalItlInterval()) * 1000L;
        long intervalTime = nowTime - interstitialShowTime;
        long ad_interval = nowTime - firstShowTime;

        LogUtils.d(TAG + "itl_cd=" + itl_cd + ",nowTime=" + nowTime + ",interstitialShowTime=" + interstitialShowTime + ",intervalTime=" + intervalTime);
        // Example: itl_cd 60000 with the last show 45000 ms ago gives intervalTime 45000 < 60000,
        // so the show is blocked.
        if ((intervalTime < itl_cd ||(InterConfig.getIsStartCDInZero()&&ad_interval<itl_cd)) && mType != TYPE_AGAME) {
            LogUtils.d(TAG + "show.Interval too short,umeng set cd is " + itl_cd + "ms,and now interval is " + intervalTime + "ms");
            adCallBackFlag = 3;
            XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "intervalCD");
            if (adShowListener != null) {
                adShowListener.onError("intervalCD");
            }
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();

        if (currentActivity == null) {
            LogUtils.d(TAG + "show.currentActivity is null");
            adCallBackFlag = 3;
            XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            if (adShowListener != null) {
                adShowListener.onError("nullActivity");
            }
            return;
        }

        if (!AdUtils.isGameActivity()) {
            LogUtils.d(TAG + "show.currentActivity is " + " not game activity");
            adCallBackFlag = 3;
            XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "notGameActivity");
            if (adShowListener != null) {
                adShowListener.onError("notGameActivity");
            }
            return;
        }

        // Here a showing reward ad blocks only on out-channel builds; timer shows were already
        // checked without that condition.
        if (AdUtils.isOutChannel() && RewardVideoAdHelper.getRewardVideoIsShowing()) {
            LogUtils.d(TAG + "show.reward video is showing");
            adCallBackFlag = 3;
            XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "rewardIsShowing");
            if (adShowListener != null) {
                adShowListener.onError("rewardIsShowing");
            }
            return;
        }

        if (!isAdLoaded()) {
            LogUtils.d(TAG + "show.Is unload,goto load");
            XlabHelper.onEventCustom("AD_FULLSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "is not load");
            boolean nextIsLoad;
            // Example: with showMaxLoadNum 1 under must-show or no-cache, the first unloaded call
            // loads with a show and the count becomes 1. A second unloaded call only preloads and
            // reports "is not load". TYPE_AGAME always loads with a show, and its listener hears
            // nothing until the replay.
            if ((AdConfig.getIsMustShow()||!InterConfig.getIsOpenCache())&&showLoadNum<showMaxLoadNum){
                nextIsLoad = true;
            }else {
                nextIsLoad = false;
            }
            showLoadNum++;
            if (!nextIsLoad && mType != TYPE_AGAME) {
                LogUtils.d(TAG + "show.Is unload,return");
                loadAd(false);
                if (adShowListener != null) {
                    adShowListener.onError("is not load");
                }
            } else {
                LogUtils.d(TAG + "show.Is unload,goto load");
                loadAd(true);
            }
            adCallBackFlag = 3;
            return;
        }else {
            // A ready ad ends the run of empty attempts.
            showLoadNum=0;
        }

        LogUtils.d(TAG + "show.start");
        XlabHelper.onEventCustom("AD_FULLSCREEN_10_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_FULLSCREEN_12_SHOW", "AD_PARA_MSG", AdUtils.timeInterval("AD_FULLSCREEN_12_SHOW"));
        // Cleared before showing so a repeated call cannot show the same ad; the next one comes
        // from the reload scheduled in onClose.
        isLoaded.set(false);
        mAd.showAd(currentActivity, null, eventName, new AdShowListener() {
            @Override
            public void onShown(JSONObject json) {
                long now = System.currentTimeMillis();
                LogUtils.d(TAG + "show.success,ShownTime=" + now);
                // Showing state and show time are set only once the ad is actually shown; they
                // feed the showing checks and the cooldown.
                InterConfig.setIsShowing(true);
                InterConfig.setShowTime(now);
                XlabHelper.onEventCustom("AD_FULLSCREEN_13_SHOW_SUCCESS");
                GamAddiction.addAdNum("inter",json);
                if (adShowListener != null) {
                    // The caller receives null, not the provider's json.
                    adShowListener.onShown(null);
                }
            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show. close");
                InterConfig.setIsShowing(false);
                // Reloads as a plain cache load after AdConfig's delay; onRewarded clears the
                // showing state but schedules no reload.
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(), AdConfig.getLoadAgainCD());
                adCallBackFlag = 2;
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show. rewarded");
                InterConfig.setIsShowing(false);
                adCallBackFlag = 2;
                if (adShowListener != null) {
                    adShowListener.onRewarded();
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "show. error,e=" + e);
                InterConfig.setIsShowing(false);
                XlabHelper.onEventCustom("AD_FULLSCREEN_14_SHOW_FAIL", "AD_PARA_MSG", e);
                adCallBackFlag = 3;
                if (adShowListener != null) {
                    adShowListener.onError(e);
                }
            }
        });

    }

}
