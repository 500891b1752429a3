/*
 * Manages one feed banner ad as static state: it loads a FeedAd into a reusable FrameLayout
 * container, then shows it by adding that container to the current activity's content view. loadAd
 * blocks duplicate or overlapping loads. When a show was requested, its success callback calls
 * showAd with layout values that showAd stored in static fields. showAd runs a chain of checks and
 * starts a load when nothing is ready. Delayed tasks on the UI thread handle load retries, waiting
 * for the game activity, periodic refresh, the show-callback timeout and reloading after hide,
 * while FeedBannerConfig holds the loading, showing and last-show-time flags.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Constants;
import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.FeedBannerConfig;
import com.gallavik.backstage.jsondata.FeedNativeConfig;
import com.gallavik.backstage.jsondata.NativeConfig;
import com.gallavik.backstage.uploadPlatform;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.spot.SpotAnalysis;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.JsonObjectUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Every member is static, so the process has a single banner slot: one ad instance, one container
 * and one set of counters.
 */
public class FeedAdHelper4 {

    private static final String TAG = "FeedBannerAdHelper.";
    private static final String UploadEvent = "FeedBanner";
    /**
     * Replaced on each load and set to null by hideAd, so methods check it for null before use.
     */
    private static FeedAd mAd;

    /**
     * Built once from the application context and reused for every show; it is detached from any
     * previous parent before being added to a new activity.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * Set true by a successful load and cleared by every show callback and by the callback-timeout
     * check, so a loaded ad counts as ready only until its first show outcome.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();

    /**
     * Start time of the current load; a later loadAd compares it with AdConfig.loadingTime() to
     * clear a loading flag whose callback never arrived.
     */
    private static long mAdLoadingTime;

    /**
     * Counts consecutive load retries made by tryLoadAgain; only onLoaded resets it to 0.
     */
    private static int tryLoadNum = 0;
    /**
     * showAd checks showLoadNum against this cap; with the default 1, the first unloaded show
     * loads with needShow true, and later retries load with needShow false.
     */
    public static int showMaxLoadNum = 1;//如果广告没有加载好，调用加载广告方法，然后等待加载结束时自动显示的重试次数
    private static int showLoadNum = 0;

    /**
     * Read by the show error callback and passed to tryShowAgain; tryShowNum counts against
     * tryMaxShowNum and resets in onShown.
     */
    public static boolean isNeedTryShowAgain = false;// 如果广告显示失败，再次尝试显示
    public static int tryMaxShowNum = 1;
    private static int tryShowNum = 0;

    /**
     * Set by any load call that asks to show and cleared only in onLoaded, so an earlier show
     * request still takes effect when a later preload succeeds.
     */
    private static boolean mNeedShow = false;
    /**
     * These fields hold the last arguments given to showAd; onLoaded reuses the layout values, and
     * the refresh task compares mJSONObject with its own captured object.
     */
    private static JSONObject mJSONObject;
    private static int mGravity;
    private static int mHorizontalMargin;
    private static int mVerticalMargin;
    private static int mType;
    private static String mParas;
    private static boolean mIsTry;

    public static int TYPE_SPOT = 0;// 普通展示
    public static int TYPE_TIMER = 1;// 计时拉取
    public static int TYPE_REFRESH = 2;// 刷新
    /**
     * Number of one-second polls waitAd has made while waiting for the game activity; the counter
     * is shared by every pending wait.
     */
    public static int waitMaxTime = 0;

    private static boolean isFirstStartRefresh = true;

    private static int iTpye = 0;
    private static int iX = 0;
    private static int iY = 0;
    private static int iH = 0;
    private static int iW = 0;
    private static int iRefresh = 0; // 刷新时间间隔
    private static int iMore = 0; //多位置，互斥


    public static void loadAd() {
        loadAd(false, false);
    }

    /**
     * Forwards zero gravity and margins, type 0 (the TYPE_SPOT value) and paras "0".
     */
    public static void loadAd(boolean needShow, boolean useLastId) {
        loadAd(needShow, useLastId, 0, 0, 0, 0, "0");
    }

