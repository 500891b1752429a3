/*
 * Loads and shows one native feed ad over the current activity, keeping all of its state in static
 * fields shared with FeedNativeConfig, AdConfig and the other ad helpers. loadAd requests an ad
 * into a single reusable container and sets isLoaded when the request succeeds. showAd passes a
 * chain of gates, picks a UI style and attaches the container with params from setmAdUI, then
 * hands off to mAdShowAd. Failures and waits loop back into loadAd or showAd through delayed
 * reposts in tryLoadAgain, tryShowAgain and waitAd. hideAd tears everything down and, by default,
 * schedules a fresh cache load.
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
import com.gallavik.XlabMean;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.FeedBannerConfig;
import com.gallavik.backstage.jsondata.FeedNativeConfig;
import com.gallavik.backstage.uploadPlatform;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.ui.AdBaseActivity;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.JsonObjectUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Static-only helper; there are no instances, so every field below is shared by all callers and
 * all pending delayed runnables.
 */
public class FeedAdHelper5 {
    private static final String TAG = "FeedNativeAdHelper.";
    private static final String UploadEvent = "FeedNative";
    /**
     * The only ad object; each load destroys and replaces it, and hideAd destroys and nulls it, so
     * callers must null-check before using it.
     */
    private static FeedAd mAd;
    /**
     * Start time of the current request; loadAd compares it with AdConfig.loadingTime() to clear a
     * loading flag that no callback ever reset.
     */
    private static long mAdLoadingTime;//广告加载中的时间
    /**
     * Latest show parameters; the delayed dialog path reads this field rather than a captured
     * value, so a repost uses whatever showAd stored most recently.
     */
    private static JSONObject mJSONObject;
    /**
     * Built once from the application context and reused for every load and show. An Android View
     * can have only one parent, so each attach first removes it from its old parent.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * Holds the clickable full-screen background that setmAdUI adds when feed_cover is 1;
     * hideCover detaches it.
     */
    private static final ViewGroup mContainer2 = new FrameLayout(Xlab.getContext());
    /**
     * True from onLoaded until a show callback, the show watchdog or hideAd clears it; showAd
     * treats false as "must load first".
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    public static boolean isNeedTryShowAgain = false;//是否需要再次调用显示
    /**
     * Works with tryShowNum: a failed show is retried at most this many times, and the count
     * resets only in onShown.
     */
    public static int tryMaxShowNum = 1;//最多几次调用显示
    private static int tryShowNum = 0;//尝试了几次调用显示
    /**
     * Works with showLoadNum: how many loads an unloaded show may trigger before the ad is ready;
     * the count resets on a non-retry show or once the ad is loaded.
     */
    public static int showMaxLoadNum = 1;
    private static int showLoadNum = 0;
    /**
     * Copy of the feed_cover setting taken by openCover.
     */
    private static int isNeedAllScreen = 0;//全屏掩护

    private static boolean mNeedShow = false;
    /**
     * Of these type values, showAd only compares against TYPE_REFRESH, which hides a showing ad
     * before showing again.
     */
    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;
    public static int TYPE_REFRESH = 2;

    /**
     * When true, setmAdUI makes the ad container fill the screen; openCover and setmAdUI each
     * re-roll it when feed_cover is 1.
     */
    public static boolean isOpenCover = false;
    /**
     * Number of one-second polls waitAd has made; it is capped at 50 and shared by every pending
     * wait chain.
     */
    public static int waitMaxTime = 0;
    /**
     * Set in onShown and cleared on close, error, reward or hide; only the refresh path reads it.
     */
    private static boolean isShowing = false;//用来判断是否刷新
    private static int iTpye = 0;
    private static int iX = 0;
    private static int iY = 0;
    private static int iH = 0;
    private static int iW = 0;
    private static int iRefresh = 0;
    private static int iMore = 0;
    /**
     * Index into the comma-separated uiStyles list, advanced on each show so the styles rotate
     * across calls.
     */
    private static int uiStylesNum = 0;

    /**
     * Time of the last show that passed every gate; blocks a new show for
     * AdConfig.getShowCallBackTimeout() plus 500 ms.
     */
    private static long showExeTime = 0;
    /**
     * Consecutive load failures; onLoaded resets it, and tryLoadAgain stops retrying once it
     * reaches AdConfig.getTryMaxLoad().
     */
    private static int tryLoadNum = 0;
    /**
     * Cleared when a show starts and set by any show callback, so the watchdog in mAdShowAd can
     * tell whether the SDK answered.
     */
    private static boolean isCallBack = false;

