/*
 * Manages one shared rewarded-video ad. loadAd creates a fresh RewardVideoAd and marks it usable
 * when it loads. showAd runs a chain of JSON-driven and config gates, then shows the cached ad,
 * starts a load that may show when it arrives, or reports failure. All state is static, so the
 * loaded flag, the interval counter and isFirstBack carry over between requests. Outcomes reach
 * the caller through callReward, which calls the Action directly or, when a stored preference
 * enables it, shows an interstitial after a failure.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.InterConfig;
import com.gallavik.backstage.jsondata.RewardConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardVideoAdHelper {
    private static final String TAG = "RewardVideoAdHelper.";

    /**
     * The single ad instance; each new load destroys and replaces it.
     */
    private static RewardVideoAd mAd; // 广告
    /**
     * Set in onLoaded and cleared in onShown, so a shown ad counts as unloaded even if the
     * instance still reports loaded.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean(); //是否已加载广告
    /**
     * Lets a load whose callback never arrived be detected: once AdConfig.loadingTime() ms have
     * passed, the loading flag is cleared.
     */
    private static long mAdLoadingTime; //广告加载的开始时间

    /**
     * Reset to true on every successful show, so one reload after an "unLoad" error is allowed per
     * successful show.
     */
    private static boolean isFirstError = true; //保证unLoad错误时只重新加载一次

    /**
     * Counts show requests against the JSON "interval". With interval "3", requests one and two
     * are skipped (the counter becomes 2, then 3), and the third passes and resets the counter to
     * 1.
     */
    private static int nowIntervalNum = 1; //当前间隔次
    /**
     * Set just before each show; the reward and error callbacks clear it so later callbacks do not
     * report a second time.
     */
    private static boolean isFirstBack; //保证call奖励不被反复call
    private static boolean adIsCallBack = false; //广告的回调

    /**
     * True from onShown until onClose or onError; the timer gate in showAd reads it.
     */
    private static boolean rewardVideoIsShowing = false; //激励视频广告是否正在展示

    /**
     * 加载广告
     */
    public static void loadAd() {
        // A plain preload: isShow is false, so nothing is loaded when caching is disabled.
        loadAd(false, false, "", null);
    }

    /**
     * With isShow true, a successful load shows the ad at once with isMore, json and action, and a
     * failed load reports a failed reward to action; with isShow false it only fills the cache.
     */
    public static void loadAd(boolean isShow, boolean isMore, String json, XlabHelper.Action action) {
        XlabHelper.onEventCustom("AD_REWARD_03_LOAD_EXE");

        // Without caching, only loads requested for immediate display go ahead.
        if (!RewardConfig.getIsOpenCache() && !isShow) {
            LogUtils.d(TAG + "load.is open no cache");
            XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "open no cache");
            return;
        }

        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "isLoaded");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            return;
        }

        // A load in flight blocks new ones. If it has been pending at least AdConfig.loadingTime()
        // ms, the flag is cleared so the next call can start over, but this call still returns.
        if (RewardConfig.getIsLoading()) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            if ((System.currentTimeMillis() - mAdLoadingTime) >= AdConfig.loadingTime()) {
                RewardConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "not callback");
            } else {
                XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "loading");
            }
            return;
        }

        mAdLoadingTime = System.currentTimeMillis(); //记录开始时间

        // The previous instance is destroyed before it is replaced, so it is released.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        String id = AdUtils.getMoreId("reward", 1);
        LogUtils.d(TAG + "load." + id);

        mAd = new RewardVideoAd();
        XlabHelper.onEventCustom("AD_REWARD_04_LOAD_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_REWARD_06_LOAD", "AD_PARA_MSG", AdUtils.timeInterval("AD_REWARD_06_LOAD"));
        // All three callbacks clear the loading flag; only onLoaded marks the ad usable.
        mAd.loadAd(currentActivity, null, id, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success." + isShow);
                RewardConfig.setIsLoading(false);
                isLoaded.set(true);
                XlabHelper.onEventCustom("AD_REWARD_07_LOAD_SUCCESS");
                // Show-on-load path; showAd runs all its gates again on this json.
                if (isShow) {
                    showAd(isMore, json, action);
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                RewardConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_REWARD_08_LOAD_FAIL", "AD_PARA_MSG", e);

                // The toast appears only for loads the user asked to see with caching off;
                // AdUtils.isOutChannel() picks the language.
                if (isShow && !RewardConfig.getIsOpenCache()) {
                    if (AdUtils.isOutChannel()) {
                        XlabHelper.showToast("Ad is being prepared!", 3000L);
                    } else {
                        XlabHelper.showToast("广告正在准备！", 3000L);
                    }
                }

                if (isShow) {
                    callReward(action, false, json);
                }
            }

            @Override
            public void onTimeout() {
                LogUtils.d(TAG + "load.timeout");
                RewardConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_REWARD_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                if (isShow) {
                    callReward(action, false, json);
                }
            }
        });
    }

    /**
     * 判断是否加载广告
     *
     * @return true 已加载广告
     */
    public static boolean isAdLoaded() {
        // All three must hold: an instance exists, it reports loaded, and it has not been shown
        // since it loaded.
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    /**
     * 显示广告
     *
     * @param action 回调接口
     */
    public static void showAd(XlabHelper.Action action) {
        showAd(false, "", action);
    }

    /**
     * 显示广告
     *
     * @param json   json
     * @param action 回调接口
     */
    public static void showAd(boolean isMore, String json, XlabHelper.Action action) {
        showAd(isMore, json, action, true);
    }

    /**
     * 显示广告
     *
     * @param json   json
     * @param action 回调接口
     */
    public static void showAd(boolean isMore, String json, XlabHelper.Action action, boolean isNoCacheMan) {
        // Gates run in order: ltv new-user check, timer checks, interval counter, canShowAd2,
        // showing flag, game activity, loaded state. Most failures call callReward(false), but the
        // interval skip, the already-showing case and the non-game-activity case return without a
        // callback.
        XlabHelper.onEventCustom("AD_REWARD_09_EXE");
        LogUtils.d(TAG + "json=" + json);
        String ltv = AdUtils.getJsonValue(json, "ltv", "0");
        LogUtils.d(TAG + "ltv=" + ltv);
        // An "ltv" value of "1" limits the ad to users that AdUtils does not treat as new.
        if (ltv.equals("1")) {
            if (AdUtils.isNewUser()) {
                LogUtils.d(TAG + "show.ltv return reward false");
                callReward(action, false, json);
                XlabHelper.onEventCustom("AD_REWARD_11_EXE_FAIL", "AD_PARA_MSG", "noMatch,is new user");
                return;
            }
        }

        String isTimer = AdUtils.getJsonValue(json, "isTimer", "0");
        LogUtils.d(TAG + "isTimer=" + isTimer);
        // Timer-driven requests are refused while an interstitial or rewarded ad is on screen, or
        // outside a game activity.
        if (isTimer.equals("1")) {
            if (InterConfig.getIsShowing() || getRewardVideoIsShowing()) {
                LogUtils.d(TAG + "show.other ad showing,timer inter return false");
                callReward(action, false, json);
                XlabHelper.onEventCustom("AD_REWARD_11_EXE_FAIL", "AD_PARA_MSG", "noMatch,other ad is showing");
                return;
            }

            if (!AdUtils.isGameActivity()) {
                LogUtils.d(TAG + "show.is not game activity,timer inter return false");
                callReward(action, false, json);
                XlabHelper.onEventCustom("AD_REWARD_11_EXE_FAIL", "AD_PARA_MSG", "noMatch,other ad is showing");
                return;
            }
        }

        String interval = AdUtils.getJsonValue(json, "interval", "0");
        LogUtils.d(TAG + "interval=" + interval);
        if (!interval.equals("0")) {
            int intervalInt = Integer.parseInt(interval);
            if (nowIntervalNum < intervalInt) {
                LogUtils.d(TAG + "show.interval is " + nowIntervalNum);
                XlabHelper.onEventCustom("AD_REWARD_11_EXE_FAIL", "AD_PARA_MSG", "noMatch,interval is not");
                nowIntervalNum++;
                return;
            } else {
                nowIntervalNum = 1;
            }
        }

        // canShowAd2 returns the string "true" when showing is allowed; otherwise it returns a
        // reason, which is added to the event.
        String noMatchMes = AdUtils.canShowAd2(TAG, "RewardVideoAd");
        if (!noMatchMes.equals("true")) {
            XlabHelper.onEventCustom("AD_REWARD_11_EXE_FAIL", "AD_PARA_MSG", "noMatch," + noMatchMes);
            callReward(action, false, json);
            return;
        }

        if (RewardConfig.getIsShowing()) {
            LogUtils.d("RewardVideo show.Is showing,so not show again");
            XlabHelper.onEventCustom("AD_REWARD_11_EXE_FAIL", "AD_PARA_MSG", "showing");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (!AdUtils.isGameActivity()) {
            LogUtils.d(TAG + "show.currentActivity is null or not game activity");
            XlabHelper.onEventCustom("AD_REWARD_11_EXE_FAIL", "AD_PARA_MSG", "notGameActivity");
            return;
        }

        // Not loaded: in examine mode the reward is granted without an ad. With an interval set, a
        // load-and-show is forced. Otherwise, if caching is on and showing is not mandatory, a
        // background load starts and failure is reported at once; if not, a load-and-show starts.
        if (!isAdLoaded()) {
            if (AdUtils.isExamine()) {
                XlabHelper.onEventCustom("AD_REWARD_11_EXE_FAIL", "AD_PARA_MSG", "is examine");
                callReward(action, true, json);
                return;
            }

            if (!interval.equals("0")) {
                LogUtils.d(TAG + "show ad,load must show at interval");
                // json is passed as "", so the nested showAd sees interval "0" and the request is
                // not counted again by the interval gate.
                loadAd(true, false, "", action);
            } else {
                if (!AdConfig.getIsMustShow() && RewardConfig.getIsOpenCache()) {
                    LogUtils.d(TAG + "show ad,is ad not loaded");
                    XlabHelper.onEventCustom("AD_REWARD_11_EXE_FAIL", "AD_PARA_MSG", "is ad not loaded");
                    loadAd(false, isMore, json, action);
                    callReward(action, false, json);
                } else {
                    LogUtils.d(TAG + "show ad,load must show");
                    loadAd(true, isMore, json, action);
                }
            }

            return;
        }

        XlabHelper.onEventCustom("AD_REWARD_10_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_REWARD_12_SHOW", "AD_PARA_MSG", AdUtils.timeInterval("AD_REWARD_12_SHOW"));
        // Armed just before showing so that exactly the first reward or error callback reports.
        isFirstBack = true;
        LogUtils.d(TAG + "show ad,currentActivity=" + currentActivity);
        mAd.showAd(currentActivity, null, new AdShowListener() {
            @Override
            public void onShown(JSONObject json) {
                LogUtils.d(TAG + "show. success");
                // A successful show lets the "unLoad" retry fire again, marks the cached ad as
                // used, and preloads the next ad unless the promo channel matches the one excluded
                // value.
                isFirstError = true;
                isLoaded.set(false);
                adIsCallBack = true;
                rewardVideoIsShowing = true;
                if (!AppUtils.getPromoChannel().equals("oppo")) {
                    loadAd();
                }
                XlabHelper.onEventCustom("AD_REWARD_13_SHOW_SUCCESS");
                GamAddiction.addAdNum("reward", json);
            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show. close");
                RewardConfig.setIsShowing(false);
                adIsCallBack = true;
                rewardVideoIsShowing = false;

                // onClose does not clear isFirstBack. After onRewarded it is already false, so
                // closing reports nothing; a close without a reward reports false.
                if (isFirstBack) {
                    callReward(action, false, json);
                }
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show. rewarded");
                RewardConfig.setIsShowing(false);
                adIsCallBack = true;

                if (isFirstBack) {
                    callReward(action, true, json);
                    isFirstBack = false; //保证奖励只触发一次
                }
            }

            @Override
            public void onError(String e) {
                try {
                    // Null becomes "" so the comparison and the event parameter always get a
                    // string.
                    if (e == null) {
                        e = "";
                    }

                    LogUtils.e(TAG + "show. error,e=" + e);
                    RewardConfig.setIsShowing(false);
                    adIsCallBack = true;
                    rewardVideoIsShowing = false;

                    // "unLoad" means a show was tried without a loaded ad; one reload runs until
                    // the next successful show resets isFirstError.
                    if (e != null && e.equals("unLoad")) { //未加载时播放，只load一次
                        if (isFirstError) {
                            isFirstError = false;
                            loadAd();
                        }
                    }

                    if (isFirstBack) {
                        callReward(action, false, json);
                        isFirstBack = false; //保证奖励只触发一次
                    }

                    XlabHelper.onEventCustom("AD_REWARD_14_SHOW_FAIL", "AD_PARA_MSG", e);
                } catch (Exception ex) {
                    LogUtils.e(TAG + ex.getMessage());
                    if (isFirstBack) {
                        callReward(action, false, json);
                        isFirstBack = false; //保证奖励只触发一次
                    }
                    XlabHelper.onEventCustom("AD_REWARD_14_SHOW_FAIL", "AD_PARA_MSG", ex.getMessage());
                }
            }
        });
    }

    /**
     * In default mode (stored reward_fail_use_inter "0"), the action gets isReward only when the
     * json's isNeedCallBack is "1", which is the default when the key is absent. With any other
     * stored value, a failure shows an interstitial and the action gets true on close or reward,
     * or false on error. A success calls the action with true regardless of isNeedCallBack.
     */
    private static void callReward(XlabHelper.Action action, boolean isReward, String json) {
        String isNeedCallBack = AdUtils.getJsonValue(json, "isNeedCallBack", "1");
        String rewardFailUseInter = SPUtils.getString("reward_fail_use_inter", "0");
        if (action != null && isNeedCallBack.equals("1") && rewardFailUseInter.equals("0")) {
            action.onReward(isReward);
        }


        if (!rewardFailUseInter.equals("0")) {//备用插屏
            if (!isReward) {//激励视频判定失败，尝试展示插屏
                InterstitialAdHelper.showAd(false, null, InterstitialAdHelper.TYPE_SPOT, "", "", new AdShowListener() {
                    @Override
                    public void onShown(JSONObject properties) {

                    }

                    @Override
                    public void onClose() {
                        if (action != null && isNeedCallBack.equals("1")){
                            action.onReward(true);
                        }
                    }

                    @Override
                    public void onRewarded() {
                        if (action != null && isNeedCallBack.equals("1")){
                            action.onReward(true);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (action != null && isNeedCallBack.equals("1")) {
                            action.onReward(false);
                        }
                    }
                });
            }else if (action != null) {//奖励视频判定成功，直接视为成功
                action.onReward(true);
            }
        }
    }

    /**
     * Clears adIsCallBack, then 60 seconds later reports a failed reward only if an ad callback
     * set the flag in the meantime, and clears it again.
     */
    private static void getIsTimeOut(XlabHelper.Action action, String json) {
        adIsCallBack = false;
        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (adIsCallBack) {
                callReward(action, false, json);
                adIsCallBack = false;
            }
        }, 60 * 1000L);
    }

    public static boolean getRewardVideoIsShowing() {
        return rewardVideoIsShowing;
    }
}
