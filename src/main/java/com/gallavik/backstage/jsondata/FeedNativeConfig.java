/*
 * Reads feed-native ad settings from the JSON stored under "feed_native_config". It also keeps
 * static state for the feed-native ad's loading flag, show time, showing flag and show-timeout
 * flag. Each getter parses the stored JSON afresh and returns a built-in default when the key is
 * missing or parsing fails. Two switches come back as booleans through ConfigUtils.backBoolean.
 * onlyOneAd, isLoopHalfInter and uiStyles return the raw string for the caller to interpret.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class FeedNativeConfig {

    private static final int gameCD = 1;
    /**
     * These defaults are strings, not booleans, because they are passed as the missing-key value
     * and then converted by ConfigUtils.backBoolean.
     */
    private static final String isNeedHideBanner = "1";  // 是否需要隐藏横幅
    private static final String isNeedSetSize = "1";  // 是否需要设置size

    public static String isOpenCacheIgnore = "true";

    private static String isMustShow = "true";

    /**
     * Process-wide state with no synchronization; each field changes only through its setter.
     */
    private static boolean mIsLoading;
    private static Long mShowTime = 0L;
    private static boolean mIsShowing = false;
    private static boolean mShowIsTimeout = false;

    public static String getData() {
        return SPUtils.getString("feed_native_config");
    }

    public static int getGameCD() {
        try {
            String jsonString = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "gameCD", String.valueOf(gameCD));
            // Seconds to milliseconds; the default 1 gives 1000.
            return Integer.parseInt(jsonString) * 1000;
        } catch (Exception e) {
            return gameCD * 1000;
        }
    }

    /**
     * 是否需要隐藏横幅banner
     */
    public static boolean isNeedHideBanner() {
        try {
            // The same conversion applies to the stored value and to the fallback in the catch, so
            // a parse failure behaves like a missing key.
            return ConfigUtils.backBoolean(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isNeedHideBanner", isNeedHideBanner));
        } catch (Exception e) {
            return ConfigUtils.backBoolean(isNeedHideBanner);
        }
    }

    /**
     * 是否只载入显示一次广告
     */
    public static String onlyOneAd() {
        try {
            // Returns the stored text unchanged, or "1" when missing or unreadable; no value check
            // happens here.
            return backstageControlMean.getJSONString(new JSONObject(getData()),
                    "onlyOneAd", "1");
        } catch (Exception e) {
            return "1";
        }
    }

    /**
     * 是否开启缓存 总开关
     *
     * @return true开启 false 关闭
     */
    public static boolean getIsOpenCache() {
        try {
            // A global "1" or "0" rewrites the static fallback, which persists on later calls;
            // this class's own "isOpenCache" key still takes precedence when present.
            if (AdConfig.getIsOpenCache().equals("1")) {
                isOpenCacheIgnore = "true";
            } else if (AdConfig.getIsOpenCache().equals("0")) {
                isOpenCacheIgnore = "false";
            }

            String cache = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isOpenCache", isOpenCacheIgnore);
            if (cache.equals("1") || cache.equals("true")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            if (isOpenCacheIgnore.equals("true")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否必须显示
     */
    public static boolean getIsMustShow() {
        try {
            String isMustShow = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isMustShow", FeedNativeConfig.isMustShow);
            // Only "0" or "false" mean not required; any other text means required.
            if (isMustShow.equals("0") || isMustShow.equals("false")) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            if (FeedNativeConfig.isMustShow.equals("true")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否不可以被遮挡
     */
    public static boolean getIsCanNotCover() {
        boolean isCanNotCover = true;
        try {
            String jsonString = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isCanNotCover", "1");
            // Defaults to true; only "0" or "false" clear it.
            if (jsonString.equals("0") || jsonString.equals("false")) {
                isCanNotCover = false;
            }
        } catch (Exception e) {
        }
        return isCanNotCover;
    }

    /**
     * 是否轮播半屏插屏
     *
     * @return 默认"0"
     */
    public static String isLoopHalfInter() {
        try {
            // Raw string, "0" by default; the caller decides what other values mean.
            return backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isLoopHalfInter", "0");
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 是否需要设置size
     */
    public static boolean isNeedSetSize() {
        try {
            return ConfigUtils.backBoolean(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isNeedSetSize", isNeedSetSize));
        } catch (Exception e) {
            return ConfigUtils.backBoolean(isNeedSetSize);
        }
    }

    /**
     * UI样式，默认black
     */
    public static String uiStyles() {
        try {
            // Falls back to "black" for a missing key or unreadable JSON; the stored text is not
            // validated.
            return backstageControlMean.getJSONString(new JSONObject(getData()),
                    "uiStyles", "black");
        } catch (Exception e) {
            return "black";
        }
    }

    public static void setIsLoading(boolean is) {
        mIsLoading = is;
    }

    public static boolean getIsLoading() {
        return mIsLoading;
    }

    public static void setShowTime(Long showTime) {
        mShowTime = showTime;
    }

    public static Long getShowTime() {
        return mShowTime;
    }

    public static void setIsShowing(boolean is) {
        mIsShowing = is;
    }

    public static boolean getIsShowing() {
        return mIsShowing;
    }

    /**
     * Independent of mIsShowing, so both flags can be set at the same time.
     */
    public static void setShowIsTimeout(boolean is) {
        mShowIsTimeout = is;
    }

    public static boolean getShowIsTimeout() {
        return mShowIsTimeout;
    }
}
