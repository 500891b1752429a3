/*
 * Hosts a loaded feed interstitial ad. It finishes at once if nothing is loaded; otherwise it
 * gives the ad helper a centred wrapper 320 dp wide to draw into. Touching outside and the back
 * key do not dismiss it; only the ad's close or error callbacks finish it.
 */
package com.gallavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.gallavik.ad.AdShowListener;
import com.gallavik.ad.FeedInterstitialAdHelper;
import com.gallavik.utils.SizeUtils;

import org.json.JSONObject;

public class InterstitialAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This check has to run before getAd() below, which is reached only when an ad is already
        // loaded.
        if (!FeedInterstitialAdHelper.isAdLoaded()) {
            finish();
            return;
        }
        setFinishOnTouchOutside(false);//点击外部是否取消,默认为 true 。

        FrameLayout.LayoutParams adLayoutParams =
                new FrameLayout.LayoutParams(SizeUtils.dp2px(320f),
                        FrameLayout.LayoutParams.WRAP_CONTENT);

        adLayoutParams.gravity = Gravity.CENTER;

        FrameLayout adWrapper = new FrameLayout(this);
        // The wrapper is set with these params, so it is 320 dp wide and as tall as the ad
        // content.
        setContentView(adWrapper, adLayoutParams);

        FeedInterstitialAdHelper.getAd().showAd(this, adWrapper, new AdShowListener() {
            @Override
            public void onShown(JSONObject customData) {

            }

            @Override
            public void onRewarded() {

            }

            @Override
            public void onClose() {
                finish();
            }


            @Override
            public void onError(String msg) {
                finish();
            }
        });
    }

    /**
     * The empty body keeps the back key from finishing the activity.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
