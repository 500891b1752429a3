/*
 * Reads feed-banner settings from the JSON stored under "feed_banner_config". It also keeps shared
 * static state for the feed banner's loading flag, show time and showing flag. Each setting getter
 * re-parses the stored JSON on every call. It returns a built-in default when the key is absent,
 * the JSON can't be parsed or a number can't be read. The state fields are plain static fields
 * that the setters and getters write and read without checks, so callers define their meaning and
 * order.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class FeedBannerConfig {

    private static final int gameCD = 1;

    public static String isOpenCacheIgnore = "true";

    private static String isMustShow = "true";

    /**
     * Static playback state shared by every caller in the process; nothing here synchronizes
     * access.
     */
    private static boolean mIsLoading;
    private static Long mShowTime = 0L;
    private static boolean mIsShowing = false;

    public static String getData() {
        return SPUtils.getString("feed_banner_config");
    }

    public static int getGameCD() {
        try {
            String jsonString = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "gameCD", String.valueOf(gameCD));
            // Seconds to milliseconds, e.g. "3" gives 3000.
            return Integer.parseInt(jsonString) * 1000;
        } catch (Exception e) {
            return gameCD * 1000;
        }
    }

    /**
     * 是否必须显示
     */
    public static boolean getIsMustShow() {
        try {
            String isMustShow = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isMustShow", FeedBannerConfig.isMustShow);
            // Only "0" or "false" turn it off; unlike AdConfig, there is no channel-based override
            // of the fallback.
            if (isMustShow.equals("0") || isMustShow.equals("false")) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            if (FeedBannerConfig.isMustShow.equals("true")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 关闭按钮大小
     */
    public static int getCloseSize() {
        try {
            String closeSize = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "closeSize", "0");
            return Integer.parseInt(closeSize);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 底部离开位置
     */
    public static int getPositionBottomLeave() {
        try {
            String positionBottomLeave = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "positionBottomLeave", "0");
            return Integer.parseInt(positionBottomLeave);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 是否开启刷新
     */
    public static boolean getIsOpenRefresh() {
        boolean isOpenRefresh = false;
        try {
            String openRefresh = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isOpenRefresh", "0");
            // Only "1" or "true" enable refresh; any other value or a parse failure leaves the
            // default false.
            if (openRefresh.equals("1") || openRefresh.equals("true")) {
                isOpenRefresh = true;
            }
        } catch (Exception e) {
        }
        return isOpenRefresh;
    }

    /**
     * 刷新间隔
     *
     * @return 刷新间隔时间
     */
    public static int getRefreshCD() {
        try {
            String refreshCD = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "refreshCD", "0");
            // Returned as parsed, without the seconds-to-milliseconds scaling that getGameCD
            // applies.
            return Integer.parseInt(refreshCD);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 是否开启缓存 总开关
     *
     * @return true开启 false 关闭
     */
    public static boolean getIsOpenCache() {
        try {
            // A global "1" or "0" from AdConfig rewrites the static fallback, which keeps that
            // value on later calls; the feed banner's own key takes precedence over it when
            // present.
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
            // Defaults to true; only an explicit "0" or "false" allows the ad to be covered.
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
     * Accepts a boxed Long, so null can be stored and then returned by getShowTime.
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
}
