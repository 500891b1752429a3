/*
 * Offers static entry points that show each ad type by delegating to its helper with fixed
 * arguments. The feed banner instead sends a spot string through XlabHelper.
 */
package com.gallavik.spot;

import com.gallavik.XlabHelper;
import com.gallavik.XlabMean;
import com.gallavik.ad.AdUtils;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.HalfInterstitialAdHelper;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.RewardVideoAdHelper;

public class SpotAd {

    private static final String TAG = "SpotAd";

    public static void showBanner(int site) {
        // The caller's site code is passed through XlabMean.convertGravity before the helper sees
        // it.
        BannerAdHelper.showAd(XlabMean.convertGravity(site));
    }

    public static void showNativity() {
        // Always uses site code 2 with the remaining three arguments set to 0.
        NativeAdHelper.showAd(XlabMean.convertGravity(2),0,0,0);
    }

    public static void showInter() {
        InterstitialAdHelper.showAd(false,0);
    }

    public static void showHalfInter() {
        HalfInterstitialAdHelper.showAd(false,0);
    }

    public static void showReward() {
        RewardVideoAdHelper.showAd(null);
    }


    public static void showFeedBanner(int banner) {

        // For example, portrait with banner 1 sends "ShowFeedBottomBannerAd", and landscape with
        // any other value sends "ShowLandscapeFeed".
        XlabHelper.sendGameSpot((AdUtils.isPortrait() ? "ShowFeed" : "ShowLandscapeFeed") + (banner == 1 ? "BottomBannerAd" : ""));
    }
}
