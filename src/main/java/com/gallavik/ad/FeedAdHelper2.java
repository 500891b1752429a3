/*
 * Manages one shared feed ad that is loaded into a single reusable FrameLayout and placed over the
 * current activity's content. loadAd replaces any held FeedAd with a new one and requests an id
 * from AdUtils; on success it marks the ad ready and may call showAd, while errors and timeouts go
 * to tryLoadAgain. tryLoadAgain retries with the last id, and if that retry also fails it falls
 * back to the half-screen interstitial. showAd passes several gates before attaching the
 * container, and when no ad is ready it starts a load instead. All state is static, and the
 * insertIsShowing flag is shared with FeedAdHelper; hideAd destroys the ad and by default
 * schedules a reload.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Constants;
import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * All members are static, so the process holds at most one ad of this kind at a time.
 */
public class FeedAdHelper2 {
    private static final String TAG = "FeedAdHelper2.";
    // 是否需要失败重加载
    public static boolean isNeedTryLoadAgain = true;
    //失败重加载次数
    public static int tryMaxLoadNum = 1;
    //失败重加载 CD
    private static int tryLoadCD = 3;
    // 失败加载计数
    private static int tryLoadNum = 0;
    //必刷最大加载次数
    public static int showMaxLoadNum = 1;
    //必刷加载次数
    private static int showLoadNum = 0;

    /**
     * Only TYPE_SPOT changes behaviour in showAd: it is the one type checked against the stored
     * FEED_SHOW_TIME cooldown.
     */
    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;
    public static int TYPE_REFRESH = 2;
    /**
     * Set in onShown and cleared on close, reward, show error and hideAd; while true, showAd
     * returns early.
     */
    private static boolean isShowing = false;

    private static FeedAd mAd;
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Created once and reused across activities; showAd detaches it from any previous parent
     * first, because a view can have only one parent.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    // 当前广告是否正确加载
    private static final AtomicBoolean isLoaded = new AtomicBoolean();

    /**
     * 加载广告
     */
    public static void loadAd() {
        // Loads without showing and asks for a fresh id rather than the last one.
        loadAd(false, false);
    }

    /**
     * 加载并展示广告
     */
    public static void loadAd(final boolean needShow, final boolean needUseLastId) {
        // Zero gravity, zero margins and type 0, which equals TYPE_SPOT.
        loadAd(needShow, needUseLastId, 0, 0, 0, 0);
    }

    /**
     * 加载并展示广告
     */
    public static void loadAd(final boolean needShow, final boolean needUseLastId,
                              final int gravity, final int horizontalMargin, final int verticalMargin, final int type) {
        loadAd(needShow, needUseLastId, gravity, horizontalMargin, verticalMargin, type, false);
    }


    /**
     * 加载并展示广告
     */
    public static void loadAd(final boolean needShow, final boolean needUseLastId,
                              final int gravity, final int horizontalMargin, final int verticalMargin, final int type, final boolean isTry) {
        // A ready ad is never replaced, so calling this while one is ready does nothing, and
        // needShow is ignored too.
        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            return;
        }

        // The previous ad is destroyed before it is replaced, so only one FeedAd is ever held.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        // 加载广告
        mAd = new FeedAd();
        String feedId;
        // needUseLastId is true only on the retry path from tryLoadAgain.
        feedId = AdUtils.getFeedId("native", needUseLastId);
        LogUtils.d(TAG + "load.feedId is " + feedId);

        LogUtils.d(TAG + "load.start load");
        XlabHelper.onEventCustom("AD_FEED2_LOAD");

