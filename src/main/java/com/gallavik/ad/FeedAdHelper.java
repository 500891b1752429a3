/*
 * Loads and shows one native feed ad through a shared FeedAd instance and one reusable FrameLayout
 * container, which is attached to whichever activity is current. loadAd fetches an ad id, replaces
 * mAd and retries through tryLoadAgain on failure; on success it can go straight into showAd.
 * showAd passes a chain of checks (global allow check, another insert showing, spot cooldown,
 * alternation with FeedAdHelper2, game activity) and then either starts a load or lays out the
 * container and shows the ad. The show callbacks and hideAd share the isShowing and
 * insertIsShowing flags, and closing an ad destroys it and schedules the next load.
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
 * 信息流广告帮助类
 */
public class FeedAdHelper {
    private static final String TAG = "FeedAdHelper.";

    /**
     * The single ad instance shared by load and show; every full loadAd destroys and replaces it,
     * and hideAd sets it to null.
     */
    private static FeedAd mAd;
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Built once from the app context and reused across activities, so it must be detached from
     * its old parent before each show.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * Set true by a successful load and false once that ad is shown, so one loaded ad is shown at
     * most once.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();

    public static boolean isNeedTryLoadAgain = true;
    public static int tryMaxLoadNum = 1;
    private static int tryLoadCD = 3;
    /**
     * Counts retries since the last successful load; only onLoaded resets it, so after the limit
     * is reached no later failure retries until some load succeeds.
     */
    private static int tryLoadNum = 0;

    public static int showMaxLoadNum = 1;
    /**
     * Counts loads started by showAd; it is reset by any call with isTry false and after a
     * successful show check, so only isTry calls build it up.
     */
    private static int showLoadNum = 0;

    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;
    public static int TYPE_REFRESH = 2;

    /**
     * Public flag that blocks showAd while this ad is on screen; it is set in onShown and cleared
     * on close, reward, error and hideAd.
     */
    public static boolean insertIsShowing = false;
    /**
     * Decides which helper serves the next non-special request; it flips on each one.
     */
    private static boolean isFeed1 = true;
    private static boolean isShowing = false;
    private static boolean isSpecialGame = false;

    private static boolean isFirstStartRefresh = true;
    private static int maxLoadNum = 0;

    public static void loadAd() {
        loadAd(false, false);
    }

    public static void loadAd(boolean needShow, boolean needUseLastId) {
        loadAd(needShow, needUseLastId, 0, 0, 0, 0, "0");
    }

    public static void loadAd(boolean needShow, boolean needUseLastId, int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {
        loadAd(needShow, needUseLastId, gravity, horizontalMargin, verticalMargin, type, paras, false);
    }

    public static void loadAd(boolean needShow, boolean needUseLastId, int gravity, int horizontalMargin, int verticalMargin, int type, String paras, boolean isTry) {
        // An ad that is loaded and not yet shown is kept rather than replaced.
        if (FeedAdHelper.isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            return;
        }
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        // mAd is replaced before the id check, so an empty or one-character id leaves a fresh,
        // unloaded instance in mAd.
        mAd = new FeedAd();

        String feedId = AdUtils.getFeedId("native", needUseLastId);
        LogUtils.d(TAG + "load.feedId is " + feedId);

        if (feedId.length() <= 1) {
            LogUtils.d(TAG + "id is null");
            return;
        }

        LogUtils.d(TAG + "load.start load");
        XlabHelper.onEventCustom("AD_FEED_LOAD");
        mAd.loadAd(currentActivity, mContainer, feedId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                mAdLoading.set(false);
                isLoaded.set(true);
                tryLoadNum = 0;
                XlabHelper.onEventCustom("AD_FEED_LOAD_SUCCESS");

                // The load runs with the same layout arguments so a show request can finish once
                // the ad arrives.
                if (needShow) {
                    LogUtils.d(TAG + "load.needShow is " + needShow);
                    showAd(gravity, horizontalMargin, verticalMargin, type, paras, isTry);
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_LOAD_FAIL", "AD_PARA_MSG", e);
                // needUseLastId is passed as the fallback switch: a failed normal-id load retries
                // with the last id, and a failed last-id load falls back to the half interstitial.
                tryLoadAgain(isNeedTryLoadAgain, needShow, needUseLastId, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load.timeout");
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                tryLoadAgain(isNeedTryLoadAgain, needShow, needUseLastId, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
            }
        });
    }

    private static void tryLoadAgain(boolean tryAgain, boolean needShow, boolean useHalfInterstitial, int gravity, int horizontalMargin, int verticalMargin, int type, String paras, boolean isTry) {
        // Limit and delay are re-read from config on every failure. For example, with a limit of 1
        // the first failure retries with the last id (count 1), and a second failure stops because
        // 1 is not below 1; the half-interstitial fallback needs a limit of at least 2.
        tryMaxLoadNum = AdConfig.getTryMaxLoad(); // 最大尝试加载次数
        tryLoadCD = AdConfig.getTryLoadCD(); // 尝试加载cd时间
        if (tryAgain && tryLoadNum < tryMaxLoadNum) {
            tryLoadNum = tryLoadNum + 1;
            if (!useHalfInterstitial) {
                LogUtils.e(TAG + "load error.use last id try load " + tryLoadNum);
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, true, gravity, horizontalMargin, verticalMargin, type, paras, isTry), tryLoadCD);
            } else {
                LogUtils.e(TAG + "load error.use half interstitial id try load " + tryLoadNum);
                ThreadUtils.runOnUiThreadDelayed(() -> HalfInterstitialAdHelper.showAd(false), 10L);
            }
        }
    }

