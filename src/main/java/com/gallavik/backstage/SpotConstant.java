/*
 * Collects the string identifiers of analytics events, plus a few parameter keys and values, as
 * public static final constants grouped by area: SDK start and login, splash screen, in-app
 * payment, one funnel per ad format, and ad timing. Each is a constant set from a literal, so Java
 * copies the text into every class that reads it, and a changed value takes effect there only
 * after those classes are recompiled. Most values equal their constant names. Some do not: the
 * numbered ad stage ids, AD_TIME_EVENT, and PAY_ACTIVITY_RESULT_SUCCESS and
 * PAY_ACTIVITY_RESULT_FAIL, which hold the same text as PAY_START_UI_SUCCESS and PAY_START_UI_FAIL
 * and so arrive as identical ids.
 */
package com.gallavik.backstage;

/**
 * Every ad funnel except FEED and FEED2 numbers its stages inside the string: 01 CALL, 02
 * TIMER_CALL, 03 to 05 LOAD_EXE and its outcomes, 06 to 08 LOAD and its outcomes, 09 to 11 EXE, 12
 * to 14 SHOW, and for SPLASH only 15 SHOW_CLOSE and 16 SHOW_REWARDED. Source order does not follow
 * these numbers. For example, AD_REWARD_LOAD_SUCCESS, with text AD_REWARD_07_LOAD_SUCCESS, is
 * declared after AD_REWARD_SHOW_FAIL, with text AD_REWARD_14_SHOW_FAIL. To read a funnel in stage
 * order, sort by the string, not by declaration.
 */
public class SpotConstant {
    /** 通用 */
    public static final String CHANNEL_INIT = "channel_init";


    /** 广告事件参数 **/
    public static final String AD_PARA_CALL_TYPE = "AD_PARA_CALL_TYPE";
    /**
     * As with AD_PARA_CALL_TYPE, the key text equals the constant name. These keys name a
     * parameter attached to an ad event rather than an event itself.
     */
    public static final String AD_PARA_CALL_MEAN = "AD_PARA_CALL_MEAN";
    /**
     * Keys are upper case, while the AD_VALUE_ texts below are lower or camel case; any matching
     * of keys or values is by exact text, so case matters.
     */
    public static final String AD_PARA_MSG = "AD_PARA_MSG";
    /** 广告事件结尾参数 **/

    public static final String AD_VALUE_TIME_OUT = "timeout";
    /**
     * The feed-native and feed-banner load-fail constants note that their failure detail is one of
     * noMatch, timeout or noAd, which are the texts of this constant, AD_VALUE_TIME_OUT and
     * AD_VALUE_NO_AD.
     */
    public static final String AD_VALUE_NO_MATCH = "noMatch";
    /**
     * Like the other short AD_VALUE_ texts, showing is a single lower-case token.
     * AD_VALUE_SHOW_CALL_BACK_TIME_OUT is the one value held as a full Chinese sentence, so code
     * comparing against it must use that exact sentence.
     */
    public static final String AD_VALUE_SHOWING = "showing";
    /** 无填充 */
    public static final String AD_VALUE_NO_AD = "noAd";
    /** 调用展示广告后，回调返回超时 */
    public static final String AD_VALUE_SHOW_CALL_BACK_TIME_OUT = "调用展示广告后，回调返回超时";
    /*---------------SDK---------------*/
    public static final String SDK_ENTER_GAME = "SDK_ENTER_GAME";          //sdk启动时打点
    /**
     * SDK_ENTER_GAME and SDK_OPEN_GAME have different texts, so the two are recorded under
     * separate ids even when both are reported in one launch.
     */
    public static final String SDK_OPEN_GAME = "SDK_OPEN_GAME";            //打开游戏
    /**
     * SDK_GAME_SPOT is a single general id, not one step of a flow like the paired ENTER and END
     * or FAIL and SUCCESS ids that follow.
     */
    public static final String SDK_GAME_SPOT = "SDK_GAME_SPOT";            //sdk统计分析
    public static final String SDK_ACTIVITY_NAME = "SDK_ACTIVITY_NAME";     //当前界面
    /*SDK登录相关打点*/
    public static final String SDK_ENTER_LOGIN = "SDK_ENTER_LOGIN";         //进入登录界面
    /**
     * ENTER_LOGIN and END_LOGIN bracket the login screen, while LOGIN_FAIL and LOGIN_SUCCESS
     * record the outcome, so one login attempt can yield an enter id, an outcome id and an end id.
     */
    public static final String SDK_END_LOGIN = "SDK_END_LOGIN";           //退出登录界面
    public static final String SDK_LOGIN_FAIL = "SDK_LOGIN_FAIL";           //SDK登录失败
    public static final String SDK_LOGIN_SUCCESS = "SDK_LOGIN_SUCCESS";       //SDK登录成功
    /*信条相关打点*/
    public static final String SDK_ENTER_SPLASH = "SDK_ENTER_SPLASH";        //进入信条界面
    /**
     * The id text carries no unit; the seconds unit for the splash time is recorded only in the
     * comment beside it.
     */
    public static final String SDK_ENTER_TIME = "SDK_ENTER_TIME";           //信条界面在前台展示的时间秒
    /**
     * Despite sharing the ENTER prefix with the splash ids, SDK_ENTER_MSG marks a login opened
     * from a notification, so grouping ids by prefix would mix it with splash entries.
     */
    public static final String SDK_ENTER_MSG = "SDK_ENTER_MSG";            //消息通知打开登录



