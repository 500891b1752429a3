/*
 * Preloads a native feed ad of the feed-interstitial type and, when asked to show, starts
 * InterstitialAdActivity from the Unity game activity. The static fields mAdLoading, isLoaded and
 * mAd hold the state shared between loadAd and showAd. A showAd call with nothing ready starts a
 * load and returns, so a later call does the showing. Load failures only clear the loading flag
 * and are not retried here. getAd exposes the current instance.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Constants;
import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.ui.InterstitialAdActivity;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class FeedInterstitialAdHelper {
    private static final String TAG = "FeedInterstitialAdHelper.";
    /**
     * Claimed atomically at the start of a load and cleared in each load callback, so only one
     * load runs at a time.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    /**
     * Set on a successful load; this class never clears it.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();
    private static FeedAd mAd;

    /**
     * The ad switch and the SP switch "game_control_ad_switch", which counts as on when unset,
     * both gate loading before any other check.
     */
    public static void loadAd() {

        if (!Constants.PREF_CAN_SHOW_AD){
            LogUtils.d(TAG+"load.Ym switch is close,can not show");
            return;
        }

        if (!SPUtils.getBoolean("game_control_ad_switch",true)){
            LogUtils.d(TAG+"load.Game switch is close,can not show");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();

        if (currentActivity == null) {
            LogUtils.d(TAG+"load.currentActivity is null");
            return;
        }

        if (isAdLoaded()) {
            LogUtils.d(TAG+"load.Is loaded,not load again");
            return;
        }

        // Claims the flag in one step; the early returns above leave it false.
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG+"load.Is loading,not load again");
            return;
        }

        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        LogUtils.d(TAG+"load.");

        mAd = new FeedAd();
        mAd.setType(FeedAd.TYPE_FEED_INTERSTITIAL_AD);

        // Always asks for a fresh id; there is no last-id retry in this class.
        String feedId = AdUtils.getFeedId("native", false);
        LogUtils.d(TAG+"load.feedId is "+feedId);
        mAd.loadAd(currentActivity, mContainer, feedId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG+"load.success");
                mAdLoading.set(false);
                isLoaded.set(true);
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG+"load.error.e=" + e);
                mAdLoading.set(false);
            }

            @Override
            public void onTimeout() {
                LogUtils.e(TAG+"load.timeout");
                mAdLoading.set(false);
            }
        });
    }

    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    /**
     * The switch gate comes first, then the Unity activity check, then readiness; an unready ad
     * triggers loadAd and this call shows nothing.
     */
    public static void showAd() {

        if (!AdUtils.canShowAd(TAG,"FeedInterstitialAd")){
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        boolean isGameActivity = currentActivity!=null&&currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName());
        if (!isGameActivity) {
            LogUtils.d(TAG+"show.currentActivity is null or not game activity");
            return;
        }

        if (!isAdLoaded()) {
            LogUtils.d(TAG+"show.Is unload,goto load");
            loadAd();
            return;
        }

        // Only launches the activity; mAd stays held here and is reachable through getAd.
        Intent intent = new Intent(currentActivity, InterstitialAdActivity.class);
        currentActivity.startActivity(intent);
    }

    /**
     * May return null, or an instance that has not finished loading.
     */
    public static FeedAd getAd() {
        return mAd;
    }
}
