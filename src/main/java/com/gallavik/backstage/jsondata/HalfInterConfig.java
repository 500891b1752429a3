/*
 * Reads half-screen interstitial settings from the JSON stored under "half_inter_config". It keeps
 * static state for its loading flag, show time, showing flag and show-timeout flag. Getters
 * re-parse the stored JSON on each call and fall back to built-in defaults on a missing key or any
 * parse failure. AdConfig's global value can also override the cache switch.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class HalfInterConfig {
    private static final int gameCD = 1;
    private static final int checkLoadType = 0;

    public static String isOpenCacheIgnore = "true";

    /**
     * Static state shared across the process, separate from InterConfig's copy, and changed only
     * through the setters below.
     */
    private static boolean mIsLoading;
    private static Long mShowTime = 0L;
    private static boolean mIsShowing = false;
    private static boolean mShowIsTimeout = false;

    public static String getData() {
        return SPUtils.getString("half_inter_config");
    }

    // 冷却时间是否从零开始
    public static boolean getIsStartCDInZero() {
        try {
            String string = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isStartCDInZero", String.valueOf(0));
            // Only "1" counts as true here; "true" or any other text gives false, unlike the other
            // boolean getters, which accept "true".
            if (string.equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // gameCD 播放间隔时间（秒）
    public static int getGameCD() {
        try {
            String jsonString = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "gameCD", String.valueOf(gameCD));
            // Seconds to milliseconds: "4" gives 4000, and a failure gives 1000.
            return Integer.parseInt(jsonString) * 1000;
        } catch (Exception e) {
            return gameCD * 1000;
        }
    }

    // checkLoadType 可用状态检测类型
    public static int getCheckLoadType() {
        try {
            String jsonString = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "checkLoadType", String.valueOf(checkLoadType));
            // Returned as parsed, with default 0; the caller decides what each type means.
            return Integer.parseInt(jsonString);
        } catch (Exception e) {
            return checkLoadType;
        }
    }

    /**
     * 是否开启缓存 总开关
     *
     * @return true开启 false 关闭
     */
    public static boolean getIsOpenCache() {
        try {
            // A global "1" or "0" rewrites the static fallback, which keeps that value on later
            // calls. This class's own key overrides it when present, e.g. global "1" with a local
            // "0" gives false.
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

    public static void setIsLoading(boolean is) {
        mIsLoading = is;
    }

    public static boolean getIsLoading() {
        return mIsLoading;
    }

    /**
     * A boxed Long, so null may be stored and returned.
     */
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

    public static void setShowIsTimeout(boolean is) {
        mShowIsTimeout = is;
    }

    public static boolean getShowIsTimeout() {
        return mShowIsTimeout;
    }
}