    /*---------------支付---------------*/
    /** 应用内购，调用pay方法 */
    public static final String PAY_START = "PAY_START";
    /** 应用内购，调用 startbillingActivity 接口 成功 */
    public static final String PAY_START_UI_SUCCESS = "PAY_START_UI_SUCCESS";
    /** 应用内购，调用 startbillingActivity 接口 失败 */
    public static final String PAY_START_UI_FAIL = "PAY_START_UI_FAIL";
    /** 应用内购，支付成功，这里指运营商回调成功 */
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    /** 应用内购，支付失败，这里指运营商回调失败 */
    public static final String PAY_FAIL = "PAY_FAIL";
    /** 应用内购，发送消耗品指令 成功 */
    public static final String PAY_CONSUME_GOODS_SUCCESS = "PAY_CONSUME_GOODS_SUCCESS";
    /** 应用内购，发送消耗品指令 失败 */
    public static final String PAY_CONSUME_GOODS_FAIL = "PAY_CONSUME_GOODS_FAIL";

    /** 应用内购，pay方法调用 成功 */
    public static final String PAY_QUERY_PRODUCT_SUCCESS = "PAY_QUERY_PRODUCT_SUCCESS";
    /** 应用内购，pay方法调用 失败 */
    public static final String PAY_QUERY_PRODUCT_FAIL = "PAY_QUERY_PRODUCT_FAIL";
    /** 应用内购，查询是否有商品(商品从商店端获取) */
    public static final String PAY_QUERY_PRODUCT = "PAY_QUERY_PRODUCT";
    /** 应用内购，调用 startbillingActivity 接口 成功 */
    public static final String PAY_ACTIVITY_RESULT_SUCCESS = "PAY_START_UI_SUCCESS";
    /** 应用内购，调用 startbillingActivity 接口 失败 */
    public static final String PAY_ACTIVITY_RESULT_FAIL = "PAY_START_UI_FAIL";


    /*--------------- 广告 displayAd ---------------*/