    /**
     * Cache-only load with no show; it stops at the first gate when caching is disabled.
     */
    public static void loadAd() {
        loadAd(false, false, 0, 0,"0",null,false);
    }

    /**
     * 加载原生广告
     */
    public static void loadAd(boolean needShow, boolean useLastId, int gravity, int type, String paras,JSONObject jsonObject, boolean isTry) {
        // Gates run in order: cache policy, already loaded, no activity, load in progress, banner
        // feed loading. Each one logs a failure event and returns without starting a request.
        XlabHelper.onEventCustom("AD_FEED_NATIVE_03_LOAD_EXE");
        // Without caching, loads run only on behalf of a show, meaning needShow is true.
        if (!FeedNativeConfig.getIsOpenCache() && !needShow) {
            LogUtils.d(TAG + "load.is open no cache");
            XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "open no cache");
            return;
        }
        if(needShow){
            mNeedShow = true;
        }
        // A loaded but unshown ad is kept as it is rather than replaced.
        if (isAdLoaded()) {
            XlabHelper.onEventCustom("AD_FEED_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "isLoaded");
            LogUtils.d(TAG + "load.Is loaded,not load again");
            return;
        }
        long nowTime = System.currentTimeMillis();
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            XlabHelper.onEventCustom("AD_FEED_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            LogUtils.d(TAG + "load.currentActivity is null");
            return;
        }
        //已经在加载中
        if (FeedNativeConfig.getIsLoading()) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            //超过加载时限没回调可能出现bug了。
            if (nowTime - mAdLoadingTime >= AdConfig.loadingTime()) {
                FeedNativeConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "not callback");
            } else {
                XlabHelper.onEventCustom("AD_FEED_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "Loading");
            }
            return;
        }
        mAdLoadingTime = System.currentTimeMillis();

        // Avoids loading at the same time as the banner feed. The single retry after 1267 ms
        // passes isTry true, so it skips this check and loads even if the banner is still busy.
        if(FeedBannerConfig.getIsLoading() && !isTry){
            LogUtils.d(TAG + "Other feed is loading,wait");
            ThreadUtils.runOnUiThreadDelayed(() -> {
                loadAd(needShow, true, gravity, type, paras,jsonObject,true);
            }, 1267);
            XlabHelper.onEventCustom("AD_FEED_NATIVE_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "Other feed is loading,wait");
            return;
        }
        // Set before the request; each of the three callbacks clears it.
        FeedNativeConfig.setIsLoading(true);

        //加载前销毁上一次广告
        if (mAd != null) {
            LogUtils.d(TAG + "load.mAd destroy and new");
            mAd.destroy();
            mAd = null;
        }
        // If the current activity is AdBaseActivity, it is finished before the request.
        finishADActivity(currentActivity);
        mAd = new FeedAd();
        // useLastId is forwarded to AdUtils.getFeedId; retries pass true.
        String feedId = AdUtils.getFeedId("native", useLastId);
        LogUtils.d(TAG + "load.feedId is " + feedId);

        // Rolls the full-screen cover decision once per load.
        openCover();
        LogUtils.d(TAG + "load.start load");
        XlabHelper.onEventCustom("AD_FEED_NATIVE_04_LOAD_EXE_SUCCESS");

        XlabHelper.onEventCustom("AD_FEED_NATIVE_06_LOAD");
        // The same mContainer is passed here and later attached to the activity by showAd.
        mAd.loadAd(currentActivity, mContainer, feedId,new AdLoadListener() {
            @Override
            public void onLoaded() {
                //成功加载后此回调
                LogUtils.d(TAG + "load.success");
                // Resets the failure count so later failures get the full retry budget. When the
                // load came from showAd, the show continues with the same parameters and isTry, so
                // showLoadNum is not reset.
                FeedNativeConfig.setIsLoading(false);
                isLoaded.set(true);
                tryLoadNum = 0;
                XlabHelper.onEventCustom("AD_FEED_NATIVE_07_LOAD_SUCCESS");
                if (needShow) {
                    LogUtils.d(TAG + "load.needShow is " + needShow);
                    showAd(gravity, type, paras,jsonObject, isTry);
                }
            }

            @Override
            public void onError(String e) {
                //加载失败后此回调
                LogUtils.e(TAG + "load.error.e=" + e);
                // Reports the error upstream, then retries. It passes true as isHalfInterstitial,
                // so tryLoadAgain takes its half-interstitial branch.
                FeedNativeConfig.setIsLoading(false);
                uploadPlatform.uploadAdData(UploadEvent, "Load error", e);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_08_LOAD_FAIL", "AD_PARA_MSG", e);
                tryLoadAgain(needShow, true, gravity, type, paras,jsonObject);
            }

            @Override
            public void onTimeout() {
                //加载超时后此回调
                LogUtils.e(TAG + "load.timeout");
                // A timeout takes the same retry path as an error.
                FeedNativeConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                tryLoadAgain(needShow, true, gravity, type, paras,jsonObject);
            }
        });
    }

