/*
 * Loads one native ad into a shared static container and shows it over a separate AdBaseActivity
 * that is launched on top of the Unity game activity. loadAd fills mAd and sets the loaded flags.
 * showAd applies the show gate and, for spot shows, a cooldown. It retries the load or waits for
 * the game activity on delayed UI-thread calls, then starts the ad activity. It polls until that
 * activity is in front, attaches a frame there and shows the ad. Closing the ad destroys it and
 * schedules a fresh load through hideAd, so the cycle repeats.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.ui.AdBaseActivity;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NativeDialogAdHelper {

    private static final String TAG = "NativeDialogAdHelper.";
    private static NativeAd mAd;
    /**
     * Claimed atomically in loadAd and cleared by each of the three load callbacks, so only one
     * load runs at a time.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * Set by onLoaded and cleared by onShown, so an ad that has been shown counts as unloaded even
     * if NativeAd still reports itself loaded.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    private static int mGravity;
    private static int mHorizontalMargin;
    private static int mVerticalMargin;
    private static boolean isNeedShow = false;
    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;

    public static void loadAd() {
        if (isAdLoaded()) {
            LogUtils.d("Native dialog load.Is loaded,not load again");
            return;
        }
        // A load needs a foreground activity; without one it returns and does not claim the
        // loading flag.
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null) {
            LogUtils.d("Native dialog load.currentActivity is null");
            return;
        }
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d("Native dialog load.Is loading,not load again");
            return;
        }
        // Any earlier ad is destroyed before a new instance takes its place in the shared
        // container.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        //这里显示出来，就消失
        finishADActivity(activity);
        LogUtils.d("Load native ad.");
        String codeId = AdUtils.getMoreId("native", 1);
        LogUtils.d(TAG+"load.loop:" + codeId);
        mAd = new NativeAd();
        mAd.loadAd(activity, mContainer, codeId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d("Native dialog load.success");
                mAdLoading.set(false);
                isLoaded.set(true);
            }

            @Override
            public void onError(String e) {
                LogUtils.e("Native dialog load.error.e=" + e);
                mAdLoading.set(false);
            }

            @Override
            public void onTimeout() {
                LogUtils.d("Native dialog load.timeout");
                mAdLoading.set(false);
            }
        });

    }

    public static boolean isAdLoaded() {
        // All three checks must hold; a fresh NativeAd that has not called back yet fails on
        // isLoaded.
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    public static void showAd(int gravity, int horizontalMargin, int verticalMargin) {
        // Defaults to TYPE_SPOT, which is subject to the cooldown check.
        showAd(gravity,horizontalMargin,verticalMargin,TYPE_SPOT);
    }

    /**
     * A single retry counter shared by the load wait (capped at 5) and the activity wait (capped
     * at 50); it is reset only once the game activity is reached. After three load retries, the
     * activity wait therefore goes on from 3 up to 50.
     */
    private static int maxLoadNum = 0;

    public static void showAd(final int gravity, final int horizontalMargin, final int verticalMargin,final int type) {
        try {
            if (!AdUtils.canShowAd(TAG, "NativeAd")) {
                return;
            }
            long now = System.currentTimeMillis();
            if(type==TYPE_SPOT) {
                //判断是否可以插播
                long showTime = SPUtils.getLong("NATIVE_SHOW_TIME", 0L);
                // NTV_CD is in seconds and is converted to ms. With 30 it gives 30000 ms; a last
                // show 10000 ms ago makes interval 10000 < 30000, so the call returns.
                long cd = SPUtils.getInt("NTV_CD", AdConstants.getLocalNtvInterval()) * 1000L;
                long interval = now - showTime;
                if (interval < cd) {
                    LogUtils.d("Native dialog show.Interval too short," +
                            "umeng set cd is " + cd + "ms," +
                            "and now interval is " + interval + "ms");
                    return;
                }
            }
            if (!isAdLoaded()) {
                LogUtils.d("Native dialog show.Is unload,goto load");
                loadAd();
                // loadAd is called on every pass but returns early while a load is already
                // running; only the retry scheduling is capped.
                if(maxLoadNum<5) {
                    maxLoadNum++;
                    ThreadUtils.runOnUiThreadDelayed(() ->
                            showAd(gravity,horizontalMargin,verticalMargin,type),500);
                }
                return;
            }
            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            LogUtils.d("currentActivity="+currentActivity);
            if (!AdUtils.isGameActivity()) {
                LogUtils.d("Native dialog show.currentActivity is null or not game activity.".concat(String.valueOf(maxLoadNum)));
                if(maxLoadNum<50) {
                    maxLoadNum++;
                    ThreadUtils.runOnUiThreadDelayed(() ->
                            showAd(gravity,horizontalMargin,verticalMargin,type),1000);
                }
                return;
            }
            maxLoadNum = 0;
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    SizeUtils.dp2px(320),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gravity.START and END include the relative-direction bit, so the whole mask must
            // match. TOP|END with margins 10 and 20 sets rightMargin = dp2px(10) and topMargin =
            // dp2px(20), while CENTER sets no margin.
            if ((gravity & Gravity.START) == Gravity.START) {
                lp.leftMargin = SizeUtils.dp2px(horizontalMargin);
            } else if ((gravity & Gravity.END) == Gravity.END) {
                lp.rightMargin = SizeUtils.dp2px(horizontalMargin);
            }
            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                lp.topMargin = SizeUtils.dp2px(verticalMargin);
            } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                lp.bottomMargin = SizeUtils.dp2px(verticalMargin);
            }
             lp.gravity = gravity;
            // Only the Unity activity launches the ad activity; any other game activity returns
            // here without a retry, after the counter has already been reset.
            if(!currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName()))
                return;
            Intent intent = new Intent(currentActivity, AdBaseActivity.class);
            currentActivity.startActivity(intent);
            // A Handler created with no arguments binds to the calling thread's Looper, so this
            // path needs a Looper thread such as the UI thread, where the delayed retries run.
            new Handler().postDelayed(new Runnable() {
                // Kept per runnable instance, so the attach step is tried once after 500 ms and
                // then at most five more times, 600 ms apart.
                private int waitNum = 0;//等待广告界面的次数

                @Override
                public void run() {
                    // 获取当前的Activity
                    Activity currentActivity2 = ActivityLifecycleTracker.getCurrentActivity();
                    if(currentActivity2!=null){
                        LogUtils.d("currentActivity2="+currentActivity2);
                        // The same runnable is rescheduled rather than a new activity being
                        // started, so repeated passes never stack ad activities.
                        if(!currentActivity2.getClass().getName().equals("com.gallavik.ui.AdBaseActivity")){
                            //再等已启动的广告界面，不再启动新的
                            if (waitNum++ < 5) {
                                ThreadUtils.runOnUiThreadDelayed(this, 600);
                            }
                            return;
                        }
                        LogUtils.d("Native dialog show ad");
                        FrameLayout frameLayout = new FrameLayout(currentActivity2);
                        // Uses the layout params built in showAd, so the ad frame gets the
                        // requested gravity and margins inside the ad activity.
                        currentActivity2.addContentView(frameLayout, lp);
                        mAd.showAd(currentActivity2, frameLayout, new AdShowListener() {

                            @Override
                            public void onShown(JSONObject ret) {
                                LogUtils.d("Native dialog show. success");
                                // Forces a new load before the next show.
                                isLoaded.set(false);
                                if(type==TYPE_SPOT){
                                    // Only spot shows record the time, so timer shows neither
                                    // depend on nor reset the spot cooldown.
                                    SPUtils.put("NATIVE_SHOW_TIME",System.currentTimeMillis());
                                }
                                GamAddiction.addAdNum("native",ret);
                            }

                            @Override
                            public void onClose() {
                                LogUtils.d("Native dialog show. close");
                                // hideAd destroys the ad and schedules the next load before the ad
                                // activity is finished.
                                hideAd();
                                finishADActivity(currentActivity2);
                            }

                            @Override
                            public void onRewarded() {
                                LogUtils.d("Native dialog show. rewarded");
                            }

                            @Override
                            public void onError(String e) {
                                LogUtils.e("Native dialog show. error,e=" + e);
                                // Only the ad activity is closed here; mAd and isLoaded are left
                                // as they were.
                                finishADActivity(currentActivity2);
                            }
                        });
                        return;
                    }else {
                        LogUtils.d("currentActivity2 is null");
                    }

                }
            }, 500);
        } catch (Exception e) {
            // Only exceptions raised on this synchronous path are caught; the delayed runnables
            // run later, outside this try.
            LogUtils.d("Show native dialog error,e=" + e);
        }
    }

    private static void finishADActivity(Activity currentActivity) {
        // The activity is matched by its class-name string, so an activity of any other class is
        // never finished here.
        if(currentActivity!=null&&currentActivity.getClass().getName().equals("com.gallavik.ui.AdBaseActivity"))
            currentActivity.finish();
    }

    public static void hideAd() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        // Reloads after the delay from AdConfig, so an ad is ready again for the next showAd.
        ThreadUtils.runOnUiThreadDelayed(()->loadAd(), AdConfig.getLoadAgainCD());
    }
}
