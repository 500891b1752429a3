/*
 * Contract for one ad slot: load with an id and a load listener, show into a container or do both
 * in one call, check readiness with isLoaded, and release with destroy.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

public interface Ad {
    void loadAd(Activity activity, ViewGroup container, String adId, AdLoadListener listener);

    void showAd(Activity activity, ViewGroup container, AdShowListener listener);

    void showAd(Activity activity, ViewGroup container, String adId, AdShowListener listener);

    void loadAndShowAd(Activity activity, String adId, ViewGroup container, AdLoadListener adLoadListener, AdShowListener adShowListener);

    boolean isLoaded();

    void destroy();

    void bindLoadListener(Activity activity, AdLoadListener listener);

    void bindShowListener(Activity activity, AdShowListener listener);

    void bindDislikeListener(Activity activity, AdShowListener listener);
}
