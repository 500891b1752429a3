/*
 * Looks up a product id by name in the JSON stored under "pay_product". It returns "0" when the
 * key is missing or the stored text cannot be parsed.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

public class PayProductConfig {

    public static String getData() {
        return SPUtils.getString("pay_product");
    }

    public static String getId(String name) {
        try {
            JSONObject jsonObject = new JSONObject(getData());
            return backstageControlMean.getJSONString(jsonObject, name, "0");
        } catch (Exception e) {
            return "0";
        }
    }
}
