/*
 * Adapts the interstitial call of MetaAdApi to the Ad interface. Loading only waits for AdSDK to
 * finish initialising, retrying every second, then stores the code id and reports loaded; nothing
 * is fetched at that point. isLoaded returns true, so each show issues the request directly and
 * maps the provider callbacks onto the listener. The static nativeAdisShowing flag is set by
 * onAdShow and cleared by every other callback.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

public class NativeAd implements Ad {

    private String codeId;
    /**
     * Static, so it is shared by all instances.
     */
    public static boolean nativeAdisShowing;

    @Override
    public void loadAd(Activity activity, ViewGroup parent, String codeId, AdLoadListener adLoadListener) {
        // Reset on every attempt, including each delayed retry.
        nativeAdisShowing = false;
        if (!AdSDK.isInit()) {
            LogUtils.d("NativeAd:loadAd not init");
            // Retries with the same arguments every 1000 ms for as long as AdSDK reports not
            // initialised; the listener hears nothing until then.
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, parent, codeId, adLoadListener), 1000);
            return;
        }
        // Must be numeric text, since showAdExe converts it with Integer.parseInt, which throws
        // NumberFormatException otherwise.
        this.codeId = codeId;
        if (adLoadListener != null)
            adLoadListener.onLoaded();
    }

    @Override
    public void showAd(Activity activity, ViewGroup parent, AdShowListener adShowListener) {
        // isLoaded returns true, so this always goes on to showAdExe.
        if (!isLoaded())
            return;
        showAdExe(activity,parent,adShowListener);
    }

    @Override
    public void showAd(Activity activity, ViewGroup parent, String eventName, AdShowListener adShowListener) {

    }

    public void showAdExe(Activity activity, ViewGroup parent, AdShowListener adShowListener){
        LogUtils.d("NativeAd:" + codeId);
        MetaAdApi.get().showInterstitialAd(Integer.parseInt(codeId), new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdClickSkip() {
                LogUtils.d("NativeAd: onAdClickSkip");
                // A skip is reported to the listener as the error "onSkippedVideo".
                nativeAdisShowing = false;
                if (adShowListener!=null)
                    adShowListener.onError("onSkippedVideo");
            }

            @Override
            public void onAdReward() {
                LogUtils.d("NativeAd: onAdReward");
                nativeAdisShowing = false;
                if (adShowListener!=null)
                    adShowListener.onRewarded();
            }

            @Override
            public void onAdClose(Boolean aBoolean) {
                // This Boolean variant only clears the flag; the no-argument onAdClose below also
                // destroys and notifies the listener.
                nativeAdisShowing = false;
                LogUtils.d("NativeAd: onAdClose");
            }

            @Override
            public void onAdShow() {
                LogUtils.d("NativeAd: onAdShow");
                nativeAdisShowing = true;
                if (adShowListener!=null)
                    adShowListener.onShown(null);

                PromoSDK.onWatchAppAd();
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                LogUtils.e("NativeAd: onAdShowFailed errCode: " + errCode + ", errMsg: " + errMsg);
                nativeAdisShowing = false;
                NativeAd.this.destroy();
                if (adShowListener!=null)
                    adShowListener.onError(errMsg);
            }

            @Override
            public void onAdClick() {
                nativeAdisShowing = false;
                LogUtils.d("NativeAd: onAdClick");
            }

            @Override
            public void onAdClose() {
                LogUtils.d("NativeAd: onAdClose");
                nativeAdisShowing = false;
                NativeAd.this.destroy();
                if (adShowListener!=null)
                    adShowListener.onClose();
            }
        });
    }

    @Override
    public void loadAndShowAd(Activity activity, String codeId,ViewGroup parent, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        loadAd(activity, parent, codeId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener!=null)
                    adLoadListener.onLoaded();
                // Showing starts right after the caller's onLoaded returns, using the same
                // activity and parent.
                showAd(activity,parent,adShowListener);
            }

            @Override
            public void onError(String e) {
                if (adLoadListener!=null)
                    adLoadListener.onError(e);
            }

            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public boolean isLoaded() {
        return true;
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

    @Override
    public void destroy() {
    }
}
