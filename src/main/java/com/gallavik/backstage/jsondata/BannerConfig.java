/*
 * Reads banner settings from the JSON stored under "banner_config". The play interval is converted
 * from seconds to milliseconds, and the global AdConfig value can override the cache switch.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class BannerConfig {
    private static final int gameCD = 1;
    public static String isOpenCacheIgnore = "true";

    public static String getData() {
        return SPUtils.getString("banner_config");
    }

    // gameCD 播放间隔时间（毫秒）
    public static int getGameCD() {
        try {
            String jsonString = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "gameCD", String.valueOf(gameCD));
            // Stored in seconds, so "2" gives 2000; a bad number or unreadable JSON gives 1000.
            return Integer.parseInt(jsonString) * 1000;
        } catch (Exception e) {
            return gameCD * 1000;
        }
    }

    /**
     * 是否开启缓存 总开关
     * @return true开启 false 关闭
     */
    public static boolean getIsOpenCache() {
        try {
            // A global "1" or "0" overwrites the static fallback, and that value persists across
            // calls. The banner's own "isOpenCache" key still wins when present, e.g. global "0"
            // with banner "1" gives true.
            if (AdConfig.getIsOpenCache().equals("1")) {
                isOpenCacheIgnore = "true";
            } else if (AdConfig.getIsOpenCache().equals("0")){
                isOpenCacheIgnore = "false";
            }

            String cache = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "isOpenCache",isOpenCacheIgnore);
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

    // 位置底部离开间距
    public static int getPositionBottomLeave() {
        try {
            String positionBottomLeave = backstageControlMean.getJSONString(new JSONObject(getData()),
                    "positionBottomLeave", "0");
            return Integer.parseInt(positionBottomLeave);
        } catch (Exception e) {
            return 0;
        }
    }
}
