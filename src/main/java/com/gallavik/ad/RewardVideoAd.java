/*
 * Adapts the MetaAdApi video ad to the Ad interface as a rewarded video. Loading fetches nothing:
 * loadAd waits until AdSDK reports it is initialized, retrying on the UI thread, then keeps the
 * code id and reports success. showAd parses that stored id as an integer and has MetaAdApi play
 * the video, turning its callbacks into AdShowListener events. loadAndShowAd chains the two steps,
 * so loadAd must come first for showAd to have an id.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

public class RewardVideoAd implements Ad {
    private static final String TAG = "RewardVideoAd.";
    private String codeId;

    @Override
    public void loadAd(Activity activity, ViewGroup container, String codeId, AdLoadListener adLoadListener) {
        if(!AdSDK.isInit()){
            LogUtils.d(TAG+"loadAd not init");
            // Retries every 1000 ms with no cap until the SDK is initialized, so the listener
            // hears nothing before then.
            ThreadUtils.runOnUiThreadDelayed(()->loadAd(activity,container,codeId,adLoadListener),1000);
            return;
        }
        // Only this id is kept; loading never reports onError or onTimeout.
        this.codeId = codeId;
        if(adLoadListener!=null)
            adLoadListener.onLoaded();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, AdShowListener adShowListener) {
        // codeId must be a numeric string; parsing happens before the readiness check, so a null
        // or non-numeric id throws here.
        LogUtils.d(TAG + "Show ad：" + Integer.parseInt(codeId));
        // Readiness is an SDK version check, not a per-ad state; when it fails, the method returns
        // without notifying the listener.
        if (!isLoaded()) {
            LogUtils.d(TAG + "Is unloaded");
            return;
        }
        MetaAdApi.get().showVideoAd(Integer.parseInt(codeId), new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdClickSkip() {
                LogUtils.d(TAG + "onAdClickSkip");
                // A skip is reported as an error rather than a close.
                if (adShowListener != null)
                    adShowListener.onError("onSkippedVideo");
            }

            @Override
            public void onAdReward() {
                LogUtils.d(TAG + "onAdReward");
                if(adShowListener!=null)
                    adShowListener.onRewarded();
            }

            @Override
            public void onAdClose(Boolean aBoolean) {
                // This Boolean variant only logs; the no-argument onAdClose below notifies the
                // listener.
                LogUtils.d(TAG + "onAdClose");
            }

            @Override
            public void onAdShow() {
                LogUtils.d(TAG + "onAdShow");
                if(adShowListener!=null)
                    adShowListener.onShown(null);
                // Records the view with PromoSDK after the listener hears of it.
                PromoSDK.onWatchAppAd();

            }

            @Override
            public void onAdShowFailed(int errCode, String errMsg) {
                LogUtils.e(TAG + "onAdShowFailed errCode: " + errCode + ", errMsg: " + errMsg);
                destroy();
                if (adShowListener != null)
                    adShowListener.onError(errMsg);
            }

            @Override
            public void onAdClick() {
                LogUtils.d(TAG + "onAdClick");
            }

            @Override
            public void onAdClose() {
                LogUtils.d(TAG + "onAdClose");
                destroy();
                if (adShowListener != null)
                    adShowListener.onClose();
            }


        });
    }

    @Override
    public void loadAndShowAd(Activity activity, String codeId, ViewGroup container, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        loadAd(activity, container, codeId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null)
                    adLoadListener.onLoaded();
                // Showing waits for the load callback, so it is delayed along with any init
                // retries.
                showAd(activity, container, adShowListener);
            }

            @Override
            public void onError(String e) {
                if (adLoadListener != null)
                    adLoadListener.onError(e);
            }

            // Ignored; loadAd never signals a timeout.
            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public boolean isLoaded() {
        return MetaAdApi.get().isInSupportVersion(1);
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

    /**
     * This overload has an empty body, so calling it shows nothing and fires no callback.
     */
    @Override
    public void showAd(Activity activity, ViewGroup container, String codeId, AdShowListener adShowListener) {

    }
}
