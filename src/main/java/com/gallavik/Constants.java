/*
 * Holds mutable global flags for login, ad and game-entry state plus fixed link and preference-key
 * strings; setConstants only logs the package name.
 */
package com.gallavik;

import android.content.Context;

import com.gallavik.utils.LogUtils;

public class Constants {
    //登录方式：0 进入游戏后登录
    public static int APP_LOGIN_TYPE = 0;
    //埋点方式：1 使用内置方案
    public static int APP_SPOT_TYPE = 0;
    //开屏方式：1 不要开屏
    public static int APP_OPEN_TYPE = 0;

    /**
     * Process-wide flags that start at these values on every process start; PromoSDK.login sets
     * PREF_IS_LOGIN_END to true.
     */
    public static boolean PREF_CAN_SHOW_AD = true;
    public static boolean PREF_IS_LOGIN_END = false;
    public static boolean PREF_IS_GOTO_GAME = false;
    public static boolean isOpenHuiFeng = false;

    public static final String PRIVACY_POLICY = "https://www.gallavik.com/privacy.html";
    public static final String USER_AGREEMENT = "https://www.gallavik.com/agreement.html";

    public static final String SPOT_VALID = "spot_valid";
    public static final String SPOT_VALID_CHANCE = "spot_valid_chance";
    public static final String CLICK_SCREEN_NUM = "click_screen_num";

    public static void setConstants(Context context) {
        LogUtils.d("setConstants,package=" + context.getPackageName());
    }
}