        // The same container passed here is the view that showAd later attaches to the activity.
        mAd.loadAd(currentActivity, mContainer, feedId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                mAdLoading.set(false);
                // isLoaded is set only here and cleared in onShown, so an ad counts as ready only
                // between a successful load and its first show.
                isLoaded.set(true);
                // Resetting the counter gives the next chain of failures the full retry budget.
                tryLoadNum = 0;
                XlabHelper.onEventCustom("AD_FEED2_LOAD_SUCCESS");
                // 如果定义展示则直接展示广告
                if (needShow) {
                    LogUtils.d(TAG + "load.needShow is " + needShow);
                    // isTry is forwarded so that showAd keeps its showLoadNum count instead of
                    // resetting it.
                    showAd(gravity, horizontalMargin, verticalMargin, type, isTry);
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED2_LOAD_FAIL", "AD_PARA_MSG", e);
                // Error and timeout share this retry path, which reads isNeedTryLoadAgain at the
                // time of the failure.
                tryLoadAgain(isNeedTryLoadAgain, needShow, needUseLastId, gravity, horizontalMargin, verticalMargin, type, isTry);
            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load.timeout");
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED2_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                tryLoadAgain(isNeedTryLoadAgain, needShow, needUseLastId, gravity, horizontalMargin, verticalMargin, type, isTry);
            }
        });
    }

    /**
     * 尝试重新加载
     *
     * @param canTryAgain 能否尝试再次加载
     * @param needShow    加载完毕后是否需要立即展示
     */
    private static void tryLoadAgain(final boolean canTryAgain, final boolean needShow, final boolean needUseLastId,
                                     final int gravity, final int horizontalMargin, final int verticalMargin, final int type, final boolean isTry) {
        // Both limits are read again from AdConfig on every failure, overwriting the static
        // fields.
        tryMaxLoadNum = AdConfig.getTryMaxLoad();
        tryLoadCD = AdConfig.getTryLoadCD();
        // Example with tryMaxLoadNum 2: a first failure with a fresh id makes tryLoadNum 1 and
        // retries with the last id; a second failure makes it 2 and shows the half interstitial; a
        // third failure does nothing. The counter resets only in onLoaded.
        if (canTryAgain && tryLoadNum < tryMaxLoadNum) {
            tryLoadNum++;
            // 失败后重试，最多tryMaxLoadNum次；已用上次的id时改为展示半屏插屏广告
            if (!needUseLastId) {
                LogUtils.e(TAG + "load error.use last id try load " + tryLoadNum);
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, true, gravity, horizontalMargin, verticalMargin, type, isTry), tryLoadCD);
            } else {
                LogUtils.e(TAG + "load error.use half interstitial id try load " + tryLoadNum);
                // This branch does not reload the feed ad; it calls the half interstitial helper's
                // showAd(false) after a short delay.
                ThreadUtils.runOnUiThreadDelayed(() -> HalfInterstitialAdHelper.showAd(false), 10);
            }
        }
    }

    /**
     * @return 当前信息流广告是否成功加载，并可以展示
     */
    public static boolean isAdLoaded() {
        // All three must hold, so an ad that FeedAd still reports as loaded stops counting once
        // isLoaded is cleared in onShown.
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    /**
     * 展示广告，正在展示时再次请求无效
     *
     * @param gravity          重力
     * @param horizontalMargin 横向边距
     * @param verticalMargin   纵向边距
     */
    public static void showAd(final int gravity, final int horizontalMargin, final int verticalMargin, final int type) {
        showAd(gravity, horizontalMargin, verticalMargin, type, false);
    }

    /**
     * isTry marks the call made from loadAd's onLoaded; any other call resets showLoadNum so that
     * each new request gets its own must-show load budget.
     */
    public static void showAd(final int gravity, final int horizontalMargin, final int verticalMargin, final int type, boolean isTry) {
        if (!isTry) {
            showLoadNum = 0;
        }
        // The gates run in this order: config, current activity, game activity, already showing,
        // insert showing, spot cooldown, then loaded.
        if (!AdUtils.canShowAd(TAG, "FeedAd2")) {
            XlabHelper.onEventCustom("AD_FEED2_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null,return");
            return;
        }

        if (!AdUtils.isGameActivity()) {
            LogUtils.d(TAG + "load.currentActivity is not game activity,wait ad.\n" +
                    "game activity is" + AppUtils.getUnityActivityName() + "\n" +
                    "currentActivity is " + currentActivity);
            return;
        }

        if (isShowing) {
            LogUtils.d(TAG + "show.showing");
            return;
        }

        long nowTimeMillis = System.currentTimeMillis();
        // This flag is also set by this class's own show callbacks, so this ad and FeedAdHelper's
        // insert never overlap.
        if (FeedAdHelper.insertIsShowing) {
            LogUtils.d(TAG + "other insert is showing,return");
            return;
        }

        if (type == TYPE_SPOT) {
            long lastTime = SPUtils.getLong("FEED_SHOW_TIME", 0);
            // NTV_CD is multiplied by 1000 to give milliseconds. For example, NTV_CD 30 gives a cd
            // of 30000, so a spot show 20000 ms after the last one is rejected.
            long cd = SPUtils.getInt("NTV_CD", AdConstants.getLocalNtvInterval()) * 1000L;
            long elapsedTime = nowTimeMillis - lastTime;
            if (elapsedTime < cd) {
                LogUtils.d(TAG + "show.Interval too short," +
                        "umeng set cd is " + cd + "ms," +
                        "and now interval is " + elapsedTime + "ms");
                XlabHelper.onEventCustom("AD_FEED2_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
                return;
            }
        }
        if (!isAdLoaded()) {
            // With must-show on and showMaxLoadNum 1, the first unready call loads with needShow
            // true; onLoaded then calls showAd with isTry true, so the count stays at 1. A later
            // unready call only loads. In both cases this call returns without showing.
            if (AdConfig.getIsMustShow()) {
                if (showLoadNum < showMaxLoadNum) {
                    showLoadNum++;
                    LogUtils.d(TAG + "show.Is unload,goto load");
                    loadAd(true, false, gravity, horizontalMargin, verticalMargin, type, true);
                } else {
                    LogUtils.d(TAG + "show.Is unload,return");
                    loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, true);
                }
            } else {
                LogUtils.d(TAG + "show.Is unload,return");
                loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, true);
            }
            return;
        } else {
            // Resetting here lets the next unready request use the must-show load again.
            showLoadNum = 0;
        }

        // 显示在activity的最上方的内容
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(320), FrameLayout.LayoutParams.WRAP_CONTENT);
        // A margin is set only on the side that gravity points to. START is checked before END and
        // TOP before BOTTOM, and each test needs all of that constant's bits.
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
        // A container still attached to an earlier activity must be removed first, or
        // addContentView would fail.
        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "show ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        // addContentView layers the container above the activity's existing content.
        currentActivity.addContentView(mContainer, layoutParams);

        if (mAd == null) {
            mAd = new FeedAd();
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noAd");
            return;
        }

        // A gravity of exactly 100 selects FeedAd type 2; every other value selects type 0.
        if (gravity == 100) {
            LogUtils.d(TAG + "load.special");
            mAd.setType(2);
        } else {
            mAd.setType(0);
        }
        LogUtils.d(TAG + "show ad,and " + Constants.PREF_CAN_SHOW_AD);
        XlabHelper.onEventCustom("AD_FEED2_SHOW");
        mAd.showAd(currentActivity, mContainer, new AdShowListener() {
            @Override
            public void onShown(JSONObject data) {
                LogUtils.d(TAG + "show.onShown");
                // Clearing isLoaded stops the same ad from being reported ready again, so the next
                // showAd triggers a load.
                isLoaded.set(false);
                isShowing = true;
                FeedAdHelper.insertIsShowing = true;
                XlabHelper.onEventCustom("AD_FEED2_SHOW_SUCCESS");
                // The cooldown timestamp is written only for spot shows and is read by the check
                // at the top of showAd.
                if (type == FeedAdHelper.TYPE_SPOT) {
                    SPUtils.put("FEED_SHOW_TIME", System.currentTimeMillis());
                }
                // The other helper's ad stays hidden while this one is visible and comes back in
                // onClose.
                FeedAdHelper5.hideOtherAd();
            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show.onClose");
                isShowing = false;
                FeedAdHelper.insertIsShowing = false;
                // hideAd() destroys this ad and schedules a reload for the next show.
                hideAd();
                FeedAdHelper5.showOtherAd();
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show.onRewarded");
                // Reward and show error clear the flags but neither destroy the ad nor schedule a
                // reload.
                isShowing = false;
                FeedAdHelper.insertIsShowing = false;
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "show.onError" + e);
                isShowing = false;
                FeedAdHelper.insertIsShowing = false;
                XlabHelper.onEventCustom("AD_FEED2_SHOW_FAIL", "AD_PARA_MSG", e);
            }
        });

    }

    /**
     * 隐藏广告
     */
    public static void hideAd() {
        hideAd(true);
    }

    /**
     * 隐藏广告
     */
    public static void hideAd(boolean loadAgain) {
        // Both flags are cleared even when no ad is held.
        isShowing = false;
        FeedAdHelper.insertIsShowing = false;
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        if (loadAgain) {
            // After the destroy above mAd is null, so the delayed loadAd is not stopped by the
            // already-loaded check.
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(), AdConfig.getLoadAgainCD());
        }
    }

}