    //FullScreen全屏式广告事件
    /** 全屏调用 */
    public static final String AD_FULLSCREEN_CALL = "AD_FULLSCREEN_01_CALL";
    /** 全屏展示时，由定时发起展示前调用 */
    public static final String AD_FULLSCREEN_TIMER_CALL = "AD_FULLSCREEN_02_TIMER_CALL";
    /** 全屏mediation后，加载执行前 */
    public static final String AD_FULLSCREEN_LOAD_EXE = "AD_FULLSCREEN_03_LOAD_EXE";
    /** 全屏mediation后，加载执行后成功 */
    public static final String AD_FULLSCREEN_LOAD_EXE_SUCCESS = "AD_FULLSCREEN_04_LOAD_EXE_SUCCESS";
    /** 全屏mediation后，加载执行后失败 */
    public static final String AD_FULLSCREEN_LOAD_EXE_FAIL = "AD_FULLSCREEN_05_LOAD_EXE_FAIL";
    /** 全屏广告厂商调用展示接口 */
    public static final String AD_FULLSCREEN_EXE = "AD_FULLSCREEN_09_EXE";
    /** 全屏广告厂商展示回调成功 */
    public static final String AD_FULLSCREEN_EXE_SUCCESS = "AD_FULLSCREEN_10_EXE_SUCCESS";
    /** 全屏广告厂商展示回调失败 */
    public static final String AD_FULLSCREEN_EXE_FAIL = "AD_FULLSCREEN_11_EXE_FAIL";

    /** 展示全屏广告 */
    public static final String AD_FULLSCREEN_SHOW = "AD_FULLSCREEN_12_SHOW";
    /** 全屏广告plugin展示回调成功 */
    public static final String AD_FULLSCREEN_SHOW_SUCCESS = "AD_FULLSCREEN_13_SHOW_SUCCESS";
    /** 全屏广告plugin展示回调失败 */
    public static final String AD_FULLSCREEN_SHOW_FAIL = "AD_FULLSCREEN_14_SHOW_FAIL";

    /** 全屏 广告预加载接口调用 */
    public static final String AD_FULLSCREEN_LOAD = "AD_FULLSCREEN_06_LOAD";
    /** 全屏预加载成功 */
    public static final String AD_FULLSCREEN_LOAD_SUCCESS = "AD_FULLSCREEN_07_LOAD_SUCCESS";
    /** 全屏预加载失败 */
    public static final String AD_FULLSCREEN_LOAD_FAIL = "AD_FULLSCREEN_08_LOAD_FAIL";


    //HalfScreen半屏式广告事件
    /** 半屏调用 */
    public static final String AD_HALFSCREEN_CALL = "AD_HALFSCREEN_01_CALL";
    /** 半屏展示时，由定时发起展示前调用 */
    public static final String AD_HALFSCREEN_TIMER_CALL = "AD_HALFSCREEN_02_TIMER_CALL";
    /** 半屏mediation后，加载执行前 */
    public static final String AD_HALFSCREEN_LOAD_EXE = "AD_HALFSCREEN_03_LOAD_EXE";
    /** 半屏mediation后，加载执行后成功 */
    public static final String AD_HALFSCREEN_LOAD_EXE_SUCCESS = "AD_HALFSCREEN_04_LOAD_EXE_SUCCESS";
    /** 半屏mediation后，加载执行后失败 */
    public static final String AD_HALFSCREEN_LOAD_EXE_FAIL = "AD_HALFSCREEN_05_LOAD_EXE_FAIL";
    /** 半屏广告厂商调用展示接口 */
    public static final String AD_HALFSCREEN_EXE = "AD_HALFSCREEN_09_EXE";
    /** 半屏广告厂商展示回调成功 */
    public static final String AD_HALFSCREEN_EXE_SUCCESS = "AD_HALFSCREEN_10_EXE_SUCCESS";
    /** 半屏广告厂商展示回调失败 */
    public static final String AD_HALFSCREEN_EXE_FAIL = "AD_HALFSCREEN_11_EXE_FAIL";

    /** 展示半屏广告 */
    public static final String AD_HALFSCREEN_SHOW = "AD_HALFSCREEN_12_SHOW";
    /** 半屏广告plugin展示回调成功 */
    public static final String AD_HALFSCREEN_SHOW_SUCCESS = "AD_HALFSCREEN_13_SHOW_SUCCESS";
    /** 半屏广告plugin展示回调失败 */
    public static final String AD_HALFSCREEN_SHOW_FAIL = "AD_HALFSCREEN_14_SHOW_FAIL";


