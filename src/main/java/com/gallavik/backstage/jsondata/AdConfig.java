/*
 * Reads the global ad settings stored as a JSON string under "ad_config" in SPUtils, and re-parses
 * that string on every getter call. Each getter looks up one key through
 * backstageControlMean.getJSONString with a built-in default. It falls back to the same default
 * when the JSON or the number can't be parsed. The timing getters turn stored seconds into
 * milliseconds. getIsOpenCache returns a raw string, which the per-format config classes read as a
 * global override of their own cache switch.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class AdConfig {

    /**
     * Fallback for getIsOpenCache; the per-format config classes act only on "1" or "0", so this
     * value leaves each of their own cache defaults in place.
     */
    public static String isOpenCacheIgnore = "-1";
    /**
     * Default for getNeedTry when "tryLoadSwitch" is absent or can't be parsed.
     */
    public static final int isNeedTryLoadAgain = 0;

    /**
     * 重新加载CD（秒）
     */
    public static final int tryLoadAgainCD = 1;

    /**
     * 重新载入广告最大重试次数
     */
    public static final int tryMaxLoad = 1;

    /**
     * 重新载入广告重试CD（秒）
     */
    public static final int tryLoadCD = 3;

    /**
     * Mutable fallback for getIsMustShow; once the huawei channel sets it to "false" it stays
     * "false" for the rest of the process, since nothing here resets it.
     */
    private static String isMustShow = "true";

    public static String getData() {
        return SPUtils.getString("ad_config");
    }

    // isMustShow 广告是否必须显示，华为渠道默认不必须
    public static boolean getIsMustShow() {
        try {
            // Runs before the JSON is parsed, so the huawei fallback also applies when the stored
            // config can't be read.
            if (AppUtils.getPromoChannel().equals("huawei")) {
                isMustShow = "false";
            }

            // The local name shadows the static field; the static value is passed explicitly as
            // the default for a missing key.
            String isMustShow = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isMustShow", AdConfig.isMustShow);
            // Only "0" or "false" turn the flag off; any other stored text counts as must-show.
            if (isMustShow.equals("0") || isMustShow.equals("false")) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            // Here the name refers to the static fallback again, because the local variable exists
            // only inside the try block.
            if (isMustShow.equals("true")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns the raw "isOpenCache" string rather than a boolean, so callers can tell "1", "0" and
     * the unset "-1" apart.
     */
    public static String getIsOpenCache() {
        try {
            return backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isOpenCache", isOpenCacheIgnore);
        } catch (Exception e) {
            return isOpenCacheIgnore;
        }
    }

    /**
     * 是否重新加载
     */
    public static int getNeedTry() {
        // Reads the key "tryLoadSwitch"; a value that isn't a whole number makes parseInt throw,
        // and the method then returns isNeedTryLoadAgain.
        try {
            return Integer.parseInt(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "tryLoadSwitch", String.valueOf(AdConfig.isNeedTryLoadAgain)));
        } catch (Exception e) {
            return AdConfig.isNeedTryLoadAgain;
        }
    }

    /**
     * 最大载入次数
     */
    public static int getTryMaxLoad() {
        try {
            return Integer.parseInt(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "tryMaxLoad", String.valueOf(AdConfig.tryMaxLoad)));
        } catch (Exception e) {
            return AdConfig.tryMaxLoad;
        }
    }

    /**
     * 失败重新载入CD
     */
    public static int getTryLoadCD() {
        try {
            // The config holds seconds and the result is milliseconds, e.g. a stored "5" gives
            // 5000 and a missing key gives 3 * 1000 = 3000.
            int tryLoadCD = Integer.parseInt(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "tryLoadCD", String.valueOf(AdConfig.tryLoadCD)));
            return tryLoadCD * 1000;
        } catch (Exception e) {
            return AdConfig.tryLoadCD * 1000;
        }
    }

    /**
     * 加载失败重试CD
     */
    public static int getLoadAgainCD() {
        try {
            // The JSON key is "loadAgainCD" while the default comes from tryLoadAgainCD; a missing
            // key gives 1 * 1000 = 1000 ms.
            int loadAgainCD = Integer.parseInt(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "loadAgainCD", String.valueOf(AdConfig.tryLoadAgainCD)));
            return loadAgainCD * 1000;
        } catch (Exception e) {
            return AdConfig.tryLoadAgainCD * 1000;
        }
    }

    /**
     * 加载中时限
     */
    private final static int loadingTime = 30;
    public static int loadingTime() {
        try {
            // Seconds to milliseconds; the default 30 gives 30000.
            int loadingTime = Integer.parseInt(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "loadingTime", String.valueOf(AdConfig.loadingTime)));
            return loadingTime * 1000;
        } catch (Exception e) {
            return AdConfig.loadingTime * 1000;
        }
    }

    /**
     * 播放时限
     */
    private final static int showingTime = 60;
    public static int showingTime() {
        try {
            // Seconds to milliseconds; the default 60 gives 60000.
            int showingTime = Integer.parseInt(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "showingTime", String.valueOf(AdConfig.showingTime)));
            return showingTime * 1000;
        } catch (Exception e) {
            return AdConfig.showingTime * 1000;
        }
    }

    /**
     * 初始化超时时间
     */
    private final static int initTimeOut = 20;
    public static int initTimeOut() {
        try {
            // Seconds to milliseconds; the default 20 gives 20000.
            int initTimeOut = Integer.parseInt(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "initTimeOut", String.valueOf(AdConfig.initTimeOut)));
            return initTimeOut * 1000;
        } catch (Exception e) {
            return AdConfig.initTimeOut * 1000;
        }
    }

    public static int getToLtvTime() {
        try {
            // Unlike the timing getters above, the parsed value is returned as is, with no
            // multiplication by 1000.
            return Integer.parseInt(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "toLtvTime", "0"));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getShowCallBackTimeout() {
        try {
            // Also returned without scaling, so a stored "2000" gives 2000, and a missing key or
            // bad value gives 1500.
            return Integer.parseInt(backstageControlMean.getJSONString(new JSONObject(getData()),
                    "showCallBackTimeout", "1500"));
        } catch (Exception e) {
            return 1500;
        }
    }
}