    public static void loadAd(boolean needShow, boolean useLastId, int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {
        loadAd(needShow, useLastId, new JSONObject(), gravity, horizontalMargin, verticalMargin, type, paras, false);
    }

    /**
     * isRetry only controls whether the wait for another feed load is skipped; it has no effect on
     * the other guards.
     */
    public static void loadAd(boolean needShow, boolean useLastId, JSONObject jsonObject, int gravity, int horizontalMargin, int verticalMargin, int type, String paras, boolean isRetry) {

        XlabHelper.onEventCustom("AD_FEED_BANNER_03_LOAD_EXE");

        // With caching off, a plain preload is dropped, and only a load that will show right away
        // goes on.
        if (!FeedBannerConfig.getIsOpenCache()) {
            if (!needShow) {
                LogUtils.d(TAG + "load.is open no cache");
                XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "open no cache");
                return;
            }
        }

        if (needShow) {
            mNeedShow = true;
        }

        long curTime = System.currentTimeMillis();

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            XlabHelper.onEventCustom("AD_FEED_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            LogUtils.d(TAG + "load.currentActivity is null");
            return;
        }

        // A ready ad is never replaced by a new load; the caller must show or hide it first.
        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            XlabHelper.onEventCustom("AD_FEED_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "isLoaded");
            return;
        }

        // A load pending for at least AdConfig.loadingTime() has its flag cleared so the next call
        // can start one, but this call still returns without loading.
        if (FeedBannerConfig.getIsLoading()) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            if (curTime - mAdLoadingTime >= AdConfig.loadingTime()) {
                FeedBannerConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_FEED_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "not callback");
            } else {
                XlabHelper.onEventCustom("AD_FEED_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "Loading");
            }
            return;
        }

