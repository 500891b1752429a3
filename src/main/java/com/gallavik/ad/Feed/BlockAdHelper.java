/*
 * Loads and shows one feed ad in a single static FrameLayout that is attached to whichever
 * activity is current, and keeps all of its state in static fields shared across calls. loadAd
 * refuses to start while an ad is already loaded or a load is running, replaces any earlier
 * FeedAd, and on error or timeout hands off to tryLoadAgain for delayed, capped retries. showAd
 * polls every 500 ms until FeedAdHelper3.BlockIsShowSuccess is true, reads size, margins, position
 * and refresh mode from a JSON object or the paras string, and starts a load instead of showing
 * when nothing is loaded. hideAd destroys the ad, detaches the container and schedules a fresh
 * load; a close can also schedule a later re-show.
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
import com.gallavik.ad.FeedAdHelper3;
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

public class BlockAdHelper {

    private static final String TAG = "BlockAdHelper.";

    /**
     * Holds the JSON from the latest seven-argument showAd call; the 500 ms re-poll reads this
     * field, not its own argument, so a newer call changes what a pending poll shows with.
     */
    private static JSONObject mJSONObject;
    /**
     * Claimed with getAndSet so only one load runs at a time, and released in each of onLoaded,
     * onError and onTimeout; until one of them runs, further loadAd calls return early.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Created once from Xlab.getContext() when the class loads, and reused for every ad and every
     * activity it is added to.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    private static FeedAd mAd;
    /**
     * True from a successful load until the ad is shown, fails to show or is hidden; while true,
     * loadAd does nothing.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * Consecutive retry count, checked against AdConfig.getTryMaxLoad and reset to 0 by a
     * successful load.
     */
    private static int tryLoadNum = 0;


    /*加载广告，不会显示*/
    public static void loadAd() {

        // Background preload: no show, type 3, empty paras, no JSON, not a retry.
        loadAd(false, false, 0, 0, 0, 3, "", null, false);
    }

    public static void loadAd(boolean needShow, boolean changeId, int gravity, int horizontalMargin, int verticalMargin, int type,
                              String paras, JSONObject jsonObject, boolean isTry) {

        /*是否已加载*/
        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            return;
        }

        /*获取当前activity*/
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        // The activity is checked before mAdLoading is claimed, so returning here cannot leave the
        // loading flag stuck on.
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            return;
        }

        /*是否正在加载中*/
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            return;
        }
        // Runs only after the flag was claimed, so no earlier load is still running when the old
        // FeedAd is destroyed.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new FeedAd();

        String feedId = AdUtils.getFeedId("square", changeId);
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
                if (needShow) {
                    LogUtils.d(TAG + "load.needShow is " + needShow);
                    // isTry is passed on so that a show started by a must-show load in showAd
                    // keeps its showLoadNum count instead of resetting it.
                    showAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
                }
            }


            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_SQUARE_08_LOAD_FAIL", "AD_PARA_MSG", e);

                // The retry keeps every original argument, including needShow, so a load started
                // for a show still shows once it succeeds.
                tryLoadAgain(needShow, changeId, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject);
            }


            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load.timeout");
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_SQUARE_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");

                tryLoadAgain(needShow, changeId, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject);

            }
        });
    }

    /**
     * 加载失败后重复加载一下
     */
    private static void tryLoadAgain(boolean needShow, boolean changeId, int gravity, int horizontalMargin, int verticalMargin, int type,
                                     String paras, JSONObject jsonObject) {
        // Retries only while needTry equals 1 and tryLoadNum is below the maximum; each retry
        // inverts changeId and is marked isTry. Example with a maximum of 2: the first failure
        // sets the count to 1 and retries, the second sets it to 2 and retries, and the third
        // stops because 2 < 2 is false.
        int needTry = AdConfig.getNeedTry();
        int tryMaxLoad = AdConfig.getTryMaxLoad();
        int tryLoadCD = AdConfig.getTryLoadCD();
        if (needTry == 1 && tryLoadNum < tryMaxLoad) {
            tryLoadNum++;
            if (!changeId) {
                LogUtils.e(TAG + "load error.use last id try load " + tryLoadNum);
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, true, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject, true),
                        tryLoadCD);
            } else {
                LogUtils.e(TAG + "load error.try load " + tryLoadNum);
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow, false, gravity, horizontalMargin, verticalMargin, type, paras, jsonObject, true),
                        tryLoadCD);
            }

        }
    }

    /*广告是否已加载成功*/
    public static boolean isAdLoaded() {
        return isLoaded.get();
    }

    /*展示广告*/
    public static void showAd(int gravity, int horizontalMargin, int verticalMargin) {
        // A spot show with paras "0".
        showAd(gravity, horizontalMargin, verticalMargin, TYPE_SPOT, "" + 0);
    }

    /*展示type类型的广告*/
    public static void showAd(int gravity, int horizontalMargin, int verticalMargin, int type) {
        showAd(gravity, horizontalMargin, verticalMargin, type, "" + 0);
    }

    /*展示type类型的广告，参数由paras给出*/
    public static void showAd(int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {
        showAd(gravity, horizontalMargin, verticalMargin, type, paras, false);
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin, int type, String paras, boolean isTry) {
        // A null JSON makes showAd build its parameters from paras.
        showAd(null, gravity, horizontalMargin, verticalMargin, type, paras, isTry);
    }



    /**
     * Overwritten from the parsed parameters on every showAd; for iH and iW, 0 means MATCH_PARENT.
     */
    private static int iTpye = 0;
    private static int iX = 0;
    private static int iY = 0;
    private static int iH = 0;
    private static int iW = 0;
    private static int iRefresh = 0;
    private static int iMore = 0;

    /**
     * Set by onShown and cleared by close, reward, error and hideAd; while it is true, a new
     * showAd is ignored unless its type is TYPE_REFRESH.
     */
    private static boolean isShowing = false;
    private static boolean isFirstStartRefresh = true;

    /**
     * 根据数据配置给予展示相应广告
     *
     * @param paras      广告参数，jsonObject为空时从中解析
     * @param isTry      是否为加载失败后重试展示
     */
    public static void showAd(JSONObject jsonObject, int gravity, int horizontalMargin, int verticalMargin, int type, String paras, boolean isTry) {
        // Stored before the wait below so the delayed call can read it.
        mJSONObject = jsonObject;
        // 等待FeedAdHelper3展示成功后再展示
        if (!FeedAdHelper3.BlockIsShowSuccess) {
            // No cap on polls: the call repeats every 500 ms for as long as the flag stays false.
            ThreadUtils.runOnUiThreadDelayed(() -> showAd(mJSONObject, gravity, horizontalMargin, verticalMargin, type, paras, isTry), 500);
            return;
        }

        /*是否是拉取失败后，显示时重拉的*/
        if (!isTry) {
            // A call that is not a retry resets the counter, so each outside request gets
            // showMaxLoadNum load-then-show attempts.
            showLoadNum = 0;
        }

        //当广告匹配不上时候直接return
        if (!AdUtils.canShowAd(TAG, "FeedAd3")) {
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
            return;
        }


        if (mAd == null) {
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noAd");
            return;
        }

        /*
         * 参数解析
         * */
        JSONObject paraJson;
        if (mJSONObject == null) {
            // An explicit JSON object takes precedence; paras is parsed with 3 only when none was
            // given.
            paraJson = AdUtils.parasToJson(3, paras);
        } else {
            paraJson = mJSONObject;
        }

        String iType;
        String iPosition;


        iType = JsonObjectUtils.getString(paraJson, "\u5e7f\u544a\u7c7b\u578b", "3");

        // These values go through Integer.parseInt, so a non-numeric config value throws
        // NumberFormatException; missing height and width default to "80".
        iTpye = Integer.parseInt(iType);
        iH = Integer.parseInt(JsonObjectUtils.getString(paraJson, "\u9ad8\u5ea6", "80"));
        iW = Integer.parseInt(JsonObjectUtils.getString(paraJson, "\u5bbd\u5ea6", "80"));
        iPosition = JsonObjectUtils.getString(paraJson, "\u4f4d\u7f6e", "\u5de6\u4e0a\u89d2");

        LogUtils.d(TAG + "iTpye=" + iTpye + "\niH=" + iH + "\niW=" + iW + "\nposition=" + iPosition);


        // The type set on the ad is always 3, whatever iTpye was parsed as.
        mAd.setType(3);

        /*开关检测*/
        if (SPUtils.getInt("open_square", 1) == 0) {
            LogUtils.d(TAG + "show.Square switch is close,can not show");
            return;
        }


        /*输出*/
        LogUtils.d(TAG + "show.gravity=" + gravity
                + ",horizontalMargin=" + horizontalMargin + ",verticalMargin=" + verticalMargin + ",type=" + type + ",paras" + paras);


        /*定拉信息*/
        if (JsonObjectUtils.getString(paraJson, "\u5237\u65b0", "\u4e0d\u5237\u65b0").equals("\u5b9a\u65f6")) {
            // The timer starts before the activity checks, so it runs even when this call returns
            // early below.
            SquareAdTimer.start(0, gravity, paras);
        }

        //获取当前界面的activity
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null,return");
            return;
        }
        // Returning here schedules nothing; a later showAd call must try again.
        if (!AdUtils.isGameActivity()) {
            LogUtils.d(TAG + "load.currentActivity is not game activity,wait ad."
                    + "\ngame activity is" + AppUtils.getUnityActivityName()
                    + "\ncurrentActivity is " + currentActivity);
            return;
        }

        /*是否正在显示*/
        if (isShowing) {
            // For a refresh, hideAd sets mAd to null and isLoaded to false, so the flow falls into
            // the not-loaded branch below and starts a new load with needShow instead of showing
            // now.
            if (type == TYPE_REFRESH) {
                LogUtils.d(TAG + "show.refresh");
                hideAd();
            } else {
                LogUtils.d(TAG + "show.showing");
                return;
            }
        }

        /*是否已加载*/
        if (!isAdLoaded()) {

            // With showMaxLoadNum 1, the first unloaded show sets showLoadNum to 1 and loads with
            // needShow true; if that retry show (isTry true) again finds nothing loaded, it only
            // loads. A loaded ad resets the counter to 0.
            if (AdConfig.getIsMustShow()) {
                if (showLoadNum < showMaxLoadNum) {
                    showLoadNum++;
                    LogUtils.d(TAG + "show.Is unload,goto load");
                    loadAd(true, false, gravity, horizontalMargin, verticalMargin, type, paras, paraJson, true);
                } else {
                    LogUtils.d(TAG + "show.Is unload,return");
                    loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, paras, paraJson, true);
                }

            } else {
                LogUtils.d(TAG + "show.Is unload,return");
                loadAd(false, false, gravity, horizontalMargin, verticalMargin, type, paras, paraJson, true);
            }

            return;
        } else {
            showLoadNum = 0;
        }

        //设置展示位置与大小

        int ymWidth;
        int ymHeight;

        //w全屏
        if (iW == 0) {
            ymWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            ymWidth = SizeUtils.dp2px(iW + 1);
        }


        //h不限制
        if (iH == 0) {
            ymHeight = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            ymHeight = SizeUtils.dp2px(iH + 1);
        }


        LogUtils.d(TAG + "ymWidth=" + ymWidth + ",ymHeight=" + ymHeight);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ymWidth, ymHeight);
        int iLeft, iRight, iTop, iBottem;
        // Margins are given in dp and default to 0.
        iLeft = Integer.parseInt(JsonObjectUtils.getString(paraJson, "\u5de6\u8fb9\u8ddd", "0"));
        iRight = Integer.parseInt(JsonObjectUtils.getString(paraJson, "\u53f3\u8fb9\u8ddd", "0"));
        iTop = Integer.parseInt(JsonObjectUtils.getString(paraJson, "\u4e0a\u8fb9\u8ddd", "0"));
        iBottem = Integer.parseInt(JsonObjectUtils.getString(paraJson, "\u4e0b\u8fb9\u8ddd", "0"));
        layoutParams.leftMargin = SizeUtils.dp2px(iLeft);
        layoutParams.rightMargin = SizeUtils.dp2px(iRight);
        layoutParams.topMargin = SizeUtils.dp2px(iTop);
        layoutParams.bottomMargin = SizeUtils.dp2px(iBottem);
        // A position string matching none of these leaves the gravity the constructor set.
        if (iPosition.equals("\u5de6\u4e0a\u89d2")) {
            layoutParams.gravity = Gravity.TOP;
        } else if (iPosition.equals("\u53f3\u4e0a\u89d2")) {
            layoutParams.gravity = Gravity.TOP | Gravity.END;
        } else if (iPosition.equals("\u5de6\u4e0b\u89d2")) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        } else if (iPosition.equals("\u53f3\u4e0b\u89d2")) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        } else if (iPosition.equals("\u9876\u90e8") || iPosition.equals("\u4e0a")) {
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (iPosition.equals("\u5e95\u90e8") || iPosition.equals("\u4e0b")) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (iPosition.equals("\u5c45\u4e2d") || iPosition.equals("\u4e2d")) {
            layoutParams.gravity = Gravity.CENTER;
        }
        //如果container已有父布局，先移除再加入
        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "show ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        currentActivity.addContentView(mContainer, layoutParams);


        /*展示*/
        LogUtils.d(TAG + "show ad");

        // Stays false from here until onShown sets it true.
        BlockIsShowSuccess01 = false;
        XlabHelper.onEventCustom("AD_FEED_SQUARE_12_SHOW");

        mAd.showAd(currentActivity, mContainer, paras, paraJson, new AdShowListener() {
            @Override
            public void onShown(JSONObject jsonObject) {

                LogUtils.d(TAG + "show.onShown");

                // A shown ad counts as used up, so the next show needs a new load.
                isLoaded.set(false);

                // With gravity 101 and iMore 1, isShowing stays false so later showAd calls are
                // not blocked.
                if (gravity == 101 && iMore == 1) {
                    isShowing = false;
                } else {
                    isShowing = true;
                }
                XlabHelper.onEventCustom("AD_FEED_SQUARE_13_SHOW_SUCCESS");
                /*更新时间戳*/
                if (type == TYPE_SPOT) {
                    // Only spot shows record the time under FEED_SHOW_TIME.
                    SPUtils.put("FEED_SHOW_TIME", System.currentTimeMillis());
                }
                BlockIsShowSuccess01 = true;
            }


            @Override
            public void onClose() {
                LogUtils.d(TAG + "show.onClose");

                isShowing = false;
                // hideAd schedules a background preload, and getTimerPull may then schedule a
                // re-show that uses it.
                hideAd();

                //按配置关闭后重新拉起
                getTimerPull(paraJson, gravity, horizontalMargin, verticalMargin, type, paras);
            }



            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show.onRewarded");
                // Clears only the flag; the container stays attached.
                isShowing = false;
            }




            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "show.onError " + e);
                // Clears both flags but leaves the container attached and schedules no reload.
                isLoaded.set(false);
                isShowing = false;
                XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", e);
            }
        });
    }


    /**
     * Also called for refresh and close; works when mAd is already null, and always queues loadAd
     * after AdConfig.getLoadAgainCD so an ad is ready for the next show.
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
        ThreadUtils.runOnUiThreadDelayed(BlockAdHelper::loadAd, AdConfig.getLoadAgainCD());
    }

    //获取关闭后拉起的拖延时间并重新展示
    private static void getTimerPull(JSONObject jsonObject, int gravity, int horizontalMargin, int verticalMargin, int type, String paras) {
        // Re-shows only when the refresh value equals the close-then-reshow setting, after
        // refreshTime * 1000L (for example 30 gives 30000); the long literal keeps the product
        // from overflowing int. isTry is false, so showLoadNum resets.
        String refresh;
        int refreshTime;
        refresh = JsonObjectUtils.getString(jsonObject, "\u5237\u65b0", "\u4e0d\u5237\u65b0");
        refreshTime = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "\u5237\u65b0\u95f4\u9694", "0"));
        if (refresh.equals("\u5173\u95ed\u540e\u62c9\u8d77")) {
            ThreadUtils.runOnUiThreadDelayed(() ->
                    showAd(jsonObject, gravity, horizontalMargin, verticalMargin, type, paras, false), refreshTime * 1000L);
        }

    }


    /*展示标记*/
    public static int TYPE_SPOT = 0; //默认定点展示
    public static int TYPE_TIMER = 1; //定时展示
    public static int TYPE_REFRESH = 2; //刷新展示

    /**
     * Counts must-show loads since the last non-retry show; showMaxLoadNum is public and can be
     * changed from outside.
     */
    private static int showLoadNum = 0;
    public static int showMaxLoadNum = 1;
    //帮助推测展示是否成功,展示情况
    public static boolean BlockIsShowSuccess01 = false;

}