    public static boolean isAdLoaded() {
        return isLoaded.get();
    }

    public static void showAd(JSONObject jsonObject) {
        // Uses converted gravity 1 and TYPE_SPOT. isTry is true, so this call does not reset
        // showLoadNum.
        showAd(XlabMean.convertGravity(1), TYPE_SPOT, "",jsonObject, true);
    }

    /**
     * iConvert is ignored. If the string cannot be parsed, the error is logged and nothing is
     * shown.
     */
    public static void showAd(boolean iConvert, String json) {//是否转换位置
        //这个参数暂时用不到
        try {
            showAd(new JSONObject(json));
        } catch (Exception e) {
            LogUtils.e(TAG + "e=" + e);
        }
    }

    public static void showAd(int gravity, int type) {//原生展示位置
        // A null JSON means showAd builds its parameters from AdUtils.parasToJson(5, "").
        showAd(gravity, type, "",null, true);
    }

    /**
     * 展示原生广告
     */
    public static void showAd(int gravity, int type, String paras,JSONObject jsonObject, boolean isTry) {
        LogUtils.d(TAG + "show.gravity=" + gravity + ",type=" + type + ",paras=" + paras);

        // Stored before any gate so the delayed dialog path can read it later.
        mJSONObject = jsonObject;
        XlabHelper.onEventCustom("AD_FEED_NATIVE_09_EXE");
        try {
            long nowTime = System.currentTimeMillis();
            // A fresh, non-retry call starts a new load budget.
            if(!isTry){
                showLoadNum = 0;
            }
            // canShowAd2 returns "true" or a reason string, and the reason is logged in the
            // failure event.
            String loadReason = AdUtils.canShowAd2(TAG,"FeedAd5");
            if(!loadReason.equals("true")){
                XlabHelper.onEventCustom("AD_FEED_NATIVE_11_EXE_FAIL", "AD_PARA_MSG", "noMatch," + loadReason);
                return;
            }
            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                LogUtils.d(TAG + "show.currentActivity is null,return");
                XlabHelper.onEventCustom("AD_FEED_NATIVE_11_EXE_FAIL", "AD_PARA_MSG", "currentActivity is null");
                return;
            }
            // Outside the game activity, waitAd polls until it can call showAd again.
            if (!AdUtils.isGameActivity()) {
                LogUtils.d(TAG + "load.currentActivity is not game activity,wait ad.\n"
                        + "game activity is" + AppUtils.getUnityActivityName() + "\n"
                        + "currentActivity is " + currentActivity);
                waitAd(gravity, type, paras,jsonObject);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_11_EXE_FAIL", "AD_PARA_MSG", "is not game activity,wait");
                return;
            }
            //正在显示直接返回
            if (FeedNativeConfig.getIsShowing()) {
                LogUtils.d(TAG + "is showing,return");
                XlabHelper.onEventCustom("AD_FEED_NATIVE_11_EXE_FAIL", "AD_PARA_MSG", "showing");
                return;
            }
            //当其他广告正在展示时等待后再展示
            if (AdUtils.otherAdIsShow(FeedNativeConfig.getIsCanNotCover())) {
                LogUtils.d(TAG + "other ad is showing,return");
                waitAd(gravity, type, paras,jsonObject);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_11_EXE_FAIL", "AD_PARA_MSG", "other ad showing,wait");
                return;
            }
            // A refresh while shown first hides the ad. hideAd destroys mAd and schedules a cache
            // load after AdConfig.getLoadAgainCD().
            if(isShowing && type == TYPE_REFRESH){
                LogUtils.d(TAG + "load.refresh");
                hideAd();
            }

            long feedShowTime = FeedNativeConfig.getShowTime();
            //展示间隔
            long ntv_cd = SPUtils.getInt("NTV_CD", AdConstants.getLocalNtvInterval()) * 1000L;
            long viewShowTime = nowTime - feedShowTime;
            LogUtils.d(TAG + "ntv_cd=" + ntv_cd + ",nowTime=" + nowTime + ",feedShowTime=" + feedShowTime + ",intervalTime=" + viewShowTime);
            if (viewShowTime < ntv_cd) {
                LogUtils.d(TAG + "show.Interval too short,umeng set cd is " + ntv_cd + "ms,and now interval is " + viewShowTime + "ms");
                XlabHelper.onEventCustom("AD_FEED_NATIVE_11_EXE_FAIL", "AD_PARA_MSG", "intervalCD");
                return;
            }

            JSONObject json;
            // An explicit JSON object takes priority over the paras string.
            if(jsonObject == null){
                json = AdUtils.parasToJson(5, paras);
            }else{
                json = jsonObject;
            }
            // Defaults are 5, 300 and 350. A non-numeric value throws NumberFormatException, which
            // the outer catch logs as an EXE_FAIL event.
            iTpye = Integer.parseInt(JsonObjectUtils.getString(json, "广告类型", "5"));
            iH = Integer.parseInt(JsonObjectUtils.getString(json, "高度", "300"));
            iW = Integer.parseInt(JsonObjectUtils.getString(json, "宽度", "350"));
            LogUtils.d(TAG + "iTpye=" + iTpye
                    + "\niH=" + iH
                    + "\niW=" + iW
                    + "\nposition=" + "居中");

            // Leaves an empty FeedAd for later calls and returns without loading.
            if (mAd == null) {
                mAd = new FeedAd();
                XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noAd");
                return;
            }
            String uiStyles = AdUtils.getJsonValue(json, "uiStyles", FeedNativeConfig.uiStyles());


            if(uiStyles.contains(",")){
                String[] supportUiType;
                supportUiType = uiStyles.split(",");
                if (uiStylesNum >= supportUiType.length) uiStylesNum = 0;//上次的列表更长时从头轮换
                if( uiStylesNum < supportUiType.length-1){
                    uiStyles = supportUiType[uiStylesNum];
                    uiStylesNum++;
                }else{
                    uiStyles = supportUiType[uiStylesNum];
                    uiStylesNum = 0;
                }
                //按顺序轮换使用支持的Ui类型
            }

            // Unknown or single styles other than pink and yellow fall back to type 5.
            int mType = 5;
            if (uiStyles.equals("black")) {
                mType = 5;
            } else if (uiStyles.equals("pink")) {
                mType = 1;
            } else if (uiStyles.equals("yellow")) {
                mType = 0;
            }
            mAd.setType(mType);
            // With showMaxLoadNum 1, the first unloaded call sees 0 < 1 and loads with needShow
            // true. A second unloaded retry sees 1 < 1, so it only requests a cache load, and
            // loadAd returns at once when caching is off.
            if (!isAdLoaded()) {
                boolean needLoad = (FeedNativeConfig.getIsMustShow() || !FeedNativeConfig.getIsOpenCache()) && showLoadNum < showMaxLoadNum;
                XlabHelper.onEventCustom("AD_FEED_NATIVE_11_EXE_FAIL", "AD_PARA_MSG", "is not load,need show=");
                showLoadNum++;
                if (needLoad) {
                    LogUtils.d(TAG + "show.Is unload,goto load");
                    loadAd(true, false, gravity, type, paras,json, true);
                } else {
                    LogUtils.d(TAG + "show.Is unload,return");
                    loadAd( false, false, gravity, type, paras,json, true);
                }
                return;
            }
            //加载成功后将次数清零
            showLoadNum = 0;
            //距上次展示调用过近时直接返回
            if (nowTime - showExeTime < AdConfig.getShowCallBackTimeout() + 500) {
                LogUtils.d(TAG + "show.too frequent");
                XlabHelper.onEventCustom("AD_FEED_NATIVE_11_EXE_FAIL", "AD_PARA_MSG", "too frequent");
                return;
            }
            showExeTime = nowTime;
            // A setting of "1" shows the ad inside AdBaseActivity. Any other value attaches the
            // container directly to the current activity.
            String useDialog = SPUtils.getString("native_use_dialog", "0");
            if (useDialog.equals("1")) {
                LogUtils.d(TAG + "show.use dialog");
                // The dialog path needs the exact Unity activity class, not just
                // AdUtils.isGameActivity().
                if (!currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
                    LogUtils.d(TAG + "show ad,is not game activity");
                    return;
                }
                currentActivity.startActivity(new Intent(currentActivity, AdBaseActivity.class));
                // The no-argument Handler posts to the Looper of the calling thread; the 500 ms
                // gives AdBaseActivity time to become current.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
                        if (currentActivity != null) {
                            LogUtils.d(TAG + "currentActivity2=" + currentActivity);
                        } else {
                            LogUtils.d(TAG + "currentActivity2 is null");
                            return;
                        }
                        if (!currentActivity.getClass().getName().equals("com.gallavik.ui.AdBaseActivity")) {
                            ThreadUtils.runOnUiThreadDelayed(() -> {
                                showAd(gravity, type, paras,mJSONObject, isTry);
                            }, 600);
                            return;
                        }
                        // Without this detach, addContentView would fail, because a View cannot
                        // have two parents.
                        if (mContainer.getParent() != null) {
                            LogUtils.d(TAG + "show. ad,clean Container parent child");
                            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
                        }
                        // setmAdUI may first add the cover layer, so the ad container added next
                        // is stacked above it.
                        FrameLayout.LayoutParams layoutParams = setmAdUI(currentActivity);
                        XlabHelper.onEventCustom("AD_FEED_NATIVE_12_SHOW");
                        currentActivity.addContentView(mContainer, layoutParams);
                        mAdShowAd(currentActivity, gravity, type, paras,mJSONObject, false);
                    }
                }, 500);
            } else {
                LogUtils.d(TAG + "show.use container");
                // Same detach as in the dialog path, so repeated shows can reuse the container.
                if (mContainer.getParent() != null) {
                    LogUtils.d(TAG + "show.ad,clean Container parent child");
                    ((ViewGroup) mContainer.getParent()).removeView(mContainer);
                }
                FrameLayout.LayoutParams layoutParams = setmAdUI(currentActivity);
                currentActivity.addContentView(mContainer, layoutParams);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_10_EXE_SUCCESS");
                XlabHelper.onEventCustom("AD_FEED_NATIVE_12_SHOW", "AD_PARA_MSG", AdUtils.timeInterval("AD_FEED_NATIVE_12_SHOW"));
                // The container path passes the resolved json, while the dialog path passes
                // mJSONObject.
                mAdShowAd(currentActivity, gravity, type, paras,json, false);
            }
        } catch (Exception e) {
            XlabHelper.onEventCustom("AD_FEED_NATIVE_11_EXE_FAIL", "AD_PARA_MSG", e.getMessage());
            LogUtils.e(TAG + "show.error，e=" + e);
        }
    }

    //加载尝试
    private static void tryLoadAgain(boolean needShow, boolean isHalfInterstitial, int gravity, int type, String paras,JSONObject jsonObject) {
        // Retries only when needTry is 1 and under the cap. Example with tryMaxLoad 2: the first
        // two failures retry, and later ones do nothing until onLoaded resets the count.
        int needTry = AdConfig.getNeedTry();
        int tryMaxLoad = AdConfig.getTryMaxLoad();
        int tryLoadCD = AdConfig.getTryLoadCD();
        if (needTry == 1) {
            if (tryLoadNum < tryMaxLoad) {
                tryLoadNum++;
                // The non-half branch reloads with the last feed id after tryLoadCD ms. The half
                // branch shows the half interstitial 10 ms later instead.
                if (!isHalfInterstitial) {
                    LogUtils.e(TAG + "load error.use last id try load " + tryLoadNum);
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        loadAd(needShow, true, gravity, type, paras,jsonObject  ,true);
                    }, tryLoadCD);
                } else {
                    LogUtils.e(TAG + "load error.use half interstitial id try load " + tryLoadNum);
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        HalfInterstitialAdHelper.showAd(false);
                    }, 10);
                }
            }
        }
    }

    private static void waitAd(int gravity, int type, String paras, JSONObject jsonObject) {
        // Ready means the current activity is the Unity activity and no blocking ad is on screen;
        // then showAd is reposted 1 ms later as a retry.
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        boolean isWaitAd = false;
        if(currentActivity != null){
            isWaitAd = currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())
                    && !AdUtils.otherAdIsShow(FeedNativeConfig.getIsCanNotCover());
        }
        if (isWaitAd) {
            waitMaxTime = 0;
            ThreadUtils.runOnUiThreadDelayed(() -> {
                showAd(gravity, type, paras,jsonObject , true);
            }, 1);
        } else {
            // Otherwise it polls once per second. After 50 polls, about 50 s, it stops and clears
            // the counter 1100 ms later so later waits can start again.
            if (waitMaxTime < 50) {
                //防止死循环
                waitMaxTime++;
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    waitAd(gravity, type, paras,jsonObject);
                }, 1000);
            } else {
                ThreadUtils.runOnUiThreadDelayed(() -> waitMaxTime = 0, 1100);
            }
        }
    }

    /**
     * Branches are checked in order: "toponout" before "topon", because "toponout" also contains
     * "topon"; then huawei, vivo, sigmob, and finally the generic size from iW and iH. Both topon
     * branches overwrite iW and iH.
     */
    private static FrameLayout.LayoutParams setmAdUI(Activity activity) {
        FrameLayout.LayoutParams layoutParams;
        LogUtils.d(TAG + "AS_CHANNEL is " + Config.getId("AS_CHANNEL"));

        if(Config.getId("AS_CHANNEL").contains("toponout")){
            if (AdUtils.isPortrait()) {
                LogUtils.d(TAG + "use toponout portrait ui");
                iW = 0;
                iH = 320;
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            }
            else {
                LogUtils.d(TAG + "use toponout landscape ui");
                iW = 530;
                iH = 400;
                layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(iW), FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.topMargin = SizeUtils.dp2px(10);
            }
            layoutParams.gravity = Gravity.CENTER;
            return layoutParams;
        }else if(Config.getId("AS_CHANNEL").contains("topon")){
            if (AdUtils.isPortrait()) {
                iW = 0;
                iH = 320;
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(iH));
                layoutParams.gravity = Gravity.CENTER;
            }
            else {
                iW = 530;
                iH = 400;
                layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(iW), SizeUtils.dp2px(iH));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.topMargin = SizeUtils.dp2px(20);
            }

            return layoutParams;
        }else if(AppUtils.getPromoChannel().equals("huawei")){
            int width = FrameLayout.LayoutParams.MATCH_PARENT;
            int height;
            if(AdUtils.isPortrait()){
                height = SizeUtils.dp2px(380);
                LogUtils.d(TAG + "is portrait,width=-1,height=" + height);
            }else{
                width = SizeUtils.dp2px(400);
                height = SizeUtils.dp2px(350);
                LogUtils.d(TAG + "is landscape,width=" + width + ",height=" + height);
            }
            layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;
            return layoutParams;
        }else if(AppUtils.getPromoChannel().equals("vivo") && AppUtils.getIsPortrait(Xlab.getContext())){
            if(AppUtils.getIsPortrait(Xlab.getContext())){
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = SizeUtils.dp2px(1);
                layoutParams.gravity = Gravity.CENTER;
            }else{
                int width = SizeUtils.dp2px(400);
                int height = SizeUtils.dp2px(350);
                layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.topMargin = SizeUtils.dp2px(1);
                layoutParams.gravity = Gravity.CENTER;
            }
            return layoutParams;
        }else if(AppUtils.getAdChannel().equals("sigmob")){
            if(AppUtils.getIsPortrait(Xlab.getContext())){

                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            }else{
                int width = SizeUtils.dp2px(400);
                layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            }
            return layoutParams;
        }
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        int ymWidth = 0;
        // Zero means fill the parent. Otherwise the dp value plus 1 is capped to the screen.
        // Example: iW 350 at density 3 gives 1053 px, which is cut to 720 on a 720 px wide screen.
        if (iW == 0) {
            ymWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            ymWidth = SizeUtils.dp2px(iW + 1);
            int w = currentActivity.getResources().getDisplayMetrics().widthPixels;
            if (ymWidth > w) ymWidth = w;
        }
        int ymHeight = 0;
        if (iH == 0) {
            ymHeight = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            ymHeight = SizeUtils.dp2px(iH + 1);
            int h = currentActivity.getResources().getDisplayMetrics().heightPixels;
            if(ymHeight > h) ymHeight = h;
        }
        LogUtils.d(TAG + "iW=" + iW + ",iH=" + iH);
        LogUtils.d(TAG + "ymWidth=" + ymWidth + ",ymHeight=" + ymHeight);

        // The roll gives 0 to 99, so feed_cover_chance acts as a percent. For example, 30 opens
        // the cover when the roll is 0 to 29.
        int cover = SPUtils.getInt("feed_cover",0);
        if(cover == 1){
            int coverChance = SPUtils.getInt("feed_cover_chance",0);
            int chance = (int)(Math.random() * 100);
            if(chance >= coverChance){
                LogUtils.d(TAG + "isNeedAllScreen close");
                isOpenCover = false;
            }else{
                LogUtils.d(TAG + "isNeedAllScreen open");
                isOpenCover = true;
            }
        }

        // Whatever the roll, feed_cover 1 adds the clickable background, which takes touches meant
        // for the activity underneath.
        if(cover == 1){
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_feed_background, null);
            view.setClickable(true);
            mContainer2.removeAllViews();
            mContainer2.addView(view);
            activity.addContentView(mContainer2, layoutParams);
        }
        // An open cover overrides every computed size with full screen.
        if(isOpenCover){
            ymWidth = FrameLayout.LayoutParams.MATCH_PARENT;
            ymHeight = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        layoutParams = new FrameLayout.LayoutParams(ymWidth, ymHeight);
        // Margins come from the signs of iX and iY, with 1 dp added. Example: iX -20 and iY 30
        // give a right margin of 21 dp, a top margin of 31 dp and TOP|END gravity.
        if (iX > 0 && iY > 0) {
            layoutParams.leftMargin = SizeUtils.dp2px(iX + 1);
            layoutParams.topMargin = SizeUtils.dp2px(iY + 1);
            layoutParams.gravity = Gravity.TOP;
        } else if (iX < 0 && iY > 0) {
            layoutParams.rightMargin = SizeUtils.dp2px(1 - iX);
            layoutParams.topMargin = SizeUtils.dp2px(iY + 1);
            layoutParams.gravity = Gravity.TOP | Gravity.END;
        } else if (iX > 0 && iY < 0) {
            layoutParams.rightMargin = SizeUtils.dp2px(iX + 1);
            layoutParams.bottomMargin = SizeUtils.dp2px(1 - iY);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        } else if (iX < 0 && iY < 0) {
            layoutParams.rightMargin = SizeUtils.dp2px(1 - iX);
            layoutParams.bottomMargin = SizeUtils.dp2px(1 - iY);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        } else if (iX == 0 && iY > 0) {
            layoutParams.topMargin = SizeUtils.dp2px(iY + 1);
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (iX == 0 && iY < 0) {
            layoutParams.bottomMargin = SizeUtils.dp2px(1 - iY);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (iX > 0 && iY == 0) {
            layoutParams.leftMargin = SizeUtils.dp2px(iX + 1);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else if (iX < 0 && iY == 0) {
            layoutParams.rightMargin = SizeUtils.dp2px(1 - iX);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else if (iX == 0 && iY == 0) {
            layoutParams.gravity = Gravity.CENTER;
        }
        return layoutParams;
    }

    private static void mAdShowAd(Activity currentActivity,int gravity, int type, String paras,JSONObject jsonObject, boolean useDialog) {
        LogUtils.d(TAG + "show.ad,and " + Constants.PREF_CAN_SHOW_AD);
        // The watchdog fires after getShowCallBackTimeout(). If no callback has arrived by then,
        // it treats the show as done: it clears isLoaded, stamps the show time for the cooldown,
        // and clears the showing flag after AdConfig.showingTime().
        isCallBack = false;
        FeedNativeConfig.setIsShowing(true);
        ThreadUtils.runOnUiThreadDelayed(() -> {//调用展示之后，超时回调时
            if (!isCallBack) {
                isLoaded.set(false);
                FeedNativeConfig.setShowTime(System.currentTimeMillis());
                XlabHelper.onEventCustom("AD_FEED_NATIVE_14_SHOW_FAIL", "AD_PARA_MSG", "调用展示广告后，回调返回超时");
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    FeedNativeConfig.setIsShowing(false);
                }, AdConfig.showingTime());
            }
        }, AdConfig.getShowCallBackTimeout());

        mAd.showAd(currentActivity, mContainer, paras, new AdShowListener() {
            @Override
            public void onShown(JSONObject data) {
                // This timestamp feeds the NTV_CD interval check in showAd.
                long showTime = System.currentTimeMillis();
                LogUtils.d(TAG + "show.success,ShownTime=" + showTime);
                isCallBack = true;
                isLoaded.set(false);
                FeedNativeConfig.setIsShowing(true);
                FeedNativeConfig.setShowTime(showTime);
                tryShowNum = 0;

                // With gravity 101 and iMore 1, isShowing stays false, so a later refresh call
                // does not hide this ad.
                if(gravity == 101 && iMore == 1){
                    isShowing = false;
                }else{
                    isShowing = true;
                }

                XlabHelper.onEventCustom("AD_FEED_NATIVE_13_SHOW_SUCCESS");
                // In landscape, when configured, this hides the banner ads that the native ad
                // covers.
                hideOtherAd();
                GamAddiction.addAdNum("feedNative", data);
            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show.onClose");
                isCallBack = true;
                isLoaded.set(false);
                isShowing = false;
                FeedNativeConfig.setIsShowing(false);
                // hideAd(true) removes the container and schedules a cache load; showOtherAd then
                // brings the banners back.
                hideAd();
                showOtherAd();
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show.onRewarded");
                // Unlike onClose, a reward neither destroys the ad nor detaches the container.
                isCallBack = true;
                isLoaded.set(false);
                isShowing = false;
                FeedNativeConfig.setIsShowing(false);
                showOtherAd();
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "show.onError " + e);
                isCallBack = true;
                isLoaded.set(false);
                isShowing = false;
                FeedNativeConfig.setIsShowing(false);
                // hideAd(false) tears down without scheduling a load. The message text then picks
                // between a direct reload-and-show with the last id and the capped retry in
                // tryShowAgain.
                hideAd(false);
                hideCover();
                uploadPlatform.uploadAdData(UploadEvent, "Show error", e);
                XlabHelper.onEventCustom("AD_FEED_NATIVE_14_SHOW_FAIL", "AD_PARA_MSG", e);
                if (e.contains("need load and show ad")) {
                    loadAd(true, true, gravity, type, paras,jsonObject, true);
                } else {
                    tryShowAgain(isNeedTryShowAgain, e, gravity, type, paras,jsonObject, true);
                }
                finishADActivity(currentActivity);
            }


        });
    }

    /**
     * 展示失败时尝试
     */
    private static void tryShowAgain(boolean isNeedTry, String e, int gravity, int type, String paras,JSONObject jsonObject, boolean isTry) {
        // Nothing happens unless isNeedTryShowAgain is set. After an error, hideAd has cleared
        // isLoaded, so the retried showAd normally goes down its load path.
        if (isNeedTry) {
            if (tryShowNum < tryMaxShowNum) {
                tryShowNum++;
                LogUtils.e(TAG + "show." + e + " error.try again." + tryShowNum);
                if (mAd == null) mAd = new FeedAd();//展示失败时已销毁，重试时重新加载
                // A "not load" error waits 1 s before retrying; other errors retry at once.
                if (e.equals("not load")) {
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        showAd(gravity, type, paras,jsonObject, true);
                    }, 1000);
                } else {
                    showAd(gravity, type, paras,jsonObject, true);
                }
            }
        }
    }

    public static void hideAd() {
        hideAd(true);
    }

    /**
     * 隐藏原生广告
     */
    public static void hideAd(boolean isLoad) {
        // Tear-down order: showing flag, ad object, container, local flags, then the cover.
        LogUtils.d(TAG + "load. ad,hide");
        FeedNativeConfig.setIsShowing(false);
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "load. ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        isShowing = false;
        isLoaded.set(false);
        hideCover();
        // The scheduled loadAd() is cache-only, so it does nothing when caching is disabled.
        if(isLoad) {
            ThreadUtils.runOnUiThreadDelayed(() -> {
                loadAd();
            }, AdConfig.getLoadAgainCD());
        }
    }

    /**
     * 隐藏被遮挡的广告
     */
    public static void hideOtherAd() {
        // Requires FeedNativeConfig's showing flag, so banners are hidden only while this ad
        // counts as shown.
        if (FeedNativeConfig.isNeedHideBanner() && FeedNativeConfig.getIsShowing() && !AdUtils.isPortrait()) {
            LogUtils.d(TAG + "gone banner");
            FeedAdHelper4.goneAd();
            BannerAdHelper.goneAd();
        }
    }

    /**
     * 显示被遮挡的广告
     */
    public static void showOtherAd() {
        // Has no showing check, so close and reward always restore banners in landscape when
        // configured.
        if (FeedNativeConfig.isNeedHideBanner() && !AdUtils.isPortrait()) {
            LogUtils.d(TAG + "visibleAd banner");
            FeedAdHelper4.visibleAd();
            BannerAdHelper.visibleAd();
        }
    }

    private static void hideCover(){
        if(mContainer2.getParent() != null){
            LogUtils.d(TAG + "load.hide cover");
            ((ViewGroup) mContainer2.getParent()).removeView(mContainer2);
        }
    }
    /**
     * 关闭广告界面
     */
    private static void finishADActivity(Activity activity) {
        // Matches the activity by class name, so only AdBaseActivity is finished.
        if (activity != null
                && activity.getClass().getName().equals("com.gallavik.ui.AdBaseActivity")) {
            activity.finish();
        }
    }

    private static void openCover(){
        // Same roll as in setmAdUI. A chance setting of 0 never opens the cover and 100 always
        // does; feed_cover other than 1 forces it off.
        isNeedAllScreen = SPUtils.getInt("feed_cover",0);
        if(isNeedAllScreen == 1) {
            int coverChance = SPUtils.getInt("feed_cover_chance",0);
            int chance = (int)(Math.random() * 100);
            if(chance >= coverChance){
                LogUtils.d(TAG + "isNeedAllScreen close");
                isOpenCover = false;
            }else{
                LogUtils.d(TAG + "isNeedAllScreen open");
                isOpenCover = true;
            }
        }else {
            LogUtils.d(TAG + "isNeedAllScreen is " + isNeedAllScreen);
            isOpenCover = false;
        }
    }
}
