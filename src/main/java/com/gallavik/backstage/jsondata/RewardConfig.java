/*
 * Reads rewarded-ad settings from the JSON stored under "reward_config" and keeps runtime
 * reward-ad flags in static fields. Each getter reparses the stored text, looks up one key with a
 * fallback, and returns that fallback on any exception.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class RewardConfig {

    /**
     * Final, so getGameCD falls back to 1, giving 1000 after scaling; "gameCD":"4" gives 4000.
     */
    private static final int gameCD = 1;

    public static String isOpenCacheIgnore = "true";

    public static String getData() {
        return SPUtils.getString("reward_config");
    }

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
     * 是否开启缓存策略
     */
    public static boolean getIsOpenCache() {
        try {
            // The "huawei" and "toponout" ad channels force the fallback to "false".
            // AdConfig.getIsOpenCache() of "1" or "0" then overrides that, and an "isOpenCache"
            // JSON key overrides both. The field is public and static, so a "false" set here
            // persists into later calls unless AdConfig returns "1".
            if (AppUtils.StringInArr(new String[]{"huawei", "toponout"}, AppUtils.getAdChannel())) {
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
            // Reflects the field as it stood when the exception was thrown.
            if (isOpenCacheIgnore.equals("true")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 当前激励是否不可以被覆盖—即当前激励是否要加入缓存池
     */
    public static boolean getIsCanNotCover() {
        try {
            JSONObject jsonObject = new JSONObject(getData());
            String isCanNotCover = backstageControlMean.getJSONString(jsonObject, "isCanNotCover", "1");
            // A missing key means true; only "0" or "false" disable it.
            return !isCanNotCover.equals("0") && !isCanNotCover.equals("false");
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Runtime holders set by callers, independent of the JSON; mShowTime is a boxed Long that can
     * be set to null.
     */
    private static boolean mIsLoading = false;

    public static void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public static boolean getIsLoading() {
        return mIsLoading;
    }

    private static Long mShowTime = 0L;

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
