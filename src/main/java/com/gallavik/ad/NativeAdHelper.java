/*
 * Keeps a single native ad in static state: loadAd fetches it into one shared FrameLayout, showAd
 * attaches that container to the current activity and shows it, and hideAd destroys it and can
 * schedule the next preload. Loads are gated by the cache setting, the loaded flag, the current
 * activity, a stuck-loading timeout and the topon showing flag, and failed loads are retried up to
 * a configured count. Shows are gated by a can-show check, the game activity, the showing flag,
 * other ads on screen and a cooldown, and waitAd re-polls when the activity or other ads block
 * them. The isLoaded flag, NativeConfig's loading and showing flags and the stored show time carry
 * state between these paths: onLoaded sets loaded, and every show callback, the show watchdog and
 * the exception path clear it.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.NativeConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NativeAdHelper {
    private static final String TAG = "NativeAdHelper.";
    /**
     * The only ad instance, replaced on each load that gets past the gates, destroyed before a new
     * load or on hide, and null between a hide and the next load.
     */
    private static NativeAd mAd;
    /**
     * Start time of the current load, compared with AdConfig.loadingTime() to detect a loading
     * flag that no callback ever cleared.
     */
    private static long mAdLoadingTime;
    /**
     * Created once at class initialization and reused for every ad and every activity, so showAd
     * must detach it from its previous parent before adding it again.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * Set only by onLoaded; showAd refuses to display while it is false, and loadAd refuses to
     * load while it is true.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * Retries made since the last successful load; it is reset only in onLoaded, so retries of
     * later failed loads share the same budget.
     */
    private static int tryLoadNum = 0;
    /**
     * Number of one-second polls waitAd has made, kept between 0 and 50 and reset when the wait
     * ends.
     */
    public static  int waitMaxTime = 0;
    /**
     * Time of the first showAd call that passed the activity and other-ad checks, used only for
     * the optional start cooldown.
     */
    private static long firstShowTime = 0;
    /**
     * Cleared just before each show and set by any show callback, letting the 1500 ms watchdog
     * tell whether the ad answered.
     */
    private static boolean isCallBack = false;
    private static boolean isFirstError = true;
    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;
    /**
     * Last show error message, or empty after a successful show.
     */
    private static String lastMsg = "";
    /**
     * Consecutive showAd calls that found no loaded ad; compared with showMaxLoadNum to decide
     * whether such a call may load with needShow set.
     */
    private static int showLoadNum = 0;
    public static int showMaxLoadNum = 1;//设置信息流最大加载次数

    /**
     * Plain preload: needShow is false, so the layout arguments are only carried along and never
     * used for display.
     */
    public static void loadAd() {
        loadAd(false, 2, 0, 0, TYPE_SPOT);
    }

    /**
     * Checks run in a fixed order and each failure returns after logging a reason event; only a
     * call that passes all of them destroys the old ad, marks loading and starts a new one.
     */
    public static void loadAd( boolean needShow, int gravity, int horizontalMargin, int verticalMargin, int type) {
        XlabHelper.onEventCustom("AD_NATIVE_03_LOAD_EXE");
        // A load with needShow set still proceeds when caching is off, because showAd needs the ad
        // right away.
        if (!NativeConfig.getIsOpenCache() && !needShow) {//未打开缓存不预加载
            LogUtils.d(TAG + "load.is open no cache");
            XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL","AD_PARA_MSG","open no cache");
            return;
        }
        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL","AD_PARA_MSG","isLoaded");
            return;
        }
        long nowTime = System.currentTimeMillis();
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL","AD_PARA_MSG","nullActivity");
            return;
        }

        // A loading flag older than AdConfig.loadingTime() counts as stuck, so it is cleared, but
        // this call still returns and the next call may load.
        if (NativeConfig.getIsLoading()) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            if (nowTime - mAdLoadingTime >= AdConfig.loadingTime()) {
                NativeConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL","AD_PARA_MSG","not callback");
            } else
                XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL","AD_PARA_MSG","loading");
            return;
        }
        // The timestamp is recorded before the topon showing check, so a call rejected there still
        // restarts the stuck-loading window.
        mAdLoadingTime = System.currentTimeMillis();
        if (AppUtils.getAdChannel().equals("topon") && NativeConfig.getIsShowing()){
            LogUtils.d(TAG + "load.ad is showing");
            XlabHelper.onEventCustom("AD_NATIVE_05_LOAD_EXE_FAIL","AD_PARA_MSG","ad is showing");
            return;
        }
        // The old instance is destroyed before its replacement, so mAd never refers to two ads at
        // once.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        String adId = AdUtils.getMoreId("native",1);
        LogUtils.d(TAG + "load.loop:" + adId);
        LogUtils.d(TAG + "load.start");
        XlabHelper.onEventCustom("AD_NATIVE_04_LOAD_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_NATIVE_06_LOAD");
        // The flag is raised before the asynchronous load starts, so calls arriving meanwhile are
        // stopped at the loading check above.
        NativeConfig.setIsLoading(true);
        mAd = new NativeAd();
        mAd.loadAd(currentActivity, mContainer, adId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                NativeConfig.setIsLoading(false);
                isLoaded.set(true);
                tryLoadNum = 0;
                XlabHelper.onEventCustom("AD_NATIVE_07_LOAD_SUCCESS");
                // Showing from here repeats every check in showAd, so a load requested for display
                // can still end without one.
                if (needShow){
                    showAd(gravity, horizontalMargin, verticalMargin, type);
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                NativeConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_NATIVE_08_LOAD_FAIL","AD_PARA_MSG",e);
                // Both failure callbacks clear the loading flag first, so the retry is not blocked
                // by the loading check.
                tryLoadAgain(needShow,gravity, horizontalMargin, verticalMargin, type);
            }

            @Override
            public void onTimeout() {
                LogUtils.d(TAG + "load.timeout");
                NativeConfig.setIsLoading(false);
                XlabHelper.onEventCustom("AD_NATIVE_08_LOAD_FAIL","AD_PARA_MSG","timeout");
                tryLoadAgain(needShow,gravity, horizontalMargin, verticalMargin, type);
            }
        });
    }
    /**
     * Schedules another load with the same arguments after AdConfig.getTryLoadCD(), but only while
     * retries are enabled and the budget remains.
     */
    private static void tryLoadAgain(boolean needShow,int gravity, int horizontalMargin, int verticalMargin, int type){
        int needTry = AdConfig.getNeedTry();
        int tryMaxLoad = AdConfig.getTryMaxLoad();
        int tryLoadCD = AdConfig.getTryLoadCD();
        // Example: with needTry 1 and tryMaxLoad 3, failures after successive retries give counts
        // 1, 2 and 3, and the fourth failure schedules nothing until a success resets the count.
        if (needTry == 1 && tryLoadNum < tryMaxLoad){
            tryLoadNum++;
            LogUtils.e(TAG + "load error.try load "+ tryLoadNum);
            ThreadUtils.runOnUiThreadDelayed(()->{
                XlabHelper.onEventCustom("AD_NATIVE_01_CALL","AD_PARA_MSG","tryLoadAgain");
                loadAd(needShow,gravity, horizontalMargin, verticalMargin, type);
            }
                    , tryLoadCD);
        }
    }
    /**
     * True from a successful load until a show callback, the watchdog, an exception or hideAd
     * clears it.
     */
    public static boolean isAdLoaded() {
        return isLoaded.get();
    }
    /**
     * Polls once a second until the foreground activity is the Unity activity and no blocking ad
     * is shown, then calls showAd again, which re-runs every check.
     */
    private static  void  waitAd(int gravity, int horizontalMargin, int verticalMargin,
                                 int type){
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity != null
                && currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName()) &&
                !AdUtils.otherAdIsShow(NativeConfig.getIsCanNotCover())) {
            // Counter reset on success so a later wait gets its full 50 polls.
            waitMaxTime = 0;
            ThreadUtils.runOnUiThreadDelayed(() -> showAd( gravity, horizontalMargin, verticalMargin, type),1);
        }
        else if(waitMaxTime < 50){
            waitMaxTime ++;
            ThreadUtils.runOnUiThreadDelayed(
                    ()->waitAd(gravity, horizontalMargin, verticalMargin, type)
                    ,1000);
        }
        else {
            // After 50 polls (about 50 seconds) waiting stops; the counter is reset 1100 ms later,
            // after any poll still pending has fired.
            ThreadUtils.runOnUiThreadDelayed(() -> waitMaxTime = 0,1100);
            LogUtils.d(TAG + "waitAd timeout,currentActivity is " + currentActivity +
                    ",getUnityActivityName is " + AppUtils.getUnityActivityName());
        }
    }
    public  static void showAd(int gravity, int horizontalMargin, int verticalMargin){
        showAd(gravity, horizontalMargin, verticalMargin,TYPE_SPOT);
    }
    /**
     * Gates are checked in order: can-show result, current activity, game activity, single-ad
     * showing, other ads, cooldown, loaded state; only then is the container placed and the ad
     * shown.
     */
    public static void showAd( int gravity, int horizontalMargin, int verticalMargin,
                               int type) {
        LogUtils.d(TAG+"show." + "gravity=" + gravity + ",horizontalMargin=" + horizontalMargin
                + ",verticalMargin=" + verticalMargin + ",type="+ type);
        XlabHelper.onEventCustom("AD_NATIVE_09_EXE");
        try {
            long nowTime = System.currentTimeMillis();
            String canShowAd2 = AdUtils.canShowAd2(TAG,"NativeAd");
            // AdUtils.canShowAd2 returns the string "true" to allow a show; any other value is
            // sent as the reason.
            if (!canShowAd2.equals("true")){
                XlabHelper.onEventCustom("AD_NATIVE_11_EXE_FAIL","AD_PARA_MSG","noMatch," + canShowAd2);
                return;
            }
            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                LogUtils.d(TAG + "show.currentActivity is null");
                XlabHelper.onEventCustom("AD_NATIVE_11_EXE_FAIL","AD_PARA_MSG","nullActivity");
                return;
            }
            if (!AdUtils.isGameActivity()) {//不是引擎的Activity，等下场再说
                LogUtils.d(TAG + "show.currentActivity is not game activity.waitAd.\ncurrentActivity is "+ currentActivity.getClass().getName() +
                        ",getUnityActivityName is " + AppUtils.getUnityActivityName() );
                waitAd(gravity, horizontalMargin, verticalMargin, type);
                XlabHelper.onEventCustom("AD_NATIVE_11_EXE_FAIL","AD_PARA_MSG","is not game activity,wait");
                return;
            }
            if (NativeConfig.onlyOneAd() && NativeConfig.getIsShowing()) {
                LogUtils.d(TAG + "show.Is showing");
                XlabHelper.onEventCustom("AD_NATIVE_11_EXE_FAIL","AD_PARA_MSG","showing");
                return;
            }
            if (AdUtils.otherAdIsShow(NativeConfig.getIsCanNotCover())){
                LogUtils.d(TAG + "other ad is showing,return");
                waitAd(gravity, horizontalMargin, verticalMargin, type);
                XlabHelper.onEventCustom("AD_NATIVE_11_EXE_FAIL","AD_PARA_MSG","other ad showing,wait");
                return;
            }
            // Set once per process, at the first call that reaches this point.
            if (firstShowTime == 0 ){
                firstShowTime = nowTime;
            }
            long nativeShowTime = NativeConfig.getShowTime();
            // NTV_CD is stored in seconds and converted here; with NTV_CD at 30, ntvCD is 30000
            // ms.
            long ntvCD = SPUtils.getInt("NTV_CD",AdConstants.getLocalNtvInterval()) * 1000L;
            long intervalTime = nowTime - nativeShowTime;
            long startTime = nowTime - firstShowTime;
            LogUtils.d(TAG+"ntv_cd="+ntvCD + ",nowTime="
                    + nowTime + ",nativeShowTime=" + nativeShowTime +",intervalTime=" + intervalTime);
            // Example: with ntvCD 30000, a last show at T and now T+20000, intervalTime is 20000
            // and the show is skipped; with the start-in-zero option, calls are also skipped for
            // the first 30000 ms after firstShowTime, including the very first call.
            if (intervalTime < ntvCD || (NativeConfig.getIsStartCDInZero() && startTime < ntvCD)) {//小于间隔不显示
                LogUtils.d(TAG + "show.Interval too short,umeng set cd is " + ntvCD + "ms,and " +
                        "now interval is " + intervalTime + "ms");
                XlabHelper.onEventCustom("AD_NATIVE_11_EXE_FAIL","AD_PARA_MSG", "intervalCD");
                return;
            }
            //检测是否加载成功
            if (!isAdLoaded()) {
                // Parsed as (!mustShow && cacheOpen) || showLoadNum >= showMaxLoadNum. With
                // showMaxLoadNum 1 and cache off, the first unloaded call loads with needShow
                // true, and the next one only preloads, which loadAd refuses while cache is off.
                boolean skipLoad = !AdConfig.getIsMustShow() && NativeConfig.getIsOpenCache() || showLoadNum >= showMaxLoadNum;
                XlabHelper.onEventCustom("AD_NATIVE_11_EXE_FAIL","AD_PARA_MSG", "is not load,need show=" + !skipLoad);
                showLoadNum ++;
                if (!skipLoad) {
                    LogUtils.d(TAG + "show.Is unload,goto load");
                    loadAd(true, gravity, horizontalMargin, verticalMargin, type);
                } else {
                    LogUtils.d(TAG + "show.Is unload,return");
                    loadAd(false, gravity, horizontalMargin, verticalMargin, type);
                }
                return;
            }
            else showLoadNum = 0;
            FrameLayout.LayoutParams layoutParams;
            // The promo channel is checked before the ad channel. In portrait every branch fills
            // the width; in landscape huawei and the default branch use a fixed 350 dp height,
            // topon fills the height, and gromore and sigmob wrap both sides.
            if (AppUtils.getPromoChannel().equals("huawei")) {
                if (AdUtils.isPortrait()) {
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            SizeUtils.dp2px(350));
                }
            } else if (AppUtils.getAdChannel().equals("topon")){
                if (AdUtils.isPortrait())
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                else layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }else if (AppUtils.getAdChannel().equals("gromore")) {
                if (AdUtils.isPortrait()) {
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else
                    layoutParams =  new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            }else if (AppUtils.getAdChannel().equals("sigmob")){
                if (AdUtils.isPortrait()) {
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            else {
                if (AdUtils.isPortrait()) {
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            SizeUtils.dp2px(350));
            }
            // Margins apply only to the side the gravity names. Example: BOTTOM |
            // CENTER_HORIZONTAL is 0x51; neither horizontal test matches, 0x51 & TOP is 0x10, not
            // TOP, and 0x51 & BOTTOM is BOTTOM, so only bottomMargin is set.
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
            LogUtils.d(TAG + "mContainer=" + mContainer);
            // A view can have only one parent, so the shared container is removed from its
            // previous activity before addContentView.
            if (mContainer.getParent() != null) {
                LogUtils.d(TAG + "clean Container parent child");
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }
            currentActivity.addContentView(mContainer, layoutParams);
            LogUtils.d(TAG + "show ad");
            XlabHelper.onEventCustom("AD_NATIVE_10_EXE_SUCCESS");
            XlabHelper.onEventCustom("AD_NATIVE_12_SHOW", "AD_PARA_MSG", AdUtils.timeInterval("AD_NATIVE_12_SHOW"));
            // Cleared before showing; the watchdog below reads it 1500 ms later to see whether any
            // callback arrived.
            isCallBack = false;
            NativeConfig.setIsShowing(true);
            ThreadUtils.runOnUiThreadDelayed(
                    ()->{
                        // No callback: the ad is treated as used, the cooldown starts from now,
                        // and the showing flag stays set for AdConfig.showingTime() before it is
                        // cleared.
                        if(!isCallBack) {
                            NativeAdHelper.isLoaded.set(false);
                            NativeConfig.setShowTime(System.currentTimeMillis());
                            XlabHelper.onEventCustom("AD_NATIVE_14_SHOW_FAIL", "AD_PARA_MSG", "调用展示广告后，回调返回超时");
                            ThreadUtils.runOnUiThreadDelayed(()-> NativeConfig.setIsShowing(false),AdConfig.showingTime());
                        }
                    } , 1500);
            mAd.showAd(currentActivity, mContainer, new AdShowListener() {
                @Override
                public void onShown(JSONObject json) {
                    // A confirmed show restarts the cooldown and hides the banner and feed ads
                    // when hideOtherAd's conditions hold.
                    long ShownTime = System.currentTimeMillis();
                    LogUtils.d(TAG + "show.success,ShownTime=" + ShownTime);
                    isCallBack = true;
                    NativeAdHelper.isLoaded.set(false);
                    NativeConfig.setIsShowing(true);
                    NativeConfig.setShowTime(ShownTime);
                    isFirstError = true;
                    lastMsg = "";
                    XlabHelper.onEventCustom("AD_NATIVE_13_SHOW_SUCCESS");
                    hideOtherAd();
                    GamAddiction.addAdNum("native",json);
                }

                @Override
                public void onClose() {
                    LogUtils.d(TAG + "show.close");
                    isCallBack = true;
                    NativeAdHelper.isLoaded.set(false);
                    // hideAd() schedules a preload, so a closed ad is followed by a new load.
                    hideAd();
                    NativeConfig.setIsShowing(false);
                    showOtherAd();
                }

                @Override
                public void onRewarded() {
                    LogUtils.d(TAG + "show.rewarded");
                    isCallBack = true;
                    NativeAdHelper.isLoaded.set(false);
                    // Unlike onClose, this leaves the ad and container in place and schedules no
                    // preload.
                    NativeConfig.setIsShowing(false);
                    showOtherAd();
                }

                @Override
                public void onError(String e) {
                    LogUtils.e(TAG + "show.error,e="+e);
                    isCallBack = true;
                    NativeAdHelper.isLoaded.set(false);
                    NativeConfig.setIsShowing(false);
                    lastMsg = e;
                    XlabHelper.onEventCustom("AD_NATIVE_14_SHOW_FAIL","AD_PARA_MSG",lastMsg);
                    // The failed ad is destroyed without scheduling a preload.
                    hideAd(false);
                }
            });
        } catch (Exception e) {
            // Any exception while showing resets the same state as a show error and destroys the
            // ad without a preload.
            LogUtils.d(TAG + "Show native error,e=" + e.toString());
            isCallBack = true;
            NativeAdHelper.isLoaded.set(false);
            NativeConfig.setIsShowing(false);
            hideAd(false);
            lastMsg = e.getMessage();
            XlabHelper.onEventCustom("AD_NATIVE_11_EXE_FAIL","AD_PARA_MSG",lastMsg);
            e.printStackTrace();
        }
    }

    /**
     * Destroys and drops the current ad; isTry schedules a preload after
     * AdConfig.getLoadAgainCD().
     */
    public static void hideAd(boolean isTry) {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
            // The loaded flag is cleared only when an ad existed, whereas the showing flag below
            // is always cleared.
            isLoaded.set(false);
        }
        NativeConfig.setIsShowing(false);
        if (isTry) {
            ThreadUtils.runOnUiThreadDelayed(() ->
                    loadAd(), AdConfig.getLoadAgainCD());//隐藏后预加载下一个
        }
    }

    public static void hideAd() {
        hideAd(true);
    }

    /**
     * Called from onShown; hides the banner and feed ads only in landscape, when the config asks
     * for it and the native ad is marked showing.
     */
    public static void hideOtherAd() {
        if (NativeConfig.isNeedHideBanner() && NativeConfig.getIsShowing() && !AdUtils.isPortrait()) {
            FeedAdHelper4.goneAd();
            BannerAdHelper.goneAd();
        }
    }

    /**
     * Restores the banner and feed ads under the same config and landscape conditions, without
     * checking the showing flag.
     */
    public static void showOtherAd() {
        if (NativeConfig.isNeedHideBanner() && !AdUtils.isPortrait()) {
            FeedAdHelper4.visibleAd();
            BannerAdHelper.visibleAd();
        }
    }
}
