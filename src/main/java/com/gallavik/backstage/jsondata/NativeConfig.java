/*
 * Reads native-ad settings from the JSON stored under "native_config" and keeps runtime native-ad
 * flags in static fields. Every getter reparses the stored text and looks up one key through
 * backstageControlMean.getJSONString with a fallback. It returns that fallback when parsing or
 * conversion throws. getShowClose and getIsOpenCache rewrite static fallbacks before the lookup,
 * so their results can depend on earlier calls.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class NativeConfig {

    private static String showClose = "1";
    private static String closeInsideAd = "0";
    private static int closePosition = 2;
    private static int closeChance = 0;
    private static String isNeedHideBanner = "1";
    private static int gameCD = 1;

    /**
     * Public and rewritten by getIsOpenCache; it serves as both the JSON default and the result on
     * failure.
     */
    public static String isOpenCacheIgnore = "true";

    public static String getData() {
        return SPUtils.getString("native_config");
    }

    /**
     * The value is scaled by 1000: "gameCD":"3" gives 3000. A missing key, or a non-numeric value
     * that makes parseInt throw, gives 1000.
     */
    public static int getGameCD() {

        try {
            JSONObject jsonObject = new JSONObject(getData());
            String backJSONString = backstageControlMean.getJSONString(jsonObject, "gameCD", gameCD + "");
            int num = Integer.parseInt(backJSONString);
            return num * 1000;
        } catch (Exception e) {
            return gameCD * 1000;
        }
    }


    /**
     * 是否一开始就开启冷却
     */
    public static boolean getIsStartCDInZero() {
        boolean isStartInZero = false;
        try {
            JSONObject jsonObject = new JSONObject(getData());
            String backJSONString = backstageControlMean.getJSONString(jsonObject, "isStartCDInZero", "0");
            // Only the exact string "1" enables this; "true" or a failed parse leave it false.
            if (backJSONString.equals("1")) {
                isStartInZero = true;
            }
        } catch (Exception ignored) {

        }

        return isStartInZero;
    }

    /**
     * 是否显示关闭按钮
     */
    public static String getShowClose() {
        try {
            // For these channels the fallback becomes "0" and, being static, stays "0" for later
            // calls; a "showClose" key in the JSON still takes priority.
            if (AppUtils.isThisAdChannel("topon") || AppUtils.isThisAdChannel("gromore") || AppUtils.isThisAdChannel("sigmob")) {
                showClose = "0";
            }
            JSONObject jsonObject = new JSONObject(getData());
            return backstageControlMean.getJSONString(jsonObject, "showClose", showClose);
        } catch (Exception e) {
            return showClose;
        }
    }

    /**
     * 自渲染广告 关闭按钮 点击关闭后是否看广告
     */
    public static String getCloseInsideAd() {
        try {
            JSONObject jsonObject = new JSONObject(getData());
            return backstageControlMean.getJSONString(jsonObject, "closeInsideAd", closeInsideAd);
        } catch (Exception e) {
            return closeInsideAd;
        }
    }

    /**
     * 关闭按钮点击次数（点击后几次实现弹出关闭弹窗）
     */
    public static int getCloseChance() {
        try {
            JSONObject jsonObject = new JSONObject(getData());
            // A missing key gives 0; a non-numeric value also ends at 0 through the catch.
            String backJSONString = backstageControlMean.getJSONString(jsonObject, "closeChance", closeChance + "");
            return Integer.parseInt(backJSONString);
        } catch (Exception e) {
            return closeChance;
        }
    }

    /**
     * 自渲染广告 关闭按钮点击位置
     */
    public static int getClosePosition() {
        try {
            JSONObject jsonObject = new JSONObject(getData());
            String backJSONString = backstageControlMean.getJSONString(jsonObject, "closePosition", closePosition + "");
            return Integer.parseInt(backJSONString);
        } catch (Exception e) {
            return closePosition;
        }
    }

    /**
     * 点击原生广告跳转至详情页时，是否需要隐藏banner
     */
    public static boolean isNeedHideBanner() {
        try {
            JSONObject jsonObject = new JSONObject(getData());
            String backJSONString = backstageControlMean.getJSONString(jsonObject, "isNeedHideBanner", isNeedHideBanner);
            // ConfigUtils.backBoolean converts both the looked-up string and, in the catch, the
            // "1" fallback, so a parse failure behaves like a missing key.
            return ConfigUtils.backBoolean(backJSONString);
        } catch (Exception e) {
            return ConfigUtils.backBoolean(isNeedHideBanner);
        }
    }

    /**
     * 运行中是否只显示一个原生
     */
    public static boolean onlyOneAd() {
        boolean isOnlyOne = true;
        try {
            JSONObject jsonObject = new JSONObject(getData());
            String backJSONString = backstageControlMean.getJSONString(jsonObject, "onlyOneAd", "1");
            // Defaults to on; only a present value other than "1" turns it off.
            if (backJSONString.equals("1")) {
                isOnlyOne = true;
            } else {
                isOnlyOne = false;
            }
        } catch (Exception ignored) {
        }
        return isOnlyOne;
    }

    /**
     * 是否轮播插全
     */
    public static String isLoopHalfInter() {
        String loopHalfInter = "0";
        try {
            JSONObject jsonObject = new JSONObject(getData());
            // Kept as a raw string, "0" when absent or on failure; callers compare it themselves.
            loopHalfInter = backstageControlMean.getJSONString(jsonObject, "loopHalfInter", "0");
        } catch (Exception ignored) {
        }
        return loopHalfInter;
    }

    /**
     * 是否开启缓存策略
     */
    public static boolean getIsOpenCache() {
        try {
            // Precedence from lowest to highest: the field's current value, the "vivo" promo
            // channel forcing "false", AdConfig.getIsOpenCache() of "1" or "0", then an
            // "isOpenCache" JSON key; "1" or "true" count as on. For example, on vivo with
            // AdConfig returning "1" and no JSON key, the result is true. Other AdConfig values
            // leave a "false" from an earlier call in place.
            if (AppUtils.getPromoChannel().equals("vivo")) {
                isOpenCacheIgnore = "false";
            }
            if (AdConfig.getIsOpenCache().equals("1")) {
                isOpenCacheIgnore = "true";
            } else if (AdConfig.getIsOpenCache().equals("0")) {
                isOpenCacheIgnore = "false";
            }
            JSONObject jsonObject = new JSONObject(getData());
            String isOpenCache = backstageControlMean.getJSONString(jsonObject, "isOpenCache", isOpenCacheIgnore);
            return isOpenCache.equals("1") || isOpenCache.equals("true");
        } catch (Exception e) {
            // Uses the field as it stood when the exception was thrown.
            if (isOpenCacheIgnore.equals("true")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 当前原生是否不可以被覆盖—即当前原生是否要加入缓存池
     */
    public static boolean getIsCanNotCover() {
        try {
            JSONObject jsonObject = new JSONObject(getData());
            String isCanNotCover = backstageControlMean.getJSONString(jsonObject, "isCanNotCover", "1");
            // A missing key means true; only "0" or "false" turn it off.
            return !isCanNotCover.equals("0") && !isCanNotCover.equals("false");
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * Runtime state set by callers, unrelated to the JSON.
     */
    private static boolean mIsLoading = false;

    public static void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public static boolean getIsLoading() {
        return mIsLoading;
    }

    private static Long mShowTime = 0L;

    /**
     * Boxed Long starting at 0; passing null makes getShowTime return null.
     */
    public static void setShowTime(Long showTime) {
        mShowTime = showTime;
    }

    public static Long getShowTime() {
        return mShowTime;
    }


    private static boolean mIsShowing = false;

    public static void setIsShowing(boolean isShowing) {
        mIsShowing = isShowing;
    }

    public static boolean getIsShowing() {
        return mIsShowing;
    }

    private static boolean mShowIsTimeout = false;

    public static void setShowIsTimeout(boolean showIsTimeout) {
        mShowIsTimeout = showIsTimeout;
    }

    public static boolean getShowIsTimeout() {
        return mShowIsTimeout;
    }
}
