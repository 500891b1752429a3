/*
 * Returns string values by key from the JSON stored under "game_config", with "" on absence or
 * failure.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.ad.AdUtils;
import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class gameConfig {

    public static String getData() {
        return SPUtils.getString("game_config");
    }

    public static String getValue(String key) {
        try {
            // "isLtvUser" bypasses the JSON: it is "0" when AdUtils.isNewUser() is true, else "1".
            // A null key makes equals throw, and the catch returns "".
            if (key.equals("isLtvUser")) {
                if (AdUtils.isNewUser()) {
                    return "0";
                } else {
                    return "1";
                }
            }
            JSONObject jsonObject = new JSONObject(getData());
            return backstageControlMean.getJSONString(jsonObject, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