    /** 半屏广告预加载接口调用 */
    public static final String AD_HALFSCREEN_LOAD = "AD_HALFSCREEN_06_LOAD";
    /** 半屏预加载成功 */
    public static final String AD_HALFSCREEN_LOAD_SUCCESS = "AD_HALFSCREEN_07_LOAD_SUCCESS";
    /** 半屏预加载失败 */
    public static final String AD_HALFSCREEN_LOAD_FAIL = "AD_HALFSCREEN_08_LOAD_FAIL";



    //banner广告事件
    /** banner调用 */
    public static final String AD_BANNER_CALL = "AD_BANNER_01_CALL";
    /** banner展示时，由定时发起展示前调用 */
    public static final String AD_BANNER_TIMER_CALL = "AD_BANNER_02_TIMER_CALL";
    /** banner mediation后，加载执行前 */
    public static final String AD_BANNER_LOAD_EXE = "AD_BANNER_03_LOAD_EXE";
    /** banner mediation后，加载执行后成功 */
    public static final String AD_BANNER_LOAD_EXE_SUCCESS = "AD_BANNER_04_LOAD_EXE_SUCCESS";
    /** banner mediation后，加载执行后失败 */
    public static final String AD_BANNER_LOAD_EXE_FAIL = "AD_BANNER_05_LOAD_EXE_FAIL";

    /** 展示banner广告 */
    public static final String AD_BANNER_SHOW = "AD_BANNER_12_SHOW";
    /** banner广告plugin展示回调成功 */
    public static final String AD_BANNER_SHOW_SUCCESS = "AD_BANNER_13_SHOW_SUCCESS";
    /** banner广告plugin展示回调失败 */
    public static final String AD_BANNER_SHOW_FAIL = "AD_BANNER_14_SHOW_FAIL";
    /** banner广告厂商调用展示接口 */
    public static final String AD_BANNER_EXE = "AD_BANNER_09_EXE";
    /** banner广告厂商展示回调成功 */
    public static final String AD_BANNER_EXE_SUCCESS = "AD_BANNER_10_EXE_SUCCESS";
    /** banner 广告厂商展示回调失败 */
    public static final String AD_BANNER_EXE_FAIL = "AD_BANNER_11_EXE_FAIL";


    /** banner 广告预加载接口调用 */
    public static final String AD_BANNER_LOAD = "AD_BANNER_06_LOAD";
    /** banner 预加载成功 */
    public static final String AD_BANNER_LOAD_SUCCESS = "AD_BANNER_07_LOAD_SUCCESS";
    /** banner 预加载失败 */
    public static final String AD_BANNER_LOAD_FAIL = "AD_BANNER_08_LOAD_FAIL";





    //Splash开屏广告事件
    /** 开屏调用 */
    public static final String AD_SPLASH_CALL = "AD_SPLASH_01_CALL";
    /** 开屏展示时，由定时发起展示前调用 */
    public static final String AD_SPLASH_TIMER_CALL = "AD_SPLASH_02_TIMER_CALL";
    /** 开屏mediation后，加载执行前 */
    public static final String AD_SPLASH_LOAD_EXE = "AD_SPLASH_03_LOAD_EXE";
    /** 开屏mediation后，加载执行后成功 */
    public static final String AD_SPLASH_LOAD_EXE_SUCCESS = "AD_SPLASH_04_LOAD_EXE_SUCCESS";
    /** 开屏mediation后，加载执行后失败 */
    public static final String AD_SPLASH_LOAD_EXE_FAIL = "AD_SPLASH_05_LOAD_EXE_FAIL";
    /** 开屏广告厂商调用展示接口 */
    public static final String AD_SPLASH_EXE = "AD_SPLASH_09_EXE";
    /** 开屏广告厂商展示回调成功 */
    public static final String AD_SPLASH_EXE_SUCCESS = "AD_SPLASH_10_EXE_SUCCESS";
    /** 开屏广告厂商展示回调失败 */
    public static final String AD_SPLASH_EXE_FAIL = "AD_SPLASH_11_EXE_FAIL";

    /** 展示开屏广告 */
    public static final String AD_SPLASH_SHOW = "AD_SPLASH_12_SHOW";


