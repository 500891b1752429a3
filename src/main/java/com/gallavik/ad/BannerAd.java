/*
 * Shows a banner through the Meta ad API using a numeric code id. loadAd fetches nothing. It waits
 * for AdSDK to finish initializing, stores the code id, and reports loaded. The two-argument
 * showAd parses that stored id and forwards the API's show, failure and close callbacks to the
 * AdShowListener. loadAndShowAd chains the two calls, and destroy closes the banner.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

public class BannerAd implements Ad {

    /**
     * Set only by loadAd, so loadAd must run before showAd; it must be a decimal integer string
     * because showAd parses it.
     */
    private String codeId;

    @Override
    public void loadAd(final Activity activity, ViewGroup viewGroup, String codeId, final AdLoadListener adLoadListener) {
        if (!AdSDK.isInit()) {
            LogUtils.d("loadAd not init");
            // Retries every 1000 ms with no limit until isInit is true. For example, if init
            // succeeds at 2500 ms, the call scheduled at 3000 ms proceeds.
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, viewGroup, codeId, adLoadListener), 1000);
            return;
        }
        this.codeId = codeId;
        if (adLoadListener != null) {
            adLoadListener.onLoaded();
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, final AdShowListener adShowListener) {
        if (!isLoaded()) {
            return;
        }
        // Integer.parseInt turns "1001" into 1001 and throws NumberFormatException for non-numeric
        // text.
        MetaAdApi.get().showBannerAd(Integer.parseInt(codeId), new IAdCallback() {
            @Override
            public void onAdShow() {
                LogUtils.d("BannerAd onAdShow");
                if (adShowListener != null) {
                    // The API's show callback carries no ad details, so null is passed as adInfo.
                    adShowListener.onShown(null);
                }
            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                LogUtils.e("BannerAd onAdShowFailed errCode: " + errCode + ", errMsg: " + errMsg);
                if (adShowListener != null) {
                    adShowListener.onError(errMsg);
                }
            }

            @Override
            public void onAdClick() {
                // Clicks are only logged because AdShowListener has no click method.
                LogUtils.d("BannerAd onAdClick");
            }

            @Override
            public void onAdClose() {
                LogUtils.d("BannerAd onAdClose");
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, String codeId, AdShowListener adShowListener) {

    }

    @Override
    public void loadAndShowAd(Activity activity, String codeId, final ViewGroup viewGroup, final AdLoadListener adLoadListener, final AdShowListener adShowListener) {
        loadAd(activity, viewGroup, codeId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                // Showing starts only after the caller's onLoaded, so the caller sees the load
                // event before any show callbacks.
                showAd(activity, viewGroup, adShowListener);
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
    public void bindLoadListener(Activity activity, AdLoadListener adLoadListener) {

    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener adShowListener) {

    }

    @Override
    public void bindDislikeListener(Activity activity, final AdShowListener adShowListener) {

    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public void destroy() {
        LogUtils.d(true, "closeBannerAd");
        // Any exception from closeBannerAd is logged and not rethrown to the caller.
        try {
            MetaAdApi.get().closeBannerAd();
        } catch (Exception e) {
            LogUtils.e("closeBannerAd error=" + e);
        }
    }
}
