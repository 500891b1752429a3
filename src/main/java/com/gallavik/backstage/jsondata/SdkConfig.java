/*
 * Reads SDK switches from the JSON stored under "sdk_config": whether authentication is needed,
 * and a mail string.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class SdkConfig {

    public final static int isOutNeedAuthentication = 0;

    public static String getData() {
        return SPUtils.getString("sdk_config");
    }

    public static boolean getOutNeedAuthentication() {
        try {
            JSONObject jsonObject = new JSONObject(getData());
            String isNeed = backstageControlMean.getJSONString(jsonObject, "isOutNeedAuthentication", isOutNeedAuthentication + "");
            // Any value other than "0" or "false" means true. The default "0" comes from the
            // constant, and a parse failure also yields false.
            return !isNeed.equals("0") && !isNeed.equals("false");
        } catch (Exception e) {

        }

        return false;

    }

    public static String getTouSuMail() {
        String email = "";
        try {
            JSONObject jsonObject = new JSONObject(getData());
            // An empty string when the key is absent or parsing fails.
            email = backstageControlMean.getJSONString(jsonObject, "TouSuMail", "");
        } catch (Exception ignored) {

        }
        return email;
    }
}
