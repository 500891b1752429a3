/*
 * Shows a feed-format splash ad and then moves on to the activity named by setGotoActivity. loadAd
 * starts at most one load at a time into a shared container, using the atomic flags. showAd polls
 * until the ad is ready, then starts AdBaseActivity2, waits for it to reach the front, adds a
 * full-screen FrameLayout to it and shows the ad there. Most failure paths call
 * gotoActivity(false) so the user moves on at once, while a shown ad moves on after endTime
 * seconds. All state is static, so every caller shares one ad.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Constants;
import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.internal.ActivityTracker;
import com.gallavik.ui.AdBaseActivity2;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class FeedSplashAdHelper {

    private final static String TAG = "FeedSplashAdHelper.";
    /**
     * Class name passed to ActivityTracker.gotoGame; it stays null until setGotoActivity is
     * called.
     */
    private static String activityName;

    /**
     * The single shared ad: loadAd replaces it and hideAd destroys it.
     */
    private static FeedAd mAd;
    /**
     * Set while a load is in flight, so repeated loadAd calls return early; each load callback
     * clears it.
     */
    private final static AtomicBoolean mAdLoading = new AtomicBoolean();

    /**
     * Built from the application context and handed to FeedAd.loadAd; this code never adds it to
     * any view.
     */
    private final static ViewGroup mContainer = new FrameLayout(Xlab.getContext());


    /**
     * Set on load success and cleared once the ad is shown, so isAdLoaded turns false for an ad
     * already displayed.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * Seconds gotoActivity waits after a shown ad; 3 gives a delay of 1000 * 3 = 3000 ms.
     */
    private static int endTime = 3;

    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;


    public static void setGotoActivity(String cls) {
        activityName = cls;
    }

    /**
     * With isShowAD the jump is posted to the UI thread after endTime seconds so the ad stays
     * visible; otherwise it runs at once. The current activity is read when the jump runs, and any
     * exception is only logged.
     */
    private static void gotoActivity(boolean isShowAD) {
        LogUtils.d(TAG + "gotoActivity " + isShowAD);
        try {
            if (isShowAD) {
                ThreadUtils.runOnUiThreadDelayed(() ->
                                ActivityTracker.gotoGame(ActivityLifecycleTracker.getCurrentActivity(), activityName)
                        , 1000L * endTime);
            } else {
                ActivityTracker.gotoGame(ActivityLifecycleTracker.getCurrentActivity(), activityName);
            }
        } catch (Exception e) {
            LogUtils.d(TAG + "gotoActivity error,e=" + e);
        }
    }

    /**
     * The guards run in order: already loaded, no foreground activity, another load running.
     * getAndSet claims the loading flag atomically, so only one caller gets past it.
     */
    public static void loadAd() {
        if (isAdLoaded()) {
            LogUtils.d(TAG + "Is loaded,not load again");
            return;
        }
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "currentActivity is null");
            return;
        }
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG + "Is loading,not load again");
            return;
        }
        // Any earlier ad, including the bare one showAd may create, is destroyed before a new
        // FeedAd takes the container.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        String feedId = AdUtils.getFeedId("splash", false);
        LogUtils.d(TAG + "load" + ".feedId is " + feedId);
        mAd = new FeedAd();
        mAd.loadAd(currentActivity, mContainer, feedId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                mAdLoading.set(false);
                isLoaded.set(true);
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error" + ".e=" + e);
                mAdLoading.set(false);
            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load.timeout");
                mAdLoading.set(false);
                // A timeout moves on without an ad, while onError does not and leaves that choice
                // to the showAd retry loop.
                gotoActivity(false);
            }
        });
    }

    public static boolean isAdLoaded() {
        // All three must hold, because mAd being non-null alone is not enough: showAd can create
        // an unloaded FeedAd.
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    /**
     * Counts showAd retries made while the ad is not loaded; it is reset once the ad is ready.
     */
    private static int maxLoadNum = 0;

    public static void showAd(final int break_direction, final int x, final int y) {
        // Only this overload checks canShowAd; when that refuses, it returns without navigating.
        if (!AdUtils.canShowAd(TAG, "FeedSplashAd")) {
            return;
        }
        showAd(break_direction, x, y, TYPE_SPOT);
    }

    /**
     * showType is only handed on to the retries.
     */
    public static void showAd(final int break_direction, final int x, final int y, final int showType) {
        if (!Constants.PREF_CAN_SHOW_AD) {
            LogUtils.d(TAG + "Ym switch is close,can not show");
            gotoActivity(false);
            return;
        }
        if (mAd == null) {
            mAd = new FeedAd();
        }
        mAd.setType(FeedAd.TYPE_FEED_SPECIAL_SPLASH);
        if (!isAdLoaded()) {
            LogUtils.d(TAG + "Is unload,goto load " + maxLoadNum);
            loadAd();
            // Values 0 to 4 each schedule a retry one second later, so up to five retries (about 5
            // s) happen; at 5 the user moves on without an ad.
            if (maxLoadNum < 5) {
                maxLoadNum++;
                ThreadUtils.runOnUiThreadDelayed(() ->
                        showAd(break_direction, x, y, showType), 1000);
            } else {
                gotoActivity(false);
            }
            return;
        }
        maxLoadNum = 0;

        final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "currentActivity is null " + "activity");
            gotoActivity(false);
            return;
        }

        // Built once and captured by the delayed runnable below: fill the parent, anchored to the
        // top.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.TOP;

        // The ad host activity is launched first, and the runnable checks for it 500 ms later.
        currentActivity.startActivity(new Intent(currentActivity, AdBaseActivity2.class));
        new Handler().postDelayed(new Runnable() {
            private int waitNum = 0;//等待广告界面的次数

            @Override
            public void run() {
                Activity currentActivity2 = ActivityLifecycleTracker.getCurrentActivity();
                if (currentActivity2 != null) {
                    LogUtils.d(TAG + "currentActivity2=" + currentActivity2);
                    // Matches on the class name string. After the first 500 ms, waitNum 0 to 4
                    // each re-check 600 ms later, about 3.5 s in all, before giving up.
                    if (!currentActivity2.getClass().getName().equals("com.gallavik.ui.AdBaseActivity2")) {
                        //再等已启动的广告界面，不再启动新的
                        if (waitNum++ < 5) {
                            ThreadUtils.runOnUiThreadDelayed(this, 600);
                        } else {
                            gotoActivity(false);
                        }
                        return;
                    }

                    LogUtils.d(TAG + "show ad" + ",and " + Constants.PREF_CAN_SHOW_AD);

                    // A fresh FrameLayout is laid over the ad activity's content to hold the ad.
                    FrameLayout frameLayout = new FrameLayout(currentActivity2);
                    currentActivity2.addContentView(frameLayout, layoutParams);

                    mAd.showAd(currentActivity2, frameLayout, new AdShowListener() {
                        @Override
                        public void onShown(JSONObject data) {
                            LogUtils.d(TAG + "onShown");
                            // Clearing this makes the next showAd load a fresh ad.
                            isLoaded.set(false);
                            //endTime秒后跳转游戏界面
                            gotoActivity(true);
                        }

                        @Override
                        public void onClose() {
                            LogUtils.d(TAG + "onClose");
                            // Closing moves on at once and then destroys the shared ad.
                            gotoActivity(false);
                            hideAd();

                        }

                        @Override
                        public void onRewarded() {
                            LogUtils.d(TAG + "onRewarded");

                        }

                        @Override
                        public void onError(String e) {
                            LogUtils.e(TAG + "onError" + e);
                            gotoActivity(false);
                        }
                    });
                } else {
                    LogUtils.d(TAG + "currentActivity2 is null");
                    gotoActivity(false);
                }

            }
        }, 500);

    }


    /**
     * Finishes the activity only when it is AdBaseActivity2.
     */
    private static void finishADActivity(Activity currentActivity) {
        if (currentActivity != null && currentActivity.getClass().getName().equals("com.gallavik.ui.AdBaseActivity2")) {
            currentActivity.finish();
        }
    }


    /**
     * Dropping the instance makes the next loadAd or showAd start from a new FeedAd.
     */
    public static void hideAd() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }
}
