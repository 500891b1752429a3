/*
 * Loads channel, app-key and ad-slot identifiers into public static fields by name through
 * StringUtils.getId, splits the comma-separated ad slots into arrays, and copies four
 * channel-related values into SPUtils. Every field holds "0" or an empty array until init runs.
 * init must run after Xlab.setContext, because SPUtils drops writes while no context is set. The
 * getAdId*Arr getters split the current string fields, while the cached *_ARR fields only change
 * when init runs again.
 */
package com.gallavik;

import com.gallavik.utils.SPUtils;
import com.gallavik.utils.StringUtils;

/**
 * 渠道与广告位配置，来自 res/values 中同名字符串，友盟/后台可改写
 */
public class Config {
    public static String CHANNEL = "0";
    public static String AD_CHANNEL = "0";
    public static String AD_APP_ID = "0";
    public static String UMENG_APP_KEY = "0";
    public static String PROMO_APP_ID = "0";
    public static String PROMO_APP_KEY = "0";
    public static String AD_ID_SPLASH = "0";
    public static String AD_ID_REWARD_VIDEO = "0";
    public static String AD_ID_FEED = "0";
    public static String AD_ID_NATIVE = "0";
    public static String AD_ID_FULLSCREEN_VIDEO = "0";
    public static String AD_ID_HALFSCREEN_VIDEO = "0";
    public static String AD_ID_BANNER = "0";
    public static String OUT_CHANNEL = "0";
    public static String NEED_HUAWEI = "0";
    public static String IS_NEED_SERVICE = "0";
    public static String USE_OBB = "0";
    public static String UPLOAD_PLATFORM = "0";
    public static String FONTS_POSITION = "0";
    public static boolean IS_OUT_GAME = false;

    public static String[] AD_ID_FEED_ARR = new String[0];
    public static String[] AD_ID_NATIVE_ARR = new String[0];
    public static String[] AD_ID_INTER_ARR = new String[0];
    public static String[] AD_ID_HALFINTER_ARR = new String[0];
    public static String[] AD_ID_REWARD_ARR = new String[0];
    public static String[] AD_ID_BANNER_ARR = new String[0];

    public static void init() {
        CHANNEL = getId("AS_CHANNEL");
        AD_CHANNEL = getId("AS_AD_CHANNEL");
        AD_APP_ID = getId("AD_APP_ID");
        UMENG_APP_KEY = getId("UMENG_APP_KEY");
        PROMO_APP_ID = getId("PROMO_APP_ID");
        PROMO_APP_KEY = getId("PROMO_APP_KEY");
        AD_ID_SPLASH = getId("AD_ID_SPLASH");
        AD_ID_REWARD_VIDEO = getId("AD_ID_REWARD_VIDEO");
        AD_ID_FEED = getId("AD_ID_FEED");
        AD_ID_NATIVE = getId("AD_ID_NATIVE");
        AD_ID_FULLSCREEN_VIDEO = getId("AD_ID_FULLSCREEN_VIDEO");
        AD_ID_HALFSCREEN_VIDEO = getId("AD_ID_HALFSCREEN_VIDEO");
        AD_ID_BANNER = getId("AD_ID_BANNER");
        OUT_CHANNEL = getId("OUT_CHANNEL");
        NEED_HUAWEI = getId("NEED_HUAWEI");
        IS_NEED_SERVICE = getId("IS_NEED_SERVICE");
        USE_OBB = getId("USE_OBB");
        UPLOAD_PLATFORM = getId("UPLOAD_PLATFORM");
        FONTS_POSITION = getId("FONTS_POSITION");
        // Only the exact lowercase string "true" turns this on; "TRUE" or "1" leave it false.
        IS_OUT_GAME = "true".equals(getId("IS_OUT_GAME"));

        // Arrays are built after the string fields above are assigned, since each getter splits
        // whatever its field holds at call time.
        AD_ID_FEED_ARR = getAdIdFeedArr();
        AD_ID_NATIVE_ARR = getAdIdNativeArr();
        AD_ID_INTER_ARR = getAdIdInterArr();
        AD_ID_HALFINTER_ARR = getAdIdHalfInterArr();
        AD_ID_REWARD_ARR = getAdIdRewardArr();
        AD_ID_BANNER_ARR = getAdIdBannerArr();

        //AppUtils、AdUtils 从 SP 读取渠道
        SPUtils.put("AS_CHANNEL", CHANNEL);
        // These writes are lost while Xlab.getContext() is still null; the promo channel and
        // orientation values are read by name here but not kept in fields.
        SPUtils.put("AS_AD_CHANNEL", AD_CHANNEL);
        SPUtils.put("AS_PROMO_CHANNEL", getId("AS_PROMO_CHANNEL"));
        SPUtils.put("AS_ORIENTATION", getId("AS_ORIENTATION"));
    }

    public static String getId(String name) {
        return StringUtils.getId(name);
    }

    /**
     * String.split drops trailing empty entries: "a,b," gives ["a","b"], an unset field "0" gives
     * ["0"], and an empty string gives one empty entry [""].
     */
    public static String[] getAdIdFeedArr() {
        return AD_ID_FEED.split(",");
    }

    public static String[] getAdIdNativeArr() {
        return AD_ID_NATIVE.split(",");
    }

    /**
     * Interstitial slots split the full-screen video id string, and half interstitials split the
     * half-screen one.
     */
    public static String[] getAdIdInterArr() {
        return AD_ID_FULLSCREEN_VIDEO.split(",");
    }

    public static String[] getAdIdHalfInterArr() {
        return AD_ID_HALFSCREEN_VIDEO.split(",");
    }

    public static String[] getAdIdRewardArr() {
        return AD_ID_REWARD_VIDEO.split(",");
    }

    public static String[] getAdIdBannerArr() {
        return AD_ID_BANNER.split(",");
    }
}
