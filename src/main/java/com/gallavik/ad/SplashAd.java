/*
 * Implements the Ad interface for splash ads, where loading reports an immediate timeout instead
 * of fetching anything. loadAndShowAd wraps the caller's load listener, forwarding each callback
 * when that listener is non-null, and after a successful load calls the three-argument showAd with
 * the same activity and parent. With this class's own loadAd, only the timeout path is reached.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashAd implements Ad {
    @Override
    public void loadAd(Activity activity, ViewGroup parent, String id, AdLoadListener listener) {
        // The timeout is reported synchronously, before loadAd returns; with a null listener
        // nothing is reported.
        if (listener != null) {
            listener.onTimeout();
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup parent, String id, AdShowListener listener) {

    }

    @Override
    public void loadAndShowAd(final Activity activity, String id, final ViewGroup parent, final AdLoadListener adLoadListener, final AdShowListener adShowListener) {
        loadAd(activity, parent, id, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }

                // Showing starts only after the caller's onLoaded has run, and the ad id is not
                // passed on.
                showAd(activity, parent, adShowListener);
            }

            @Override
            public void onError(String e) {
                if (adLoadListener != null) {
                    adLoadListener.onError(e);
                }
            }

            @Override
            public void onTimeout() {
                if (adLoadListener != null) {
                    adLoadListener.onTimeout();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void showAd(Activity activity, ViewGroup parent, AdShowListener listener) {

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
