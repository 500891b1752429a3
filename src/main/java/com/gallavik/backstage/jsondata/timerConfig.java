/*
 * Reads timer settings from a JSON config object and holds process-wide flags recording whether
 * each ad kind's timer is showing. Each reader passes its key and a fallback to the shared lookup
 * helper, and returns that same fallback if any Exception is thrown, so a bad entry yields a
 * default rather than an error. The flags are static fields that start false and are shared by
 * every caller until a setter changes them.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;

import org.json.JSONObject;

public class timerConfig {

    /**
     * Parses the "num" text as an int, so text such as "5s" or a number beyond int range makes
     * parseInt throw, and the result is 0.
     */
    public static int getNum(JSONObject jsonObject) {
        try {
            String info = backstageControlMean.getJSONString(jsonObject, "num", "0");
            return Integer.parseInt(info);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same parsing as getNum but for "time", falling back to 0 when missing or unparsable.
     */
    public static int getTime(JSONObject jsonObject) {
        try {
            String info = backstageControlMean.getJSONString(jsonObject, "time", "0");
            return Integer.parseInt(info);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A missing or failed "scope" lookup yields "all".
     */
    public static String getScope(JSONObject jsonObject) {
        try {
            return backstageControlMean.getJSONString(jsonObject, "scope", "all");
        } catch (Exception e) {
            return "all";
        }
    }

    /**
     * Returned as raw text, not a boolean, with "1" as the fallback, so callers must compare
     * strings themselves.
     */
    public static String getIsOnlyAd(JSONObject jsonObject) {
        try {
            return backstageControlMean.getJSONString(jsonObject, "isOnlyAd", "1");
        } catch (Exception e) {
            return "1";
        }
    }

    public static String getAd(JSONObject jsonObject) {
        try {
            return backstageControlMean.getJSONString(jsonObject, "ad", "");
        } catch (Exception e) {
            return "";
        }

    }

    public static String getUi(JSONObject jsonObject) {
        try {
            return backstageControlMean.getJSONString(jsonObject, "ui", "");
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Only the exact string "1" gives true; "true", " 1" or any failure in the lookup all give
     * false.
     */
    public static boolean getUseLtv(JSONObject jsonObject) {
        try {
            String useLtv = backstageControlMean.getJSONString(jsonObject, "useLtv", "0");
            if (useLtv.equals("1")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Kept as text with "1" as the fallback, matching getIsOnlyAd.
     */
    public static String getIsNeedCallBack(JSONObject jsonObject) {
        try {
            return backstageControlMean.getJSONString(jsonObject, "isNeedCallBack", "1");
        } catch (Exception e) {
            return "1";
        }
    }

    public static String getAd1(JSONObject jsonObject) {
        try {
            return backstageControlMean.getJSONString(jsonObject, "ad1", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAd2(JSONObject jsonObject) {
        try {
            return backstageControlMean.getJSONString(jsonObject, "ad2", "");
        } catch (Exception e) {
            return "";
        }

    }


    /**
     * Each flag below keeps its value only through the setter, and each getter returns false until
     * its setter has been called.
     */
    private static boolean mBannerTimerIsShow = false;

    public static void setBannerTimerIsShow(boolean bannerTimerIsShow) {
        mBannerTimerIsShow = bannerTimerIsShow;
    }

    public static boolean getBannerTimerIsShow() {
        return mBannerTimerIsShow;
    }

    private static boolean mFeedBannerTimerIsShow = false;

    public static void setFeedBannerTimerIsShow(boolean isShow) {
        mFeedBannerTimerIsShow = isShow;
    }

    public static boolean getFeedBannerTimerIsShow() {
        return mFeedBannerTimerIsShow;
    }

    private static boolean mNativeTimerIsShow = false;

    public static void setNativeTimerIsShow(boolean isShow) {
        mNativeTimerIsShow = isShow;
    }

    public static boolean getNativeTimerIsShow() {
        return mNativeTimerIsShow;
    }

    private static boolean mFeedNativeTimerIsShow = false;

    public static void setFeedNativeTimerIsShow(boolean isShow) {
        mFeedNativeTimerIsShow = isShow;
    }

    public static boolean getFeedNativeTimerIsShow() {
        return mFeedNativeTimerIsShow;
    }

    private static boolean mInterTimerIsShow = false;

    public static void setInterTimerIsShow(boolean isShow) {
        mInterTimerIsShow = isShow;
    }

    public static boolean getInterTimerIsShow() {
        return mInterTimerIsShow;
    }

    /**
     * The reward flag follows the same set/get pattern as the banner, native and interstitial
     * flags above.
     */
    private static boolean mRewardTimerIsShow = false;

    public static void setRewardTimerIsShow(boolean isShow) {
        mRewardTimerIsShow = isShow;
    }

    public static boolean getRewardTimerIsShow() {
        return mRewardTimerIsShow;
    }
}
