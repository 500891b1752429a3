/*
 * Implements the Ad interface for feed ads by passing load and show outcomes back through
 * listeners. loadAd first checks AdSDK initialization and otherwise reports an unsupported error.
 * loadAndShowAd wraps the caller's load listener: a successful load forwards onLoaded and then
 * calls showAd, errors are forwarded, and timeouts are dropped. The isLoaded flag gates showAd.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class FeedAd implements Ad {

    /**
     * Type codes stored by setType; the shown code records the value but never branches on it.
     */
    public static final int TYPE_FEED_AD = 0;
    public static final int TYPE_FEED_INTERSTITIAL_AD = 1;
    public static final int TYPE_FEED_SPECIAL_AD_PLAN_A = 2;
    public static final int TYPE_FEED_SPECIAL_AD_PLAN_B = 3;
    public static final int TYPE_FEED_SPECIAL_AD_PLAN_C = 4;
    public static final int TYPE_FEED_SPECIAL_AD_PLAN_D = 5;
    public static final int TYPE_FEED_SPECIAL_SPLASH = 6;

    /**
     * Atomic so reads of the loaded state are consistent across threads; it starts false, so
     * showAd returns early until it is set.
     */
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void loadAd(Activity activity, ViewGroup container, String adId, AdLoadListener listener) {
        // With a null listener this check is skipped and the second null check also skips, so
        // nothing is reported.
        if (!AdSDK.isInit() && listener != null) {
            listener.onError("AdSDK has not benn init.");
            return;
        }
        if (listener != null) {
            listener.onError("Not Support");
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, AdShowListener listener) {
        if (!isLoaded()) {
            return;
        }
        // Stops showing into an activity that is closing or already torn down.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, String adId, AdShowListener listener) {

    }

    public void showAd(Activity activity, ViewGroup container, String adId, JSONObject jsonObject, AdShowListener listener) {

    }

    @Override
    public void loadAndShowAd(Activity activity, String adId, ViewGroup container, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        loadAd(activity, container, adId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                // Called only after adLoadListener has received onLoaded, so the caller's load
                // callback comes before any show callbacks.
                showAd(activity, container, adShowListener);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onError(String e) {
                if (adLoadListener != null) {
                    adLoadListener.onError(e);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return isLoaded.get();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener listener) {

    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener listener) {

    }

    @Override
    public void bindDislikeListener(Activity activity, AdShowListener listener) {

    }
}
