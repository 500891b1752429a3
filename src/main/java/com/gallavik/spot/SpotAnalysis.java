/*
 * Reads ad layout tweaks from a JSON object whose values are written with Chinese keywords.
 * getMargins parses a comma-separated margin list and returns one side, defaulting to -1. getSize
 * parses a signed width or height change, defaulting to 0. Entries that fail to parse are logged
 * and skipped.
 */
package com.gallavik.spot;

import com.gallavik.ad.AdUtils;
import com.gallavik.utils.LogUtils;

import org.json.JSONObject;

public class SpotAnalysis {

    private static final String TAG = "SpotAnalysis.";
    public static final String Top = "top";
    public static final String Bottom = "bottom";
    public static final String Left = "left";
    public static final String Right = "right";

    /**
     * Normalises symbol2 to symbol1, then splits. For example, "a，b,c" with "," and "，" gives [a,
     * b, c], and text without either symbol comes back as a one-element array. split treats
     * symbol1 as a regular expression.
     */
    public static String[] mySplit(String originStr, String symbol1, String symbol2) {
        originStr = originStr.replace(symbol2, symbol1);
        if (originStr.contains(symbol1)) {
            return originStr.split(symbol1);
        }
        return new String[]{originStr};
    }

    public static int getMargins(JSONObject jsonObject, String side) {
        int top = -1;
        int bottom = -1;
        int left = -1;
        int right = -1;

        // For example, "上边距10，左边距5" splits into two entries. Splitting each on "边距" gives [上, 10]
        // and [左, 5], so top=10, left=5, and bottom and right stay -1.
        String margins = AdUtils.getJsonValue(jsonObject, "边距", "");
        String [] marr = mySplit(margins, ",", "，");
        for (int i=0; i<marr.length; i++){
            try {
                if(marr[i].contains("上边距")) {
                    top = Integer.parseInt(marr[i].split("边距")[1]);
                }else if(marr[i].contains("下边距")) {
                    bottom = Integer.parseInt(marr[i].split("边距")[1]);
                }else if(marr[i].contains("左边距")) {
                    left = Integer.parseInt(marr[i].split("边距")[1]);
                }else if(marr[i].contains("右边距")) {
                    right = Integer.parseInt(marr[i].split("边距")[1]);
                }
            } catch (Exception e) {
                LogUtils.e(TAG + "getMargins error,e=" + e);
            }
        }

        if(side.equals(Top)) 
            return top;
        if(side.equals(Bottom))
            return bottom;
        if(side.equals(Left))
            return left;
        if(side.equals(Right))
            return right;
        
        // A side other than the four constants yields -1, the same value as an unset margin.
        return -1;
    }


    public static int getSize(JSONObject jsonObject, String wh) {

        int result = 0;

        try {
            // "width", in any case, reads the 宽度 key, and any other value reads 高度.
            String s = AdUtils.getJsonValue(jsonObject, wh.equalsIgnoreCase("width") ? "宽度" : "高度", "");
            if(s.contains("增加")) {
                // For example, "增加20" gives 20 and "减少15" gives -15. A value with neither keyword
                // stays 0, and a missing or non-numeric number is caught and also leaves 0.
                result = Integer.parseInt(s.split("增加")[1]);
            }else if(s.contains("减少")) {
                result = - Integer.parseInt(s.split("减少")[1]);
            }
        } catch (Exception e) {
            LogUtils.e(TAG + "getSize error,e=" + e);
        }

        return result;
    }

}
