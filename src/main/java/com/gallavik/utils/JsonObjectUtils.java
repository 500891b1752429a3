/*
 * Reads string fields from JSON text or a JSONObject, falling back to a default on any failure,
 * and builds a one-entry JSONObject holding a number.
 */
package com.gallavik.utils;

import org.json.JSONObject;

public class JsonObjectUtils {

    /**
     * Malformed text, a missing key or null input all return defaultValue; getString converts
     * non-string values to text.
     */
    public static String getString(String jsonStr, String key, String defaultValue) {
        String value;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            value = jsonObject.getString(key);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        String value;
        try {
            value = jsonObject.getString(key);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Returns null if put fails, for example for a NaN or infinite value, which JSONObject
     * rejects.
     */
    public static JSONObject putDoubleToNew(String key, Double value) {
        try {
            JSONObject object = new JSONObject();
            object.put(key, value);
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
