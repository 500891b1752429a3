/*
 * Keeps one square-type feed ad as static state and shows it in a single shared FrameLayout
 * attached to the current activity's content view. loadAd fetches the ad behind an atomic loading
 * flag and records success in isLoaded. On error or timeout, tryLoadAgain schedules further loads
 * on the UI thread, up to a configured count. showAd reads layout and routing keys from a JSON
 * config and either forwards to another helper, starts a load when nothing is ready, or sizes,
 * places and shows the ad. hideAd destroys the ad, detaches the container and schedules a fresh
 * load.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.ad.Feed.BlockAdHelper;
import com.gallavik.ad.Feed.BlockAdHelper2;
import com.gallavik.ad.Feed.BlockAdHelper3;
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

public class FeedAdHelper3 {
    private static final String TAG = "FeedAdHelper3.";
    /**
     * Current ad instance. It is replaced on each load and set to null by hideAd, so every use
     * checks for null first.
     */
    private static FeedAd mAd;
    /**
     * Set while a load is in flight. getAndSet in loadAd lets only one caller start a load, and
     * every load callback clears it.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * One container reused for every show. It is detached from any earlier parent before it is
     * added again.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * True from a successful load until the next show, show error or hide. loadAd returns early
     * while it is set.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();


    /**
     * Counts automatic retries since the last successful load. onLoaded resets it, and
     * tryLoadAgain compares it with the configured maximum.
     */
    private static int tryLoadNum = 0;//尝试次数
    public static int showMaxLoadNum = 1;//无广告时展示重试的次数
    /**
     * Reset when a show call starts a new chain (isTry false) and when an ad is already loaded. It
     * is compared with showMaxLoadNum in the must-show branch.
     */
    private static int showLoadNum = 0;//最近一次已执行的重试次数



    /**
     * Cleared just before mAd.showAd and set in onShown, so it is true only once the latest show
     * has succeeded.
     */
    public static boolean BlockIsShowSuccess = false;

    /**
     * Only TYPE_SPOT records the show time, and only TYPE_REFRESH may replace an ad that is
     * already showing.
     */
    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;
    public static int TYPE_REFRESH = 2;

    private static boolean isShowing = false;
    private static boolean isFirstStartRefresh = true;
    /**
     * Filled from the config on each showAd call and read later by the show callbacks.
     */
    private static int iTpye = 0, iX = 0, iY = 0, iH = 0, iW = 0, iRefresh = 0, iMore = 0;

    /**
     * Plain preload: no show after loading, a fresh id, type 3, empty paras and no config.
     */
    public static void loadAd() {
        loadAd(false, false, 0, 0, 0, 3, "", null, false);
    }


    /**
     * Starts one load unless an ad is already loaded, there is no current activity, or a load is
     * in flight. A call rejected by the first two checks never touches the loading flag. When
     * needShow is true, the layout arguments are kept in the callback and passed to showAd on
     * success.
     */
    public static void loadAd(final boolean needShow, final boolean useLastId, final int gravity, final int horizontalMargin, final int verticalMargin, final int type, final String paras, final JSONObject jsonObject, final boolean isTry) {
        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            return;
        }
        final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            return;
        }
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            return;
        }
        // Destroy the previous instance before replacing it, so only one ad object stays alive.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new FeedAd();
        String id = AdUtils.getFeedId("square", useLastId);
        LogUtils.d(TAG + "load.feedId is " + id);
        // An id of zero or one character counts as missing. The flag must be cleared here because
        // no load callback will run to clear it.
        if (id.length() <= 1) {
            LogUtils.d("FeedAdHelper3.id is null");
            mAdLoading.set(false);
            return;
        }
        LogUtils.d(TAG + "load.start load");
        XlabHelper.onEventCustom("AD_FEED_SQUARE_06_LOAD");
        mAd.loadAd(currentActivity, mContainer, id, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                // Clear the in-flight flag before showing, so the show path can start another load
                // if it needs one.
                mAdLoading.set(false);
                isLoaded.set(true);
                tryLoadNum = 0;
                XlabHelper.onEventCustom("AD_FEED_SQUARE_07_LOAD_SUCCESS");
                // isTry is passed through, so showAd keeps its retry counter instead of resetting
                // it.
                if (needShow) {
                    LogUtils.d(TAG + "load.needShow is " + needShow);
                    showAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
                }
            }



            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error." + "e=" + e);
                // Clear the flag before retrying; otherwise the scheduled loadAd would be rejected
                // as already loading.
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_SQUARE_08_LOAD_FAIL", "AD_PARA_MSG", e);
                tryLoadAgain(needShow, useLastId, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject);
            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load.timeout");
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_SQUARE_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                tryLoadAgain(needShow, useLastId, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject);
            }
        });
    }

    /**
     * Schedules another loadAd after the configured delay, but only when the retry setting equals
     * 1 and fewer than the maximum retries have run. Each retry flips useLastId and passes isTry
     * true. Example with a maximum of 2, starting from useLastId false: the first failure retries
     * with true, the second with false, and a third failure stops with tryLoadNum at 2.
     */
    private static void tryLoadAgain(final boolean needShow, final boolean useLastId, final int gravity, final int horizontalMargin, final int verticalMargin, final int type, final String paras, final JSONObject jsonObject) {
        int needTry = AdConfig.getNeedTry();
        int maxTryLoadNum = AdConfig.getTryMaxLoad();
        int tryLoadInterval = AdConfig.getTryLoadCD();
        if (needTry == 1 && tryLoadNum < maxTryLoadNum) {
            tryLoadNum++;
            if (!useLastId) {
                LogUtils.e(TAG + "load error.use last id try load " + tryLoadNum);
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(needShow, true, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject, true);
                    }
                }, tryLoadInterval);

            } else {
                LogUtils.e(TAG + "load error.try load " + tryLoadNum);
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(needShow, false, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject, true);
                    }
                }, tryLoadInterval);

            }
        }

    }


    public static boolean isAdLoaded() {
        return isLoaded.get();
    }


    /**
     * These overloads fill in TYPE_SPOT, paras "0", isTry false and no JSON config, and each
     * delegates down to the full showAd.
     */
    public static void showAd(final int gravity, final int horizontalMargin, final int verticalMargin) {
        showAd(gravity, horizontalMargin, verticalMargin, TYPE_SPOT, "0");
    }

    public static void showAd(final int gravity, final int horizontalMargin, final int verticalMargin, final int type) {
        showAd(gravity, horizontalMargin, verticalMargin, type, "0");
    }

    public static void showAd(final int gravity, final int horizontalMargin, final int verticalMargin, final int type, final String paras) {
        showAd(gravity, horizontalMargin, verticalMargin, type, paras, false);
    }

    public static void showAd(final int gravity, final int horizontalMargin, final int verticalMargin, final int type, final String paras, final boolean isTry) {
        showAd(null, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
    }

    /**
     * Config from the latest showAd call. The delayed forwards read it when they run, so a later
     * call made before then changes what they receive.
     */
    private static JSONObject mJSONObject;

    /**
     * Steps run in a fixed order: global show check, instance check, config parse and routing,
     * timer start, activity checks, showing check, loaded check with a possible load, then layout
     * and show. A call with isTry false begins a new retry chain by resetting showLoadNum.
     */
    public static void showAd(final JSONObject jsonObject, final int gravity, final int horizontalMargin, final int verticalMargin, final int type, final String paras, final boolean isTry) {
        mJSONObject = jsonObject;
        if (!isTry) {
            showLoadNum = 0;
        }

        if (!AdUtils.canShowAd(TAG, "FeedAd3")) {
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
            return;
        }

        // With no instance, an empty FeedAd is created and the show fails. The next loadAd
        // destroys that instance and replaces it.
        if (mAd == null) {
            mAd = new FeedAd();
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noAd");
            return;
        }
        JSONObject paraJson;
        // An explicit JSON config wins; otherwise the paras string is converted with kind 3.
        if (mJSONObject == null) {
            paraJson = AdUtils.parasToJson(3, paras);
        } else {
            paraJson = mJSONObject;
        }
        // Missing keys fall back to type 3, 80 by 80 and the top-left position. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        iTpye = Integer.parseInt(JsonObjectUtils.getString(paraJson, "广告类型", "3"));
        iH = Integer.parseInt(JsonObjectUtils.getString(paraJson, "高度", "80"));
        iW = Integer.parseInt(JsonObjectUtils.getString(paraJson, "宽度", "80"));
        String position = JsonObjectUtils.getString(paraJson, "位置", "左上角");
        LogUtils.d(TAG + "iTpye=" + iTpye +
                "\niH=" + iH + "\niW=" + iW + "\nposition=" + position);
        // Type 3 shows here unless the stored open_square switch is 0. Types 4 and 5 are forwarded
        // after a short delay and return. Any other value is shown as type 3.
        if (iTpye == 3) {
            mAd.setType(3);
            if (SPUtils.getInt("open_square", 1) == 0) {
                LogUtils.d(TAG + "show.Square switch is close,can not show");
                return;
            }

        } else if (iTpye == 4) {
            LogUtils.d(TAG + "show.goto FeedAdHelper4");
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    FeedAdHelper4.showAd(gravity, horizontalMargin, verticalMargin, type, paras);
                }
            }, 44);

            return;
        } else if (iTpye == 5) {
            LogUtils.d(TAG + "show.goto FeedAdHelper5");
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // FeedAdHelper5 gets the config through mJSONObject, read when the runnable
                    // runs, and always gets false for isTry.
                    FeedAdHelper5.showAd(gravity, type, paras, mJSONObject, false);
                }
            }, 55);

            return;

        } else {
            mAd.setType(3);
        }
        LogUtils.d(TAG + "show.gravity=" + gravity + ",horizontalMargin=" + horizontalMargin + ",verticalMargin=" + verticalMargin + ",type=" + type + ",paras" + paras);
        String blockNum = JsonObjectUtils.getString(paraJson, "序号", "0");
        LogUtils.d(TAG + "blockNum=" + blockNum);
        // A block number of 1, 2 or 3 hands the whole show to the matching block helper after 1, 2
        // or 3 seconds. Any other value, including the default 0, continues here.
        if (blockNum.equals("1")) {
            LogUtils.d(TAG + "goto block " + blockNum);
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    BlockAdHelper.showAd(mJSONObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
                }
            }, 1000);
            return;
        }
        if (blockNum.equals("2")) {
            LogUtils.d(TAG + "goto block " + blockNum);
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    BlockAdHelper2.showAd(mJSONObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
                }
            }, 2000);
            return;
        }
        if (blockNum.equals("3")) {
            LogUtils.d(TAG + "goto block " + blockNum);
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    BlockAdHelper3.showAd(mJSONObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
                }
            }, 3000);
            return;
        }

        // The timed refresh mode starts SquareAdTimer before the activity and loaded checks, so
        // the timer starts even when this call shows nothing.
        String refreshModel = JsonObjectUtils.getString(paraJson, "刷新", "不刷新");
        if (refreshModel.equals("定时")) {
            SquareAdTimer.start(0, gravity, paras);
        }
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null,return");
            return;
        }
        // Shows only over the game activity. In any other activity the call ends without loading,
        // so a later showAd has to try again.
        if (!AdUtils.isGameActivity()) {
            LogUtils.d(TAG + "load.currentActivity is not game activity,wait ad.\n" +
                    "game activity is" + AppUtils.getUnityActivityName() + "\n" +
                    "currentActivity is " + currentActivity);
            return;
        }
        // A refresh goes through hideAd, which destroys mAd and clears isLoaded. The loaded check
        // below then starts a load instead of showing.
        if (isShowing) {
            if (type != TYPE_REFRESH) {
                LogUtils.d(TAG + "show.showing");
                return;
            } else {
                LogUtils.d(TAG + "show.refresh");
                hideAd();
            }
        }

        // Without a loaded ad this call only loads. In must-show mode, while showLoadNum is below
        // showMaxLoadNum, it loads with needShow true, and onLoaded calls showAd again with isTry
        // true. Example with a maximum of 1: showLoadNum goes from 0 to 1 and the ad shows once
        // loaded; if that show again finds no ad, it only preloads.
        if (!isAdLoaded()) {
            if (AdConfig.getIsMustShow()) {
                if (showLoadNum < showMaxLoadNum) {
                    showLoadNum++;
                    LogUtils.d("FeedAdHelper3.show.Is unload,goto load");
                    loadAd(true, false, gravity, horizontalMargin, verticalMargin, type, paras, paraJson, true);
                } else {
                    LogUtils.d("FeedAdHelper3.show.Is unload,return");
                    loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, paras, paraJson, true);
                }

            } else {
                LogUtils.d("FeedAdHelper3.show.Is unload,return");
                loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, paras, paraJson, true);

            }
            return;
        }
        showLoadNum = 0;//如果已存在广告，就重置
        int ymWidth, ymHeight;
        int left = 0, right = 0, top = 0, bottom = 0;
        // A size of 0 fills the parent. Any other size is dp plus one, so the default 80 becomes
        // dp2px(81).
        if (iW == 0) {
            ymWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ymWidth = SizeUtils.dp2px(iW + 1);
        }
        if (iH == 0) {
            ymHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ymHeight = SizeUtils.dp2px(iH + 1);
        }
        LogUtils.d(TAG + "ymWidth=" + ymWidth + ",ymHeight=" + ymHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ymWidth, ymHeight);

        // Margins come from the config in dp. The horizontalMargin and verticalMargin arguments
        // are only logged and forwarded.
        left = Integer.parseInt(JsonObjectUtils.getString(paraJson, "左边距", "0"));
        right = Integer.parseInt(JsonObjectUtils.getString(paraJson, "右边距", "0"));
        top = Integer.parseInt(JsonObjectUtils.getString(paraJson, "上边距", "0"));
        bottom = Integer.parseInt(JsonObjectUtils.getString(paraJson, "下边距", "0"));

        params.leftMargin = SizeUtils.dp2px(left);
        params.rightMargin = SizeUtils.dp2px(right);
        params.topMargin = SizeUtils.dp2px(top);
        params.bottomMargin = SizeUtils.dp2px(bottom);

        // An unmatched position leaves the gravity unset, and FrameLayout then places the child at
        // the top start.
        if (position.equals("左上角")) {
            params.gravity = Gravity.TOP;
        } else if (position.equals("右上角")) {
            params.gravity = Gravity.TOP | Gravity.END;
        } else if (position.equals("左下角")) {
            params.gravity = Gravity.BOTTOM | Gravity.START;
        } else if (position.equals("右下角")) {
            params.gravity = Gravity.BOTTOM | Gravity.END;
        } else if (position.equals("顶部") || position.equals("上")) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (position.equals("底部") || position.equals("下")) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (position.equals("居中") || position.equals("中")) {
            params.gravity = Gravity.CENTER;
        }
        // Detach first, because adding a view that already has a parent throws
        // IllegalStateException.
        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "show ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        currentActivity.addContentView(mContainer, params);
        LogUtils.d(TAG + "show ad");
        BlockIsShowSuccess = false;
        XlabHelper.onEventCustom("AD_FEED_SQUARE_12_SHOW");
        mAd.showAd(currentActivity, mContainer, paras, paraJson, new AdShowListener() {
            @Override
            public void onShown(final JSONObject data) {
                LogUtils.d(TAG + "show.onShown");
                isLoaded.set(false);
                // isShowing stays false only for gravity 101 with iMore equal to 1, which lets a
                // later non-refresh show go ahead.
                if (gravity == 101 && iMore == 1) {
                    isShowing = false;

                } else {
                    isShowing = true;
                }
                XlabHelper.onEventCustom("AD_FEED_SQUARE_13_SHOW_SUCCESS");
                // Only spot shows store FEED_SHOW_TIME in preferences.
                if (type == TYPE_SPOT) {
                    SPUtils.put("FEED_SHOW_TIME", System.currentTimeMillis());
                }
                BlockIsShowSuccess = true;
            }

            @Override
            public void onClose() {
                // Closing hides the ad and schedules a reload, then may schedule a new show if the
                // config asks for one.
                LogUtils.d(TAG + "show.onClose");
                isShowing = false;
                hideAd();
                getTimerPull(paraJson, gravity, horizontalMargin, verticalMargin, type, paras);
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show.onRewarded");
                isShowing = false;
            }

            @Override
            public void onError(String e) {
                // A failed show clears both flags, so the next showAd takes the load path. No
                // reload is scheduled here.
                LogUtils.e(TAG + "show.onError " + e);
                isLoaded.set(false);
                isShowing = false;
                XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", e);
            }
        });

    }

    /**
     * Used on close and before a refresh. It destroys the ad, detaches the container, clears both
     * flags and schedules a plain preload after the configured delay. isLoaded turns true again
     * only once that load succeeds.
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
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, AdConfig.getLoadAgainCD());
    }

    //关闭之后触发拉起推荐
    private static void getTimerPull(final JSONObject paraJson, final int gravity, final int horizontalMargin, final int verticalMargin, final int type, final String paras) {
        // Only the reopen-after-close mode acts. It calls showAd again after the interval in
        // seconds, with isTry false, so a new retry chain starts. Example: an interval of 5 gives
        // 5000 ms. If the reopen runs before hideAd's reload has begun, mAd is still null and that
        // show ends early.
        String refreshModel = JsonObjectUtils.getString(paraJson, "刷新", "不刷新");
        int refreshTime = Integer.parseInt(JsonObjectUtils.getString(paraJson, "刷新间隔", "0"));

        if (refreshModel.equals("关闭后拉起")) {
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    showAd(paraJson, gravity, horizontalMargin, verticalMargin, type, paras, false);
                }
            }, refreshTime * 1000L);
        }

    }
}
