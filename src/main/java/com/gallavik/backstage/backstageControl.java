/*
 * Parses a server response of parameters and hands each key/value pair to a matching static Umeng
 * setter, with two gate keys that decide whether pairs are forwarded at all. saveControlData reads
 * the "data" field as a JSON array of {param_key, param_value} objects and feeds each pair, in
 * array order, to controlMean. controlMean updates the shared flags isUseUmengControl and
 * isUseUmeng and then calls setPara unless both are true. setPara compares the key with a fixed
 * list of names, each bare or with a "_versionCode_channel" suffix, and calls the matching Umeng
 * method with the raw string. setDefault calls the same setters with null, but only when a stored
 * preference flag is already set.
 */
package com.gallavik.backstage;

import com.gallavik.Config;
import com.gallavik.internal.Umeng;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state is public static, so every caller and every call shares one set of flags. The result
 * of one response can therefore depend on flags left by earlier pairs or earlier responses.
 */
public class backstageControl {
    private static final String TAG = "backstageControl.";
    /**
     * Set to true at the end of each setPara call that gets past the ParaType filter, whether or
     * not the key matched a known name. Nothing in this class sets it back to false.
     */
    public static boolean isGetBackstageSuccess = false;

    // 是否使用友盟后台
    public static boolean isUseUmeng = true;

    // 后台是否控制友盟开关
    public static boolean isUseUmengControl = false;

    // 后台检测结束
    public static boolean isCheckBackstageOver = false;

