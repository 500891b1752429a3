/*
 * Supplies the ad-spot plan JSON and splits an entry's comma-separated "埋点" or "执行" names into
 * arrays.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.Constants;
import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class planConfig {

    /**
     * Used instead of stored data when Constants.APP_SPOT_TYPE is 1; it holds entries "点0" to
     * "点12", some with a "位置" value.
     */
    private static String plan_config_local = "{\"点0\":{\"埋点\":\"Banner\",\"执行\":\"Banner\"},\"点1\":{\"埋点\":\"TopBanner\",\"执行\":\"Banner\",\"位置\":\"顶部\"},\"点2\":{\"埋点\":\"FeedBanner\",\"执行\":\"FeedBanner\"},\"点3\":{\"埋点\":\"FeedTopBanner\",\"执行\":\"FeedBanner\",\"位置\":\"顶部\"},\"点4\":{\"埋点\":\"Native\",\"执行\":\"Native\"},\"点5\":{\"埋点\":\"FeedNative\",\"执行\":\"FeedNative\"},\"点6\":{\"埋点\":\"Inter\",\"执行\":\"Inter\"},\"点7\":{\"埋点\":\"HalfInter\",\"执行\":\"HalfInter\"},\"点8\":{\"埋点\":\"Reward\",\"执行\":\"Reward\"},\"点9\":{\"埋点\":\"Square\",\"执行\":\"Square\"},\"点10\":{\"埋点\":\"关闭Banner\",\"执行\":\"关闭Banner\"},\"点11\":{\"埋点\":\"关闭FeedBanner\",\"执行\":\"关闭FeedBanner\"},\"点12\":{\"埋点\":\"Login\",\"执行\":\"Login\"}}";


    public static String getData() {
        if (Constants.APP_SPOT_TYPE == 1) {
            return plan_config_local;
        }

        return SPUtils.getString("plan_config");
    }

    public static String[] gameSpotName(JSONObject jsonObject) {
        try {
            String info = backstageControlMean.getJSONString(jsonObject, "埋点", "");
            // No trimming: "A,B" gives ["A","B"] and "A, B" gives ["A"," B"]. "A," gives ["A"]
            // because split drops trailing empty strings, and an "" result gives [""].
            if (info.contains(",")) {
                return info.split(",");
            }
            return new String[]{info};
        } catch (Exception e) {
        }
        return null;
    }

    public static String[] gameExeName(JSONObject jsonObject) {
        try {
            // Same rules as gameSpotName; null is returned only when the lookup throws.
            String info = backstageControlMean.getJSONString(jsonObject, "执行", "");
            if (info.contains(",")) {
                return info.split(",");
            }
            return new String[]{info};
        } catch (Exception e) {
        }
        return null;
    }
}