    public static boolean isAdLoaded() {
        // All three must hold: an instance exists, the SDK reports it loaded, and it has not
        // already been shown.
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
        // A call with isTry false starts a new budget of load attempts.
        if (!isTry) showLoadNum = 0;
        // gravity 为 101 且 paras 含 Special 时交给 FeedAdHelper3 显示
        if (gravity == 101 && paras.contains("Special")) {
            LogUtils.d(TAG + "goto FeedAdHelper3");
            FeedAdHelper3.showAd(gravity, horizontalMargin, verticalMargin, type, paras);
        } else {
            LogUtils.d(TAG + "show.gravity=" + gravity + ",horizontalMargin=" + horizontalMargin + ",verticalMargin=" + verticalMargin + ",type=" + type + ",paras=" + paras);
            // paras must be non-null, because the contains call above runs before any other check.
            if (!AdUtils.canShowAd(TAG, "FeedAd")) {
                XlabHelper.onEventCustom("AD_FEED_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (insertIsShowing) {
                LogUtils.d(TAG + "other insert is showing,return");
                return;
            }
            if (type == TYPE_SPOT) {
                long feedShowTime = SPUtils.getLong("FEED_SHOW_TIME", 0L);
                // NTV_CD is in seconds. For example, with NTV_CD 30 and a last spot show 12000 ms
                // ago, 12000 < 30000, so the show is refused. A missing FEED_SHOW_TIME of 0 lets
                // the first show through.
                long feedInterval = SPUtils.getInt("NTV_CD", AdConstants.getLocalNtvInterval()) * 1000L;
                long realFeedInterval = currentTimeMillis - feedShowTime;
                if (realFeedInterval < feedInterval) {
                    LogUtils.d(TAG + "show.Interval too short,umeng set cd is " + feedInterval + "ms,and now interval is " + realFeedInterval + "ms");
                    XlabHelper.onEventCustom("AD_FEED_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
                    return;
                }
            }

            // ad 空
            if (mAd == null) {
                // A fresh instance is created but not loaded, so the next call reaches the
                // not-loaded branch and starts a load.
                mAd = new FeedAd();
                XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noAd");
                return;
            }

            if (gravity == 100) {
                LogUtils.d(TAG + "load.special");
                isSpecialGame = true;
                mAd.setType(2);
            } else if (gravity == 101) {
                LogUtils.d(TAG + "load.ym special");
                isSpecialGame = true;
            } else {
                LogUtils.d(TAG + "load.normal");
                isSpecialGame = false;
                mAd.setType(1);
            }

            // Non-special requests alternate: the first is shown here and sets isFeed1 to false,
            // the second goes to FeedAdHelper2 and sets it back to true. The turn is used up
            // before the later checks, even if this request then returns without showing.
            if (!isSpecialGame) {
                if (!isFeed1) {
                    LogUtils.d(TAG + "show.Use feed 2");
                    isFeed1 = true;
                    FeedAdHelper2.showAd(gravity, horizontalMargin, verticalMargin, type);
                    return;
                }
                LogUtils.d(TAG + "show.Use feed 1");
                isFeed1 = false;
            }

            if (isShowing) {
                if (type == TYPE_REFRESH) {
                    LogUtils.d(TAG + "show.refresh");
                    // hideAd nulls mAd, so this flow falls into the not-loaded branch below and
                    // starts a new load.
                    hideAd();
                } else {
                    LogUtils.d(TAG + "show.showing");
                    return;
                }
            }

            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                LogUtils.d(TAG + "load.currentActivity is null,return");
                return;
            }

            if (!AdUtils.isGameActivity()) {
                LogUtils.d(TAG + "load.currentActivity is not game activity,wait ad.\ngame activity is" + AppUtils.getUnityActivityName() + "\ncurrentActivity is " + currentActivity);
                return;
            }

            if (!isAdLoaded()) {
                // With must-show enabled and budget left, the load is told to show on success;
                // otherwise it only preloads for a later call. Either way this call shows nothing.
                if (AdConfig.getIsMustShow()) {
                    if (showLoadNum < showMaxLoadNum) {
                        showLoadNum += 1;
                        LogUtils.d(TAG + "show.Is unload,goto load");
                        loadAd(true, false, gravity, horizontalMargin, verticalMargin, type, paras);
                    } else {
                        LogUtils.d(TAG + "show.Is unload,return");
                        loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, paras);
                    }
                } else {
                    LogUtils.d(TAG + "show.Is unload,return");
                    loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, paras);
                }
                return;
            }

            showLoadNum = 0;

            FrameLayout.LayoutParams layoutParams;
            // The special layout ignores the caller's gravity and margins and uses a fixed 220 dp
            // high block, 240 dp from the top.
            if (isSpecialGame) {
                LogUtils.d(TAG + "show.GRAVITY_SPECIAL");
                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(220));
                layoutParams.leftMargin = SizeUtils.dp2px(20);
                layoutParams.rightMargin = SizeUtils.dp2px(20);
                layoutParams.topMargin = SizeUtils.dp2px(240);
                layoutParams.gravity = Gravity.TOP;
            } else {
                LogUtils.d(TAG + "show.Normal");
                layoutParams = new FrameLayout.LayoutParams(
                        SizeUtils.dp2px(320), ViewGroup.LayoutParams.WRAP_CONTENT);
                // The checks need every bit of the constant. For example, BOTTOM|END sets
                // rightMargin and bottomMargin. Plain Gravity.LEFT lacks START's
                // relative-direction bit, so it gets no horizontal margin.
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

            // A view can have only one parent, and adding one that is still attached throws
            // IllegalStateException.
            if (mContainer.getParent() != null) {
                LogUtils.d(TAG + "show ad,clean Container parent child");
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }

            currentActivity.addContentView(mContainer, layoutParams);
            LogUtils.d(TAG + "show ad,and " + Constants.PREF_CAN_SHOW_AD);
            XlabHelper.onEventCustom("AD_FEED_SHOW");
            mAd.showAd(currentActivity, mContainer, new AdShowListener() {
                @Override
                public void onShown(JSONObject message) {
                    LogUtils.d(TAG + "show.onShown");
                    // Clearing the flag lets the next loadAd replace this shown ad instead of
                    // returning early.
                    isLoaded.set(false);
                    isShowing = true;
                    insertIsShowing = true;
                    XlabHelper.onEventCustom("AD_FEED_SHOW_SUCCESS");
                    // Only spot shows restart the cooldown, so timer and refresh shows never delay
                    // a later spot show.
                    if (type == TYPE_SPOT) {
                        SPUtils.put("FEED_SHOW_TIME", System.currentTimeMillis());
                    }
                    FeedAdHelper5.hideOtherAd();
                }

                @Override
                public void onClose() {
                    LogUtils.d(TAG + "show.onClose");
                    isShowing = false;
                    insertIsShowing = false;
                    // Closing destroys the ad and schedules a reload, then lets FeedAdHelper5 show
                    // the ad it hid in onShown.
                    hideAd();
                    FeedAdHelper5.showOtherAd();
                }

                @Override
                public void onRewarded() {
                    LogUtils.d(TAG + "show.onRewarded");
                    // Unlike onClose, a reward only clears the flags; the ad is not destroyed and
                    // no reload is scheduled here.
                    isShowing = false;
                    insertIsShowing = false;
                }

                @Override
                public void onError(String e) {
                    LogUtils.e(TAG + "show.onError" + e);
                    // A show error clears the flags but schedules no reload; a later showAd starts
                    // one because isLoaded is still true but the instance may not report loaded.
                    isShowing = false;
                    insertIsShowing = false;
                    XlabHelper.onEventCustom("AD_FEED_SHOW_FAIL", "AD_PARA_MSG", e);
                }
            });
        }
    }

    public static void hideAd() {
        hideAd(true);
    }

    public static void hideAd(boolean loadAgain) {
        LogUtils.d(TAG + "hideAd");
        isShowing = false;
        insertIsShowing = false;
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        // The reload is posted after the configured delay and uses the plain loadAd, so it only
        // preloads and never shows.
        if (loadAgain)
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(), AdConfig.getLoadAgainCD());
    }
}