    public static void saveControlData(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            // With org.json, getString throws when "data" is absent, so a missing field ends in
            // the catch below instead of reaching the null check.
            String data = jsonObject.getString("data");
            LogUtils.d(TAG + "saveControlData,data=" + data);
            if (data == null) {
                return;
            }

            //初始化参数
            JSONArray jsonArray = new JSONArray(data);
            // Both param_key and param_value must be present on each element. The try wraps the
            // whole loop, so the first bad element, or any exception thrown inside controlMean,
            // stops all the elements after it. Pairs already handled stay applied. Because pairs
            // run in order, a gate key only affects the pairs that come after it in the array.
            for (int i = 0; i < jsonArray.length(); i++) {
                controlMean(jsonArray.getJSONObject(i).getString("param_key"), jsonArray.getJSONObject(i).getString("param_value"));
            }

        } catch (Exception e) {
            // Catches JSON errors and also NumberFormatException from controlMean's
            // Integer.valueOf. The failure is only logged, so the caller cannot tell a partial
            // load from a full one, apart from isGetBackstageSuccess.
            LogUtils.e(TAG + "saveControlData error,e=" + e);
        }

    }

    public static void controlMean(String key, String value) {
        // 获取后缀用来判断是对于哪一版本的
        String suffix = "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL;
        // Suffix example: version code 12 and channel "abc" give "_12_abc". A key such as
        // "init_umeng_change_12_abc" then applies only to that build, while the bare
        // "init_umeng_change" applies to every build.
        LogUtils.d(TAG + "suffix=" + suffix);

        // 当后台的值控制是否使用后台
        if (key.equals("is_use_umeng_control") || key.equals("is_use_umeng_control" + suffix)) {
            LogUtils.d(TAG + "is_use_umeng_control is " + value);
            // Integer.valueOf throws on a non-integer or empty value. The exception leaves this
            // method and is caught in saveControlData, which skips the remaining pairs.
            int is_use_umeng_control = Integer.valueOf(value);
            // Only exactly 0 turns the control off. Any other integer, negatives included, turns
            // it on.
            if (is_use_umeng_control == 0) {
                isUseUmengControl = false;
            } else {
                isUseUmengControl = true;
            }
        }

        // 当后台的值中包含了[按概率使用后台]时，随机生成一个数
        if (key.equals("init_umeng_change") || key.equals("init_umeng_change" + suffix)) {
            LogUtils.d(TAG + "init_umeng_change is " + value);
            // The chance is read as a percentage. As with the key above, a non-integer value
            // throws out to saveControlData's catch.
            int chance = Integer.valueOf(value);

            // 0 and 100 are fixed outcomes. Every other value goes to the random draw below, so
            // values above 100 or below 0 also end up fixed, through the comparison.
            if (chance == 0) {
                // 后台值为0，则百分百不使用后台
                isUseUmeng = false;
            } else if (chance == 100) {
                // 后台值为100，则百分百使用后台
                isUseUmeng = true;
            } else {
                // Math.random() is in [0,1), so flag ranges over 0 to 99. With chance 30, flags 0
                // to 29 give true, which is about a 30% chance. A chance above 99 always gives
                // true and a chance below 1 always gives false. A fresh draw is made each time
                // this key arrives, so a repeated key can flip the result.
                int flag = (int) ((Math.random() * 100));
                if (flag < chance) {
                    LogUtils.e(TAG + "isChanceYminit return true");
                    isUseUmeng = true;
                } else {
                    LogUtils.e(TAG + "isChanceYminit return false");
                    isUseUmeng = false;
                }
            }
        }

        // 友盟控制开启且使用友盟时，不使用后台值
        if (isUseUmengControl && isUseUmeng) {
            // This test uses the flags as they stand right now. Before any gate key arrives, the
            // defaults are isUseUmengControl false and isUseUmeng true, so pairs are forwarded.
            // Once is_use_umeng_control is nonzero and the draw kept isUseUmeng true, every later
            // pair, the gate keys included, is dropped here and never reaches setPara.
            return;
        }
        // 一切就绪后才开始赋值
        setPara(key, value);
    }

    // key 可带后缀 _versionCode_channel，只对对应版本和渠道生效

    public final static String ParaType_Origin = "Origin";
    /**
     * Filter modes compared with equals in setPara. Origin keeps only keys without this build's
     * suffix, Suffix keeps only keys with it, and All keeps both.
     */
    public final static String ParaType_Suffix = "Suffix";
    /**
     * All needs no special case in setPara. Any paraType other than Origin or Suffix falls through
     * with no filtering.
     */
    public final static String ParaType_All = "All";

    /**
     * 动态设置参数，原版和后缀版都取（ParaType_All）
     *
     * @param key
     * @param value
     */
    public static void setPara(String key, String value) {
        // controlMean reaches setPara only through this overload, so server pairs are never
        // suffix-filtered: bare and suffixed keys are both applied.
        setPara(ParaType_All, key, value);
    }

    /**
     * 动态设置参数
     *
     * @param paraType 只取原版/只取适合的后缀版
     * @param key
     * @param value
     */
    public static void setPara(String paraType, String key, String value) {
        // Logged before the filter, so this line also appears for keys that the filter then
        // rejects.
        LogUtils.d(TAG + "Use backstage control");
        String suffix = "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL;
        // The check is contains, not endsWith, so the suffix counts anywhere in the key. Example
        // with suffix "_12_abc": under Origin, "ITL_CD_12_abc" returns early and "ITL_CD" goes on.
        // Under Suffix it is the other way round. A key for another build, such as
        // "ITL_CD_13_abc", passes both filters but then matches no name below.
        if (paraType.equals(ParaType_Origin)) {
            if (key.contains(suffix)) {
                return;
            }
        } else if (paraType.equals(ParaType_Suffix)) {
            if (!key.contains(suffix)) {
                return;
            }
        }
        // 插屏冷却
        if (key.equals("ITL_CD") || key.equals("ITL_CD" + suffix)) {
            // Each block accepts the bare name or the name plus this build's suffix, and passes
            // the value string unparsed. If both forms arrive in one response, the setter is
            // called once for each, in array order.
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getItlCd(value);
        }
        //原生冷却
        if (key.equals("NTV_CD") || key.equals("NTV_CD" + suffix)) {
            // The blocks are separate ifs, not else-if, so every comparison runs for every key.
            // The log prints the key as received, so logs show which form, bare or suffixed, was
            // matched.
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getNtvCd(value);
        }
        //开屏key
        if (key.equals("kaiping_key") || key.equals("kaiping_key" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            // The value goes to Umeng exactly as read from param_value. No trimming or validation
            // happens in this class.
            Umeng.getKaipingKey(value);

        }
        //获取配置开关
        if (key.equals("AUTH") || key.equals("AUTH" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getAuth(value);
        }


        //屏蔽地区
        if (key.equals("shielded_area") || key.equals("shielded_area" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            // The string is handed over whole. Any splitting or matching of its contents happens
            // inside the Umeng method.
            Umeng.getShieldedArea(value);
        }
        //原生广告距离
        if (key.equals("native_show_distance") || key.equals("native_show_distance" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getNativeShowDistance(value);
        }
        //原生广告展示间隔
        if (key.equals("native_interval") || key.equals("native_interval" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getNativeInterval(value);
        }
        //插屏显示距离
        if (key.equals("interstitial_show_distance") || key.equals("interstitial_show_distance" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getInterstitialShowDistance(value);
        }
        //插屏展示间隔
        if (key.equals("interstitial_interval") || key.equals("interstitial_interval" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getInterstitialInterval(value);
        }
        //Banner展示间隔
        if (key.equals("banner_interval") || key.equals("banner_interval" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getBannerInterval(value);
        }
        //诱导点击时间
        if (key.equals("entice_click_time") || key.equals("entice_click_time" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getEnticeClickTime(value);
        }
        //信息流控制
        //关闭按钮大小
        if (key.equals("feed_close_size") || key.equals("feed_close_size" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedCloseSize(value);
        }
        //是否延迟显示关闭按钮
        if (key.equals("feed_delay_show_close") || key.equals("feed_delay_show_close" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedDelayShowClose(value);
        }
        //原生是否使用弹窗
        if (key.equals("native_use_dialog") || key.equals("native_use_dialog" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getNativeIsUseDialog(value);
        }

        //半屏插屏冷却
        if (key.equals("HITL_CD") || key.equals("HITL_CD" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getHitlCd(value);
        }
        //半屏插屏展示间隔
        if (key.equals("half_interstitial_interval") || key.equals("half_interstitial_interval" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getHalfInterstitialInterval(value);
        }
        //半屏插屏显示距离
        if (key.equals("half_interstitial_show_distance") || key.equals("half_interstitial_show_distance" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getHalfInterstitialShowDistance(value);
        }
        //feed关闭的百分比
        if (key.equals("feed_close_chance") || key.equals("feed_close_chance" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedCloseChance(value);
        }
        //加载feed广告的百分比
        if (key.equals("feed_cover_chance") || key.equals("feed_cover_chance" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedCoverChance(value);
        }
        //加载feed在方块的百分比
        if (key.equals("feed_cover_chance_square") || key.equals("feed_cover_chance_square" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            // Names that share a prefix, such as feed_cover_chance and feed_cover_chance_square,
            // are still told apart because equals needs the whole key to match.
            Umeng.getFeedCoverChanceSquare(value);
        }
        //feed替换插屏的百分比
        if (key.equals("feed_cover_chance_insert") || key.equals("feed_cover_chance_insert" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedCoverChanceInsert(value);
        }
        //feed替换Banner的百分比
        if (key.equals("feed_cover_chance_banner") || key.equals("feed_cover_chance_banner" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedCoverChanceBanner(value);
        }
        //方块关闭可能性
        if (key.equals("feed_close_chance_square") || key.equals("feed_close_chance_square" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedSquareCloseChance(value);
        }
        //插屏关闭可能性
        if (key.equals("feed_close_chance_insert") || key.equals("feed_close_chance_insert" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedInsertCloseChance(value);
        }
        //Banner关闭可能性
        if (key.equals("feed_close_chance_banner") || key.equals("feed_close_chance_banner" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedBannerCloseChance(value);
        }
        //刷新banner
        if (key.equals("feed_refresh_banner") || key.equals("feed_refresh_banner" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedRefreshBanner(value);
        }
        //刷新方块
        if (key.equals("feed_refresh_square") || key.equals("feed_refresh_square" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedRefreshSquare(value);
        }
        //是否使用feed原生替换Banner
        if (key.equals("feed_cover") || key.equals("feed_cover" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedCover(value);
        }
        //开屏概率
        if (key.equals("kaiping_rate") || key.equals("kaiping_rate" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getKaipingRate(value);
        }
        //原生id
        if (key.equals("native_id") || key.equals("native_id" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            // Ad IDs are strings passed through as-is. Unlike the gate keys in controlMean, no
            // number parsing happens here, so a malformed value cannot throw at this point.
            Umeng.getNativeId(value);
        }
        //feed id
        if (key.equals("feed_id") || key.equals("feed_id" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedId(value);
        }
        //插屏 id
        if (key.equals("inter_id") || key.equals("inter_id" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getInterId(value);
        }
        //半屏id
        if (key.equals("half_inter_id") || key.equals("half_inter_id" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getHalfInterId(value);
        }
        //奖励视频id
        if (key.equals("reward_id") || key.equals("reward_id" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getRewardId(value);
        }

        //banner id
        if (key.equals("banner_id") || key.equals("banner_id" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getBannerId(value);
        }
        //点击屏幕次数
        if (key.equals("click_screen_num") || key.equals("click_screen_num" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getClickScreenNum(value);
        }
        //刷单广告 是否显示
        if (key.equals("spot_valid") || key.equals("spot_valid" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getSpotValid(value);
        }
        //刷单广告 概率
        if (key.equals("spot_valid_chance") || key.equals("spot_valid_chance" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getSpotValidChance(value);
        }
        //信息流 Banner 位置
        if (key.equals("feed_banner_ui") || key.equals("feed_banner_ui" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFeedBannerUi(value);
        }
        //原生和Banner模式
        if (key.equals("native_and_banner_model") || key.equals("native_and_banner_model" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getNativeAndBannerModel(value);
        }
        //广告的sdk选择
        if (key.equals("AdControl") || key.equals("AdControl" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getAdControl(value);
        }
        //播放插屏使用的插屏类型
        if (key.equals("use_interstitial_type") || key.equals("use_interstitial_type" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getUseInterstitialType(value);
        }
        //是否显示信息流开屏
        if (key.equals("is_show_feed_splash") || key.equals("is_show_feed_splash" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getIsShowFeedSplash(value);
        }
        //首次展示广告冷却
        if (key.equals("first_show_ad_cd") || key.equals("first_show_ad_cd" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getFirstShowAdCD(value);
        }
        //是否开启第三方方块广告
        if (key.equals("open_square") || key.equals("open_square" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getOpenSquare(value);
        }
        //是否开启第三方调试
        if (key.equals("open_third_debug") || key.equals("open_third_debug" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getOpenDebug(value);
        }

        // 定时原生是否使用信息流
        if (key.equals("nativity_timer_use_feed") || key.equals("nativity_timer_use_feed" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getNativityTimerUseFeed(value);
        }

        //无网络是否能玩
        if (key.equals("not_net_can_play") || key.equals("not_net_can_play" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getNotNetCanPlay(value);
        }
        //是否显示定时原生的关闭按钮
        if (key.equals("is_show_nativity_close") || key.equals("is_show_nativity_close" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.isShowNativityClose(value);
        }

        //原生刷单是否以信息流形式展示
        if (key.equals("is_native_spot_use_feed") || key.equals("is_native_spot_use_feed" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.isNativeSpotUseFeed(value);
        }
        //是否处于审核模式
        if (key.equals("is_examine") || key.equals("is_examine" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.isExamine(value);
        }
        //两个广告插屏的概率
        if (key.equals("two_ad_insert_chance") || key.equals("two_ad_insert_chance" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.twoAdInsertChance(value);
        }
        //Banner刷新
        if (key.equals("banner_refresh") || key.equals("banner_refresh" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.bannerRefresh(value);
        }
        //推广应用
        if (key.equals("promo_app_id") || key.equals("promo_app_id" + suffix)) {
            // The id key and the key key below are independent. Each is applied whenever it
            // arrives, in either order, and neither waits for the other.
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getPromoAppId(value);
        }
        if (key.equals("promo_app_key") || key.equals("promo_app_key" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getPromoAppKey(value);
        }
        //全屏要不要下载
        if (key.equals("full_screen_down_or_click") || key.equals("full_screen_down_or_click" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.fullScreenDownOrClick(value);
        }
        // 方块广告展示间隔
        if (key.equals("square_interval") || key.equals("square_interval" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getSquareInterval(value);
        }
        // 方块广告显示距离
        if (key.equals("square_show_distance") || key.equals("square_show_distance" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getSquareShowDistance(value);
        }
        // 是否在主界面显示文字按钮
        if (key.equals("show_text_but") || key.equals("show_text_but" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.showTextButInMain(value);
        }
        //定时广告提示
        if (key.equals("timer_ad_tips") || key.equals("timer_ad_tips" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.showTimerAdTips(value);

        }
        //信息流原生关闭位置
        if (key.equals("feed_native_close_position") || key.equals("feed_native_close_position" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.setFeedNativeClosePosition(value);
        }
        //设置文字按钮
        if (key.equals("set_text_but") || key.equals("set_text_but" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.setTextBut(value);
        }
        //原生配置
        if (key.equals("native_config") || key.equals("native_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            // These *_config keys pass a whole string for Umeng to interpret. An exception thrown
            // inside a setter propagates to saveControlData's catch and stops the remaining pairs
            // in that response.
            Umeng.NativeConfig(value);
        }
        //信息流配置
        if (key.equals("feed_native_config") || key.equals("feed_native_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.FeedNativeConfig(value);
        }
        //插屏配置
        if (key.equals("inter_config") || key.equals("inter_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.InterConfig(value);
        }
        //Banner配置
        if (key.equals("banner_config") || key.equals("banner_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.BannerConfig(value);
        }
        //Banner原生配置
        if (key.equals("feed_banner_config") || key.equals("feed_banner_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.FeedBannerConfig(value);
        }
        //奖励视频配置
        if (key.equals("reward_config") || key.equals("reward_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.RewardConfig(value);
        }
        //Banner刷单是否以信息流形式展示
        if (key.equals("is_banner_spot_use_feed") || key.equals("is_banner_spot_use_feed" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.isBannerSpotUseFeed(value);
        }
        //广告控制
        if (key.equals("ad_config") || key.equals("ad_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.AdConfig(value);
        }
        //Sdk配置
        if (key.equals("sdk_config") || key.equals("sdk_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.SdkConfig(value);
        }
        //游戏配置
        if (key.equals("game_config") || key.equals("game_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.GameConfig(value);
        }
        //计划相关配置
        if (key.equals("plan_config") || key.equals("plan_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.PlanConfig(value);
        }
        //是否打开广告调试
        if (key.equals("is_open_debug") || key.equals("is_open_debug" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.isOpenDebug(value);
        }
        //支付商品
        if (key.equals("pay_product") || key.equals("pay_product" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.PayProduct(value);
        }
        //不初始化渠道的概率
        if (key.equals("not_init_channel_chance") || key.equals("not_init_channel_chance" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getNotInitChannelChance(value);
        }
        //splashId
        if (key.equals("splash_id") || key.equals("splash_id" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.getSplashId(value);
        }
        //防沉迷
        if (key.equals("addiction_config") || key.equals("addiction_config" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            Umeng.GameAddiction(value);
        }
        //奖励视频失败使用插屏
        if (key.equals("reward_fail_use_inter") || key.equals("reward_fail_use_inter" + suffix)) {
            LogUtils.d(TAG + key + "=" + value);
            // Last known name. A key that matches none of the blocks is silently ignored, but
            // still sets the success flag below.
            Umeng.RewardFailUseInter(value);
        }
        // Reached for any key that passed the filter, matched or not. It is not reached when the
        // filter returns early or when controlMean drops the pair at the gate.
        isGetBackstageSuccess = true;
    }

    public static void setDefault() {
        // 仅在 setDefaultFirst 已标记时执行
        if (!SPUtils.getBoolean("setDefaultFirst", false)) {
            return;
        }
        // Writes true back under the same key, so the flag stays set and each later call also runs
        // the full list.
        SPUtils.put("setDefaultFirst", true);
        LogUtils.d(TAG + "setDefault");

        // 调用所有设置一遍
        Umeng.getItlCd(null);
        // Each setter also handled by setPara is called here with null instead of a server string.
        // What null means to each one is decided inside Umeng. The calls run in a different order
        // from setPara's blocks, which matters only if the setters depend on one another.
        Umeng.getNtvCd(null);
        Umeng.getKaipingKey(null);
        Umeng.getAuth(null);
        Umeng.getShieldedArea(null);
        Umeng.getNativeShowDistance(null);
        Umeng.getNativeInterval(null);
        Umeng.getInterstitialShowDistance(null);
        Umeng.getInterstitialInterval(null);
        Umeng.getBannerInterval(null);
        Umeng.getEnticeClickTime(null);
        Umeng.getFeedCloseSize(null);
        Umeng.getFeedDelayShowClose(null);
        Umeng.getNativeIsUseDialog(null);
        Umeng.getHitlCd(null);
        Umeng.getHalfInterstitialInterval(null);
        Umeng.getHalfInterstitialShowDistance(null);
        Umeng.getFeedCloseChance(null);
        Umeng.getFeedCoverChance(null);
        Umeng.getFeedCoverChanceSquare(null);
        Umeng.getFeedCoverChanceInsert(null);
        Umeng.getFeedCoverChanceBanner(null);
        Umeng.getFeedSquareCloseChance(null);
        Umeng.getFeedInsertCloseChance(null);
        Umeng.getFeedBannerCloseChance(null);
        Umeng.getFeedRefreshBanner(null);
        Umeng.getFeedRefreshSquare(null);
        Umeng.getFeedCover(null);
        Umeng.getKaipingRate(null);
        Umeng.getNativeId(null);
        Umeng.getFeedId(null);
        Umeng.getInterId(null);
        Umeng.getHalfInterId(null);
        Umeng.getRewardId(null);
        Umeng.getSplashId(null);
        Umeng.getBannerId(null);
        Umeng.getClickScreenNum(null);
        Umeng.getSpotValid(null);
        Umeng.getSpotValidChance(null);
        Umeng.getFeedBannerUi(null);
        Umeng.getNativeAndBannerModel(null);
        Umeng.getAdControl(null);
        Umeng.getUseInterstitialType(null);
        Umeng.getIsShowFeedSplash(null);
        Umeng.getFirstShowAdCD(null);
        Umeng.getOpenSquare(null);
        Umeng.getOpenDebug(null);
        Umeng.getNativityTimerUseFeed(null);
        Umeng.getNotNetCanPlay(null);
        Umeng.isShowNativityClose(null);
        Umeng.isNativeSpotUseFeed(null);
        Umeng.isExamine(null);
        Umeng.twoAdInsertChance(null);
        Umeng.bannerRefresh(null);
        Umeng.fullScreenDownOrClick(null);
        Umeng.getSquareInterval(null);
        Umeng.getSquareShowDistance(null);
        Umeng.showTextButInMain(null);
        Umeng.showTimerAdTips(null);
        Umeng.setFeedNativeClosePosition(null);
        Umeng.setTextBut(null);
        Umeng.NativeConfig(null);
        Umeng.FeedNativeConfig(null);
        Umeng.InterConfig(null);
        Umeng.BannerConfig(null);
        Umeng.isBannerSpotUseFeed(null);
        Umeng.AdConfig(null);
        Umeng.SdkConfig(null);
        Umeng.GameConfig(null);
        Umeng.isOpenDebug(null);
        Umeng.RewardConfig(null);
        Umeng.FeedBannerConfig(null);
        Umeng.PlanConfig(null);
        Umeng.PayProduct(null);
        Umeng.getNotInitChannelChance(null);
        Umeng.GameAddiction(null);
        Umeng.RewardFailUseInter(null);
        Umeng.getPromoAppKey(null);
        // Ends with the promo pair in the reverse of the order setPara checks them.
        Umeng.getPromoAppId(null);
    }

    /**
     * Gives the same bare-or-suffixed equality test that each block in setPara writes inline.
     * Example with suffix "_5_x": name "ITL_CD" matches "ITL_CD" and "ITL_CD_5_x", but not
     * "ITL_CD_6_x".
     */
    private static boolean isTheKey(String key, String name) {
        // The suffix is rebuilt on each call from AppUtils and Config, so it follows their current
        // values.
        String suffix = "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL;
        return key.equals(name) || key.equals(name + suffix);
    }
}
