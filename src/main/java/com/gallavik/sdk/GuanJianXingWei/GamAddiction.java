/*
 * Counts ad views per type in SPUtils. Once every type listed in the remote addiction_config
 * reaches its count, it logs one GAME_KEY_BEHAVIOR event and sets a flag so that the event does
 * not fire again.
 */
package com.gallavik.sdk.GuanJianXingWei;

import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 关键行为：按广告类型累计展示次数，达到后台 addiction_config 中各类型的次数后上报一次
 * addiction_config 例：{"inter":3,"reward":2}，"0" 为关闭
 */
public class GamAddiction {
    private static final String TAG = "GamAddiction.";
    private static final String KEY_REPORTED = "addiction_reported";

    public static void addAdNum(String adType, JSONObject adInfo) {
        try {
            // The count is bumped and saved before the reported and config checks, so counting
            // goes on after the report and while the feature is off.
            int num = SPUtils.getInt("addiction_num_" + adType, 0) + 1;
            SPUtils.put("addiction_num_" + adType, num);
            LogUtils.d(TAG + adType + " num=" + num);
            if (SPUtils.getBoolean(KEY_REPORTED)) {
                return;
            }
            String config = SPUtils.getString("addiction_config", "0");
            if (config.equals("0")) {
                return;
            }
            JSONObject json = new JSONObject(config);
            if (json.length() == 0) {
                return;
            }
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String type = keys.next();
                // Every listed type must reach its threshold: with inter at 3 and reward at 1 this
                // returns, and the next reward view makes reward 2 so the report fires.
                if (SPUtils.getInt("addiction_num_" + type, 0) < json.getInt(type)) {
                    return;
                }
            }
            SPUtils.put(KEY_REPORTED, true);
            LogUtils.d(TAG + "report key behavior");
            PromoSDK.eventLog("GAME_KEY_BEHAVIOR", "AD_PARA_MSG", config);
        } catch (Exception e) {
            LogUtils.e(TAG + "addAdNum error,e=" + e);
        }
    }
}