    /** 开屏广告展示成功 */
    public static final String AD_SPLASH_SHOW_SUCCESS = "AD_SPLASH_13_SHOW_SUCCESS";
    /** 开屏广告展示失败 */
    public static final String AD_SPLASH_SHOW_FAIL = "AD_SPLASH_14_SHOW_FAIL";
    /** 开屏广告关闭 */
    public static final String AD_SPLASH_SHOW_CLOSE = "AD_SPLASH_15_SHOW_CLOSE";
    /** 开屏广告获得奖励 */
    public static final String AD_SPLASH_SHOW_REWARDED = "AD_SPLASH_16_SHOW_REWARDED";

    /** 开屏 广告预加载接口调用 */
    public static final String AD_SPLASH_LOAD = "AD_SPLASH_06_LOAD";
    /** 开屏 预加载成功 */
    public static final String AD_SPLASH_LOAD_SUCCESS = "AD_SPLASH_07_LOAD_SUCCESS";
    /** 开屏 预加载失败 */
    public static final String AD_SPLASH_LOAD_FAIL = "AD_SPLASH_08_LOAD_FAIL";




    //native原生广告事件
    /** 原生调用 */
    public static final String AD_NATIVE_CALL = "AD_NATIVE_01_CALL";
    /** 原生展示时，由定时发起展示前调用 */
    public static final String AD_NATIVE_TIMER_CALL = "AD_NATIVE_02_TIMER_CALL";
    /** 原生 mediation后，加载执行前 */
    public static final String AD_NATIVE_LOAD_EXE = "AD_NATIVE_03_LOAD_EXE";
    /** 原生 mediation后，加载执行后成功 */
    public static final String AD_NATIVE_LOAD_EXE_SUCCESS = "AD_NATIVE_04_LOAD_EXE_SUCCESS";
    /** 原生 mediation后，加载执行后失败 */
    public static final String AD_NATIVE_LOAD_EXE_FAIL = "AD_NATIVE_05_LOAD_EXE_FAIL";
    /** 原生广告厂商调用展示接口 */
    public static final String AD_NATIVE_EXE = "AD_NATIVE_09_EXE";
    /** 原生广告厂商展示回调成功 */
    public static final String AD_NATIVE_EXE_SUCCESS = "AD_NATIVE_10_EXE_SUCCESS";
    /** 原生广告厂商展示回调失败 */
    public static final String AD_NATIVE_EXE_FAIL = "AD_NATIVE_11_EXE_FAIL";

    /** 展示原生广告 */
    public static final String AD_NATIVE_SHOW = "AD_NATIVE_12_SHOW";

    /** 原生广告厂商展示回调成功 */
    public static final String AD_NATIVE_SHOW_SUCCESS = "AD_NATIVE_13_SHOW_SUCCESS";
    /** 原生广告厂商展示回调失败 */
    public static final String AD_NATIVE_SHOW_FAIL = "AD_NATIVE_14_SHOW_FAIL";

    /** 原生广告预加载接口调用 */
    public static final String AD_NATIVE_LOAD = "AD_NATIVE_06_LOAD";
    /** 原生预加载成功 */
    public static final String AD_NATIVE_LOAD_SUCCESS = "AD_NATIVE_07_LOAD_SUCCESS";
    /** 原生预加载失败 */
    public static final String AD_NATIVE_LOAD_FAIL = "AD_NATIVE_08_LOAD_FAIL";




