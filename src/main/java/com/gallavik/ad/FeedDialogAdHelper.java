/*
 * Loads one native feed ad and shows it as a dialog over the game screen. It first launches
 * AdBaseActivity, then attaches the ad to that activity's content once it is in front. Static
 * fields hold the shared state: mAdLoading blocks overlapping loads, isLoaded marks a finished
 * load not yet shown, and isShowing/insertIsShowing track a visible ad. When nothing is ready,
 * showAd calls loadAd instead of showing. On failure, loadAd retries once with the last id and
 * then falls back to HalfInterstitialAdHelper. Closing goes through hideAd, which destroys the ad
 * and schedules a fresh load after AdConfig's cooldown.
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
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.ui.AdBaseActivity;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class FeedDialogAdHelper {
    private static final String TAG = "FeedDialogAdHelper.";
    /**
     * Claimed atomically at the start of a load and cleared in every load callback; while it is
     * true, further loadAd calls return early.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * One container built from the application context and passed to every FeedAd.loadAd call;
     * shown ads go into a new FrameLayout inside the ad activity instead.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * True from a successful load until onShown; isAdLoaded also requires FeedAd's own loaded
     * state.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * Only TYPE_SPOT is subject to the show cooldown and records the show time; only TYPE_REFRESH
     * may replace an ad that is already showing.
     */
    public static int TYPE_SPOT = 0;//信息流插屏广告
    public static int TYPE_TIMER = 1;//定时循环广告
    public static int TYPE_REFRESH = 2;//定时循环广告刷新

    /**
     * Set in onShown, cleared in onClose and onError.
     */
    public static boolean insertIsShowing = false;

    private static boolean isFeed1 = true;
    private static boolean isShowing = false;//是否正在展示

    /**
     * Recomputed from gravity on every showAd past the cooldown; it selects the fixed special
     * layout.
     */
    private static boolean isSpecialGame = false;//是否是特制化游戏
    private static boolean isFirstStartRefresh = true;

    private static FeedAd mAd;

    /**
     * Counts one-second retries while the game activity is not in front; capped at 50 and reset to
     * 0 once a show reaches the layout step.
     */
    private static int maxLoadNum = 0;//非游戏界面时重试展示的次数

    /**
     * Preload only, starting with a fresh id; hideAd uses this to refill after an ad is gone.
     */
    public static void loadAd() {
        loadAd(false, false);
    }

    public static void loadAd(boolean needShow, boolean needUseLastId) {
        loadAd(needShow, needUseLastId, 0, 0, 0, 0, "0");
    }

    public static void loadAd(boolean needShow, boolean needUseLastId, int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();

        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            return;
        }

        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            return;
        }

        // getAndSet checks and claims the flag in one step, so two callers cannot both start a
        // load; the early returns above leave the flag untouched.
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            return;
        }

        // Drops the previous instance, for example one already shown, before a new one is created.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        // If the front activity is the ad host AdBaseActivity, it is finished before the load
        // starts; that same activity reference is still passed to FeedAd.loadAd.
        finishADActivity(currentActivity);

        String feedId = AdUtils.getFeedId("native", needUseLastId);

        LogUtils.d(TAG + "load.feedId is " + feedId);

        mAd = new FeedAd();
        mAd.loadAd(currentActivity, mContainer, feedId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                mAdLoading.set(false);
                isLoaded.set(true);
                LogUtils.d(TAG + "load.needShow is " + needShow);
                if (needShow) {
                    showAd(gravity, horizontalMargin, verticalMargin, type, paras);
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                mAdLoading.set(false);
                // First failure with a fresh id retries once with needUseLastId=true; a failure on
                // that retry stops retrying and shows the half interstitial 10 ms later on the UI
                // thread.
                if (!needUseLastId) {
                    LogUtils.e(TAG + "load.error.use last id");
                    loadAd(needShow, true, gravity, horizontalMargin, verticalMargin, type, paras);
                } else {
                    ThreadUtils.runOnUiThreadDelayed(() -> HalfInterstitialAdHelper.showAd(false), 10);
                }
            }

            @Override
            public void onTimeout() {
                // Same one-retry-then-fallback rule as onError.
                LogUtils.e(TAG + "load.timeout");
                mAdLoading.set(false);
                if (!needUseLastId) {
                    LogUtils.e(TAG + "load.timeout.use last id");
                    loadAd(needShow, true, gravity, horizontalMargin, verticalMargin, type, paras);
                } else {
                    ThreadUtils.runOnUiThreadDelayed(() -> HalfInterstitialAdHelper.showAd(false), 10);
                }
            }
        });
    }

    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin) {
        showAd(gravity, horizontalMargin, verticalMargin, TYPE_SPOT, "0");
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin, int type) {
        showAd(gravity, horizontalMargin, verticalMargin, type, "0");
    }

    /**
     * Filters the request through the global switch, cooldown, special-gravity and showing checks.
     * It loads instead of showing if nothing is ready and waits for the Unity activity. It then
     * launches AdBaseActivity and attaches the ad there once that activity is current.
     */
    public static void showAd(int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {

        LogUtils.d(TAG + "show.gravity=" + gravity + ",horizontalMargin=" + horizontalMargin + ",verticalMargin=" + verticalMargin + ",type=" + type + ",paras=" + paras);
        if (!AdUtils.canShowAd(TAG, "FeedDialogAd")) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        // Gravity 101 with "Special" in paras is handed entirely to FeedAdHelper3.
        if (gravity == 101 && paras.contains("Special")) {
            FeedAdHelper3.showAd(gravity, horizontalMargin, verticalMargin, type, paras);
            return;
        }

        // Example: NTV_CD stored as 30 gives cd 30000 ms; a last show 20000 ms ago returns here.
        // Without a stored NTV_CD the local interval is used. With no recorded show the default 0
        // makes the interval huge, so the first show passes.
        if (type == TYPE_SPOT) {
            long lastShowTime = SPUtils.getLong("FEED_SHOW_TIME", 0);
            int localInterval = AdConstants.getLocalNtvInterval();
            int serverInterval = SPUtils.getInt("NTV_CD",localInterval);
            long cd = serverInterval * 1000L;
            long interval = currentTime - lastShowTime;
            if (interval < cd) {
                LogUtils.d(TAG + "show.Interval too short,umeng set cd is " + cd + "ms,and now interval is " + interval + "ms");
                return;
            }
        }

        // Ensures setType below has an instance; a fresh, unloaded instance makes isAdLoaded
        // false, so the load path further down replaces it.
        if (mAd == null) {
            mAd = new FeedAd();
        }

        // 100 and 101 are special codes, not Gravity flags; 101 leaves the ad type as it was.
        if (gravity == 100) {
            LogUtils.d(TAG + "load.special");
            isSpecialGame = true;
            mAd.setType(2);//特制游戏
        } else if (gravity == 101) {
            LogUtils.d(TAG + "load.ym special");
            isSpecialGame = true;
        } else {
            LogUtils.d(TAG + "load.normal");
            isSpecialGame = false;
            mAd.setType(1);
        }

        // For a refresh, hideAd nulls mAd, so isAdLoaded below is false and a new load starts with
        // these same arguments.
        if (isShowing) {
            if (type != TYPE_REFRESH) {
                LogUtils.d(TAG + "show.showing");
                return;
            } else {
                LogUtils.d(TAG + "show.refresh");
                hideAd();
            }
        }



        if (!isAdLoaded()) {
            LogUtils.d(TAG + "show.Is unload,goto load");
            // The must-show setting decides whether the triggered load shows on success; otherwise
            // this call only preloads.
            if (AdConfig.getIsMustShow()) {
                loadAd(true, false, gravity, horizontalMargin, verticalMargin, type, paras);
            } else {
                loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, paras);
            }
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();

        // Retries the whole show every 1000 ms, at most 50 times, while a non-game screen is in
        // front.
        if (!AdUtils.isGameActivity()) {
            LogUtils.d(TAG + "show.currentActivity is null or not game activity");
            if (maxLoadNum < 50) {
                maxLoadNum = maxLoadNum + 1;
                ThreadUtils.runOnUiThreadDelayed(() -> showAd(gravity, horizontalMargin, verticalMargin, type, paras), 1000);
            }
            return;
        }
        maxLoadNum = 0;

        FrameLayout.LayoutParams layoutParams;
        // Special games get a fixed 220 dp high box placed 240 dp from the top. Normal shows are
        // 320 dp wide, and margins are applied only on the sides the gravity anchors to.
        if (isSpecialGame) {
            LogUtils.d(TAG + "show.GRAVITY_SPECIAL");
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(220));
            layoutParams.leftMargin = SizeUtils.dp2px(20);
            layoutParams.rightMargin = SizeUtils.dp2px(20);
            layoutParams.topMargin = SizeUtils.dp2px(240);
            layoutParams.gravity = Gravity.TOP;

        } else {
            LogUtils.d(TAG + "show.Normal");
            layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(320), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The test needs the full START or END value, including the relative-direction bit, so
            // plain Gravity.LEFT or RIGHT gets no horizontal margin. Example: TOP|END with margins
            // 10 and 20 gives rightMargin dp(10) and topMargin dp(20).
            if ((gravity & Gravity.START) == Gravity.START) {
                layoutParams.leftMargin = SizeUtils.dp2px(horizontalMargin);
            } else if ((gravity & Gravity.END) == Gravity.END) {
                layoutParams.rightMargin = SizeUtils.dp2px(horizontalMargin);
            }

            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                layoutParams.topMargin = SizeUtils.dp2px(verticalMargin);
            } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                layoutParams.bottomMargin = SizeUtils.dp2px(verticalMargin);
            }
            layoutParams.gravity = gravity;
        }

        // Requires the exact Unity activity class, a stricter test than isGameActivity above.
        String className = currentActivity.getClass().getName();
        if (!className.equals(AppUtils.getUnityActivityName())) {
            LogUtils.d(TAG + "show ad,is not game activity");
            return;
        }

        Intent intent = new Intent(currentActivity, AdBaseActivity.class);
        currentActivity.startActivity(intent);

        //稍后重新获取当前Activity，在广告Activity中展示
        Handler handler = new Handler();
        // First check runs 50 ms after the launch. If the host is not yet in front, waitNum values
        // 0 to 4 reschedule at 600 ms, so there are at most six checks before it gives up. In that
        // case the ad stays loaded and unshown.
        handler.postDelayed(new Runnable() {
            private int waitNum = 0;//等待广告界面的次数

            public void run() {
                Activity currentActivity2 = ActivityLifecycleTracker.getCurrentActivity();
                if (currentActivity2 != null) {
                    LogUtils.d(TAG + "currentActivity2=" + currentActivity2);
                    if (!currentActivity2.getClass().getName().equals("com.gallavik.ui.AdBaseActivity")) {
                        //再等已启动的广告界面，不再启动新的
                        if (waitNum++ < 5) {
                            ThreadUtils.runOnUiThreadDelayed(this, 600);
                        }
                        return;
                    }

                    LogUtils.d(TAG + "show ad,and " + Constants.PREF_CAN_SHOW_AD);

                    FrameLayout frameLayout = new FrameLayout(currentActivity2);
                    // The layout params built before the launch size and place this new holder
                    // inside the host's content.
                    currentActivity2.addContentView(frameLayout, layoutParams);
                    mAd.showAd(currentActivity2, frameLayout, new AdShowListener() {
                        @Override
                        public void onShown(JSONObject data) {
                            LogUtils.d(TAG + "show.onShown");
                            // Clearing isLoaded stops the shown instance from counting as ready;
                            // only spot shows update FEED_SHOW_TIME for the cooldown.
                            isLoaded.set(false);
                            isShowing = true;
                            insertIsShowing = true;
                            if (type == TYPE_SPOT) {
                                SPUtils.put("FEED_SHOW_TIME", System.currentTimeMillis());
                            }
                            FeedAdHelper5.hideOtherAd();
                        }

                        @Override
                        public void onClose() {
                            // Full teardown: hideAd destroys the ad and schedules a reload, other
                            // ads come back, and the host activity closes.
                            LogUtils.d(TAG + "show.onClose");
                            isShowing = false;
                            insertIsShowing = false;
                            hideAd();
                            FeedAdHelper5.showOtherAd();
                            finishADActivity(currentActivity2);
                        }

                        @Override
                        public void onRewarded() {
                            LogUtils.d("Feed dialog show.onRewarded");
                            isShowing = true;
                            finishADActivity(currentActivity2);
                        }

                        // Clears both showing flags and closes the host, but does not call hideAd,
                        // so no reload is scheduled from here.
                        @Override
                        public void onError(String e) {
                            LogUtils.d(TAG + "show.onRewarded");
                            isShowing = false;
                            insertIsShowing = false;
                            finishADActivity(currentActivity2);
                        }
                    });
                } else {
                    LogUtils.d(TAG + "currentActivity2 is null");
                }
            }
        }, 50);

    }

    /**
     * Finishes the given activity only when it is the AdBaseActivity host; null and other
     * activities are left alone.
     */
    private static void finishADActivity(Activity currentActivity) {
        if (currentActivity != null) {
            if (currentActivity.getClass().getName().equals("com.gallavik.ui.AdBaseActivity")) {
                currentActivity.finish();
            }
        }
    }

    /**
     * Destroys any ad, clears isShowing and queues loadAd after the configured cooldown; that load
     * returns early if one is already loading or loaded.
     */
    public static void hideAd() {
        LogUtils.d(TAG + "hideAd");

        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        isShowing = false;
        ThreadUtils.runOnUiThreadDelayed(() -> {
            loadAd();
        }, AdConfig.getLoadAgainCD());
    }

}