        // Stamped before the other-feed check, so a deferred call also restarts the loading-time
        // window.
        mAdLoadingTime = System.currentTimeMillis();
        // While a feed native ad is loading, the call is repeated once after 1234 ms with
        // useLastId and isRetry true; because isRetry skips this check, the deferral cannot
        // repeat.
        if (FeedNativeConfig.getIsLoading() && !isRetry) {
            LogUtils.d(TAG + "Other feed is loading,wait");
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, true, jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, true), 1234);
            XlabHelper.onEventCustom("AD_FEED_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "Other feed is loading,wait");
            return;
        }

        // Set before the ad object is created so that any call arriving during the load returns at
        // the check above.
        FeedBannerConfig.setIsLoading(true);

        // The previous instance is destroyed before its replacement is made, so at most one FeedAd
        // stays live.
        if (mAd != null) {
            LogUtils.d(TAG + "load.mAd destroy and new");
            mAd.destroy();
            mAd = null;
        }
        mAd = new FeedAd();

        String feedId = AdUtils.getFeedId("banner",useLastId);
        LogUtils.d(TAG + "load.feedId is " + feedId);

        LogUtils.d(TAG + "load.start load");
        XlabHelper.onEventCustom("AD_FEED_BANNER_04_LOAD_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_FEED_BANNER_06_LOAD");

        mAd.loadAd(currentActivity, mContainer, feedId, new AdLoadListener() {

            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                FeedBannerConfig.setIsLoading(false);
                isLoaded.set(true);
                tryLoadNum = 0;
                XlabHelper.onEventCustom("AD_FEED_BANNER_07_LOAD_SUCCESS");
                // The show uses the layout values last stored by showAd rather than this call's
                // gravity and margins, but this call's jsonObject.
                if (mNeedShow || needShow) {
                    LogUtils.d(TAG + "load.success,show");
                    mNeedShow = false;
                    XlabHelper.onEventCustom("AD_FEED_BANNER_07_LOAD_SUCCESS", "AD_PARA_MSG", "show");
                    showAd(jsonObject, mGravity, mHorizontalMargin, mVerticalMargin, mType, mParas, mIsTry);
                } else {
                    LogUtils.d(TAG + "load.success,load");
                    XlabHelper.onEventCustom("AD_FEED_BANNER_07_LOAD_SUCCESS", "AD_PARA_MSG", "load");
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                // The loading flag is cleared before the retry is scheduled, because a retry that
                // found it still set would return without loading.
                FeedBannerConfig.setIsLoading(false);
                uploadPlatform.uploadAdData(UploadEvent, "Load error", e);
                XlabHelper.onEventCustom("AD_FEED_BANNER_08_LOAD_FAIL", "AD_PARA_MSG", e);
                tryLoadAgain(needShow, useLastId, jsonObject, gravity, horizontalMargin, verticalMargin, type, paras);
            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load.timeout");
                FeedBannerConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_FEED_BANNER_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                tryLoadAgain(needShow, useLastId, jsonObject, gravity, horizontalMargin, verticalMargin, type, paras);
            }
        });
    }

    /**
     * Retries only when AdConfig.getNeedTry() is 1 and fewer than getTryMaxLoad() retries have
     * run, each after getTryLoadCD() ms, and each retry flips useLastId. For example, with a
     * maximum of 2 and a first load without the last id, retry 1 uses the last id and retry 2 does
     * not, then retries stop until a success resets the count.
     */
    private static void tryLoadAgain(boolean needShow, boolean useLastId, JSONObject jsonObject, int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {
        int needTry = AdConfig.getNeedTry();
        int tryMaxLoad = AdConfig.getTryMaxLoad();
        int tryLoadCD = AdConfig.getTryLoadCD();
        if (needTry == 1) {
            if (tryLoadNum < tryMaxLoad) {
                tryLoadNum++;
                if (!useLastId) {
                    LogUtils.e(TAG + "load error.use last id try load " + tryLoadNum);
                    ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, true, jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, false), tryLoadCD);
                } else {
                    LogUtils.e(TAG + "load error.try load " + tryLoadNum);
                    ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, false, jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, false), tryLoadCD);
                }
            }
        }
    }

    /**
     * Polls once a second until the current activity's class name matches the game activity name,
     * then shows after 1 ms with isTry true and resets the counter. After 50 polls (about 50 s) it
     * stops and resets the counter 1100 ms later.
     */
    private static void waitAd(JSONObject jsonObject, int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity != null
                && currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
            waitMaxTime = 0;
            ThreadUtils.runOnUiThreadDelayed(() -> showAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, true), 1L);
        } else {
            if (waitMaxTime < 50) {
                waitMaxTime++;
                ThreadUtils.runOnUiThreadDelayed(() -> waitAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras), 1000);
            } else {
                LogUtils.d(TAG + "wait ad timeout");
                ThreadUtils.runOnUiThreadDelayed(() -> waitMaxTime = 0, 1100);
            }
        }
    }

    /**
     * All three must hold: an instance exists, the FeedAd reports itself loaded, and no show
     * outcome has cleared the flag since the load.
     */
    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin) {
        showAd(gravity, horizontalMargin, verticalMargin, TYPE_SPOT, "0");
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin, int type) {
        showAd(gravity, horizontalMargin, verticalMargin, type, "0");
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {
        showAd(gravity, horizontalMargin, verticalMargin, type, paras, false);
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin, int type, String paras, boolean isTry) {
        showAd(new JSONObject(), gravity, horizontalMargin, verticalMargin, type, paras, isTry);
    }

    /**
     * The string is parsed into JSON; margins become 0, the type becomes TYPE_SPOT and paras is
     * empty.
     */
    public static void showAd(int gravity, String param, boolean isTry) {
        JSONObject jsonObject = AdUtils.StringToJson(TAG, param);
        showAd(jsonObject, gravity, 0, 0, TYPE_SPOT, "", isTry);
    }

    public static void showAd(int gravity, JSONObject jsonObject, boolean isTry) {
        showAd(jsonObject, gravity, 0, 0, TYPE_SPOT, "", isTry);
    }

    // gravity 展示的位置选择
    // horizontalMargin 展示的左右偏移量
    // verticalMargin 展示的上下偏移量
    public static void showAd(JSONObject jsonObject, int gravity, int horizontalMargin, int verticalMargin, int type, String paras, boolean isTry ) {
        LogUtils.d(TAG + "show." + "gravity=" + gravity + ",horizontalMargin=" + horizontalMargin + ",verticalMargin=" + verticalMargin + ",type=" + type + ",paras" + paras + ",jsonObject=" + jsonObject);
        XlabHelper.onEventCustom("AD_FEED_BANNER_09_EXE");
        // Stored before any check, so a load started below, or one already running, shows with
        // these values when it succeeds.
        mJSONObject = jsonObject;
        mGravity = gravity;
        mHorizontalMargin = horizontalMargin;
        mVerticalMargin = verticalMargin;
        mType = type;
        mParas = paras;
        mIsTry = isTry;

        // A fresh show restarts the show-triggered load budget, while internal retries pass isTry
        // true and keep the count.
        if (!isTry) {
            showLoadNum = 0;
        }

        // canShowAd2 returns "true" when showing is allowed; any other string is the reason and is
        // sent with the event.
        String canShow = AdUtils.canShowAd2(TAG, "FeedAd4");
        if (!canShow.equals("true")) {
            XlabHelper.onEventCustom("AD_FEED_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "noMatch," + canShow);
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null,return");
            XlabHelper.onEventCustom("AD_FEED_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "currentActivity is null");
            return;
        }
        // Outside the game activity, waitAd polls and calls showAd again later with isTry true.
        if(!AdUtils.isGameActivity()){
            LogUtils.d(TAG + "show." + "currentActivity is not game activity,wait ad."
                    + "\ngame activity is" + AppUtils.getUnityActivityName()
                    + "\ncurrentActivity is " + currentActivity);
            waitAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras);
            XlabHelper.onEventCustom("AD_FEED_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "is not game activity,wait");
            return;
        }

        long curTime = System.currentTimeMillis();

        // With no instance, an empty FeedAd is created and this show is abandoned with a noAd
        // event.
        if (mAd == null) {
            mAd = new FeedAd();
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL","AD_PARA_MSG","noAd");
            return;
        }

        mAd.setType(4);

        // The cooldown applies only to TYPE_SPOT. For example, with a game CD of 30000 ms and a
        // last show 10000 ms ago, 10000 < 30000, so the show is rejected.
        if (type == TYPE_SPOT) {
            long lastTime = FeedBannerConfig.getShowTime();
            long interval = FeedBannerConfig.getGameCD();
            if (curTime - lastTime < interval) {
                LogUtils.d(TAG + "show." + "Interval too short,umeng set cd is " + interval + "ms,and now interval is " + (curTime - lastTime) + "ms");
                XlabHelper.onEventCustom("AD_FEED_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "intervalCD");
                return;
            }
        }

        // With refresh off, only TYPE_REFRESH may replace a showing banner. Its hideAd destroys
        // the ad, so isAdLoaded turns false and the call goes on into the load branch below.
        if (!FeedBannerConfig.getIsOpenRefresh()) {
            if (FeedBannerConfig.getIsShowing()) {
                if(type != TYPE_REFRESH){
                    LogUtils.d(TAG + "show.showing");
                    return;
                }else{
                    LogUtils.d(TAG + "show.refresh");
                    hideAd();
                }
            }
        }

        if (!isAdLoaded()) {
            XlabHelper.onEventCustom("AD_FEED_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "is not load");
            // No ad
            boolean isLoad = (FeedBannerConfig.getIsMustShow() || !FeedBannerConfig.getIsOpenCache()) && showLoadNum < showMaxLoadNum;
            showLoadNum++;
            if (isLoad) {
                LogUtils.d(TAG + "show." + "Is unload,goto load");
                loadAd(true, false, jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, true);
                return;
            } else {
                LogUtils.d(TAG + "show." + "Is unload,return");
                loadAd(false, false, jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, true);
                return;
            }
        } else {
            showLoadNum = 0;
        }

        // 设置第一次展示延迟显示
        if (iRefresh >= 5) {
            // Re-runs showAd after iRefresh seconds, but only the first time or for TYPE_REFRESH,
            // because the flag is cleared when the task runs.
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {

                @Override
                public void run() {
                    if (isFirstStartRefresh || type == TYPE_REFRESH) {
                        isFirstStartRefresh = false;
                        showAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
                    }
                }
            }, iRefresh * 1000L);
        }

        if (FeedBannerConfig.getIsOpenRefresh()) {
            // The delay is the configured refresh CD plus a random whole number from 0 to 9
            // seconds; for example, a CD of 30 gives 30 to 39 s.
            int refreshCD = (int) (Math.random() * 10) + FeedBannerConfig.getRefreshCD();
            LogUtils.d(TAG + "show ad,open refresh " + refreshCD);
            // The task acts only if a banner is still showing for the same json: it shows again
            // when an ad is ready and otherwise loads with needShow true.
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG + "show ad,refresh " + FeedBannerConfig.getIsShowing());
                    // 如果展示状态一致才做刷新操作
                    if (FeedBannerConfig.getIsShowing() && mJSONObject.equals(jsonObject)) {
                        // 如果还有广告，展示广告
                        if (isAdLoaded()) {
                            LogUtils.d(TAG + "show ad,refresh show");
                            showAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
                        }else{
                            LogUtils.d(TAG + "show ad,refresh load");
                            loadAd(true, false, jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, true);
                        }
                    }
                }
            }, refreshCD * 1000L);
        }

        // setAdSize computes both sizes on each call and returns only the one asked for.
        int width = setAdSize(jsonObject, "width");
        int height = setAdSize(jsonObject, "height");
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(width, height);
        layoutParam.gravity = gravity;

        setAdMargins(jsonObject, layoutParam);

        // A view can have only one parent, and adding a view that still has one throws, so the
        // container is removed from its old parent first.
        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "show ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }

        currentActivity.addContentView(mContainer, layoutParam);

        LogUtils.d(TAG + "show ad,and " + Constants.PREF_CAN_SHOW_AD);
        XlabHelper.onEventCustom("AD_FEED_BANNER_10_EXE_SUCCESS");

        XlabHelper.onEventCustom("AD_FEED_BANNER_12_SHOW", "AD_PARA_MSG", AdUtils.timeInterval("AD_FEED_NATIVE_12_SHOW"));
        // The timer starts before showAd so that it also covers callbacks that fire during the
        // call.
        checkBackTimeout();
        mAd.showAd(currentActivity, mContainer, paras, jsonObject, new AdShowListener() {
            @Override
            public void onShown(JSONObject jsonObject) {
                LogUtils.d(TAG + "show.onShown");
                // Clearing the flag stops the same ad from being shown twice, and the recorded
                // show time feeds the TYPE_SPOT cooldown.
                isLoaded.set(false);
                isCallBack = true;
                FeedBannerConfig.setShowTime(System.currentTimeMillis());
                FeedBannerConfig.setIsShowing(true);
                tryShowNum = 0;
                // Runs after the showing flag is set, so it can reset that flag for one gravity
                // setting.
                otherShowing(gravity);
                XlabHelper.onEventCustom("AD_FEED_BANNER_13_SHOW_SUCCESS");
                if (type == TYPE_SPOT) {
                    SPUtils.put("FEED_SHOW_TIME", System.currentTimeMillis());
                }
                hideOtherAd();
                GamAddiction.addAdNum("feedBanner",jsonObject);
            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show.onClose");
                isLoaded.set(false);
                isCallBack = true;
                FeedBannerConfig.setIsShowing(false);
                // hideAd destroys the ad and schedules a reload, and getTimerPull may then
                // schedule a fresh show.
                hideAd();
                getTimerPull(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras);
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show.onRewarded");
                isLoaded.set(false);
                isCallBack = true;
                FeedBannerConfig.setIsShowing(true);
            }

            @Override
            public void onError(String error) {
                LogUtils.e(TAG + "show.onError" + error);
                isLoaded.set(false);
                isCallBack = true;
                FeedBannerConfig.setIsShowing(false);
                uploadPlatform.uploadAdData(UploadEvent, "Show error", error);
                XlabHelper.onEventCustom("AD_FEED_BANNER_14_SHOW_FAIL", "AD_PARA_MSG", error);
                // This error text triggers a new load with needShow and useLastId true instead of
                // a show retry.
                if (error.contains("need load and show ad")) {
                    loadAd(true, true, gravity, horizontalMargin, verticalMargin, type, paras);
                } else {
                    tryShowAgain(jsonObject, isNeedTryShowAgain, error, gravity, horizontalMargin, verticalMargin, type, paras, true);
                }
            }
        });
    }

    /**
     * Cleared by checkBackTimeout and set by any show callback.
     */
    private static boolean isCallBack = false;

    /**
     * If no callback comes within AdConfig.getShowCallBackTimeout() ms, the ad is treated as
     * shown: the showing flag is set, the show time is stamped so the TYPE_SPOT cooldown applies,
     * and the loaded flag is cleared.
     */
    private static void checkBackTimeout() {
        isCallBack = false;
        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (!isCallBack) {
                isLoaded.set(false);
                FeedBannerConfig.setIsShowing(true);
                FeedBannerConfig.setShowTime(System.currentTimeMillis());
                XlabHelper.onEventCustom("AD_FEED_BANNER_14_SHOW_FAIL", "AD_PARA_MSG", "调用展示广告后，回调返回超时");
            }
        },AdConfig.getShowCallBackTimeout());
    }

    /**
     * Retries the show at once, but only when retries are enabled and fewer than tryMaxShowNum
     * have run since the last successful show.
     */
    private static void tryShowAgain(JSONObject jsonObject, boolean isNeedTryShowAgain, String error, int gravity, int horizontalMargin, int verticalMargin, int type, String paras, boolean isTry) {
        if (isNeedTryShowAgain) {
            if (tryShowNum < tryMaxShowNum) {
                tryShowNum++;
                LogUtils.e(TAG + "show." + error + " error.try again." + tryShowNum);
                showAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, true);
            }
        }
    }

    public static void hideAd() {
        hideAd(true);
    }

    /**
     * Destroys the ad, detaches the container and clears the showing flag. With canLoadAd, it
     * queues a preload after AdConfig.getLoadAgainCD() ms, which loadAd drops when caching is off.
     */
    public static void hideAd(boolean canLoadAd) {
        LogUtils.d(TAG + "show ad,hide");
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "show ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }

        FeedBannerConfig.setIsShowing(false);
        if (canLoadAd)
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(), AdConfig.getLoadAgainCD());
    }

    /**
     * Only hides the container; the ad stays alive and attached, and visibleAd reverses this. Both
     * do nothing when no ad instance exists.
     */
    public static void goneAd() {
        if (mAd == null) {
            return;
        }
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    public static void visibleAd() {
        if (mAd == null) {
            return;
        }
        LogUtils.d(TAG + "visibleAd");
        if (mContainer != null) {
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For gravity value 101 with iMore set to 1, and a promo channel other than the one named
     * here, the showing flag is reset right after the show.
     */
    private static void otherShowing(int gravity) {
        if (gravity == 101 && iMore == 1) {
            if (!AppUtils.getPromoChannel().equals("huawei")) {
                FeedBannerConfig.setIsShowing(false);
                LogUtils.d(TAG + "show.onShown,otherShowing=false");
                return;
            }
        }
    }

    /**
     * In landscape, when the native config asks for it and a feed native or native ad is showing,
     * the banner container is set to GONE.
     */
    public static void hideOtherAd() {
        if (FeedNativeConfig.isNeedHideBanner() && !AdUtils.isPortrait()) {
            if (FeedNativeConfig.getIsShowing() || NativeConfig.getIsShowing()) {
                goneAd();
            }
        }
    }

    // strSize = "width" 广告横向尺寸设置
    // strSize = "height" 广告上下尺寸设置
    private static int setAdSize(JSONObject jsonObject, String strSize) {
        int screenWidth = AdUtils.getScreenWidth();
        int screenHeight = AdUtils.getScreenHeight();
        int wModel = SpotAnalysis.getSize(jsonObject, "width");
        int hModel = SpotAnalysis.getSize(jsonObject, "height");
        int iW = -1;
        int iH = 65;
        if (!AdUtils.isPortrait()) {
            iW = 400;
        }
        if (AppUtils.getAdChannel().equals("sigmob")) {
        }
        if (iW > 0) {
            iW = iW + wModel;
            iW = SizeUtils.dp2px(iW);
        }
        iH = iH + hModel;
        iH = SizeUtils.dp2px(iH);
        if (strSize.equalsIgnoreCase("width")) {
            return iW;
        } else {
            return iH;
        }
    }

    /**
     * A negative value from getMargins leaves that margin at its current value, and non-negative
     * values are applied as given.
     */
    private static void setAdMargins(JSONObject jsonObject, FrameLayout.LayoutParams layoutParam) {
        int margins;
        margins = SpotAnalysis.getMargins(jsonObject, "top");
        if (margins >= 0) {
            LogUtils.d(TAG + "top=" + margins);
            layoutParam.topMargin = margins;
        }
        margins = SpotAnalysis.getMargins(jsonObject, "bottom");
        if (margins >= 0) {
            LogUtils.d(TAG + "bottom=" + margins);
            layoutParam.bottomMargin = margins;
        }
        margins = SpotAnalysis.getMargins(jsonObject, "left");
        if (margins >= 0) {
            LogUtils.d(TAG + "left=" + margins);
            layoutParam.leftMargin = margins;
        }
        margins = SpotAnalysis.getMargins(jsonObject, "right");
        if (margins >= 0) {
            LogUtils.d(TAG + "right=" + margins);
            layoutParam.rightMargin = margins;
        }
    }

    /**
     * Only the "关闭后拉起" mode schedules a new show, after the interval in seconds (the default "0"
     * means no delay). A non-numeric interval makes Integer.parseInt throw NumberFormatException.
     */
    private static void getTimerPull(JSONObject jsonObject, int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {
        String refresh = JsonObjectUtils.getString(jsonObject, "刷新", "不刷新");
        int refreshTime = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "刷新间隔", "0"));
        if (refresh.equals("关闭后拉起")) {
            ThreadUtils.runOnUiThreadDelayed(() -> showAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, false), refreshTime * 1000L);
        }
    }
}
