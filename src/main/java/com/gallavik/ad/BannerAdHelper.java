/*
 * Loads and shows one banner ad inside a single shared FrameLayout that is laid over whichever
 * activity is current, all through static state. The load path runs loadAd, which checks config
 * and flags, replaces the BannerAd instance, and from its listener either chains into showAd or
 * schedules retries through tryLoadAgain. The show path runs showAd, which passes launch, close
 * and interval gates and waits for the game activity. It then loads if needed, sizes and positions
 * the container, reattaches it, and starts a watchdog. Closing the ad destroys it, persists close
 * data, and schedules a fresh background load.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.BannerConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.spot.SpotAnalysis;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ScreenUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class BannerAdHelper {

    private static final String TAG = "BannerAdHelper.";
    /**
     * The one live ad instance; it is destroyed and replaced before each new load, and nulled by
     * hideAd.
     */
    private static BannerAd mAd = null;
    private static long mAdLoadingTime = 0;
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Built once at class init from the SDK context and reused across activities, so showAd must
     * detach it from any previous parent before adding it again.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * Set when a load succeeds and cleared as soon as the ad reports it was shown, so a loaded ad
     * counts as available for only one show.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    private static int tryLoadNum = 0;
    /**
     * Seconds that checkAdSuccess waits for a show callback before retrying the show.
     */
    private static final long ShowTimeOut = 3;
    public static int waitMaxTime = 0;
    /**
     * Caps how many consecutive unloaded showAd calls may trigger a load that shows on success;
     * showLoadNum counts those calls and is reset only when a show actually proceeds.
     */
    public static int showMaxLoadNum = 1;
    private static int showLoadNum = 0;
    private static boolean AdIsOver = false;

    public static void loadAd() {
        BannerAdHelper.loadAd(false, 0, new JSONObject(), false);
    }

    public static void loadAd(final boolean needShow, final int gravity, final JSONObject jsonData, final boolean isTry) {
        try {
            XlabHelper.onEventCustom("AD_BANNER_03_LOAD_EXE");
            // With caching off, a background load (needShow false) is pointless, so only loads
            // requested by a show go ahead.
            if (!BannerConfig.getIsOpenCache() && !needShow) {
                LogUtils.d(String.format("%sload.is open no cache", TAG));
                XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "open no cache");
                return;
            }

            if (isAdLoaded()) {
                LogUtils.d(String.format("%sload.Is loaded,not load again", TAG));
                XlabHelper.onEventCustom("AD_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "isLoaded");
                return;
            }

            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                LogUtils.d(String.format("%sload.currentActivity is null", TAG));
                XlabHelper.onEventCustom("AD_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
                return;
            }

            // getAndSet claims the in-flight flag atomically. If a load already holds it for at
            // least AdConfig.loadingTime() milliseconds, the flag is treated as stale and cleared,
            // but this call still returns; the next call starts a fresh load.
            if (mAdLoading.getAndSet(true)) {
                LogUtils.d(String.format("%sload.Is loading,not load again", TAG));
                if (System.currentTimeMillis() - mAdLoadingTime >= AdConfig.loadingTime()) {
                    mAdLoading.set(false);
                }
                XlabHelper.onEventCustom("AD_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "loading");
                return;
            }
            // Start time of this load, used by the staleness check above.
            mAdLoadingTime = System.currentTimeMillis();

            //banner or natvie_express destroy
            if (mAd != null) {
                LogUtils.d(String.format("%sload.mAd destroy and new", TAG));
                // The old instance is destroyed before a new one is created so only one BannerAd
                // ever holds the container.
                mAd.destroy();
                mAd = null;
            }

            String codeId = AdUtils.getMoreId("banner", 1);

            LogUtils.d(String.format("%sload.loop:%s", TAG, codeId));

            mAd = new BannerAd();

            XlabHelper.onEventCustom("AD_BANNER_04_LOAD_EXE_SUCCESS");
            XlabHelper.onEventCustom("AD_BANNER_06_LOAD", "AD_PARA_MSG", AdUtils.timeInterval("AD_BANNER_06_LOAD"));
            // All three outcomes clear mAdLoading. Success marks the ad loaded, resets the retry
            // counter and, for show-driven loads, goes straight into showAd. Timeout and error
            // hand off to tryLoadAgain with isTry true.
            mAd.loadAd(currentActivity, mContainer, codeId, new AdLoadListener() {
                @Override
                public void onLoaded() {
                    LogUtils.d(String.format("%sload.success", TAG));
                    mAdLoading.set(false);
                    isLoaded.set(true);
                    tryLoadNum = 0;
                    if (needShow) {
                        LogUtils.d(String.format("%sload.needShow is ture", TAG));
                        showAd(gravity, jsonData, isTry);
                    }
                    XlabHelper.onEventCustom("AD_BANNER_07_LOAD_SUCCESS");
                }

                @Override
                public void onTimeout() {
                    LogUtils.e(String.format("%sload.timeout", TAG));
                    mAdLoading.set(false);
                    XlabHelper.onEventCustom("AD_BANNER_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                    tryLoadAgain(needShow, gravity, jsonData, true);
                }

                @Override
                public void onError(String e) {
                    LogUtils.e(String.format("%sload.error.e=%s", TAG, e));
                    mAdLoading.set(false);
                    XlabHelper.onEventCustom("AD_BANNER_08_LOAD_FAIL", "AD_PARA_MSG", e);
                    tryLoadAgain(needShow, gravity, jsonData, true);
                }
            });
        } catch (Exception e) {
            LogUtils.e("Banner load ad error，e=" + e);
            XlabHelper.onEventCustom("AD_BANNER_08_LOAD_FAIL", "AD_PARA_MSG", e.getMessage());
        }
    }

    public static boolean isAdLoaded() {
        // All three must hold: an instance exists, the ad itself reports loaded, and it has not
        // yet been shown since that load.
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    public static void showAd(int gravity) {
        showAd(gravity,false);
    }

    public static void showAd(int gravity,boolean isTry) {
        showAd(gravity, new JSONObject(), false);
    }

    public static void showAd(int gravity, String jsonStr, boolean isTry) {
        // Converts the JSON string through AdUtils before delegating; the JSON data carries the
        // margin values read by setAdMargins.
        showAd(gravity, AdUtils.StringToJson(TAG, jsonStr), isTry);
    }

    public static void showAd(final int gravity, JSONObject jsonData, final boolean isTry) {
        try {
            XlabHelper.onEventCustom("AD_BANNER_09_EXE");
            // Gates run in order: the shared AdUtils check, then the persisted banner limits, then
            // a current activity, then the game activity. Each failing gate reports its own
            // reason.
            if (!AdUtils.canShowAd(TAG, "BannerAd")) {
                XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "noMatch");
                return;
            }

            if (!bannerCanShow(System.currentTimeMillis())) {
                return;
            }

            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                LogUtils.d(String.format("%sshow.currentActivity is null.", TAG));
                XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
                return;
            }

            // Outside the game activity, waitAd polls until it becomes current and then calls
            // showAd again.
            if (!AdUtils.isGameActivity()) {
                LogUtils.d(String.format("%sload.currentActivity is not game activity,wait ad.\ngame activity is%s\ncurrentActivity is %s", TAG, AppUtils.getUnityActivityName(), currentActivity));
                waitAd(gravity, jsonData);
                XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "notGameActivity");
                return;
            }

            if (!isAdLoaded()) {
                // Because && binds tighter than ||, this reads (!mustShow && cacheOpen) ||
                // showLoadNum >= showMaxLoadNum. With showMaxLoadNum 1 and mustShow true, the
                // first unloaded call loads and shows on success. A second call before any show
                // has showLoadNum 1, so it only loads in the background.
                boolean skipLoad = !AdConfig.getIsMustShow() && BannerConfig.getIsOpenCache() || showLoadNum >= showMaxLoadNum;
                ++showLoadNum;
                if (skipLoad) {
                    LogUtils.d(String.format("%sshow.Is unload,return", TAG));
                    XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "unLoad");
                    loadAd(false, gravity, jsonData, isTry);
                } else {
                    LogUtils.d(String.format("%sshow.Is unload,goto load", TAG));
                    loadAd(true, gravity, jsonData, isTry);
                }
                return;
            }
            showLoadNum = 0;
            // Width and height are computed by separate setAdSize calls, which can be pixel sizes
            // or the MATCH_PARENT/WRAP_CONTENT constants.
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(setAdSize("width"), setAdSize("height"));
            containerParams.gravity = gravity;
            // The landscape-centering margin mode applies only when the game activity is locked to
            // sensor landscape and the gravity contains every bit of Gravity.START.
            setAdMargins(jsonData, containerParams, AppUtils.getUnityActivityScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE && (gravity & Gravity.START) == Gravity.START);

            // this is only one ad instance for bannerAd ,hide() or show()
            if (mContainer.getParent() != null) {
                LogUtils.d(String.format("%sclean Container parent child", TAG));
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }

            // A View may have only one parent, so the detach above is needed before addContentView
            // or Android throws an IllegalStateException.
            currentActivity.addContentView(mContainer, containerParams);

            // 计时,到时间没有回调就重新展示
            checkAdSuccess(gravity);
            XlabHelper.onEventCustom("AD_BANNER_10_EXE_SUCCESS");
            XlabHelper.onEventCustom("AD_BANNER_12_SHOW", "AD_PARA_MSG", AdUtils.timeInterval("AD_BANNER_12_SHOW"));
            LogUtils.d(String.format("%sgravity is %s", TAG, gravity));
            // The watchdog armed by checkAdSuccess fires unless onShown or onError sets AdIsOver
            // within ShowTimeOut seconds.
            mAd.showAd(currentActivity, mContainer, new AdShowListener() {
                @Override
                public void onShown(JSONObject data) {
                    LogUtils.d(String.format("%sshow.success", TAG));
                    isLoaded.set(false);
                    // Setting AdIsOver disarms the watchdog; clearing isLoaded makes the next show
                    // require a new load.
                    AdIsOver = true;
                    XlabHelper.onEventCustom("AD_BANNER_13_SHOW_SUCCESS");
                    GamAddiction.addAdNum("banner", data);
                }

                @Override
                public void onClose() {
                    LogUtils.d(String.format("%sshow.close", TAG));
                    hideAd();
                    // BANNER_SHOW_TIME actually stores the close time, which bannerCanShow uses
                    // for the after-close interval. The close count grows by one per close and
                    // nothing in this class lowers it.
                    SPUtils.put("BANNER_SHOW_TIME", System.currentTimeMillis());
                    SPUtils.put("banner_close_count", SPUtils.getInt("banner_close_count", 0) + 1);
                }

                @Override
                public void onRewarded() {
                    LogUtils.d(String.format("%sshow.rewarded", TAG));
                }

                @Override
                public void onError(String e) {
                    LogUtils.e(String.format("%sshow.error,e=%s", TAG, e));
                    // A show error also disarms the watchdog, so a failed show is not retried by
                    // the timeout.
                    AdIsOver = true;
                    XlabHelper.onEventCustom("AD_BANNER_14_SHOW_FAIL", "AD_PARA_MSG", e);
                }
            });
        } catch (Exception e) {
            LogUtils.e(String.format("%sshow ad.error,e=%s", TAG, e));
            XlabHelper.onEventCustom("AD_BANNER_14_SHOW_FAIL", "AD_PARA_MSG", e.getMessage());
        }
    }


    /**
     * 移动banner
     */
    public static void moveBanner(int gravity, int y) {
        // Layout params exist only after showAd has attached the container, so before the first
        // show this does nothing. y is in dp and replaces the top margin.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();

        if (containerParams != null) {
            containerParams.gravity = gravity;
            containerParams.topMargin = SizeUtils.dp2px(y);
            mContainer.setLayoutParams(containerParams);
        }
    }

    public static void goneAd() {
        if (mAd != null) {
            // Only hides the container; the ad instance and its attachment stay, so visibleAd can
            // restore it.
            mContainer.setVisibility(View.GONE);
        }
    }

    public static void visibleAd() {
        if (mAd != null) {
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    public static void hideAd() {
        hideAd(true);
    }

    public static void hideAd(final boolean needCacheNew) {
        LogUtils.e(TAG + "hideAd");
        if (mAd != null) {
            // Views are removed before destroy so the container is empty for the next ad.
            mContainer.removeAllViews();
            mAd.destroy();
            mAd = null;
        }
        if (needCacheNew) {
            // The delayed no-argument loadAd is a background load, so it is skipped when caching
            // is off.
            ThreadUtils.runOnUiThreadDelayed(BannerAdHelper::loadAd, AdConfig.getLoadAgainCD());
        }
    }

    private static void tryLoadAgain(final boolean needShow, final int gravity, final JSONObject jsonData, final boolean isTry) {
        int needTry = AdConfig.getNeedTry();
        int tryMaxLoad = AdConfig.getTryMaxLoad();
        int tryLoadCD = AdConfig.getTryLoadCD();
        // Retries happen only when needTry is exactly 1. The counter is reset by a successful
        // load, so with tryMaxLoad 3 a run of failures gets at most three delayed retries.
        if (needTry == 1 && tryLoadNum < tryMaxLoad) {
            tryLoadNum++;
            LogUtils.e(String.format("%sload error.try load %s", TAG, tryLoadNum));
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, gravity, jsonData, isTry), tryLoadCD);
        }
    }

    private static void waitAd(final int gravity, final JSONObject jsonObject) {
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        // The current activity must be exactly the class named by AppUtils.getUnityActivityName();
        // on a match the show is retried almost immediately with isTry true.
        if (currentActivity != null && currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
            waitMaxTime = 0;
            ThreadUtils.runOnUiThreadDelayed(() -> showAd(gravity, jsonObject, true), 1);
        } else if (waitMaxTime < 50) {
            ++waitMaxTime;
            ThreadUtils.runOnUiThreadDelayed(() -> waitAd(gravity, jsonObject), 1000);
        } else {
            // The counter is reset 1100 ms after giving up, so a later showAd can start a fresh
            // wait.
            ThreadUtils.runOnUiThreadDelayed(() -> waitMaxTime = 0, 1100);
            LogUtils.d(TAG + "waitAd timeout,currentActivity is " + currentActivity + ",getUnityActivityName is " + AppUtils.getUnityActivityName());
        }
    }

    private static void checkAdSuccess(final int gravity) {
        // Clearing the flag arms the watchdog; the show callbacks set it back to true.
        AdIsOver = false;
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AdIsOver) {
                    AdIsOver = true;
                    LogUtils.d(BannerAdHelper.TAG + "show.Ad not back,timeout,again goto");
                    // The retry uses the gravity-only overload, so the new show has an empty JSON
                    // object and no custom margins from the original call.
                    ThreadUtils.runOnUiThreadDelayed(() -> showAd(gravity), 1);
                }
            }
        }, ShowTimeOut * 1000);
    }

    private static boolean bannerCanShow(long currentTimeMillis) {
        // A missing launch time reads as 0, which makes the elapsed time huge and passes this
        // gate.
        long launchTime = SPUtils.getLong("app_launch", 0);
        long bannerShowAfterLaunchInterval = AdConstants.getBannerShowAfterLaunchInterval() * 1000L;
        // Intervals are configured in seconds and converted to milliseconds. For example, an
        // interval of 30 becomes 30000, so a launch 10000 ms ago blocks the show.
        if (currentTimeMillis - launchTime < bannerShowAfterLaunchInterval) {
            LogUtils.d(TAG + "show.After launch app " + bannerShowAfterLaunchInterval + "s can show banner ad.");
            XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "launchCD");
            return false;
        }

        // Once the persisted close count reaches the configured limit, this gate fails on every
        // later show.
        if (SPUtils.getInt("banner_close_count", 0) >= AdConstants.getBannerDoNotShowAfterCloseCount()) {
            LogUtils.d(TAG + "show.close over close count.");
            XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "closeOver");
            return false;
        }
        long closeTime = SPUtils.getLong("BANNER_SHOW_TIME", 0);
        long bannerShowAfterCloseInterval = AdConstants.getBannerShowAfterCloseInterval() * 1000L;
        // Closing stamps BANNER_SHOW_TIME, so this enforces a quiet period after each close. With
        // no stored value it reads as 0 and passes.
        if (currentTimeMillis - closeTime < bannerShowAfterCloseInterval) {
            LogUtils.d(TAG + "show.close Interval to short.Interval = " + bannerShowAfterCloseInterval);
            XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "intervalCD");
            return false;
        }
        return true;
    }

    private static int setAdSize(String side) {
        int screenWidth = AdUtils.getScreenWidth();
        AdUtils.getScreenHeight();
        // Height stays WRAP_CONTENT for every channel except toponout and topon.
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (AppUtils.getAdChannel().equals("toponout")) {
            LogUtils.d(TAG + "Use toponout parent layout");
            if (AdUtils.isPortrait()) {
                height = SizeUtils.dp2px(50.f);
            } else {
                screenWidth = SizeUtils.dp2px(320.f);
                height = SizeUtils.dp2px(50.f);
            }
        } else if (AppUtils.getAdChannel().equals("topon")) {
            LogUtils.d(TAG + "Use topon parent layout");
            if (!AdUtils.isPortrait()) {
                screenWidth = SizeUtils.dp2px(420.f);
            }
            // Height follows a 6.4:1 ratio truncated to int. A 1080 px portrait width gives 168; a
            // landscape width of dp2px(420) at density 2 gives 840 and a height of 131.
            height = (int) (screenWidth / 6.4f);
        } else if (AppUtils.getAdChannel().equals("vivo")) {
            LogUtils.d(TAG + "Use vivo parent layout");
            if (AdUtils.isPortrait()) {
                screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                screenWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (!AppUtils.getAdChannel().equals("sigmob")) {
            LogUtils.d(TAG + "Use standard parent layout");
            if (AdUtils.isPortrait()) {
                screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                screenWidth = SizeUtils.dp2px(320.f);
            }
        } else {
            LogUtils.d(TAG + "Use sigmob parent layout");
            if (!AdUtils.isPortrait()) {
                screenWidth = SizeUtils.dp2px(320.f);
            } else {
                screenWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        // Any side other than "width", compared case-insensitively, returns the height.
        if (side.equalsIgnoreCase("width")) {
            return screenWidth;
        } else {
            return height;
        }
    }

    private static void setAdMargins(JSONObject jsonData, FrameLayout.LayoutParams layoutParams, boolean isLandscape) {
        // The configured bottom gap is applied first, and a non-negative bottom value from
        // jsonData below overrides it.
        if (BannerConfig.getPositionBottomLeave() > 0) {
            LogUtils.d(TAG + "getPositionBottomLeave is " + BannerConfig.getPositionBottomLeave());
            layoutParams.bottomMargin = SizeUtils.dp2px(BannerConfig.getPositionBottomLeave());
        }

        // Only non-negative values from SpotAnalysis.getMargins are applied; negative results
        // leave that margin unchanged.
        int topMargin = SpotAnalysis.getMargins(jsonData, "top");
        if (topMargin >= 0) {
            layoutParams.topMargin = topMargin;
        }

        int bottomMargin = SpotAnalysis.getMargins(jsonData, "bottom");
        if (bottomMargin >= 0) {
            layoutParams.bottomMargin = bottomMargin;
        }

        int leftMargin = SpotAnalysis.getMargins(jsonData, "left");
        if (leftMargin >= 0) {
            if (isLandscape) {
                LogUtils.d(TAG + "is landscape center");
                // In landscape mode the left margin is half the screen width minus 320 dp plus the
                // requested offset. For a 2400 px screen with 320 dp equal to 960 px and
                // leftMargin 20, that gives 1200 - 960 + 20 = 260.
                layoutParams.leftMargin = ScreenUtils.getAppScreenWidth(Xlab.getContext()) / 2 - SizeUtils.dp2px(320) + leftMargin;
            } else {
                layoutParams.leftMargin = leftMargin;
            }
        }

        int rightMargin = SpotAnalysis.getMargins(jsonData, "right");
        if (rightMargin >= 0) {
            if (isLandscape) {
                LogUtils.d(TAG + "is landscape center");
                // The landscape right margin subtracts the offset instead. With the same numbers
                // and rightMargin 20 it is 1200 - 960 - 20 = 220, and the early return skips the
                // plain assignment below.
                layoutParams.rightMargin = ScreenUtils.getAppScreenWidth(Xlab.getContext()) / 2 - SizeUtils.dp2px(320) - rightMargin;
                return;
            }
            layoutParams.rightMargin = rightMargin;
        }
    }
}
