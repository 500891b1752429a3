/*
 * Manages one banner ad for the whole app through static state: a single BannerAd, one FrameLayout
 * container made from the app context, and flags for loading and loaded. loadAd fetches an ad into
 * the container and retries failures as AdConfig allows. showAd runs a chain of gates, then
 * attaches the container to the current activity and shows the ad. When the ad is not ready,
 * showAd starts a load that can show it on success; outside the game activity, waitAd polls once a
 * second. hideAd tears the ad down and schedules a fresh load, and each step reports an analytics
 * event.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.BannerConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ScreenUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class BannerAdHelper2 {

    private static final String TAG = "BannerAdHelper2";

    /**
     * Stops overlapping loads; loadAd claims it with getAndSet, and it is cleared by each load
     * callback or by the stuck-load check.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();

    private static BannerAd mAd;
    /**
     * One container reused across activities; showAd detaches it from any old parent before adding
     * it to the current one.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * True from a successful load until the ad is shown or hidden, and loadAd refuses to load
     * while it holds.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();

    /**
     * Banner加载出错重试次数
     */
    private static int tryLoadNum = 0;

    /**
     * Start time of the load in progress, compared with AdConfig.loadingTime() to spot a stuck
     * loading flag.
     */
    private static long mAdLoadingTime;

    /**
     * Poll counter for waitAd. It starts at 50, so the first waitAd call outside the game activity
     * gives up at once and only schedules a reset to 0; later calls then poll up to 50 times.
     */
    public static int waitMaxTime = 50;
    /**
     * Limit on how many times in a row showAd may start a load-and-show while no ad is loaded;
     * showLoadNum counts these and is reset after a loaded show.
     */
    public static int showMaxLoadNum = 1;
    // Banner展示加载次数计数
    private static int showLoadNum = 0;

    /**
     * Cache-only load with no show afterward; it ends early when BannerConfig caching is off.
     */
    public static void loadAd() {
        loadAd(false, 0, false, false);
    }

    /**
     * Guards run in order: caching (skipped when needShow), already loaded, activity present, not
     * already loading. When needShow is set, onLoaded calls showAd with the same gravity and
     * flags.
     */
    public static void loadAd(final boolean needShow, final int gravity, final boolean isRefresh, final boolean isTry) {

        XlabHelper.onEventCustom("AD_BANNER_03_LOAD_EXE");
        if (!BannerConfig.getIsOpenCache() && !needShow) {
            LogUtils.d(TAG + "load.is open no cache");
            XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "open no cache");
            return;
        }
        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            XlabHelper.onEventCustom("AD_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "isLoaded");
            return;
        }
        final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            XlabHelper.onEventCustom("AD_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            return;
        }
        // getAndSet tests and claims the flag in one step. If the running load is older than
        // AdConfig.loadingTime(), the flag is cleared but this call still returns, so only the
        // next call proceeds; e.g. a 30000 ms limit and a load started 31 s ago.
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            if(System.currentTimeMillis() - mAdLoadingTime >= AdConfig.loadingTime()){
                mAdLoading.set(false);
            }
            XlabHelper.onEventCustom("AD_BANNER_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "loading");
            return;
        }
        mAdLoadingTime = System.currentTimeMillis();
        // The old ad is destroyed first so only one instance ever owns the container.
        if (mAd != null) {
            LogUtils.d(TAG + "load.mAd destroy and new");
            mAd.destroy();
            mAd = null;
        }

        final String adId = AdUtils.getMoreId("banner", 1);
        LogUtils.d(TAG + "load.loop:" + adId);
        mAd = new BannerAd();

        XlabHelper.onEventCustom("AD_BANNER_04_LOAD_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_BANNER_06_LOAD", "AD_PARA_MSG", AdUtils.timeInterval("AD_BANNER_06_LOAD"));

        mAd.loadAd(currentActivity, mContainer, adId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                mAdLoading.set(false);
                isLoaded.set(true);
                tryLoadNum = 0;
                if (needShow) {
                    LogUtils.d(TAG + "load.needShow is ture");
                    showAd(gravity, isRefresh, isTry);
                }
                XlabHelper.onEventCustom("AD_BANNER_07_LOAD_SUCCESS");
            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load.timeout");
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_BANNER_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                tryLoadAgain(needShow, gravity, isRefresh, true);
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_BANNER_08_LOAD_FAIL", "AD_PARA_MSG", e);
                tryLoadAgain(needShow, gravity, isRefresh, true);
            }
        });
    }

    /**
     * Retries only when getNeedTry() is 1, at most getTryMaxLoad() times since the last success,
     * each after getTryLoadCD() ms. With a maximum of 3, the fourth failure in a row schedules
     * nothing.
     */
    private static void tryLoadAgain(final boolean needShow, final int gravity, final boolean isRefresh, final boolean isTry) {
        final int needTry = AdConfig.getNeedTry();
        final int tryMaxNum = AdConfig.getTryMaxLoad();
        final int tryCD = AdConfig.getTryLoadCD();
        if (needTry == 1) {
            if (tryLoadNum < tryMaxNum) {
                tryLoadNum++;
                LogUtils.e(TAG + "load error.try load " + tryLoadNum);
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, gravity, isRefresh, isTry), tryCD);
            }
        }
    }

    public static boolean isAdLoaded() {
        return isLoaded.get();
    }

    /**
     * In the Unity activity it resets the counter and calls showAd on the next tick with isTry
     * true. Elsewhere it re-polls every 1000 ms while the counter is below 50; at 50 it stops and
     * resets the counter after 1100 ms so a later call can poll again.
     */
    private static void waitAd(final int gravity, final boolean isRefresh) {
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();

        if (currentActivity != null && currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
            waitMaxTime = 0;
            ThreadUtils.runOnUiThreadDelayed(() -> showAd(gravity, isRefresh,true), 1);
        } else {
            if (waitMaxTime < 50) {
                waitMaxTime++;
                ThreadUtils.runOnUiThreadDelayed(() -> waitAd(gravity, isRefresh), 1000);
            } else {
                ThreadUtils.runOnUiThreadDelayed(() -> BannerAdHelper2.waitMaxTime = 0, 1100);
                LogUtils.d(TAG + "waitAd timeout,currentActivity is " + currentActivity + ",getUnityActivityName is " + AppUtils.getUnityActivityName());
            }
        }
    }

    public static void showAd(int gravity) {
        showAd(gravity, false);
    }

    public static void showAd(int gravity, boolean isRefresh) {
        showAd(gravity, isRefresh, false);
    }

    public static void showAd(final int gravity, final boolean isRefresh, boolean isTry) {
        XlabHelper.onEventCustom("AD_BANNER_09_EXE");
        if (!AdUtils.canShowAd(TAG, "BannerAd")) {
            XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "noMatch");
            return;
        }

        // Launch cooldown: with a 30 s interval and a launch 10 s ago, 10000 < 30000, so the show
        // is refused.
        long nowTime = System.currentTimeMillis();
        long launchTime = SPUtils.getLong("app_launch", 0);
        long launchInterval = AdConstants.getBannerShowAfterLaunchInterval() * 1000L;
        if (nowTime - launchTime < launchInterval) {
            LogUtils.d(TAG + "show." + "After launch app " + launchInterval + "s can show banner ad.");
            XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "launchCD");
            return;
        }

        // The close count is persisted, so once it reaches the limit no later call gets past this
        // gate.
        if (SPUtils.getInt("banner2_close_count", 0) >= AdConstants.getBannerDoNotShowAfterCloseCount()) {
            LogUtils.d(TAG + "show.close over close count.");
            XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "closeOver");
            return;
        }

        // BANNER2_SHOW_TIME is written in onClose, so this gate measures time since the last
        // close.
        long closeTime = SPUtils.getLong("BANNER2_SHOW_TIME", 0);
        long closeInterval = AdConstants.getBannerShowAfterCloseInterval() * 1000L;
        if (nowTime - closeTime < closeInterval) {
            LogUtils.d(TAG + "show.close Interval to short.Interval = " + closeInterval);
            XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "intervalCD");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "show.currentActivity is null.");
            XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            return;
        }

        // waitAd calls showAd again later, so this path retries rather than failing for good.
        if (!AdUtils.isGameActivity() ) {
            LogUtils.d(TAG + "load.currentActivity is not game activity,wait ad.\n" +
                    "game activity is" + AppUtils.getUnityActivityName() + "\n" + "currentActivity is " + currentActivity);
            waitAd(gravity, isRefresh);
            XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "notGameActivity");
            return;
        }

        if (!isAdLoaded()) {
            boolean unloadGoto = true;
            // && binds before ||, so loading without a show happens when must-show is off and
            // caching is on, or when the show-load limit is reached. With showMaxLoadNum 1, the
            // first unloaded call loads and shows; a second one before any loaded show only
            // caches.
            if (!AdConfig.getIsMustShow() && BannerConfig.getIsOpenCache() || showLoadNum >= showMaxLoadNum) {
                unloadGoto = false;
            }
            showLoadNum++;
            if (unloadGoto) {
                LogUtils.d(TAG + "show.Is unload,goto load");
                loadAd(true, gravity, isRefresh, isTry);
            } else {
                LogUtils.d(TAG + "show.Is unload,return");
                XlabHelper.onEventCustom("AD_BANNER_11_EXE_FAIL", "AD_PARA_MSG", "unLoad");
                loadAd(false, gravity, isRefresh, isTry);
            }
            return;
        }
        showLoadNum = 0;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(320), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        // With a 1080 px wide screen and density 3, this gives 540 - 960 = -420 px.
        params.rightMargin = ScreenUtils.getAppScreenWidth(Xlab.getContext()) / 2 - SizeUtils.dp2px(320);

        // A container that already holds a view means a banner is up, so the call does nothing
        // more.
        if (mContainer.getChildCount() == 0) {
            if (mContainer.getParent() != null) {
                LogUtils.d(TAG + "clean Container parent child");
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }

            currentActivity.addContentView(mContainer, params);

            // The watchdog starts before showAd so that a callback that never comes still leads to
            // another attempt.
            checkAdSuccess(gravity);

            LogUtils.d(TAG + "gravity is " + gravity);

            mAd.showAd(currentActivity, mContainer, new AdShowListener() {
                @Override
                public void onShown(JSONObject jsonObject) {
                    LogUtils.d(TAG + "show.success");
                    // Stops the watchdog; clearing isLoaded means the next show needs a fresh
                    // load.
                    AdIsOver = true;
                    isLoaded.set(false);
                }

                @Override
                public void onClose() {
                    LogUtils.d(TAG + "show.close");
                    // Saves the close time for the interval gate, hides the ad (which schedules a
                    // reload) and adds one to the persisted close count.
                    SPUtils.put("BANNER2_SHOW_TIME", System.currentTimeMillis());
                    hideAd();
                    SPUtils.put("banner2_close_count", SPUtils.getInt("banner2_close_count", 0) + 1);
                }

                @Override
                public void onRewarded() {
                    LogUtils.d(TAG + "show.rewarded");
                }

                @Override
                public void onError(String e) {
                    LogUtils.e(TAG + "show.error,e=" + e);
                    // Stops the watchdog but leaves isLoaded and the container as they are.
                    AdIsOver = true;
                }
            });
        } else {
            LogUtils.d(TAG + "show.mContainer parent not null");
        }
    }

    public static void hideAd() {
        hideAd(true);
    }

    /**
     * The container is emptied, the ad destroyed and the loaded flag cleared only if an ad exists.
     * needCacheNew schedules loadAd() after getLoadAgainCD(), which loads only if caching is on.
     */
    public static void hideAd(final boolean needCacheNew) {
        LogUtils.e(TAG + "hideAd");
        if (mAd != null) {
            mContainer.removeAllViews();
            mAd.destroy();
            mAd = null;
            isLoaded.set(false);
        }
        if (needCacheNew) {
            ThreadUtils.runOnUiThreadDelayed(BannerAdHelper2::loadAd, AdConfig.getLoadAgainCD());
        }
    }

    /**
     * False while a show awaits its callback; written by the watchdog and by the show callbacks.
     */
    private static boolean AdIsOver = false;

    /**
     * If no callback sets AdIsOver within 3000 ms, the watchdog sets it and calls showAd(gravity),
     * which uses the default isRefresh and isTry of false.
     */
    private static void checkAdSuccess(final int gravity) {
        AdIsOver = false;
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AdIsOver) {
                    AdIsOver = true;
                    LogUtils.d(TAG + "show.Ad not back,timeout,again goto");
                    ThreadUtils.runOnUiThreadDelayed(() -> showAd(gravity), 1);
                }
            }
        }, 3000);
    }

    /**
     * Has effect only once the container has layout params, which it gets when added in showAd;
     * dpTop is turned into pixels for the top margin.
     */
    public static void moveBanner(int gravity, int dpTop) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.gravity = gravity;
            layoutParams.topMargin = SizeUtils.dp2px(dpTop);
            mContainer.setLayoutParams(layoutParams);
        }
    }
}
