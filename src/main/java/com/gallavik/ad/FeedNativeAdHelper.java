/*
 * Loads, shows and hides a single native feed ad inside the current activity, keeping all state in
 * static fields shared by every caller. loadAd creates a FeedAd, fills the shared container and
 * sets isLoaded, and optionally chains straight into showAd. showAd checks the show cooldown and
 * that a game activity is in front, picks a UI style, and then either attaches the container
 * directly or first opens AdBaseActivity and attaches it there. setmAdUI builds the layout params
 * and the optional full-screen cover. mAdShowAd reacts to show events, and a close triggers
 * hideAd, which tears everything down and schedules the next load.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Config;
import com.gallavik.Constants;
import com.gallavik.R;
import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.FeedNativeConfig;
import com.gallavik.backstage.uploadPlatform;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.ui.AdBaseActivity;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;
import com.gallavik.utils.ViewUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class FeedNativeAdHelper {

    private static final String TAG = "FeedNativeAdHelper.";


    /**
     * Event label sent with load and show errors to uploadPlatform.uploadAdData.
     */
    private static final String UploadEvent = "FeedInter";

    /**
     * The one ad instance. It is replaced on each load and destroyed and nulled by hideAd.
     */
    private static FeedAd mAd;
    private static long mAdLoadingTime;
    /**
     * Guards against overlapping loads. It is set in loadAd and cleared by every load callback.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Built once from the app context and reused for every show. It must be detached from its
     * previous parent before each addContentView, because an Android View can have only one
     * parent.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * Holds the inflated full-screen background used as a cover. hideCover detaches and empties
     * it.
     */
    private static final ViewGroup mContainer2 = new FrameLayout(Xlab.getContext());
    /**
     * True from a successful load until the ad is shown, closed, errors or is destroyed. showAd
     * reads it to decide between showing and reloading.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();

    //配置信息
    public static boolean isNeedTryShowAgain = true;//检查是否需要重新展示广告
    public static int tryMaxShowNum = 1;//设置展示广告最大尝试次数
    private static int tryShowNum = 0;//统计展示广告次数
    private static int isNeedAllScreen = 0;//检查是否需要全屏化
    public static boolean isOpenCover =false;
    /**
     * Counts the once-per-second polls in waitAd. It is reset to 0 when the game activity appears
     * or after the 50-poll limit.
     */
    public static int waitMaxTime = 0;

    /**
     * Set by onShown and cleared on close, reward, error and hide. handleOtherAd reads it.
     */
    private static boolean isShowing = false;//是否正在展示广告
    private static int iTpye = 0;
    private static int iX = 0;
    private static int iY = 0;
    private static int iH = 0;
    private static int iW = 0;
    private static int iRefresh = 0;
    private static int iMore = 0;

    /**
     * Index of the next entry in a comma-separated uiStyles list. It persists between shows so
     * styles rotate.
     */
    private static int uiStylesNum = 0;




    /**
     * Plain preload with no show afterwards. This is the form hideAd schedules after a close.
     */
    public static void loadAd() {
        loadAd(false, "", false,false);
    }

    /**
     * The flow stops early if an ad is already loaded or no activity is tracked. With needShow
     * true, a successful load passes jsonData and isTry straight to showAd.
     */
    public static void loadAd(final boolean needShow, final String jsonData, final boolean isBackupId, boolean isTry) {


        if (isAdLoaded()) {
            LogUtils.d(TAG + "load." + "Is loaded,not load again");
            return;
        }

        final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load." + "currentActivity is null");
            return;
        }

        // getAndSet makes the check and the claim a single step, so a second caller sees true and
        // returns. If the flag has been held for 20 s or more, it is cleared but this call still
        // returns, and the next call may then load.
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG + "load." + "Is loading,not load again");
            if (System.currentTimeMillis() - mAdLoadingTime >= 20 * 1000) {
                mAdLoading.set(false);
            }
            return;
        }
        mAdLoadingTime = System.currentTimeMillis();

        // Only one FeedAd is kept; the old one is destroyed before a new one is created.
        if (mAd != null) {
            LogUtils.d(TAG + "load." + "mAd destroy and new");
            mAd.destroy();
            mAd = null;
        }

        mAd = new FeedAd();

        // Closes a leftover AdBaseActivity if it is the current activity, before loading.
        finishADActivity(currentActivity);


        final String feedId = AdUtils.getFeedId("native", isBackupId);
        LogUtils.d(TAG + "load." + "feedId is " + feedId);


        //检查是否需要全屏化
        isNeedAllScreen = SPUtils.getInt("feed_cover", 0);

        // The random roll decides isOpenCover. For example, with feed_cover_chance 30, randomNum
        // is 0 to 99, so values 0 to 29 open the cover (about 30%) and the rest close it. A chance
        // of 0 never opens it. setmAdUI rolls again at show time.
        if (isNeedAllScreen == 1) {
            int chance = SPUtils.getInt("feed_cover_chance", 0);
            int randomNum = (int) (Math.random() * 100);
            if(randomNum >= chance){
                LogUtils.d(TAG + "isNeedAllScreen close");
                isOpenCover = false;
            }else {
                LogUtils.d(TAG + "isNeedAllScreen open");
                isOpenCover = true;
            }
        } else {
            LogUtils.d(TAG + "isNeedAllScreen is " + isNeedAllScreen);
            isOpenCover = false;
        }



        LogUtils.d(TAG + "load." + "start load");
        XlabHelper.onEventCustom("AD_FEED_NATIVE_06_LOAD");

        // The ad renders into the shared mContainer. Each callback clears mAdLoading so a later
        // loadAd can run.
        mAd.loadAd(currentActivity, mContainer, feedId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load." + "success");
                mAdLoading.set(false);
                isLoaded.set(true);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_07_LOAD_SUCCESS");
                // Chained show, used by showAd when the ad was not ready and
                // AdConfig.getIsMustShow() is true.
                if (needShow) {
                    LogUtils.d(TAG + "load." + "needShow is " + needShow);
                    showAd(jsonData, isTry);
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load." + "error.e=" + e);
                mAdLoading.set(false);
                uploadPlatform.uploadAdData(UploadEvent, "Load error", e);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_08_LOAD_FAIL", "AD_PARA_MSG", e);

            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load." + "timeout");
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
            }
        });
    }

    /**
     * 等待广告展示
     *
     * @param jsonData
     */
    private static void waitAd(final String jsonData) {

        // Polls until the Unity game activity is in front, checking once a second up to 50 times.
        // Then it shows with isTry true. If the limit is reached, it gives up and only resets the
        // counter, 1.1 s later.
        Activity currentActivity1 = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity1 == null || !currentActivity1.getClass().getName().equals(AppUtils.getUnityActivityName())) {
            if (waitMaxTime < 50) {
                waitMaxTime++;
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waitAd(jsonData);
                    }
                }, 1000);
            } else {
                ThreadUtils.runOnUiThreadDelayed(() -> waitMaxTime = 0, 1100);
            }
        } else {
            waitMaxTime = 0;
            // Posted rather than called directly, so showAd runs on the UI thread after this poll
            // returns.
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    showAd(jsonData, true);
                }
            }, 1);
        }


    }

    /**
     * Reports only a completed load, not one in progress.
     */
    public static boolean isAdLoaded() {
        return isLoaded.get();
    }


    /**
     * 广告的展示流程
     *
     * @param jsonData json配置
     * @param isTry    重试标记
     */
    public static void showAd(final String jsonData, final boolean isTry) {

        LogUtils.d(TAG + "show." + "jsonData=" + jsonData + ",isTry=" + isTry);

        try {

            // Rejected shows are reported with the same "noMatch" message as the cooldown
            // rejection below.
            if (!AdUtils.canShowAd(TAG, "FeedAd5")) {
                XlabHelper.onEventCustom("AD_FEED_NATIVE_14_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
                return;
            }


            final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                LogUtils.d(TAG + "show." + "currentActivity is null,return");
                return;
            }


            // Shows wait for the game activity via waitAd rather than appearing over another
            // screen.
            if (!AdUtils.isGameActivity()) {
                LogUtils.d(TAG + "load." + "currentActivity is not game activity,wait ad." +
                        "\ngame activity is" + AppUtils.getUnityActivityName() + "\ncurrentActivity is " + currentActivity);
                waitAd(jsonData);
                return;
            }


            final long now = System.currentTimeMillis();


            // Recreated if hideAd has nulled it, so setType below has a target. isLoaded then
            // stays false and the flow reloads.
            if (mAd == null) {
                mAd = new FeedAd();
            }

            String tempUiStyles = FeedNativeConfig.uiStyles();
            // Rotation example for "black,pink,yellow": calls pick black (index becomes 1), then
            // pink (2), then yellow (last entry, index resets to 0). A value without a comma is
            // used as is.
            if (tempUiStyles.contains(",")) {
                String[] tempArrays = tempUiStyles.split(",");
                if (uiStylesNum >= tempArrays.length) uiStylesNum = 0;//上次的列表更长时从头轮换
                if (uiStylesNum < tempArrays.length - 1) {
                    tempUiStyles = tempArrays[uiStylesNum];
                    uiStylesNum++;
                } else {
                    tempUiStyles = tempArrays[uiStylesNum];
                    uiStylesNum = 0;
                }
            }

            //拼装UI界面
            int type = 5;
            // Style to type mapping: black gives 5, pink gives 1, yellow gives 0, and any other
            // value keeps the default 5.
            if (tempUiStyles.equals("black")) {
                type = 5;
            } else if (tempUiStyles.equals("pink")) {
                type = 1;
            } else if (tempUiStyles.equals("yellow")) {
                type = 0;
            }
            mAd.setType(type);


            final long sNtvTime = SPUtils.getLong("FEED_SHOW_TIME", 0);
            // NTV_CD is in seconds and FEED_SHOW_TIME in milliseconds, hence the factor of 1000.
            // For example, a cooldown of 30 with the last show 20000 ms ago is rejected, because
            // 20000 < 30000.
            final long sNtvInterval = SPUtils.getInt("NTV_CD",
                    AdConstants.getLocalNtvInterval());

            //防止时间太短
            if (now - sNtvTime < sNtvInterval * 1000L) {
                LogUtils.d(TAG + "show." + "Interval too short,umeng set cd is " + sNtvInterval * 1000L
                        + "ms,and now interval is " + (now - sNtvTime) + "ms");
                XlabHelper.onEventCustom("AD_FEED_NATIVE_14_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
                return;
            }

            //此时并没有广告，重新加载广告
            if (!isAdLoaded()) {
                // With no loaded ad this call never shows directly. The must-show setting decides
                // whether the reload shows itself once ready.
                if (AdConfig.getIsMustShow()) {
                    loadAd(true, jsonData, false,true);
                } else {
                    LogUtils.d(TAG + "show." + "Is unload,return");
                    //一般情况下没有广告需要重新加载
                    loadAd(false, jsonData, false,true);
                }
                return;
            }



            // "1" selects the AdBaseActivity path; anything else attaches the ad over the game
            // activity itself.
            final boolean isUseDialog = SPUtils.getString("native_use_dialog", "0").equals("1");
            if (isUseDialog) {
                LogUtils.d(TAG + "show." + "use dialog");
                if (!currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
                    LogUtils.d(TAG + "show ad,is not game activity");
                    return;
                }
                //有dialog，先启动，然后再去做
                currentActivity.startActivity(new Intent(currentActivity, AdBaseActivity.class));

                // The ad screen starts asynchronously, so the first check waits 500 ms. waitNum
                // keeps its value across reposts because the same Runnable is reused.
                new Handler().postDelayed(new Runnable() {
                    private int waitNum = 0;//等待广告界面的次数

                    @Override
                    public void run() {


                        Activity currentActivity1 = ActivityLifecycleTracker.getCurrentActivity();
                        if (currentActivity1 == null) {
                            LogUtils.d(TAG + "currentActivity2 is null");
                            return;
                        }

                        LogUtils.d(TAG + "currentActivity2=" + currentActivity1);

                        if (!currentActivity1.getClass().getName().equals(AdBaseActivity.class.getName())) {
                            //再等已启动的广告界面，不再启动新的
                            if (waitNum++ < 5) {
                                // Reposts itself while waitNum is 0 to 4, giving five extra checks
                                // 600 ms apart. After that the show is dropped silently.
                                ThreadUtils.runOnUiThreadDelayed(this, 600);
                            }
                            return;
                        }

                        //有广告展示时，由于前面有展示过，所以需要销毁
                        if (mContainer.getParent() != null) {
                            // Detaching first avoids adding a view that already has a parent.
                            LogUtils.d(TAG + "show." + " ad,clean Container parent child");
                            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
                        }
                        // Layout params are computed against the ad activity, and the cover is
                        // added there as well.
                        FrameLayout.LayoutParams params = setmAdUI(currentActivity1);
                        XlabHelper.onEventCustom("AD_FEED_NATIVE_12_SHOW");
                        currentActivity1.addContentView(mContainer, params);


                        mAdShowAd(currentActivity1, jsonData, isTry);
                    }
                }, 500);


            } else {
                /*
                以下代码只适用于给unity的activity中插入广告
                */
                LogUtils.d(TAG + "show." + "use container");
                //有广告展示时，由于前面有展示过，所以需要销毁
                if (mContainer.getParent() != null) {
                    LogUtils.d(TAG + "show." + "ad,clean Container parent child");
                    ((ViewGroup) mContainer.getParent()).removeView(mContainer);
                }

                // setmAdUI may add the cover to this activity before the ad container itself is
                // added.
                FrameLayout.LayoutParams params = setmAdUI(currentActivity);
                currentActivity.addContentView(mContainer, params);

                XlabHelper.onEventCustom("AD_FEED_NATIVE_12_SHOW");

                mAdShowAd(currentActivity, jsonData, isTry);
                return;
            }


        } catch (Exception e) {
            LogUtils.e(TAG + "show." + "error，e=" + e);
        }

    }


    /**
     * 拼装广告UI界面
     */
    private static FrameLayout.LayoutParams setmAdUI(Activity currentActivity) {
        // These sizes are stored in the static fields, so they persist for later shows.
        if(Config.getId("AS_CHANNEL").contains("topon")){
            iW = 530;
            iH = 400;
            
        }
        
        // This path returns fixed centered params: 400x350 dp in landscape, a 350 dp height in
        // portrait. It skips the size caps, the cover and the position rules below.
        if (Config.getId("AS_CHANNEL").contains("huawei")) {
            //直接展示
            int width;
            int height;
            if (Config.getId("AS_ORIENTATION").contains("landscape")) {
                LogUtils.d(TAG + "AS_ORIENTATION is landscape");
                width = SizeUtils.dp2px(400);
                height = SizeUtils.dp2px(350);
            } else {
                LogUtils.d(TAG + "AS_ORIENTATION is portrait");
                width = SizeUtils.dp2px(-1);
                height = SizeUtils.dp2px(350);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            return params;
        }

        // Screen metrics are read from the tracked current activity, not the parameter.
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();

        int ymWidth = ViewGroup.LayoutParams.MATCH_PARENT, ymHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        //防止手贱，服务器数据填0
        if (iW == 0) {
            ymWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // One extra dp is added, then capped to the screen. For example, iW 530 gives
            // dp2px(531), which shrinks to widthPixels on a narrower screen. Zero means
            // MATCH_PARENT.
            ymWidth = SizeUtils.dp2px(iW + 1);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            if (ymWidth > screenWidth) {
                ymWidth = screenWidth;
            }
        }

        if (iH == 0) {
            ymHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ymHeight = SizeUtils.dp2px(iH + 1);
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            if (ymHeight > screenHeight) {
                ymHeight = screenHeight;
            }
        }

        LogUtils.d(TAG + "iW=" + iW + ",iH=" + iH);
        LogUtils.d(TAG + "ymWidth=" + ymWidth + ",ymHeight=" + ymHeight);

        /**
         * 广告容器布局
         */
        //检查是否需要全屏化

        int isNeedAllScreen = SPUtils.getInt("feed_cover", 0);

        // This local shadows the field and re-rolls isOpenCover, overriding the roll made in
        // loadAd.
        if (isNeedAllScreen == 1) {
            int chance = SPUtils.getInt("feed_cover_chance", 0);
            int randomNum = (int) (Math.random() * 100);
            if(randomNum >= chance){
                LogUtils.d(TAG + "isNeedAllScreen close");
                isOpenCover = false;
            }else {
                LogUtils.d(TAG + "isNeedAllScreen open");
                isOpenCover = true;
            }


        }

        // The background is inflated and added whenever feed_cover is 1, regardless of the roll.
        // Its clickable root takes touches meant for views beneath it.
        if(isNeedAllScreen == 1){
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View rootView = LayoutInflater.from(currentActivity).inflate(R.layout.layout_feed_background, null);
            rootView.setClickable(true);
            mContainer2.addView(rootView);
            currentActivity.addContentView(mContainer2, params2);
        }

        //全屏覆盖时宽高都铺满
        if (isOpenCover) {
            // When the cover is open, the full-screen size replaces the computed size.
            ymWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            ymHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ymWidth, ymHeight);
        // The signs of iX and iY choose the anchor, and their magnitude plus 1 dp becomes the
        // margin. For example, iX -10 and iY 20 give TOP|END with a right margin of dp2px(11) and
        // a top margin of dp2px(21). With both at 0 the ad is centered.
        if (iX > 0 && iY > 0) {//左上角
            params.leftMargin = SizeUtils.dp2px(iX + 1);
            params.topMargin = SizeUtils.dp2px(iY + 1);
            params.gravity = Gravity.TOP;
        } else if (iX < 0 && iY > 0) {//右上角
            params.rightMargin = SizeUtils.dp2px(-iX + 1);
            params.topMargin = SizeUtils.dp2px(iY + 1);
            params.gravity = Gravity.TOP | Gravity.END;
        } else if (iX > 0 && iY < 0) {//左下角
            params.leftMargin = SizeUtils.dp2px(iX + 1);
            params.bottomMargin = SizeUtils.dp2px(-iY + 1);
            params.gravity = Gravity.BOTTOM | Gravity.START;
        } else if (iX < 0 && iY < 0) {//右下角
            params.rightMargin = SizeUtils.dp2px(-iX + 1);
            params.bottomMargin = SizeUtils.dp2px(-iY + 1);
            params.gravity = Gravity.BOTTOM | Gravity.END;
        } else if (iX == 0 && iY > 0) {//顶部居中
            // The centered top and bottom cases return early; every other case falls through to
            // the final return.
            params.topMargin = SizeUtils.dp2px(iY + 1);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            return params;
        } else if (iX == 0 && iY < 0) {//底部居中
            params.bottomMargin = SizeUtils.dp2px(-iY + 1);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            return params;
        } else if (iX > 0 && iY == 0) {//最左侧
            params.leftMargin = SizeUtils.dp2px(iX + 1);
            params.gravity = Gravity.CENTER_VERTICAL;
        } else if (iX < 0 && iY == 0) {//最右侧
            params.rightMargin = SizeUtils.dp2px(-iX + 1);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        } else if (iX == 0 && iY == 0) {//正中央
            params.gravity = Gravity.CENTER;
        }
        return params;

    }

    /**
     * Shows the loaded ad into mContainer and maps each result to state changes, analytics and
     * teardown.
     */
    private static void mAdShowAd(final Activity currentActivity, final String jsonData, final boolean isTry) {

        LogUtils.d(TAG + "show." + "ad,and " + Constants.PREF_CAN_SHOW_AD);


        mAd.showAd(currentActivity, mContainer, jsonData, new AdShowListener() {
            @Override
            public void onShown(JSONObject jsonObject) {
                LogUtils.d(TAG + "show." + "onShown");
                // A shown ad counts as consumed, so the next showAd triggers a reload.
                isLoaded.set(false);
                tryShowNum = 0;
                isShowing = true;
                XlabHelper.onEventCustom("AD_FEED_NATIVE_13_SHOW_SUCCESS");
                // Stores the time that the cooldown check in showAd compares against.
                SPUtils.put("FEED_SHOW_TIME", System.currentTimeMillis());
                // Runs after isShowing is set, so the other ad is hidden.
                handleOtherAd();
                GamAddiction.addAdNum("feedNative", jsonObject);


                LogUtils.d(TAG + "isC=" + ViewUtils.isViewCovered(mContainer));



            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show." + "onClose");
                isLoaded.set(false);
                isShowing = false;
                // hideAd destroys the ad, removes the views and schedules the next loadAd after
                // AdConfig.getLoadAgainCD(). handleOtherAd then sees isShowing false.
                hideAd();
                handleOtherAd();
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show." + "onRewarded");
                isLoaded.set(false);
                isShowing = false;

            }

            @Override
            public void onError(final String e) {
                LogUtils.e(TAG + "show." + "onError " + e);
                // On a show error the container stays attached. Only the cover is removed, and a
                // host AdBaseActivity is closed.
                isLoaded.set(false);
                isShowing = false;
                hideCover();
                uploadPlatform.uploadAdData(UploadEvent, "Show error", e);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_14_SHOW_FAIL", "AD_PARA_MSG", e);
                finishADActivity(currentActivity);
            }
        });
    }

    public static void hideAd() {
        hideAd(true);
    }

    /**
     * Pass false to tear down without scheduling a reload.
     */
    public static void hideAd(boolean isNeedLoadNext) {
        LogUtils.d(TAG + "load. " + "ad,hide");
        if (mAd != null) {
            // isLoaded is cleared only when an ad existed to destroy.
            mAd.destroy();
            mAd = null;
            isLoaded.set(false);
        }

        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "load. " + "ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        isShowing = false;

        hideCover();

        // The delayed loadAd still obeys its own guards, so an ad loaded in the meantime is not
        // reloaded.
        if(isNeedLoadNext){
            ThreadUtils.runOnUiThreadDelayed(()->loadAd(), AdConfig.getLoadAgainCD());
        }
    }

    public static void handleOtherAd() {
        // Mode 1 makes this ad and FeedAdHelper4's ad mutually exclusive, following isShowing.
        // Other modes leave FeedAdHelper4 alone.
        int native_and_banner_model = SPUtils.getInt("native_and_banner_model", 0);
        if (native_and_banner_model == 1) {
            if (isShowing) {
                FeedAdHelper4.goneAd();
            } else {
                FeedAdHelper4.visibleAd();
            }
        }
    }

    private static void hideCover() {
        // Does nothing when the cover was never attached.
        if (mContainer2.getParent() != null) {
            LogUtils.d(TAG + "load.hide cover");
            ((ViewGroup) mContainer2.getParent()).removeView(mContainer2);
            // Emptying it matters because setmAdUI adds a freshly inflated background on each
            // covered show.
            mContainer2.removeAllViews();
        }
    }

    /**
     * The class name is compared, so only the exact AdBaseActivity class is finished, not
     * subclasses. A null activity is ignored.
     */
    private static void finishADActivity(Activity currentActivity) {

        if (currentActivity != null) {
            if (currentActivity.getClass().getName().equals(AdBaseActivity.class.getName())) {
                currentActivity.finish();
            }
        }
    }

}
