/*
 * Stand-in for the Meta (233) ad SDK, which cannot be had here: written from this project's
 * callers only, it shows no real ad. init succeeds for any key; a video is shown, rewarded and
 * closed; an interstitial is shown and closed; a banner is shown and stays until closeBannerAd.
 * Every callback is posted on the main thread.
 */
package com.meta.android.mpg.cm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {
    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi INSTANCE = new MetaAdApi();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean bannerShowing;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        Log.d(TAG, "init appKey=" + appKey);
        handler.post(callback::onInitSuccess);
    }

    public void setPersonalRecommendAd(boolean on) {
        Log.d(TAG, "setPersonalRecommendAd " + on);
    }

    public void showBannerAd(int pos, IAdCallback callback) {
        Log.d(TAG, "showBannerAd pos=" + pos);
        bannerShowing = true;
        handler.post(callback::onAdShow);
    }

    public void closeBannerAd() {
        Log.d(TAG, "closeBannerAd showing=" + bannerShowing);
        bannerShowing = false;
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        Log.d(TAG, "showVideoAd pos=" + pos);
        handler.post(() -> {
            callback.onAdShow();
            callback.onAdReward();
            callback.onAdClose();
        });
    }

    public void showInterstitialAd(int pos, IAdCallback callback) {
        Log.d(TAG, "showInterstitialAd pos=" + pos);
        handler.post(() -> {
            callback.onAdShow();
            callback.onAdClose();
        });
    }

    public boolean isInSupportVersion(int type) {
        return type <= 3;
    }
}
