/*
 * Writes debug and error messages to logcat under one tag. A message is printed either when
 * verbose logging is on or when the caller asks for it. isOpenDebug decides verbosity on every
 * call from the app's debuggable flag, Config.IS_OUT_GAME and two SPUtils keys.
 */
package com.gallavik.utils;

import android.util.Log;

import com.gallavik.Config;
import com.gallavik.Xlab;

public class LogUtils {
    private static final String TAG = "Xlab2";

    private static final String myAndroidId = "a1b2c3d4e5f60718";

    /**
     * Verbose logging is on for a debuggable build unless IS_OUT_GAME is set, when the stored
     * debugId equals the constant above, or when is_open_debug is "1".
     */
    private static boolean isOpenDebug() {
        boolean isOutGame = Config.IS_OUT_GAME;
        if (AppUtils.isAppDebug(Xlab.getContext()) && !isOutGame) {
            return true;
        }

        if (SPUtils.getString("debugId", "").equals(myAndroidId)) {
            return true;
        }

        if (SPUtils.getString("is_open_debug", "0").equals("1")) {
            return true;
        }
        return false;
    }

    public static void d(String str) {
        d(false, str);
    }

    public static void d(Boolean needShowLog, String str) {
        try {
            if (isOpenDebug()) {
                Log.d(TAG, str);
            } else {
                if (needShowLog) {
                    Log.d(TAG, str);
                }
            }
        } catch (Exception e) {
            // If the checks throw, the message is still logged, so a failing lookup never hides
            // it.
            Log.d(TAG, str);
        }
    }

    /**
     * Errors default to shown, while d(String) defaults debug messages to hidden.
     */
    public static void e(String str) {
        e(true, str);
    }

    public static void e(Boolean needShowLog, String str) {
        try {
            if (isOpenDebug()) {
                Log.e(TAG, str);
            } else {
                if (needShowLog) {
                    Log.e(TAG, str);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, str);
        }
    }
}
