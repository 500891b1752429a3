/*
 * Dispatches backend control entries by key: "show_text_but" decodes a packed integer into a
 * one-time delayed text button, and "timer_ad_tips" parses a JSON string of numbered timer configs
 * and starts each one through TimerAdTips. Both actions are posted to the UI thread. The class
 * also offers lenient JSON readers and a percentage coin-flip helper.
 */
package com.gallavik.backstage;

import com.gallavik.XlabHelper;
import com.gallavik.ad.TimerAdTips;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class backstageControlMean {
    private static final String TAG = "backstageControlMean.";
    /**************ShowTextBut*******************/
    private static boolean showTextButFlag = true;

    /**
     * Unknown keys are ignored, and each case reads only the argument it needs.
     */
    public static void ControlMean(String key,String valueString,int valueInt){
        switch (key){
            case "show_text_but":
                exeShowTextBut(valueInt);
                break;
            case "timer_ad_tips":
                exeTimerAdTips(valueString);
                break;
        }
    }

    private static void exeShowTextBut(int valueInt) {
        //显示一次
        if (!showTextButFlag) return;
        // The flag is cleared before the range check, so even a value below 100 uses up the single
        // allowed run.
        showTextButFlag = false;
        if (valueInt < 100) return;

        // 数字各位依次为：秒数(千位及以上)、位置(百位)、类型(十位)、颜色(个位)
        int type = (valueInt - valueInt / 100 * 100) / 10;
        int colour = valueInt - valueInt / 100 * 100 - type * 10;
        final int delay = valueInt / 1000;
        final int gravity = (valueInt - delay * 1000) / 100;
        ThreadUtils.runOnUiThreadDelayed(() -> {
            LogUtils.d("backstageControlMean.ShowTextBut"
                    + " delay is " + delay
                    + ",gravity is " + gravity
                    + ",type is " + type
                    + ",colour is " + colour
            );
            XlabHelper.showTextBut(gravity,"" + type,""+colour);
        }, delay * 1000);
    }

    public static void exeTimerAdTips(final String valueString){
        ThreadUtils.runOnUiThreadDelayed(() -> {
            try {
                JSONObject dataJson = new JSONObject(valueString);
                int length = dataJson.length();
                // Keys are read as timer0, timer1 and so on, up to the object's key count; the
                // first missing or non-object entry ends the loop.
                for (int x = 0; x < length; x++) {
                    if (isJSONObject(dataJson,"timer" + x)) {
                        TimerAdTips.start(dataJson.getJSONObject("timer" + x));
                    } else {
                        return;
                    }
                }
            } catch (JSONException e) {
                LogUtils.d("TimerAdTips.timer_ad_tips error,is need json.e=" + e);
            }
        }, 100);
    }

    /**
     * True only when the key exists and holds a JSON object; any exception from the lookup means
     * false.
     */
    public static boolean isJSONObject(JSONObject object, String name){
        try {
            object.getJSONObject(name);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getJSONString(JSONObject object, String key){
        return getJSONString(object,key,"");
    }

    public static String getJSONString(JSONObject object, String key,String errorDef){
        try {
            return object.getString(key);
        } catch (Exception e) {
            return errorDef;
        }
    }

    /**
     * The roll is an integer from 0 to 99, so probability 30 is true about 30% of the time; 0 or
     * less is never true and 100 or more is always true.
     */
    public static boolean randomExecute(int probability) {
        int random = (int) (Math.random() * 100);
        if (random < probability) {
            return true;
        }
        return false;
    }
}
