/*
 * Plays a full-screen video through MetaAdApi.showVideoAd. Loading does no fetching: it waits
 * until AdSDK reports init, stores the id, and reports loaded when the API supports version 1.
 * Showing requires isLoaded, parses the stored id as an int and maps the API's video callbacks
 * onto AdShowListener. The static flag fullscreenVideoAdIsShowing tracks visibility, and
 * loadAndShowAd chains load and show.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

public class FullscreenVideoAd implements Ad {
    /**
     * Static, so it is shared across instances; onAdShow sets it, and the skip, reward, click,
     * close and failure callbacks clear it.
     */
    public static boolean fullscreenVideoAdIsShowing;

    private static final String TAG = "InterstitialAd.";
    /**
     * Set by loadAd and read by showAdExe, which parses it as an int.
     */
    private String codeId;

    @Override
    public void loadAd(final Activity activity, final ViewGroup adContainer, final String ad_id, final AdLoadListener adLoadListener) {
        fullscreenVideoAdIsShowing = false;
        // Retries every second with no limit, so the listener is called only once AdSDK reports
        // init.
        if (!AdSDK.isInit()) {
            LogUtils.d(TAG + "loadAd not init");
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, adContainer, ad_id, adLoadListener), 1000);
            return;
        }
        LogUtils.d(TAG + "loadAd start");

        codeId = ad_id;
        if (MetaAdApi.get().isInSupportVersion(1)) {
            if (adLoadListener != null) {
                adLoadListener.onLoaded();
            }
        } else {
            LogUtils.d(TAG + "loadAd error,Not Support");
            if (adLoadListener != null) {
                adLoadListener.onError("Not Support");
            }
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer, AdShowListener adShowListener) {
        // The empty id goes unused, because the four-argument overload plays codeId from loadAd.
        showAd(activity, adContainer, "", adShowListener);
    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer, String ad_id, AdShowListener adShowListener) {
        // When not loaded it returns without calling the listener.
        if (!isLoaded()) {
            LogUtils.d(TAG + "show.not load");
            return;
        }
        showAdExe(activity, adContainer, adShowListener);
    }

    /**
     * loadAd must have stored a numeric id first, or Integer.parseInt throws
     * NumberFormatException.
     */
    public void showAdExe(Activity activity, ViewGroup adContainer, AdShowListener adShowListener) {
        LogUtils.d(TAG + ":" + codeId);
        LogUtils.d(TAG + "show start：" + Integer.parseInt(codeId));

        MetaAdApi.get().showVideoAd(Integer.parseInt(codeId), new IAdCallback.IVideoIAdCallback() {

            @Override
            public void onAdClickSkip() {
                LogUtils.d(TAG + "onAdClickSkip");
                fullscreenVideoAdIsShowing = false;
                if (adShowListener != null) {
                    // A skip reaches the caller as an error with "onSkippedVideo", not as a close.
                    adShowListener.onError("onSkippedVideo");
                }
            }

            @Override
            public void onAdReward() {
                LogUtils.d(TAG + "onAdReward");
                fullscreenVideoAdIsShowing = false;
                if (adShowListener != null) {
                    adShowListener.onRewarded();
                }

            }

            @Override
            public void onAdClose(Boolean aBoolean) {
                fullscreenVideoAdIsShowing = false;
                LogUtils.d(TAG + "onAdClose,aBoolean=" + aBoolean);

            }

            @Override
            public void onAdShow() {
                LogUtils.d(TAG + "onAdShow");
                fullscreenVideoAdIsShowing = true;
                if (adShowListener != null) {
                    adShowListener.onShown(null);
                }
                // PromoSDK is notified after the listener on each show.
                PromoSDK.onWatchAppAd();
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                LogUtils.e(TAG + "onAdShowFailed errCode: " + errCode + ", errMsg: " + errMsg);
                fullscreenVideoAdIsShowing = false;
                destroy();
                if (adShowListener != null) {
                    adShowListener.onError(errMsg);
                }
            }

            @Override
            public void onAdClick() {
                fullscreenVideoAdIsShowing = false;
                LogUtils.d(TAG + "onAdClick");
            }

            @Override
            public void onAdClose() {
                LogUtils.d(TAG + "onAdClose");
                fullscreenVideoAdIsShowing = false;
                destroy();
                if (adShowListener != null) {
                    adShowListener.onClose();
                }

            }
        });

    }

    @Override
    public void loadAndShowAd(Activity activity, String ad_id, ViewGroup adContainer, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        loadAd(activity, adContainer, ad_id, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                // Once AdSDK is initialised, loading finishes within the same call, so the show
                // follows right away.
                showAd(activity, adContainer, adShowListener);
            }

            @Override
            public void onError(String e) {
                if (adLoadListener != null) {
                    adLoadListener.onError(e);
                }
            }

            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public boolean isLoaded() {
        //meta3版本开始支持全屏激励视频
        return MetaAdApi.get().isInSupportVersion(3);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener adLoadListener) {

    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener adShowListener) {

    }

    @Override
    public void bindDislikeListener(Activity activity, AdShowListener adShowListener) {

    }

    public static void adEvent(String event) {

    }

}