    //reward激励广告事件
    /** 激励调用 */
    public static final String AD_REWARD_CALL = "AD_REWARD_01_CALL";
    /** reward展示时，由定时发起展示前调用 */
    public static final String AD_REWARD_TIMER_CALL = "AD_REWARD_02_TIMER_CALL";
    /** reward mediation后，加载执行前 */
    public static final String AD_REWARD_LOAD_EXE = "AD_REWARD_03_LOAD_EXE";
    /** reward mediation后，加载执行后成功 */
    public static final String AD_REWARD_LOAD_EXE_SUCCESS = "AD_REWARD_04_LOAD_EXE_SUCCESS";
    /** reward mediation后，加载执行后失败 */
    public static final String AD_REWARD_LOAD_EXE_FAIL = "AD_REWARD_05_LOAD_EXE_FAIL";
    /** reward广告厂商调用展示接口 */
    public static final String AD_REWARD_EXE = "AD_REWARD_09_EXE";
    /** reward广告厂商展示回调成功 */
    public static final String AD_REWARD_EXE_SUCCESS = "AD_REWARD_10_EXE_SUCCESS";
    /** reward广告厂商展示回调失败 */
    public static final String AD_REWARD_EXE_FAIL = "AD_REWARD_11_EXE_FAIL";;

    /** 展示reward广告 */
    public static final String AD_REWARD_SHOW = "AD_REWARD_12_SHOW";


    /** reward广告plugin展示回调成功 */
    public static final String AD_REWARD_SHOW_SUCCESS = "AD_REWARD_13_SHOW_SUCCESS";
    /** reward广告plugin展示回调失败 */
    public static final String AD_REWARD_SHOW_FAIL = "AD_REWARD_14_SHOW_FAIL";


    /** 激励 广告预加载接口调用 */
    public static final String AD_REWARD_LOAD = "AD_REWARD_06_LOAD";
    /** 激励 预加载成功 */
    public static final String AD_REWARD_LOAD_SUCCESS = "AD_REWARD_07_LOAD_SUCCESS";
    /** 激励 预加载失败 */
    public static final String AD_REWARD_LOAD_FAIL = "AD_REWARD_08_LOAD_FAIL";




    //feed信息流广告事件
    /** feed信息流调用 */
    public static final String AD_FEED_CALL = "AD_FEED_CALL";

    /** 展示feed信息流广告 */
    public static final String AD_FEED_SHOW = "AD_FEED_SHOW";
    /** feed信息流广告plugin展示回调成功 */
    public static final String AD_FEED_SHOW_SUCCESS = "AD_FEED_SHOW_SUCCESS";
    /** feed信息流广告plugin展示回调失败 */
    public static final String AD_FEED_SHOW_FAIL = "AD_FEED_SHOW_FAIL";

    /** feed信息流 广告预加载接口调用 */
    public static final String AD_FEED_LOAD = "AD_FEED_LOAD";
    /** feed信息流 预加载成功 */
    public static final String AD_FEED_LOAD_SUCCESS = "AD_FEED_LOAD_SUCCESS";
    /** feed信息流 预加载失败 */
    public static final String AD_FEED_LOAD_FAIL = "AD_FEED_LOAD_FAIL";




    //feedNative信息流native广告事件
    /** feedNative信息流native调用 */
    public static final String AD_FEED_NATIVE_CALL = "AD_FEED_NATIVE_01_CALL";
    /** feedNative信息流展示时，由定时发起展示前调用 */
    public static final String AD_FEED_NATIVE_TIMER_CALL = "AD_FEED_NATIVE_02_TIMER_CALL";
    /** feedNative信息流 自己实现加载执行前 */
    public static final String AD_FEED_NATIVE_LOAD_EXE = "AD_FEED_NATIVE_03_LOAD_EXE";
    /** feed信息流 mediation后，加载执行后成功 */
    public static final String AD_FEED_NATIVE_LOAD_EXE_SUCCESS = "AD_FEED_NATIVE_04_LOAD_EXE_SUCCESS";
    /** feed信息流 mediation后，加载执行后失败 */
    public static final String AD_FEED_NATIVE_LOAD_EXE_FAIL = "AD_FEED_NATIVE_05_LOAD_EXE_FAIL";
    /** feedNative信息流广告厂商调用展示接口 */
    public static final String AD_FEED_NATIVE_EXE = "AD_FEED_NATIVE_09_EXE";
    /** feedNative信息流广告厂商展示回调成功 */
    public static final String AD_FEED_NATIVE_EXE_SUCCESS = "AD_FEED_NATIVE_10_EXE_SUCCESS";
    /** feedNative信息流广告厂商展示回调失败 */
    public static final String AD_FEED_NATIVE_EXE_FAIL = "AD_FEED_NATIVE_11_EXE_FAIL";;

