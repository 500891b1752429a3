/*
 * Loads and shows one feed ad in a shared FrameLayout laid over the current activity, with all
 * state in static fields so every caller drives the same ad. loadAd creates a fresh FeedAd, and on
 * failure tryLoadAgain schedules a bounded number of retries that alternate between the last and a
 * fresh feed id. A successful load can call straight into showAd. showAd waits in 500 ms steps
 * until BlockAdHelper2 reports success, checks its gates, and then either starts a load or sizes,
 * places and attaches the container before asking the FeedAd to render. hideAd tears everything
 * down and schedules the next background load.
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

public class BlockAdHelper3 {
    private static final String TAG = "BlockAdHelper3.";

    /**
     * Set through getAndSet so only one load runs at a time; each load callback clears it again.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    private static FeedAd mAd;
    /**
     * Built once from the application context and reused for every show; it is detached from its
     * old parent before being added to a new activity.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * True from a successful load until the ad is shown, fails to show, or is hidden; while it is
     * true, loadAd refuses to start.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * Counts consecutive retries and is reset only on a successful load, so failures from separate
     * loadAd calls all count toward tryMaxLoad.
     */
    private static int tryLoadNum = 0;
    /**
     * Caps how many loads showAd may start with show-on-load enabled; showLoadNum counts them and
     * is reset by a non-retry showAd or once an ad is ready.
     */
    public static int showMaxLoadNum = 1;
    private static int showLoadNum =0;
    /**
     * Cleared just before a show request and set in onShown.
     */
    public static boolean BlockIsShowSuccess03 = false;

    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;
    public static int TYPE_REFRESH = 2;

    private static boolean isShowing = false;
    private static boolean isFirstStartRefresh = true;
    private static JSONObject mJSONObject;

    private static int iTpye = 0;
    private static int iX = 0;
    private static int iY = 0;
    private static int iH = 0;
    private static int iW = 0;
    private static int iRefresh = 0;
    private static int iMore = 0;

    /**
     * Preloads with no show afterwards, a fresh feed id, and empty parameters.
     */
    public static void loadAd(){
        loadAd(false,false,0,0,0,3,"",null,false);
    }

    public static void loadAd(boolean needShow, boolean useLastId,
                              int gravity, int horizontalMargin, int verticalMargin, int type,
                              String paras,JSONObject jsonObject,boolean isTry){
        // Order matters: mAdLoading is claimed last, so an early return for a null activity never
        // leaves the flag stuck at true.
        if(isAdLoaded()){
            LogUtils.d(TAG + "load.Is loaded,not load again");
            return;
        }
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if(currentActivity == null){
            LogUtils.d(TAG + "load.currentActivity is null");
            return;
        }
        if(mAdLoading.getAndSet(true)){
            LogUtils.d(TAG + "load.Is loading,not load again");
            return;
        }
        // Any previous FeedAd is destroyed before it is replaced, so only one instance holds the
        // container.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new FeedAd();
        String feedId = AdUtils.getFeedId("square",useLastId);
        LogUtils.d(TAG + "load.feedId is " + feedId);
        LogUtils.d(TAG + "load.start load");
        XlabHelper.onEventCustom("AD_FEED_SQUARE_06_LOAD");
        mAd.loadAd(currentActivity, mContainer, feedId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                mAdLoading.set(false);
                // isLoaded is set before showAd runs, so showAd passes its loaded check instead of
                // starting another load.
                isLoaded.set(true);
                tryLoadNum = 0;
                XlabHelper.onEventCustom("AD_FEED_SQUARE_07_LOAD_SUCCESS");
                if (needShow){
                    LogUtils.d(TAG + "load.needShow is " + needShow);
                    // needShow is true only on loads started from showAd. The isTry value is
                    // passed on, so a show-triggered load does not reset showLoadNum.
                    showAd(jsonObject, gravity,  horizontalMargin,  verticalMargin,  type, paras,isTry);
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_SQUARE_08_LOAD_FAIL","AD_PARA_MSG",e);
                // useLastId is passed as lastIdFailed, which lets the retry flip to the other id
                // source.
                tryLoadAgain(needShow,useLastId,gravity,horizontalMargin,verticalMargin,type,paras,jsonObject);
            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG + "load.timeout");
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_FEED_SQUARE_08_LOAD_FAIL","AD_PARA_MSG","timeout");
                tryLoadAgain(needShow,useLastId,gravity,horizontalMargin,verticalMargin,type,paras,jsonObject);
            }
        });
    }

    /**
     * Retries only when needTry is 1 and tryLoadNum is below tryMaxLoad, each after tryLoadCD.
     * With tryMaxLoad 3 and a first load on a fresh id: retry 1 uses the last id, retry 2 a fresh
     * id, retry 3 the last id. A fourth failure stops, and tryLoadNum stays 3 until some load
     * succeeds.
     */
    private static void tryLoadAgain(boolean needShow, boolean lastIdFailed,
                                     int gravity, int horizontalMargin, int verticalMargin,
                                     int type, String paras,JSONObject jsonObject){
        int needTry = AdConfig.getNeedTry();
        int tryMaxLoad = AdConfig.getTryMaxLoad();
        int tryLoadCD = AdConfig.getTryLoadCD();
        if(needTry == 1){
            if(tryLoadNum < tryMaxLoad){
                tryLoadNum++;
                if(!lastIdFailed){
                    LogUtils.e(TAG + "load error.use last id try load " + tryLoadNum);
                    ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow,true,
                            gravity,horizontalMargin,verticalMargin,type,paras,jsonObject,true),tryLoadCD);
                }else {
                    LogUtils.e(TAG + "load error.try load " + tryLoadNum);
                    ThreadUtils.runOnUiThreadDelayed(() -> loadAd(needShow,false,
                            gravity,horizontalMargin,verticalMargin,type,paras,jsonObject,true),tryLoadCD);
                }
            }
        }
    }

    public static boolean isAdLoaded(){
        return isLoaded.get();
    }

    /**
     * These overloads default to TYPE_SPOT, paras "0", isTry false and no JSON object.
     */
    public static void showAd(int gravity, int horizontalMargin, int verticalMargin){
        showAd(gravity,horizontalMargin,verticalMargin,TYPE_SPOT,"0");
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin,int type){
        showAd(gravity,horizontalMargin,verticalMargin,type,"0");
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin,int type,String paras){
        showAd(gravity,horizontalMargin,verticalMargin,type,paras,false);
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin,int type,String paras,boolean isTry){
        showAd(null,gravity,horizontalMargin,verticalMargin,type,paras,isTry);
    }

    public static void showAd(JSONObject jsonObject,int gravity, int horizontalMargin, int verticalMargin, int type, String paras,boolean isTry) {
        // The delayed retry reads mJSONObject rather than the argument, so a later showAd call
        // during the wait replaces the object the pending retry uses.
        mJSONObject = jsonObject;
        // Polls every 500 ms with no cap until BlockAdHelper2.BlockIsShowSuccess02 is true, so
        // this ad is shown only after that one.
        if (!BlockAdHelper2.BlockIsShowSuccess02) {
            ThreadUtils.runOnUiThreadDelayed(() ->
                            showAd(mJSONObject,gravity,horizontalMargin,verticalMargin,type,paras,isTry)
                    , 500);
            return;
        }

        //判断是否重拉
        if(!isTry){
            // A caller-initiated show (isTry false) starts the show-triggered load budget over.
            showLoadNum = 0;
        }
        if(!AdUtils.canShowAd(TAG,"FeedAd3")){
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL", "AD_PARA_MSG", "noMatch");
            return;
        }

        System.currentTimeMillis();
        if (mAd == null) {
            XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL","AD_PARA_MSG","noAd");
            return;
        }
        JSONObject paraJson;
        // An explicit jsonObject wins; otherwise paras is converted with the value 3.
        if (jsonObject == null){
            paraJson = AdUtils.parasToJson(3, paras);
        }else {
            paraJson = jsonObject;
        }
        // Integer.parseInt throws NumberFormatException on non-numeric values, which ends showAd
        // with an exception.
        iTpye = Integer.parseInt(JsonObjectUtils.getString(paraJson, "广告类型", "3"));
        iH = Integer.parseInt(JsonObjectUtils.getString(paraJson, "高度", "80"));
        iW = Integer.parseInt(JsonObjectUtils.getString(paraJson, "宽度", "80"));
        String position = JsonObjectUtils.getString(paraJson,"位置","左上角");
        LogUtils.d(TAG + "iTpye=" + iTpye + "\niH=" + iH + "\niW=" + iW + "\nposition=" + position);
        mAd.setType(3);
        if (SPUtils.getInt("open_square", 1) == 0) {
            LogUtils.d(TAG + "show.Square switch is close,can not show");
            return;
        }

        LogUtils.d(TAG + "show.gravity=" + gravity + ",horizontalMargin=" + horizontalMargin
                + ",verticalMargin=" + verticalMargin + ",type=" + type + ",paras" + paras);

        // Runs before the activity and game checks, so the timer starts on every call that reaches
        // this point, including calls that return below.
        if (JsonObjectUtils.getString(paraJson, "刷新", "不刷新").equals("定时")){
            SquareAdTimer.start(0, gravity, paras);
        }
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if(currentActivity == null){
            LogUtils.d(TAG + "load.currentActivity is null,return");
            return;
        }
        // Ads are attached only while the game activity is in front; other activities just return.
        if(!AdUtils.isGameActivity()){
            LogUtils.d(TAG + "load.currentActivity is not game activity,wait ad.\n"
                    + "game activity is" + AppUtils.getUnityActivityName() + "\n"
                    + "currentActivity is " + currentActivity);
            return;
        }

        // A visible ad blocks new shows unless type is TYPE_REFRESH. In that case hideAd destroys
        // mAd and clears isLoaded, so the code below takes the load path.
        if (isShowing) {
            if (type == TYPE_REFRESH) {
                LogUtils.d(TAG + "show.refresh");
                hideAd();
            } else {
                LogUtils.d(TAG + "show.showing");
                return;
            }
        }

        //如果没有广告，则需要开始加载广告，并且最后需要将广告展示
        if (!isAdLoaded()) {
            // With must-show on and budget left, the load shows its ad when done; otherwise it
            // only preloads. With showMaxLoadNum 1, the first request loads and shows, and a later
            // isTry call while still unloaded only preloads.
            if (AdConfig.getIsMustShow()){
                if (showLoadNum < showMaxLoadNum){
                    showLoadNum += 1;
                    LogUtils.d(TAG + "show.Is unload,goto load");
                    loadAd(true,false,
                            gravity,horizontalMargin,verticalMargin,type,paras,paraJson,true);
                }else {
                    LogUtils.d(TAG + "show.Is unload,return");
                    loadAd(false,false,
                            gravity,horizontalMargin,verticalMargin,type,paras,paraJson,true);
                }
            }else {
                LogUtils.d(TAG + "show.Is unload,return");
                loadAd(false,false,
                        gravity,horizontalMargin,verticalMargin,type,paras,paraJson,true);
            }
            return;
        }
        // An ad is ready, so the show-triggered load budget is restored.
        showLoadNum = 0;
        //开始展示
        int ymWidth = iW == 0 ? FrameLayout.LayoutParams.MATCH_PARENT : SizeUtils.dp2px(iW + 1);
        int ymHeight = iH == 0 ? FrameLayout.LayoutParams.MATCH_PARENT : SizeUtils.dp2px(iH + 1);
        LogUtils.d(TAG + "ymWidth=" + ymWidth + ",ymHeight=" + ymHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ymWidth, ymHeight);
        // Margins are read in dp and converted to pixels; non-numeric values throw as above.
        int leftMargin = Integer.parseInt(JsonObjectUtils.getString(paraJson,"左边距","0"));
        int rightMargin = Integer.parseInt(JsonObjectUtils.getString(paraJson,"右边距","0"));
        int topMargin = Integer.parseInt(JsonObjectUtils.getString(paraJson,"上边距","0"));
        int botMargin = Integer.parseInt(JsonObjectUtils.getString(paraJson,"下边距","0"));
        params.leftMargin = SizeUtils.dp2px(leftMargin);
        params.rightMargin = SizeUtils.dp2px(rightMargin);
        params.topMargin = SizeUtils.dp2px(topMargin);
        params.bottomMargin = SizeUtils.dp2px(botMargin);

        // Maps the position value to a gravity; an unmatched value keeps the LayoutParams default.
        if (position.equals("左上角")){
            params.gravity = Gravity.TOP;
        }else if (position.equals("右上角")){
            params.gravity = Gravity.END |Gravity.TOP;
        }else if (position.equals("左下角")){
            params.gravity = Gravity.START | Gravity.BOTTOM;
        }else if (position.equals("右下角")){
            params.gravity = Gravity.END | Gravity.BOTTOM;
        }else if (position.equals("顶部") || position.equals("上")){
            params.gravity = Gravity.TOP |Gravity.CENTER_HORIZONTAL;
        }else if (position.equals("底部") || position.equals("下")){
            params.gravity = Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL;
        }else if (position.equals("居中") || position.equals("中")){
            params.gravity = Gravity.CENTER;
        }

        // A View can have only one parent, so the container is removed from its old one before
        // addContentView.
        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "show ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        currentActivity.addContentView(mContainer, params);
        LogUtils.d(TAG + "show ad");
        BlockIsShowSuccess03 = false;

        XlabHelper.onEventCustom("AD_FEED_SQUARE_12_SHOW");
        mAd.showAd(currentActivity, mContainer, paras, paraJson,new AdShowListener() {
            @Override
            public void onShown(JSONObject adJson) {
                LogUtils.d(TAG + "show.onShown");
                // The loaded ad is used up once shown, which lets the next loadAd proceed.
                isLoaded.set(false);
                // isShowing becomes true except when gravity is 101 and iMore is 1, and blocks
                // non-refresh shows until close, reward, error or hide.
                if (gravity == 101 && iMore == 1) {
                    isShowing = false;
                } else {
                    isShowing = true;
                }
                XlabHelper.onEventCustom("AD_FEED_SQUARE_13_SHOW_SUCCESS");

                // Only spot shows record the show time in shared preferences.
                if (type == TYPE_SPOT) {
                    SPUtils.put("FEED_SHOW_TIME", System.currentTimeMillis());
                }

                BlockIsShowSuccess03 = true;
            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show.onClose");
                isShowing = false;
                // hideAd destroys the ad and schedules a reload; getTimerPull may then schedule a
                // new show.
                hideAd();
                getTimerPull(paraJson,gravity,horizontalMargin,verticalMargin,type,paras);
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show.onRewarded");
                // Only the showing flag is cleared; the container stays attached and mAd is not
                // destroyed.
                isShowing = false;
            }

            @Override
            public void onError(String message) {
                LogUtils.e(TAG + "show.onError " + message);
                // The failed ad stays in mAd and the container stays attached until the next
                // loadAd or hideAd replaces or removes them.
                isLoaded.set(false);
                isShowing = false;
                XlabHelper.onEventCustom("AD_FEED_SQUARE_14_SHOW_FAIL","AD_PARA_MSG",message);
            }
        });
    }

    /**
     * Destroys the ad, detaches the container and clears both flags, then schedules a preload
     * after getLoadAgainCD. That preload is skipped if another load is running or an ad has loaded
     * by then.
     */
    public static void hideAd(){
        LogUtils.d(TAG + "show ad,hide");
        if (mAd != null){
            mAd.destroy();
            mAd = null;
        }

        if (mContainer.getParent() != null) {
            LogUtils.d(TAG + "show ad,clean Container parent child");
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        isShowing = false;
        isLoaded.set(false);
        //加载新广告
        ThreadUtils.runOnUiThreadDelayed(() ->
                        loadAd()
                , AdConfig.getLoadAgainCD());
    }

    /**
     * Schedules a re-show only for the reopen-after-close refresh mode. The interval is read in
     * seconds and multiplied by 1000L in long arithmetic, so 30 gives 30000 ms and the default "0"
     * reopens at once. isTry false resets the load budget.
     */
    private static void getTimerPull(JSONObject jsonObject,int gravity, int horizontalMargin, int verticalMargin, int type, String paras){
        String fresh = JsonObjectUtils.getString(jsonObject, "刷新", "不刷新");
        int time = Integer.parseInt(JsonObjectUtils.getString(jsonObject, "刷新间隔", "0"));
        if(fresh.equals("关闭后拉起")){
            ThreadUtils.runOnUiThreadDelayed(() ->
                            showAd(jsonObject,gravity,horizontalMargin,verticalMargin,type,paras,false)
                    , time * 1000L);
        }
    }
}
