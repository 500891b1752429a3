/*
 * Supplies ad timing limits: native, interstitial and banner-after-close intervals come from
 * stored remote values, while the after-launch delays and the banner close cap are fixed here.
 */
package com.gallavik.ad;

import com.gallavik.utils.SPUtils;

/**
 * 广告间隔（秒），远程参数写入 SP，未下发时用本地默认值
 */
public class AdConstants {
    //启动后多少秒才可展示插屏/Banner
    private static final int ITL_SHOW_AFTER_LAUNCH_INTERVAL = 0;
    private static final int BANNER_SHOW_AFTER_LAUNCH_INTERVAL = 0;
    //Banner被关闭多少次后不再展示
    private static final int BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT = 3;

    public static int getLocalNtvInterval() {
        return SPUtils.getInt("native_interval", 0);
    }

    public static int getLocalItlInterval() {
        return SPUtils.getInt("interstitial_interval", 0);
    }

    public static int getItlShowAfterLaunchInterval() {
        return ITL_SHOW_AFTER_LAUNCH_INTERVAL;
    }

    public static int getBannerShowAfterLaunchInterval() {
        return BANNER_SHOW_AFTER_LAUNCH_INTERVAL;
    }

    public static int getBannerShowAfterCloseInterval() {
        // Defaults to -1 rather than 0 when no remote value has been stored, unlike the native and
        // interstitial intervals.
        return SPUtils.getInt("banner_interval", -1);
    }

    public static int getBannerDoNotShowAfterCloseCount() {
        return BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT;
    }
}