    /** 展示feed信息流native广告 */
    public static final String AD_FEED_NATIVE_SHOW = "AD_FEED_NATIVE_12_SHOW";

    /** feedNative信息流广告plugin展示回调成功 */
    public static final String AD_FEED_NATIVE_SHOW_SUCCESS = "AD_FEED_NATIVE_13_SHOW_SUCCESS";
    /** feedNative信息流广告plugin展示回调失败 */
    public static final String AD_FEED_NATIVE_SHOW_FAIL = "AD_FEED_NATIVE_14_SHOW_FAIL";

    /** 信息流native预加载接口调用，请求广告 */
    public static final String AD_FEED_NATIVE_LOAD = "AD_FEED_NATIVE_06_LOAD";

    /** feedNative 预加载成功 */
    public static final String AD_FEED_NATIVE_LOAD_SUCCESS = "AD_FEED_NATIVE_07_LOAD_SUCCESS";

    /** 信息流native预加载失败，元素包含noMatch/timeout/noAd */
    public static final String AD_FEED_NATIVE_LOAD_FAIL = "AD_FEED_NATIVE_08_LOAD_FAIL";




    //广告信息流native广告事件
    /** 广告信息流native广告调用 */
    public static final String AD_FEED_SQUARE_CALL = "AD_FEED_SQUARE_01_CALL";
    /** 广告信息流native广告展示时，由定时发起展示前调用 */
    public static final String AD_FEED_SQUARE_TIMER_CALL = "AD_FEED_SQUARE_02_TIMER_CALL";
    /** 广告信息流native广告 自己实现加载执行前 */
    public static final String AD_FEED_SQUARE_LOAD_EXE = "AD_FEED_SQUARE_03_LOAD_EXE";
    /** 广告信息流native广告 mediation后，加载执行后成功 */
    public static final String AD_FEED_SQUARE_LOAD_EXE_SUCCESS = "AD_FEED_SQUARE_04_LOAD_EXE_SUCCESS";
    /** 广告信息流native广告 mediation后，加载执行后失败 */
    public static final String AD_FEED_SQUARE_LOAD_EXE_FAIL = "AD_FEED_SQUARE_05_LOAD_EXE_FAIL";
    /** 广告信息流native广告厂商调用展示接口 */
    public static final String AD_FEED_SQUARE_EXE = "AD_FEED_SQUARE_09_EXE";
    /** 广告信息流native广告厂商展示回调成功 */
    public static final String AD_FEED_SQUARE_EXE_SUCCESS = "AD_FEED_SQUARE_10_EXE_SUCCESS";
    /** 广告信息流native广告厂商展示回调失败 */
    public static final String AD_FEED_SQUARE_EXE_FAIL = "AD_FEED_SQUARE_11_EXE_FAIL";;

    /** 展示广告信息流native广告 */
    public static final String AD_FEED_SQUARE_SHOW = "AD_FEED_SQUARE_12_SHOW";

    /** 广告信息流native广告plugin展示回调成功 */
    public static final String AD_FEED_SQUARE_SHOW_SUCCESS = "AD_FEED_SQUARE_13_SHOW_SUCCESS";
    /** 广告信息流native广告plugin展示回调失败 */
    public static final String AD_FEED_SQUARE_SHOW_FAIL = "AD_FEED_SQUARE_14_SHOW_FAIL";


    /** 信息流native预加载接口调用，请求广告 */
    public static final String AD_FEED_SQUARE_LOAD = "AD_FEED_SQUARE_06_LOAD";
    /** 广告信息流native广告 预加载成功 */
    public static final String AD_FEED_SQUARE_LOAD_SUCCESS = "AD_FEED_SQUARE_07_LOAD_SUCCESS";
    /** 广告信息流native预加载失败 */
    public static final String AD_FEED_SQUARE_LOAD_FAIL = "AD_FEED_SQUARE_08_LOAD_FAIL";



