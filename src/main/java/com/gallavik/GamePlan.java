/*
 * Entry points for the older event scheme: spot events are only logged, and one ad method name
 * opens a feed ad.
 */
package com.gallavik;

import android.view.Gravity;

import com.gallavik.ad.FeedAdHelper3;
import com.gallavik.utils.LogUtils;

/**
 * 旧埋点方案入口，广告位置由参数中的 x/y/宽/高 决定
 */
public class GamePlan {
    private static final String TAG = "GamePlan.";

    /**
     * 旧埋点：埋点已由 SpotMean.init 执行，这里只记录
     */
    public static void GamePlanA(String spot) {
        LogUtils.d(TAG + "GamePlanA,spot=" + spot);
    }

    public static void ymAdEvent(String method, String paras) {
        LogUtils.d(TAG + "ymAdEvent,method=" + method + ",paras=" + paras);
        // Only this method name shows an ad, at top-start gravity with zero offsets and the raw
        // paras string passed through.
        if ("showSquareAdMean".equals(method)) {
            FeedAdHelper3.showAd(Gravity.TOP | Gravity.START, 0, 0, FeedAdHelper3.TYPE_SPOT, paras);
        }
    }
}
