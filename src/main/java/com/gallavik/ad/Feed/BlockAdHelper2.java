/*
 * Keeps one feed ad for the "square" slot in static state, loads it with retries and shows it in a
 * FrameLayout laid over the current Activity's content. loadAd fetches an ad, and each failure
 * goes to tryLoadAgain, which schedules another loadAd. On success loadAd can call showAd
 * directly. showAd waits for BlockAdHelper's ad, reads size, margins and position from a JSON
 * config, then either starts a load or attaches the container and shows the ad. hideAd tears the
 * ad down and schedules a fresh load, and closing an ad may schedule another showAd through
 * getTimerPull.
 */
package com.gallavik.ad.Feed;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.ad.AdLoadListener;
import com.gallavik.ad.AdShowListener;
import com.gallavik.ad.AdUtils;
import com.gallavik.ad.FeedAd;
import com.gallavik.ad.SquareAdTimer;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.JsonObjectUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class BlockAdHelper2 {

    private static final String TAG = "BlockAdHelper2.";
    /**
     * The single ad instance, replaced on each load and nulled by hideAd, so showAd reports noAd
     * until the delayed reload has created a new one.
     */
    private static FeedAd mAd;
    /**
     * Last JSON passed to showAd; the 500 ms wait lambda reads this field when it runs, so a newer
     * showAd call replaces the config that a waiting retry will use.
     */
    private static JSONObject mJSONObject;
    /**
     * Claimed with getAndSet in loadAd so only one load is in flight; each load callback clears
     * it.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * One container created in the static block and reused for every show; it can have only one
     * parent, so it is detached before each addContentView.
     */
    private static final ViewGroup mContainer;
    /**
     * True from a successful load until the ad is shown, fails to show or is hidden; loadAd
     * returns early while it is set.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * Retries since the last successful load; only onLoaded resets it, so once the cap is reached,
     * later failures get no retry until a load succeeds.
     */
    private static int tryLoadNum = 0;
    /**
     * How many times one showAd chain may start a load that shows on success; later unloaded
     * passes only preload.
     */
    public static int showMaxLoadNum = 1;
    private static int showLoadNum = 0;
    //是否展示（展示上报之后看这个）
    public static boolean BlockIsShowSuccess02 = false;

    /**
     * TYPE_SPOT makes onShown store FEED_SHOW_TIME; TYPE_REFRESH lets showAd replace an ad that is
     * already showing.
     */
    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;
    public static int TYPE_REFRESH = 2;

    private static boolean isShowing = false;
    private static boolean isFirstStartRefresh = true;

    /**
     * Set from the JSON on each showAd call; iH and iW give the size in dp, and 0 means match
     * parent.
     */
    private static int iTpye = 0;
    private static int iX = 0;
    private static int iY = 0;
    private static int iH = 0;
    private static int iW = 0;
    private static int iRefresh = 0;
    private static int iMore = 0;

    /**
     * Preload with the primary id and no show, using type 3, empty paras and no JSON.
     */
    public static void loadAd() {
        loadAd(false, false, 0, 0, 0, 3, "", null, false);
    }

    public static void loadAd(boolean needShow, boolean useBackupId, int gravity, int horizontalMargin, int verticalMargin, int type, String paras, JSONObject jsonObject, boolean isTry) {
        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            return;
        }
        // The flag is claimed only after the earlier early returns, because only load callbacks
        // clear it; claiming it before a return would block every later load.
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            return;
        }
        // Any earlier instance is destroyed before it is replaced, so two ads never share the
        // container.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new FeedAd();
        String feedId = AdUtils.getFeedId("square", useBackupId);
        LogUtils.d(TAG + "load.feedId is " + feedId);
        LogUtils.d(TAG + "load.start load");
        XlabHelper.onEventCustom("AD_FEED_SQUARE_06_LOAD");
        mAd.loadAd(currentActivity, mContainer, feedId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                mAdLoading.set(false);
                isLoaded.set(true);
                tryLoadNum = 0;
                XlabHelper.onEventCustom("AD_FEED_SQUARE_07_LOAD_SUCCESS");
                // isTry is passed on so the chained showAd keeps the showLoadNum count from the
                // call that started this load.
                if (needShow) {
                    LogUtils.d(TAG + "load.needShow is " + needShow);
                    showAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_SQUARE_08_LOAD_FAIL", "AD_PARA_MSG", e);
                tryLoadAgain(needShow, useBackupId, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject);
            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load.timeout");
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_SQUARE_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                tryLoadAgain(needShow, useBackupId, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject);
            }
        });
    }

    /**
     * Runs only when needTry is 1, and each retry flips between the primary and backup id after
     * tryLoadCD ms. With tryMaxLoad 2: a primary failure retries the backup id (count 1), a backup
     * failure retries the primary (count 2), and the next failure stops.
     */
    private static void tryLoadAgain(final boolean needShow, boolean useBackupId, int gravity, int horizontalMargin, int verticalMargin, int type, String paras, JSONObject jsonObject) {
        int needTry = AdConfig.getNeedTry();
        int tryMaxLoad = AdConfig.getTryMaxLoad();
        int tryLoadCD = AdConfig.getTryLoadCD();
        if (needTry == 1) {
            if (tryLoadNum < tryMaxLoad) {
                tryLoadNum++;
                if (!useBackupId) {
                    LogUtils.e(TAG + "load error.use last id try load " + tryLoadNum);
                    ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, true, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject, true), tryLoadCD);
                } else {
                    LogUtils.e(TAG + "load error.try load " + tryLoadNum);
                    ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, false, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject, true), tryLoadCD);
                }
            }
        }
    }

    public static boolean isAdLoaded() {
        return isLoaded.get();
    }

    static {
        // The container is built from the context returned by Xlab.getContext(), not from an
        // Activity, so it can be attached to whichever Activity is current at show time.
        mContainer = new FrameLayout(Xlab.getContext());
    }

    /**
     * The overloads default type to TYPE_SPOT, paras to "0", isTry to false and the JSON to null.
     */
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
        showAd(null, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
    }

    public static void showAd(JSONObject json, int gravity, int horizontalMargin, int verticalMargin, int type, String paras, boolean isTry) {
        mJSONObject = json;
        //顶部广告未展示成功，九宫格等会
        if (!BlockAdHelper.BlockIsShowSuccess01) {
            ThreadUtils.runOnUiThreadDelayed(() -> showAd(mJSONObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry), 500L);
            return;
        }
        //非重试调用时重置加载次数
        if (!isTry) {
            showLoadNum = 0;
        }

        if (!AdUtils.canShowAd(TAG, "FeedAd3")) {
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
            return;
        }
        if (mAd == null) {
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noAd");
            return;
        }
        JSONObject jsonObject;
        // Without a JSON, the config is built from paras; a JSON given by the caller takes
        // precedence.
        if (mJSONObject == null) {
            jsonObject = AdUtils.parasToJson(3, paras);
        } else {
            jsonObject = mJSONObject;
        }
        //广告类型
        iTpye = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "\u5e7f\u544a\u7c7b\u578b", "3"));
        iH = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "\u9ad8\u5ea6", "80"));
        iW = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "\u5bbd\u5ea6", "80"));
        String position = JsonObjectUtils.getString(jsonObject, "\u4f4d\u7f6e", "左上角");
        LogUtils.d(TAG + "iTpye=" + iTpye + "\niH=" + iH + "\niW=" + iW + "\nposition=" + position);
        mAd.setType(3);
        // A missing open_square preference counts as 1, so the slot shows unless it was stored as
        // 0.
        if (SPUtils.getInt("open_square", 1) == 0) {
            LogUtils.d(TAG + "show.Square switch is close,can not show");
            return;
        }

        LogUtils.d(TAG + "show.gravity=" + gravity + ",horizontalMargin=" + horizontalMargin + ",verticalMargin=" + verticalMargin + ",type=" + type + ",paras" + paras);

        // The timer is started before the activity checks below, so it runs even when this call
        // returns early.
        if (JsonObjectUtils.getString(jsonObject, "\u5237\u65b0", "\u4e0d\u5237\u65b0").equals("\u5b9a\u65f6")) {
            SquareAdTimer.start(0, gravity, paras);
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
        // A repeated non-refresh call is ignored. A refresh call first runs hideAd, which clears
        // isLoaded and mAd, so the check below then starts a new load instead of showing at once.
        if (isShowing) {
            if (type != TYPE_REFRESH) {
                LogUtils.d(TAG + "show.showing");
                return;
            }
            LogUtils.d(TAG + "show.refresh");
            hideAd();
        }
        // With must-show on and showMaxLoadNum 1, the first unloaded pass loads with needShow
        // true, so onLoaded calls showAd again. A second unloaded pass in the same chain only
        // preloads.
        if (!isAdLoaded()) {
            if (AdConfig.getIsMustShow()) {
                if (showLoadNum < showMaxLoadNum) {
                    showLoadNum++;
                    LogUtils.d(TAG + "show.Is unload,goto load");
                    loadAd(true, false, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject, true);
                } else {
                    LogUtils.d(TAG + "show.Is unload,return");
                    loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject, true);
                }
            } else {
                LogUtils.d(TAG + "show.Is unload,return");
                loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject, true);
            }
            return;
        }
        //广告－－已加载： 开始进行广告大小和位置的处理－－－
        showLoadNum = 0;

        int ymWidth;
        int ymHeight;
        // One dp is added to each non-zero size: iW 80 becomes dp2px(81), for example 162 px at
        // density 2.
        if (iW == 0) {
            ymWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            ymWidth = SizeUtils.dp2px(iW + 1);
        }
        if (iH == 0) {
            ymHeight = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            ymHeight = SizeUtils.dp2px(iH + 1);
        }
        LogUtils.d(TAG + "ymWidth=" + ymWidth + ",ymHeight=" + ymHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ymWidth, ymHeight);
        //边框
        int left = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "\u5de6\u8fb9\u8ddd", "0"));
        int right = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "\u53f3\u8fb9\u8ddd", "0"));
        int top = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "\u4e0a\u8fb9\u8ddd", "0"));
        int bottom = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "\u4e0b\u8fb9\u8ddd", "0"));
        layoutParams.leftMargin = SizeUtils.dp2px(left);
        layoutParams.rightMargin = SizeUtils.dp2px(right);
        layoutParams.topMargin = SizeUtils.dp2px(top);
        layoutParams.bottomMargin = SizeUtils.dp2px(bottom);
        // The first match sets only TOP, and the others combine both axes; a position that matches
        // no branch keeps the layout params' default gravity.
        if (position.equals("\u5de6\u4e0a\u89d2")) {
            layoutParams.gravity = Gravity.TOP;
        } else if (position.equals("\u53f3\u4e0a\u89d2")) {
            layoutParams.gravity = Gravity.TOP | Gravity.END;
        } else if (position.equals("\u5de6\u4e0b\u89d2")) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        } else if (position.equals("\u53f3\u4e0b\u89d2")) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        } else if (position.equals("\u9876\u90e8") || position.equals("\u4e0a")) {
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (position.equals("\u5e95\u90e8") || position.equals("\u4e0b")) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (position.equals("\u5c45\u4e2d") || position.equals("\u4e2d")) {
            layoutParams.gravity = Gravity.CENTER;
        }
        // addContentView throws IllegalStateException for a view that already has a parent, so the
        // container is detached from any earlier Activity first.
        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "show ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        currentActivity.addContentView(mContainer, layoutParams);
        LogUtils.d(TAG + "show ad");

        // Cleared before the show so the flag reports success only after onShown for this show.
        BlockIsShowSuccess02 = false;
        //日志
        XlabHelper.onEventCustom("AD_FEED_SQUARE_12_SHOW");
        mAd.showAd(currentActivity, mContainer, paras, jsonObject, new AdShowListener() {
            @Override
            public void onShown(JSONObject json) {
                LogUtils.d(TAG + "show.onShown");
                // Clearing isLoaded here lets the next loadAd call fetch a replacement while this
                // ad is on screen.
                isLoaded.set(false);
                //gravity为101且iMore为1时不标记为正在展示
                if (gravity == 101 && iMore == 1) {
                    isShowing = false;
                } else {
                    isShowing = true;
                }

                XlabHelper.onEventCustom("AD_FEED_SQUARE_13_SHOW_SUCCESS");
                if (type == TYPE_SPOT) {
                    SPUtils.put("FEED_SHOW_TIME", System.currentTimeMillis());
                }
                BlockIsShowSuccess02 = true;
            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show.onClose");
                // Hiding destroys the ad and schedules a reload, and getTimerPull may then
                // schedule a new show with the same config.
                isShowing = false;
                hideAd();
                getTimerPull(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras);
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show.onRewarded");
                isShowing = false;
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "show.onError " + e);
                // No reload is scheduled here; the next loadAd or hideAd call starts one.
                isLoaded.set(false);
                isShowing = false;
                XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", e);
            }
        });
    }

    /**
     * Each call schedules one loadAd after AdConfig.getLoadAgainCD(); loadAd skips it if a load is
     * already running or an ad is loaded.
     */
    public static void hideAd() {
        LogUtils.d(TAG + "show ad,hide");
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "show ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        isShowing = false;
        isLoaded.set(false);
        ThreadUtils.runOnUiThreadDelayed(() -> loadAd(), AdConfig.getLoadAgainCD());
    }

    /**
     * When the JSON's refresh entry equals the literal below, showAd is scheduled again with isTry
     * false after the interval in seconds, so 30 gives 30000 ms. A non-numeric interval throws.
     */
    private static void getTimerPull(JSONObject json, int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {
        //刷新
        String refresh = JsonObjectUtils.getString(json, "\u5237\u65b0", "\u4e0d\u5237\u65b0");
        //刷新间隔
        int refreshTime = Integer.parseInt(JsonObjectUtils.getString(json, "\u5237\u65b0\u95f4\u9694", "0"));
        //关闭后拉起
        if (refresh.equals("\u5173\u95ed\u540e\u62c9\u8d77")) {
            ThreadUtils.runOnUiThreadDelayed(() -> showAd(json, gravity, horizontalMargin, verticalMargin, type, paras, false), refreshTime * 1000L);
        }
    }
}