    //banner信息流banner广告事件
    /** banner信息流banner调用 */
    public static final String AD_FEED_BANNER_CALL = "AD_FEED_BANNER_01_CALL";
    /** banner信息流展示时，由定时发起展示前调用 */
    public static final String AD_FEED_BANNER_TIMER_CALL = "AD_FEED_BANNER_02_TIMER_CALL";
    /** banner信息流 mediation后，加载执行前 */
    public static final String AD_FEED_BANNER_LOAD_EXE = "AD_FEED_BANNER_03_LOAD_EXE";
    /** banner信息流 mediation后，加载执行后成功 */
    public static final String AD_FEED_BANNER_LOAD_EXE_SUCCESS = "AD_FEED_BANNER_04_LOAD_EXE_SUCCESS";
    /** banner信息流 mediation后，加载执行后失败 */
    public static final String AD_FEED_BANNER_LOAD_EXE_FAIL = "AD_FEED_BANNER_05_LOAD_EXE_FAIL";
    /** banner信息流广告厂商调用展示接口 */
    public static final String AD_FEED_BANNER_EXE = "AD_FEED_BANNER_09_EXE";
    /** banner信息流广告厂商展示回调成功 */
    public static final String AD_FEED_BANNER_EXE_SUCCESS = "AD_FEED_BANNER_10_EXE_SUCCESS";
    /** banner信息流广告厂商展示回调失败 */
    public static final String AD_FEED_BANNER_EXE_FAIL = "AD_FEED_BANNER_11_EXE_FAIL";;

    /** 展示banner信息流广告 */
    public static final String AD_FEED_BANNER_SHOW = "AD_FEED_BANNER_12_SHOW";
    /** banner信息流广告plugin展示回调成功 */
    public static final String AD_FEED_BANNER_SHOW_SUCCESS = "AD_FEED_BANNER_13_SHOW_SUCCESS";
    /** banner信息流预加载接口调用，请求广告 */
    public static final String AD_FEED_BANNER_LOAD = "AD_FEED_BANNER_06_LOAD";
    /** banner信息流广告plugin展示回调失败 */
    public static final String AD_FEED_BANNER_SHOW_FAIL = "AD_FEED_BANNER_14_SHOW_FAIL";



    /** banner 预加载成功 */
    public static final String AD_FEED_BANNER_LOAD_SUCCESS = "AD_FEED_BANNER_07_LOAD_SUCCESS";
    /** banner 预加载失败，元素包含noMatch/timeout/noAd */
    public static final String AD_FEED_BANNER_LOAD_FAIL = "AD_FEED_BANNER_08_LOAD_FAIL";



    //feed2信息流广告事件
    /** 信息流2调用 */
    public static final String AD_FEED2_CALL = "AD_FEED2_CALL";

    /** 展示信息流2广告 */
    public static final String AD_FEED2_SHOW = "AD_FEED2_SHOW";
    /** 信息流2广告plugin展示回调成功 */
    public static final String AD_FEED2_SHOW_SUCCESS = "AD_FEED2_SHOW_SUCCESS";
    /** 信息流2广告plugin展示回调失败 */
    public static final String AD_FEED2_SHOW_FAIL = "AD_FEED2_SHOW_FAIL";

    /** 信息流2广告加载接口调用，请求广告 */
    public static final String AD_FEED2_LOAD = "AD_FEED2_LOAD";
    /** 信息流2广告 预加载成功 */
    public static final String AD_FEED2_LOAD_SUCCESS = "AD_FEED2_LOAD_SUCCESS";
    /** 信息流2广告 预加载失败 */
    public static final String AD_FEED2_LOAD_FAIL = "AD_FEED2_LOAD_FAIL";

    /*--------广告时间事件--------*/
    public static final String AD_TIME_START = "AD_TIME_START";
    /**
     * AD_TIME_START keeps its name as its text, but AD_TIME_EVENT is sent as AD_TIME, so reported
     * data must be searched for AD_TIME, not AD_TIME_EVENT.
     */
    public static final String AD_TIME_EVENT = "AD_TIME";

}
