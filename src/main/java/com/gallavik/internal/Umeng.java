/*
 * Wraps the Umeng analytics and remote-config SDKs for the app. preInit and init each run at most
 * once per process, guarded by atomic flags. init registers a listener that activates a fetched
 * configuration, marks it ready in SPUtils and, when backstageControl.isUseUmengControl is set,
 * runs the reader methods in a fixed order. Most readers come in pairs: the no-argument form looks
 * up a key suffixed with the app version code and channel, falls back to the bare key when that
 * lookup returns null, and passes the text to the one-argument form. The one-argument form applies
 * a default for null, may parse or check the text, and writes the result to SPUtils or to Config's
 * ad id fields. The upEvent overloads send analytics events, and the map form sends nothing until
 * the configuration has been marked ready.
 */
package com.gallavik.internal;

import android.content.Context;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;
import com.gallavik.Config;
import com.gallavik.Constants;
import com.gallavik.XlabHelper;
import com.gallavik.ad.AdConstants;
import com.gallavik.backstage.backstageControl;
import com.gallavik.backstage.backstageControlMean;
import com.gallavik.backstage.jsondata.RewardConfig;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class Umeng {
    /**
     * Prefix for every log line here; some messages add their own leading space after it and some
     * do not, so log spacing is not uniform.
     */
    private static final String TAG = "Umeng.";
    /**
     * Becomes true on the first preInit call; getAndSet checks and marks in one atomic step, so
     * two concurrent callers cannot both run the SDK pre-initialisation.
     */
    private static final AtomicBoolean preInit = new AtomicBoolean();
    /**
     * Same once-only guard as preInit, but for init, so the SDK init and the remote-config
     * listener registration happen once per process.
     */
    private static final AtomicBoolean init = new AtomicBoolean();

    /**
     * Plain static flag that is read and cleared only inside init, after the atomic init guard has
     * passed, so the delayed SDK_OPEN_GAME event is scheduled at most once per process.
     */
    private static boolean logOpenGameFirst = true;

    /**
     * Convenience form for an event with one attribute: wraps the pair in a map and delegates to
     * the map overload, so the isGetUmengSuccess gate there applies here too.
     */
    public static void upEvent(Context context, String eventName, String key, String value) {
        try {
            // One entry only; a later duplicate key would overwrite it, and HashMap accepts a null
            // key or value, so neither is rejected at this point.
            Map<String, Object> map = new HashMap<>();
            map.put(key, value);
            upEvent(context, eventName, map);
        } catch (Exception e) {
            // This catch also covers exceptions thrown by the map overload, which has no handler
            // of its own.
            LogUtils.e(TAG + "upEvent error,e=" + e);
        }
    }

    /**
     * Sends a bare event straight away, with no isGetUmengSuccess check, unlike the map overload
     * below.
     */
    public static void upEvent(Context context, String eventName) {
        try {
            MobclickAgent.onEvent(context, eventName);
        } catch (Exception e) {
            LogUtils.e(TAG + "upEvent error,e=" + e);
        }
    }

    /**
     * Sends an event with attributes, but only after the remote configuration has been activated
     * at least once; within this class isGetUmengSuccess is written only by onActiveComplete.
     */
    public static void upEvent(Context context, String eventName, Map<String, Object> eventArgs) {
        // Events sent before activation are dropped, not queued; the caller gets no signal apart
        // from the debug log.
        if (!SPUtils.getBoolean("isGetUmengSuccess")) {
            LogUtils.d(TAG + "Ym is not ready,not up event");
            return;
        }

        LogUtils.d(TAG + "up event " + eventName);
        // There is no try/catch here, so an exception from the SDK call reaches the caller unless
        // the caller is the key/value overload.
        MobclickAgent.onEventObject(context, eventName, eventArgs);
    }

    /**
     * First half of start-up: turns on SDK logging for debug builds, switches remote config to
     * manual activation, and pre-initialises with the app key and channel. A repeat call returns
     * right after the guard.
     */
    public static void preInit(Context context) {
        LogUtils.d(TAG + " preInit");
        // getAndSet returns the old value, so only the first caller sees false and goes on; every
        // later caller logs and returns.
        if (preInit.getAndSet(true)) {
            LogUtils.d(TAG + " already preInit");
            return;
        }

        boolean appDebug = AppUtils.isAppDebug(context);
        // SDK logging follows the debug flag of the running app, so release builds keep it off.
        UMConfigure.setLogEnabled(appDebug);

        UMRemoteConfig remoteConfigUm = UMRemoteConfig.getInstance();
        // With auto update off, fetched values do not take effect by themselves; the listener
        // registered in init activates them in onFetchComplete.
        RemoteConfigSettings build = new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build();
        remoteConfigUm.setConfigSettings(build);

        // Uses the same app key and channel as UMConfigure.init in init, so the two calls agree on
        // which app and channel they report for.
        UMConfigure.preInit(context, Config.UMENG_APP_KEY, Config.CHANNEL);

        // AUTO page mode lets the SDK collect page views on its own, so no manual page calls are
        // needed.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Second half of start-up: initialises the SDK, schedules the one-time open event and
     * registers the remote-config listener. A repeat call returns after the guard, so the listener
     * is registered once.
     */
    public static void init(Context context) {
        LogUtils.d(TAG + " init");
        // Atomic check-and-mark, as in preInit; only the first caller continues.
        if (init.getAndSet(true)) {
            LogUtils.d(TAG + " already init");
            return;
        }

        // Initialises as a phone device with the same key and channel as preInit; the last
        // argument is passed as null.
        UMConfigure.init(context, Config.UMENG_APP_KEY, Config.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);

        // Cleared before the event is scheduled, so even a re-entrant path into this block would
        // not schedule a second SDK_OPEN_GAME.
        if (logOpenGameFirst) {
            logOpenGameFirst = false;
            // The custom event fires 2000 ms later on the UI thread, leaving time for the SDK init
            // above before the event is sent.
            ThreadUtils.runOnUiThreadDelayed(() -> {
                XlabHelper.onEventCustom("SDK_OPEN_GAME");
            }, 2000);

        }
        // One listener handles both fetch stages: fetched values are activated first, and only
        // activated values are read by the getters called in onActiveComplete.
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                LogUtils.d(TAG + " onFetchComplete");
                // Activates the fetched values; the readers then run in onActiveComplete once
                // activation completes.
                UMRemoteConfig.getInstance().activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
                LogUtils.d(TAG + " get data success");
                // Set before the control check below, so the upEvent map overload starts sending
                // events even when the readers are skipped.
                SPUtils.put("isGetUmengSuccess", true);

                // When remote control is off, nothing below runs, and SPUtils and the Config ad
                // ids keep whatever values they already held.
                if (!backstageControl.isUseUmengControl) {
                    LogUtils.d(TAG + "Not Use umeng control");
                    return;
                }

                // Each reader catches its own exceptions, so a missing or malformed key only logs
                // an error and the sequence continues with the next reader.
                getItlCd();
                getNtvCd();
                getKaipingKey();
                getAuth();
                getShieldedArea();
                getNativeShowDistance();
                getNativeInterval();
                getInterstitialShowDistance();
                getInterstitialInterval();
                getBannerInterval();
                getEnticeClickTime();
                getFeedCloseSize();
                getFeedDelayShowClose();
                getNativeIsUseDialog();
                getHitlCd();
                getHalfInterstitialInterval();
                getHalfInterstitialShowDistance();
                getFeedCloseChance();
                getFeedSquareCloseChance();
                getFeedInsertCloseChance();
                getFeedBannerCloseChance();
                getFeedCoverChance();
                getFeedCoverChanceSquare();
                getFeedCoverChanceInsert();
                getFeedCoverChanceBanner();
                getFeedRefreshBanner();
                getFeedRefreshSquare();
                getFeedCover();
                getKaipingRate();
                getPromoAppId();
                getPromoAppKey();
                getSplashId();
                getNativeId();
                getFeedId();
                getInterId();
                getHalfInterId();
                getRewardId();
                getBannerId();
                getClickScreenNum();
                getSpotValid();
                getSpotValidChance();
                getFeedBannerUi();
                getNativeAndBannerModel();
                getAdControl();
                getUseInterstitialType();
                getIsShowFeedSplash();
                getFirstShowAdCD();
                getOpenSquare();
                getOpenDebug();
                getNativityTimerUseFeed();
                getNotNetCanPlay();
                isShowNativityClose();
                isNativeSpotUseFeed();
                isBannerSpotUseFeed();

                // Second group of flag readers; like the first group, each one writes a single
                // SPUtils key or Config field.
                isExamine();
                twoAdInsertChance();
                bannerRefresh();
                fullScreenDownOrClick();
                getSquareInterval();
                getSquareShowDistance();
                showTextButInMain();
                showTimerAdTips();
                setFeedNativeClosePosition();
                isOpenDebug();
                setTextBut();

                // Config-blob readers: most store the remote text unparsed, with "0" as the usual
                // default; RewardConfig takes its default from the RewardConfig class.
                AdConfig();
                SdkConfig();
                GameConfig();
                NativeConfig();
                InterConfig();
                BannerConfig();
                RewardConfig();
                FeedNativeConfig();
                FeedBannerConfig();
                PlanConfig();
                PayProduct();
                getNotInitChannelChance();
                GameAddiction();
                RewardFailUseInter();
            }
        });
    }

    /**
     * Looks up ITL_CD_<versionCode>_<channel> first, for example ITL_CD_42_abc for version code 42
     * and channel abc, and uses plain ITL_CD only when that versioned lookup returns null.
     */
    public static void getItlCd() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("ITL_CD" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            // Only null triggers the fallback; an empty string from the versioned key is passed on
            // unchanged and then fails to parse.
            tem = tem == null ? umRemoteConfig.getConfigValue("ITL_CD") : tem;

            getItlCd(tem);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " itlCd error,e=" + e);
        }
    }

    /**
     * Stores ITL_CD as an int, defaulting to AdConstants.getLocalItlInterval() when no remote
     * value exists.
     */
    public static void getItlCd(@Nullable String itlCd) {
        try {
            // The local default is turned into text so it goes through the same parse as a remote
            // value.
            itlCd = itlCd == null ? String.valueOf(AdConstants.getLocalItlInterval()) : itlCd;

            // For example "30" stores 30, while "30s" throws and nothing is written, so the
            // previous ITL_CD value stays in place.
            int cd = Integer.parseInt(itlCd);
            SPUtils.put("ITL_CD", cd);
            LogUtils.d(TAG + " itlCd: " + cd);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " itlCd error,e=" + e);
        }
    }

    /**
     * Same versioned-then-plain lookup as getItlCd, for the NTV_CD key.
     */
    public static void getNtvCd() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("NTV_CD" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            tem = tem == null ? umRemoteConfig.getConfigValue("NTV_CD") : tem;
            getNtvCd(tem);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " ntvCd error,e=" + e);
        }
    }

    /**
     * Stores NTV_CD as an int. A null value falls back to AdConstants.getLocalNtvInterval(); text
     * that does not parse writes nothing.
     */
    public static void getNtvCd(@Nullable String ntvCd) {
        try {
            ntvCd = ntvCd == null ? String.valueOf(AdConstants.getLocalNtvInterval()) : ntvCd;
            int cd = Integer.parseInt(ntvCd);
            SPUtils.put("NTV_CD", cd);
            LogUtils.d(TAG + " ntvCd: " + cd);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " ntvCd error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for kaiping_key; the result is handed to the one-argument form,
     * which turns it into a boolean.
     */
    public static void getKaipingKey() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("kaiping_key" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String kaipingKey = tem == null ? umRemoteConfig.getConfigValue("kaiping_key") : tem;
            getKaipingKey(kaipingKey);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " kaiping error,e=" + e);
        }
    }

    /**
     * Stores kaiping_key as a boolean. Without a remote value the default depends on the build
     * channel; with one, the text decides.
     */
    public static void getKaipingKey(@Nullable String kaipingKey) {
        try {
            boolean cd;
            if (kaipingKey == null) {
                // Default is true for every channel except the single channel string compared
                // here, which gets false.
                cd = !Config.CHANNEL.equals("xiaomi_xiaomi");
            } else {
                // parseBoolean does not throw: "true" in any letter case gives true, and anything
                // else, such as "1" or "yes", gives false.
                cd = Boolean.parseBoolean(kaipingKey);
            }
            SPUtils.put("kaiping_key", cd);
            LogUtils.d(TAG + " kaiping: " + cd);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " kaiping error,e=" + e);
            // Reached for example when Config.CHANNEL is null during the null-value path; the key
            // is then forced to false.
            SPUtils.put("kaiping_key", false);
        }
    }

    /**
     * Marks the auth fetch as ended, then reads the AUTH JSON with the usual versioned-then-plain
     * lookup.
     */
    public static void getAuth() {
        try {
            // Written before any lookup, so isGetAuthEnd is true even when the lookup or the JSON
            // parse below fails.
            SPUtils.put("isGetAuthEnd", true);

            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("AUTH" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            // Same choice as the other readers, written the other way round: the versioned value
            // wins whenever it is non-null.
            String auth = tem != null ? tem : umRemoteConfig.getConfigValue("AUTH");

            // Logs only the versioned lookup, so a logged null means the plain AUTH key was used.
            LogUtils.e(true, TAG + " auth_temp=" + tem);
            getAuth(auth);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " authCity error,e=" + e);
        }
    }

    /**
     * Parses AUTH as a JSON object and stores its city list and two flags. Unlike most readers
     * there is no default for null, so a missing or unparseable value ends in the catch.
     */
    public static void getAuth(@Nullable String auth) {
        try {
            JSONObject jsonObject = new JSONObject(auth);
            // AUTH_CITY is required: if it is absent or not an array this throws, and because all
            // writes come later, none of the three keys is updated.
            JSONArray cityCode = jsonObject.getJSONArray("AUTH_CITY");
            // The array is stored as its JSON text; for example
            // {"AUTH_CITY":[1,2],"SHOW_SKIP_AUTH":true} stores "[1,2]", false and true.
            String arrCity = cityCode.toString();
            // Both flags are optional; a missing or non-boolean entry yields false, the explicit
            // default here and the org.json default on the next line.
            boolean showAntiAddictionTips = jsonObject.optBoolean("SHOW_ANTI_ADDICTION_TIPS", false);
            boolean showSkipAuth = jsonObject.optBoolean("SHOW_SKIP_AUTH");
            LogUtils.d(TAG + " authCity: " + arrCity + ", showAntiAddictionTips: " + showAntiAddictionTips + ", showSkipAuth: " + showSkipAuth);
            // All three writes happen only after the whole object has been read, so a parse
            // failure never leaves them half updated.
            SPUtils.put("AUTH_CITY", arrCity);
            SPUtils.put("SHOW_ANTI_ADDICTION_TIPS", showAntiAddictionTips);
            SPUtils.put("SHOW_SKIP_AUTH", showSkipAuth);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " authCity error,e=" + e);
        }
    }

    /**
     * Reads shielded_area as a JSON array and stores it as re-serialised text; text that is not a
     * valid JSON array is logged and nothing is stored.
     */
    public static void getShieldedArea() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();

            String shieldedArea;
            // The versioned key is fetched twice, once for the null check and once for the parse.
            if (umRemoteConfig.getConfigValue("shielded_area" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL) != null) {
                JSONArray jsonArray = new JSONArray(umRemoteConfig.getConfigValue("shielded_area" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL));
                shieldedArea = jsonArray.toString();
            } else {
                // Plain-key fallback; if this value is missing or not a JSON array, the exception
                // goes to the catch and nothing is written.
                JSONArray jsonArray = new JSONArray(umRemoteConfig.getConfigValue("shielded_area"));
                shieldedArea = jsonArray.toString();
            }

            LogUtils.d(TAG + " shieldedArea: " + shieldedArea);
            // The text passed on is produced by JSONArray.toString, so it is always well-formed
            // here.
            getShieldedArea(shieldedArea);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " shieldedArea error,e=" + e);
        }
    }

    /**
     * Stores the text as given, with no parsing or default; a caller that passes text directly
     * skips the JSON array check done in getShieldedArea().
     */
    public static void getShieldedArea(@Nullable String shieldedArea) {
        try {
            LogUtils.d(TAG + " shieldedArea: " + shieldedArea);
            SPUtils.put("shielded_area", shieldedArea);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " shieldedArea error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for native_show_distance; if the lookup itself throws, the catch
     * stores the default of 1.
     */
    public static void getNativeShowDistance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("native_show_distance" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            tem = tem != null ? tem : umRemoteConfig.getConfigValue("native_show_distance");
            getNativeShowDistance(tem);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativeInterval error,e=" + e);
            SPUtils.put("native_show_scope", 1);
        }
    }

    /**
     * Stores the value as an int under native_show_scope, a different key from the remote
     * native_show_distance. Null becomes 1, and "3" stores 3.
     */
    public static void getNativeShowDistance(@Nullable String nativeShowDistance) {
        try {
            nativeShowDistance = nativeShowDistance == null ? "1" : nativeShowDistance;
            int nativeInterval = Integer.parseInt(nativeShowDistance);
            LogUtils.d(TAG + " nativeShowDistance: " + nativeInterval);
            SPUtils.put("native_show_scope", nativeInterval);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativeInterval error,e=" + e);
            // A value that does not parse, such as "x", also stores 1, so this key is always
            // rewritten when the method runs.
            SPUtils.put("native_show_scope", 1);
        }
    }

    /**
     * Versioned-then-plain lookup for native_interval; a failure in the lookup itself stores 0.
     */
    public static void getNativeInterval() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("native_interval" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String nativeIntervalSrt = tem == null ? umRemoteConfig.getConfigValue("native_interval") : tem;
            LogUtils.d(TAG + " nativeIntervalSrt: " + nativeIntervalSrt);
            getNativeInterval(nativeIntervalSrt);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativeInterval error,e=" + e);
            SPUtils.put("native_interval", 0);
            e.printStackTrace();
        }
    }

    /**
     * Stores native_interval as an int, defaulting to 0 for null and also for text that does not
     * parse.
     */
    public static void getNativeInterval(@Nullable String nativeIntervalSrt) {
        try {
            nativeIntervalSrt = nativeIntervalSrt == null ? "0" : nativeIntervalSrt;
            int nativeInterval = Integer.parseInt(nativeIntervalSrt);
            LogUtils.d(TAG + " nativeInterval: " + nativeInterval);
            SPUtils.put("native_interval", nativeInterval);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativeInterval error,e=" + e);
            SPUtils.put("native_interval", 0);
            e.printStackTrace();
        }
    }

    /**
     * Versioned-then-plain lookup for interstitial_show_distance; a failure in the lookup stores 1
     * under interstitial_show_scope.
     */
    public static void getInterstitialShowDistance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("interstitial_show_distance" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String interstitialShowDistanceSrc = tem == null ? umRemoteConfig.getConfigValue("interstitial_show_distance") : tem;

            LogUtils.d(TAG + " interstitialShowDistanceSrc: " + interstitialShowDistanceSrc);
            getInterstitialShowDistance(interstitialShowDistanceSrc);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " interstitialShowDistance error,e=" + e);
            SPUtils.put("interstitial_show_scope", 1);
            e.printStackTrace();
        }
    }

    /**
     * Stores the value as an int under interstitial_show_scope, not under the remote key's name;
     * null or unparsable text gives 1.
     */
    public static void getInterstitialShowDistance(@Nullable String interstitialShowDistanceSrc) {
        try {
            interstitialShowDistanceSrc = interstitialShowDistanceSrc == null ? "1" : interstitialShowDistanceSrc;
            int interstitialShowDistance = Integer.parseInt(interstitialShowDistanceSrc);
            LogUtils.d(TAG + " interstitialShowDistance: " + interstitialShowDistance);
            SPUtils.put("interstitial_show_scope", interstitialShowDistance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " interstitialShowDistance error,e=" + e);
            SPUtils.put("interstitial_show_scope", 1);
            e.printStackTrace();
        }
    }

    /**
     * Versioned-then-plain lookup for interstitial_interval; a failure in the lookup stores 0.
     */
    public static void getInterstitialInterval() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("interstitial_interval" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String interstitialIntervalSrc = tem == null ? umRemoteConfig.getConfigValue("interstitial_interval") : tem;

            LogUtils.d(TAG + " interstitialIntervalSrt: " + interstitialIntervalSrc);
            getInterstitialInterval(interstitialIntervalSrc);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " interstitialInterval error,e=" + e);
            SPUtils.put("interstitial_interval", 0);
        }
    }

    /**
     * Stores interstitial_interval as an int; null and unparsable text both give 0, and "15"
     * stores 15.
     */
    public static void getInterstitialInterval(@Nullable String interstitialIntervalSrc) {
        try {
            interstitialIntervalSrc = interstitialIntervalSrc == null ? "0" : interstitialIntervalSrc;
            int interstitialInterval = Integer.parseInt(interstitialIntervalSrc);
            LogUtils.d(TAG + " interstitialInterval: " + interstitialInterval);
            SPUtils.put("interstitial_interval", interstitialInterval);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " interstitialInterval error,e=" + e);
            SPUtils.put("interstitial_interval", 0);
        }
    }

    /**
     * Versioned-then-plain lookup for banner_interval; a failure in the lookup stores -1.
     */
    public static void getBannerInterval() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("banner_interval" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String bannerIntervalSrc = tem == null ? umRemoteConfig.getConfigValue("banner_interval") : tem;

            LogUtils.d(TAG + " bannerIntervalSrt: " + bannerIntervalSrc);
            getBannerInterval(bannerIntervalSrc);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " bannerIntervalSrt error,e=" + e);
            SPUtils.put("banner_interval", -1);
        }
    }

    /**
     * Stores banner_interval as an int. Its default is -1 rather than 0, both for null and for
     * text that does not parse, so readers can tell an unset value from a remote 0.
     */
    public static void getBannerInterval(@Nullable String bannerIntervalSrc) {
        try {
            bannerIntervalSrc = bannerIntervalSrc == null ? "-1" : bannerIntervalSrc;
            int bannerInterval = Integer.parseInt(bannerIntervalSrc);
            LogUtils.d(TAG + " bannerInterval: " + bannerInterval);
            SPUtils.put("banner_interval", bannerInterval);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " bannerIntervalSrt error,e=" + e);
            SPUtils.put("banner_interval", -1);
        }
    }

    /**
     * Versioned-then-plain lookup for entice_click_time; a failure in the lookup stores the string
     * "1500".
     */
    public static void getEnticeClickTime() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("entice_click_time" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String enticeClickTimeSrc = tem == null ? umRemoteConfig.getConfigValue("entice_click_time") : tem;

            LogUtils.d(TAG + " enticeClickTimeSrc: " + enticeClickTimeSrc);
            getEnticeClickTime(enticeClickTimeSrc);
        } catch (Exception e) {
            LogUtils.e("Umeng. enticeClickTimeSrc error,e=" + e);
            SPUtils.put("entice_click_time", "1500");
            e.printStackTrace();
        }
    }

    /**
     * Checks that the value is an integer but stores it as a string; for example "0200" is stored
     * as "200", while "2s" fails and "1500" is stored.
     */
    public static void getEnticeClickTime(@Nullable String enticeClickTimeSrc) {
        try {
            enticeClickTimeSrc = enticeClickTimeSrc == null ? "1500" : enticeClickTimeSrc;
            int enticeClickTime = Integer.parseInt(enticeClickTimeSrc);
            LogUtils.d(TAG + " enticeClickTime: " + enticeClickTime);
            // Appending "" turns the parsed int back into text, so this key always holds a string,
            // unlike the int-valued interval keys.
            SPUtils.put("entice_click_time", enticeClickTime + "");
        } catch (Exception e) {
            LogUtils.e("Umeng. enticeClickTimeSrc error,e=" + e);
            SPUtils.put("entice_click_time", "1500");
            e.printStackTrace();
        }
    }

    /**
     * Versioned-then-plain lookup for feed_close_size; the value is stored without parsing.
     */
    public static void getFeedCloseSize() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_close_size" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            tem = tem != null ? tem : umRemoteConfig.getConfigValue("feed_close_size");
            getFeedCloseSize(tem);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feedCloseSize error,e=" + e);
        }
    }

    /**
     * Stores feed_close_size as a raw string, defaulting to "1"; non-numeric text is kept as is,
     * because nothing parses it here.
     */
    public static void getFeedCloseSize(@Nullable String feedCloseSize) {
        try {
            feedCloseSize = feedCloseSize == null ? "1" : feedCloseSize;
            LogUtils.d(TAG + " feedCloseSize: " + feedCloseSize);
            SPUtils.put("feed_close_size", feedCloseSize);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feedCloseSize error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_delay_show_close.
     */
    public static void getFeedDelayShowClose() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_delay_show_close" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            tem = tem != null ? tem : umRemoteConfig.getConfigValue("feed_delay_show_close");
            getFeedDelayShowClose(tem);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feedCloseDelay error,e=" + e);
        }
    }

    /**
     * Stores the raw string, defaulting to "0"; no numeric check is made, so any text the remote
     * holds is kept.
     */
    public static void getFeedDelayShowClose(@Nullable String feedCloseDelay) {
        try {
            feedCloseDelay = feedCloseDelay == null ? "0" : feedCloseDelay;
            LogUtils.d(TAG + " feedCloseDelay: " + feedCloseDelay);
            SPUtils.put("feed_delay_show_close", feedCloseDelay);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feedCloseDelay error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for native_use_dialog.
     */
    public static void getNativeIsUseDialog() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("native_use_dialog" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String nativeIsUseDialog = tem == null ? umRemoteConfig.getConfigValue("native_use_dialog") : tem;
            getNativeIsUseDialog(nativeIsUseDialog);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativeUseDialog error,e=" + e);
        }
    }

    /**
     * Stores native_use_dialog as a raw string, "0" when absent; it is not parsed, unlike most
     * flag readers.
     */
    public static void getNativeIsUseDialog(@Nullable String nativeIsUseDialog) {
        try {
            nativeIsUseDialog = nativeIsUseDialog == null ? "0" : nativeIsUseDialog;
            LogUtils.d(TAG + " native_use_dialog: " + nativeIsUseDialog);
            SPUtils.put("native_use_dialog", nativeIsUseDialog);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativeUseDialog error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for HITL_CD.
     */
    public static void getHitlCd() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("HITL_CD" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String hitlCd = tem == null ? umRemoteConfig.getConfigValue("HITL_CD") : tem;
            getHitlCd(hitlCd);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " hitlCd error,e=" + e);
        }
    }

    /**
     * Stores HITL_CD as an int. Null falls back to AdConstants.getLocalItlInterval(), the same
     * local value used for ITL_CD; unparsable text writes nothing.
     */
    public static void getHitlCd(@Nullable String hitlCd) {
        try {
            hitlCd = hitlCd == null ? String.valueOf(AdConstants.getLocalItlInterval()) : hitlCd;
            int cd = Integer.parseInt(hitlCd);
            SPUtils.put("HITL_CD", cd);
            LogUtils.d(TAG + " hitlCd: " + cd);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " hitlCd error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for half_interstitial_interval; a failure in the lookup stores
     * 0.
     */
    public static void getHalfInterstitialInterval() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("half_interstitial_interval" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String halfInterstitialIntervalSrc = tem == null ? umRemoteConfig.getConfigValue("half_interstitial_interval") : tem;

            LogUtils.d(TAG + " halfInterstitialIntervalSrt: " + halfInterstitialIntervalSrc);
            getHalfInterstitialInterval(halfInterstitialIntervalSrc);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " halfInterstitialInterval error,e=" + e);
            SPUtils.put("half_interstitial_interval", 0);
        }
    }

    /**
     * Stores half_interstitial_interval as an int; null and unparsable text both give 0.
     */
    public static void getHalfInterstitialInterval(@Nullable String halfInterstitialIntervalSrc) {
        try {
            halfInterstitialIntervalSrc = halfInterstitialIntervalSrc == null ? "0" : halfInterstitialIntervalSrc;
            int halfInterstitialInterval = Integer.parseInt(halfInterstitialIntervalSrc);
            LogUtils.d(TAG + " halfInterstitialIntervalSrt: " + halfInterstitialInterval);
            SPUtils.put("half_interstitial_interval", halfInterstitialInterval);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " halfInterstitialInterval error,e=" + e);
            SPUtils.put("half_interstitial_interval", 0);
        }
    }

    /**
     * Versioned-then-plain lookup for half_interstitial_show_distance; a failure in the lookup
     * stores 1.
     */
    public static void getHalfInterstitialShowDistance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("half_interstitial_show_distance" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String halfInterstitialShowDistanceSrc = tem == null ? umRemoteConfig.getConfigValue("half_interstitial_show_distance") : tem;

            LogUtils.d(TAG + " halfInterstitialShowDistanceSrc: " + halfInterstitialShowDistanceSrc);
            getHalfInterstitialShowDistance(halfInterstitialShowDistanceSrc);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " halfInterstitialShowDistance error,e=" + e);
            SPUtils.put("half_interstitial_show_distance", 1);
            e.printStackTrace();
        }
    }

    /**
     * Stores the value as an int under the same key name it was read from; null or text that does
     * not parse gives 1.
     */
    public static void getHalfInterstitialShowDistance(@Nullable String halfInterstitialShowDistanceSrc) {
        try {
            halfInterstitialShowDistanceSrc = halfInterstitialShowDistanceSrc == null ? "1" : halfInterstitialShowDistanceSrc;
            int halfInterstitialShowDistance = Integer.parseInt(halfInterstitialShowDistanceSrc);
            LogUtils.d(TAG + " halfInterstitialShowDistance: " + halfInterstitialShowDistance);
            SPUtils.put("half_interstitial_show_distance", halfInterstitialShowDistance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " halfInterstitialShowDistance error,e=" + e);
            SPUtils.put("half_interstitial_show_distance", 1);
            e.printStackTrace();
        }
    }

    /**
     * Versioned-then-plain lookup for feed_close_chance.
     */
    public static void getFeedCloseChance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_close_chance" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String feedCloseChance = tem == null ? umRemoteConfig.getConfigValue("feed_close_chance") : tem;
            getFeedCloseChance(feedCloseChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_close_chance error,e=" + e);
        }
    }

    /**
     * Stores feed_close_chance as an int, default 0; text that does not parse writes nothing, so
     * the earlier stored chance stays.
     */
    public static void getFeedCloseChance(@Nullable String feedCloseChance) {
        try {
            feedCloseChance = feedCloseChance == null ? "0" : feedCloseChance;
            int closeChance = Integer.parseInt(feedCloseChance);
            LogUtils.d(TAG + " feed_close_chance: " + closeChance);
            SPUtils.put("feed_close_chance", closeChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_close_chance error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_cover_chance.
     */
    public static void getFeedCoverChance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_cover_chance" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String feedCoverChance = tem == null ? umRemoteConfig.getConfigValue("feed_cover_chance") : tem;
            getFeedCoverChance(feedCoverChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_cover_chance error,e=" + e);
        }
    }

    /**
     * Stores feed_cover_chance as an int. The default for null is 100, not 0; no range check is
     * applied, so "150" or "-5" is stored as is.
     */
    public static void getFeedCoverChance(@Nullable String feedCoverChance) {
        try {
            feedCoverChance = feedCoverChance == null ? "100" : feedCoverChance;
            int coverChance = Integer.parseInt(feedCoverChance);
            LogUtils.d(TAG + " feed_cover_chance: " + coverChance);
            SPUtils.put("feed_cover_chance", coverChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_cover_chance error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_cover_chance_square.
     */
    public static void getFeedCoverChanceSquare() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_cover_chance_square" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String feedCoverChance = tem == null ? umRemoteConfig.getConfigValue("feed_cover_chance_square") : tem;
            getFeedCoverChanceSquare(feedCoverChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_cover_chance_square error,e=" + e);
        }
    }

    /**
     * Square variant of the cover chance: an int defaulting to 100 for null, with nothing written
     * when parsing fails.
     */
    public static void getFeedCoverChanceSquare(@Nullable String feedCoverChance) {
        try {
            feedCoverChance = feedCoverChance == null ? "100" : feedCoverChance;
            int coverChance = Integer.parseInt(feedCoverChance);
            LogUtils.d(TAG + " feed_cover_chance_square: " + coverChance);
            SPUtils.put("feed_cover_chance_square", coverChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_cover_chance_square error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_cover_chance_insert.
     */
    public static void getFeedCoverChanceInsert() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_cover_chance_insert" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String feedCoverChance = tem == null ? umRemoteConfig.getConfigValue("feed_cover_chance_insert") : tem;
            getFeedCoverChanceInsert(feedCoverChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_cover_chance_insert error,e=" + e);
        }
    }

    /**
     * Insert variant of the cover chance: an int defaulting to 100, left unchanged on unparsable
     * text.
     */
    public static void getFeedCoverChanceInsert(@Nullable String feedCoverChance) {
        try {
            feedCoverChance = feedCoverChance == null ? "100" : feedCoverChance;
            int coverChance = Integer.parseInt(feedCoverChance);
            LogUtils.d(TAG + " feed_cover_chance_insert: " + coverChance);
            SPUtils.put("feed_cover_chance_insert", coverChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_cover_chance_insert error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_cover_chance_banner.
     */
    public static void getFeedCoverChanceBanner() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_cover_chance_banner" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String feedCoverChance = tem == null ? umRemoteConfig.getConfigValue("feed_cover_chance_banner") : tem;
            getFeedCoverChanceBanner(feedCoverChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_cover_chance_banner error,e=" + e);
        }
    }

    /**
     * Banner variant of the cover chance: an int defaulting to 100, with no range check and no
     * write on parse failure.
     */
    public static void getFeedCoverChanceBanner(@Nullable String feedCoverChance) {
        try {
            feedCoverChance = feedCoverChance == null ? "100" : feedCoverChance;
            int coverChance = Integer.parseInt(feedCoverChance);
            LogUtils.d(TAG + " feed_cover_chance_banner: " + coverChance);
            SPUtils.put("feed_cover_chance_banner", coverChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_cover_chance_banner error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_close_chance_square.
     */
    public static void getFeedSquareCloseChance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_close_chance_square" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String FeedCloseChanceSquare = tem == null ? umRemoteConfig.getConfigValue("feed_close_chance_square") : tem;
            getFeedSquareCloseChance(FeedCloseChanceSquare);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_close_chance_square error,e=" + e);
        }
    }

    /**
     * Stores feed_close_chance_square as an int, defaulting to 0, unlike the cover chances, which
     * default to 100.
     */
    public static void getFeedSquareCloseChance(@Nullable String FeedCloseChanceSquare) {
        try {
            FeedCloseChanceSquare = FeedCloseChanceSquare == null ? "0" : FeedCloseChanceSquare;
            int closeChance = Integer.parseInt(FeedCloseChanceSquare);
            LogUtils.d(TAG + " feed_close_chance_square: " + closeChance);
            SPUtils.put("feed_close_chance_square", closeChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_close_chance_square error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_close_chance_insert.
     */
    public static void getFeedInsertCloseChance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_close_chance_insert" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String FeedCloseChanceInsert = tem == null ? umRemoteConfig.getConfigValue("feed_close_chance_insert") : tem;
            getFeedInsertCloseChance(FeedCloseChanceInsert);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_close_chance_insert error,e=" + e);
        }
    }

    /**
     * Stores feed_close_chance_insert as an int, default 0; unparsable text writes nothing.
     */
    public static void getFeedInsertCloseChance(@Nullable String FeedCloseChanceInsert) {
        try {
            FeedCloseChanceInsert = FeedCloseChanceInsert == null ? "0" : FeedCloseChanceInsert;
            int closeChance = Integer.parseInt(FeedCloseChanceInsert);
            LogUtils.d(TAG + " feed_close_chance_insert: " + closeChance);
            SPUtils.put("feed_close_chance_insert", closeChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_close_chance_insert error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_close_chance_banner.
     */
    public static void getFeedBannerCloseChance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_close_chance_banner" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String FeedCloseChanceBanner = tem == null ? umRemoteConfig.getConfigValue("feed_close_chance_banner") : tem;
            getFeedBannerCloseChance(FeedCloseChanceBanner);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_close_chance_banner error,e=" + e);
        }
    }

    /**
     * Stores feed_close_chance_banner as an int, default 0; unparsable text writes nothing.
     */
    public static void getFeedBannerCloseChance(@Nullable String FeedCloseChanceBanner) {
        try {
            FeedCloseChanceBanner = FeedCloseChanceBanner == null ? "0" : FeedCloseChanceBanner;
            int closeChance = Integer.parseInt(FeedCloseChanceBanner);
            LogUtils.d(TAG + " feed_close_chance_banner: " + closeChance);
            SPUtils.put("feed_close_chance_banner", closeChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_close_chance_banner error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_refresh_banner.
     */
    public static void getFeedRefreshBanner() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_refresh_banner" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String FeedRefreshBanner = tem == null ? umRemoteConfig.getConfigValue("feed_refresh_banner") : tem;
            getFeedRefreshBanner(FeedRefreshBanner);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_refresh_banner error,e=" + e);
        }
    }

    /**
     * Stores feed_refresh_banner as an int, default 0; the local name closeChance is reused from
     * the close-chance readers but holds this key's value.
     */
    public static void getFeedRefreshBanner(@Nullable String FeedRefreshBanner) {
        try {
            FeedRefreshBanner = FeedRefreshBanner == null ? "0" : FeedRefreshBanner;
            int closeChance = Integer.parseInt(FeedRefreshBanner);
            LogUtils.d(TAG + " feed_refresh_banner: " + closeChance);
            SPUtils.put("feed_refresh_banner", closeChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_refresh_banner error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_refresh_square.
     */
    public static void getFeedRefreshSquare() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_refresh_square" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String FeedRefreshSquare = tem == null ? umRemoteConfig.getConfigValue("feed_refresh_square") : tem;
            getFeedRefreshSquare(FeedRefreshSquare);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_refresh_square error,e=" + e);
        }
    }

    /**
     * Stores feed_refresh_square as an int, default 0; text that does not parse leaves the stored
     * value unchanged.
     */
    public static void getFeedRefreshSquare(@Nullable String FeedRefreshSquare) {
        try {
            FeedRefreshSquare = FeedRefreshSquare == null ? "0" : FeedRefreshSquare;
            int closeChance = Integer.parseInt(FeedRefreshSquare);
            LogUtils.d(TAG + "feed_refresh_square: " + closeChance);
            SPUtils.put("feed_refresh_square", closeChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_refresh_square error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_cover.
     */
    public static void getFeedCover() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_cover" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String FeedCover = tem == null ? umRemoteConfig.getConfigValue("feed_cover") : tem;
            getFeedCover(FeedCover);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feedCover error,e=" + e);
        }
    }

    /**
     * Stores feed_cover as an int, default 0; for example "1" stores 1 and "on" writes nothing.
     */
    public static void getFeedCover(@Nullable String FeedCover) {
        try {
            FeedCover = FeedCover == null ? "0" : FeedCover;
            int cover = Integer.parseInt(FeedCover);
            LogUtils.d(TAG + " feedCover: " + cover);
            SPUtils.put("feed_cover", cover);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feedCover error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for kaiping_rate.
     */
    public static void getKaipingRate() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("kaiping_rate" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String kaipingRate = tem == null ? umRemoteConfig.getConfigValue("kaiping_rate") : tem;
            getKaipingRate(kaipingRate);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " kaipingRate error,e=" + e);
        }
    }

    /**
     * Stores kaiping_rate as an int, default 0; this is separate from the boolean kaiping_key
     * written by getKaipingKey.
     */
    public static void getKaipingRate(@Nullable String kaipingRate) {
        try {
            kaipingRate = kaipingRate == null ? "0" : kaipingRate;
            int rate = Integer.parseInt(kaipingRate);
            LogUtils.d(TAG + " kaipingRate: " + rate);
            SPUtils.put("kaiping_rate", rate);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " kaipingRate error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for native_id; the one-argument form decides whether the value
     * replaces the current id.
     */
    public static void getNativeId() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("native_id" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String nativeId = tem == null ? umRemoteConfig.getConfigValue("native_id") : tem;
            getNativeId(nativeId);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativeId error,e=" + e);
        }
    }

    /**
     * Replaces the native ad id only when the remote gives a value other than "0"; null is mapped
     * to "0" first, so both leave Config and SPUtils unchanged.
     */
    public static void getNativeId(@Nullable String nativeId) {
        nativeId = nativeId == null ? "0" : nativeId;

        try {
            LogUtils.d(TAG + " nativeId: " + nativeId);
            // The exact text "0" is the "keep current" marker; " 0" or "00" would be taken as a
            // new id.
            if (!nativeId.equals("0")) {
                Config.AD_ID_NATIVE = nativeId;
                SPUtils.put("native_id", nativeId);

                // The native id array is refreshed only after the new id has been assigned and
                // stored, and only when an id actually changed.
                Config.AD_ID_NATIVE_ARR = Config.getAdIdNativeArr();
            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativeId error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_id.
     */
    public static void getFeedId() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_id" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String feedId = tem == null ? umRemoteConfig.getConfigValue("feed_id") : tem;
            getFeedId(feedId);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feedId error,e=" + e);
        }
    }

    /**
     * Same "0 means keep" rule as getNativeId, for the feed ad id and its array.
     */
    public static void getFeedId(@Nullable String feedId) {
        feedId = feedId == null ? "0" : feedId;

        try {
            LogUtils.d(TAG + " feedId: " + feedId);
            if (!feedId.equals("0")) {
                Config.AD_ID_FEED = feedId;
                SPUtils.put("feed_id", feedId);

                // The feed id array is refreshed after the new id is set, so it is left untouched
                // when the remote value is "0" or absent.
                Config.AD_ID_FEED_ARR = Config.getAdIdFeedArr();
            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feedId error,e=" + e);
        }
    }


    /**
     * Versioned-then-plain lookup for inter_id.
     */
    public static void getInterId() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("inter_id" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String inter_id = tem == null ? umRemoteConfig.getConfigValue("inter_id") : tem;
            getInterId(inter_id);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getInterId error,e=" + e);
        }
    }

    /**
     * Replaces Config.AD_ID_FULLSCREEN_VIDEO and refreshes the inter id array when the value is
     * not "0"; null and "0" keep the current id.
     */
    public static void getInterId(@Nullable String inter_id) {
        inter_id = inter_id == null ? "0" : inter_id;

        try {
            LogUtils.d(TAG + " getInterId: " + inter_id);
            if (!inter_id.equals("0")) {
                Config.AD_ID_FULLSCREEN_VIDEO = inter_id;
                SPUtils.put("inter_id", inter_id);

                Config.AD_ID_INTER_ARR = Config.getAdIdInterArr();
            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getInterId error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for half_inter_id.
     */
    public static void getHalfInterId() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("half_inter_id" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String inter_id = tem == null ? umRemoteConfig.getConfigValue("half_inter_id") : tem;
            getHalfInterId(inter_id);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getHalfInterId error,e=" + e);
        }
    }

    /**
     * Replaces Config.AD_ID_HALFSCREEN_VIDEO and refreshes the half-inter id array when the value
     * is not "0"; otherwise nothing changes.
     */
    public static void getHalfInterId(@Nullable String inter_id) {
        inter_id = inter_id == null ? "0" : inter_id;

        try {
            LogUtils.d(TAG + " getInterId: " + inter_id);
            if (!inter_id.equals("0")) {
                Config.AD_ID_HALFSCREEN_VIDEO = inter_id;
                SPUtils.put("half_inter_id", inter_id);

                Config.AD_ID_HALFINTER_ARR = Config.getAdIdHalfInterArr();
            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getHalfInterId error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for reward_id.
     */
    public static void getRewardId() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("reward_id" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String reward_id = tem == null ? umRemoteConfig.getConfigValue("reward_id") : tem;
            getRewardId(reward_id);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getRewardId error,e=" + e);
        }
    }

    /**
     * Replaces the reward ad id, persists it and refreshes the reward id array, unless the value
     * is null or "0".
     */
    public static void getRewardId(@Nullable String reward_id) {
        reward_id = reward_id == null ? "0" : reward_id;

        try {
            LogUtils.d(TAG + " getInterId: " + reward_id);
            if (!reward_id.equals("0")) {
                Config.AD_ID_REWARD_VIDEO = reward_id;
                SPUtils.put("reward_id", reward_id);
                Config.AD_ID_REWARD_ARR = Config.getAdIdRewardArr();
            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getRewardId error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for banner_id.
     */
    public static void getBannerId() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("banner_id" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String banner_id = tem == null ? umRemoteConfig.getConfigValue("banner_id") : tem;
            getBannerId(banner_id);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getBannerId error,e=" + e);
        }
    }

    /**
     * Replaces the banner ad id, persists it and refreshes the banner id array, unless the value
     * is null or "0".
     */
    public static void getBannerId(@Nullable String banner_id) {
        banner_id = banner_id == null ? "0" : banner_id;

        try {
            LogUtils.d(TAG + " getBannerId: " + banner_id);
            if (!banner_id.equals("0")) {
                Config.AD_ID_BANNER = banner_id;
                SPUtils.put("banner_id", banner_id);
                Config.AD_ID_BANNER_ARR = Config.getAdIdBannerArr();
            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getBannerId error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for promo_app_id.
     */
    public static void getPromoAppId() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("promo_app_id" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String PromoAppId = tem == null ? umRemoteConfig.getConfigValue("promo_app_id") : tem;
            getPromoAppId(PromoAppId);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getPromoAppId error,e=" + e);
        }
    }

    /**
     * Sets Config.PROMO_APP_ID and persists it when the value is not "0"; unlike the ad id
     * readers, no array is refreshed.
     */
    public static void getPromoAppId(@Nullable String PromoAppId) {
        PromoAppId = PromoAppId == null ? "0" : PromoAppId;

        try {
            LogUtils.d(TAG + " getPromoAppId: " + PromoAppId);
            if (!PromoAppId.equals("0")) {
                Config.PROMO_APP_ID = PromoAppId;
                SPUtils.put("promo_app_id", PromoAppId);
            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getPromoAppId error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for promo_app_key.
     */
    public static void getPromoAppKey() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("promo_app_key" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String appKey = tem == null ? umRemoteConfig.getConfigValue("promo_app_key") : tem;
            getPromoAppKey(appKey);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getPromoAppKey error,e=" + e);

        }
    }

    /**
     * Sets Config.PROMO_APP_KEY and persists it under the same "0 means keep" rule; there is no
     * array to refresh.
     */
    public static void getPromoAppKey(@Nullable String PromoAppKey) {
        PromoAppKey = PromoAppKey == null ? "0" : PromoAppKey;

        try {
            LogUtils.d(TAG + " getPromoAppKey: " + PromoAppKey);
            if (!PromoAppKey.equals("0")) {
                Config.PROMO_APP_KEY = PromoAppKey;
                SPUtils.put("promo_app_key", PromoAppKey);
            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getPromoAppKey error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for splash_id.
     */
    public static void getSplashId() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("splash_id" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String splashId = tem == null ? umRemoteConfig.getConfigValue("splash_id") : tem;
            getSplashId(splashId);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getSplashId error,e=" + e);
        }
    }

    /**
     * Sets Config.AD_ID_SPLASH and persists it when the value is not "0"; the splash id has no
     * array form here.
     */
    public static void getSplashId(@Nullable String splashId) {
        splashId = splashId == null ? "0" : splashId;

        try {
            LogUtils.d(TAG + " getSplashId: " + splashId);
            if (!splashId.equals("0")) {
                Config.AD_ID_SPLASH = splashId;
                SPUtils.put("splash_id", splashId);

            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getSplashId error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_banner_ui.
     */
    public static void getFeedBannerUi() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_banner_ui" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String feedBannerUi = tem == null ? umRemoteConfig.getConfigValue("feed_banner_ui") : tem;
            getFeedBannerUi(feedBannerUi);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_banner_ui error,e=" + e);
        }
    }

    /**
     * Stores feed_banner_ui as an int, default 0; unparsable text writes nothing.
     */
    public static void getFeedBannerUi(@Nullable String feedBannerUi) {
        try {
            feedBannerUi = feedBannerUi == null ? "0" : feedBannerUi;
            int bannerUi = Integer.parseInt(feedBannerUi);
            LogUtils.d(TAG + " feed_banner_ui: " + bannerUi);
            SPUtils.put("feed_banner_ui", bannerUi);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_banner_ui error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for native_and_banner_model.
     */
    public static void getNativeAndBannerModel() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("native_and_banner_model" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String nativeAndBannerModel = tem == null ? umRemoteConfig.getConfigValue("native_and_banner_model") : tem;
            getNativeAndBannerModel(nativeAndBannerModel);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " native_and_banner_model error,e=" + e);
        }
    }

    /**
     * Stores native_and_banner_model as an int, default 0; text that does not parse leaves the
     * previous value.
     */
    public static void getNativeAndBannerModel(@Nullable String nativeAndBannerModel) {
        try {
            nativeAndBannerModel = nativeAndBannerModel == null ? "0" : nativeAndBannerModel;
            int model = Integer.parseInt(nativeAndBannerModel);
            LogUtils.d(TAG + " native_and_banner_model: " + model);
            SPUtils.put("native_and_banner_model", model);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " native_and_banner_model error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for click_screen_num.
     */
    public static void getClickScreenNum() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("click_screen_num" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String clickScreenNum = tem == null ? umRemoteConfig.getConfigValue("click_screen_num") : tem;

            getClickScreenNum(clickScreenNum);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " clickScreenNum error,e=" + e);
        }
    }

    /**
     * Stores the number under Constants.CLICK_SCREEN_NUM rather than a literal key, as an int
     * defaulting to 0.
     */
    public static void getClickScreenNum(@Nullable String ClickScreenNum) {
        try {
            ClickScreenNum = ClickScreenNum == null ? "0" : ClickScreenNum;
            int num = Integer.parseInt(ClickScreenNum);

            LogUtils.d(TAG + " iclickScreenNum: " + num);
            SPUtils.put(Constants.CLICK_SCREEN_NUM, num);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " clickScreenNum error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for spot_valid.
     */
    public static void getSpotValid() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("spot_valid" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String spotValid = tem == null ? umRemoteConfig.getConfigValue("spot_valid") : tem;

            getSpotValid(spotValid);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " ispotValid error,e=" + e);
        }
    }

    /**
     * Stores spot_valid as a raw string under Constants.SPOT_VALID, "0" when absent, with no
     * parse.
     */
    public static void getSpotValid(@Nullable String SpotValid) {
        try {
            SpotValid = SpotValid == null ? "0" : SpotValid;

            LogUtils.d(TAG + " spotValid: " + SpotValid);
            SPUtils.put(Constants.SPOT_VALID, SpotValid);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " ispotValid error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for spot_valid_chance.
     */
    public static void getSpotValidChance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("spot_valid_chance" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String spotValidChance = tem == null ? umRemoteConfig.getConfigValue("spot_valid_chance") : tem;

            getSpotValidChance(spotValidChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " ispotValidChance error,e=" + e);
        }
    }

    /**
     * Stores the chance as an int under Constants.SPOT_VALID_CHANCE, default 0; unparsable text
     * writes nothing.
     */
    public static void getSpotValidChance(@Nullable String SpotValidChance) {
        try {
            SpotValidChance = SpotValidChance == null ? "0" : SpotValidChance;
            int num = Integer.parseInt(SpotValidChance);

            LogUtils.d(TAG + " ispotValidChance: " + num);
            SPUtils.put(Constants.SPOT_VALID_CHANCE, num);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " ispotValidChance error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for AdControl, the only key here in mixed case.
     */
    public static void getAdControl() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("AdControl" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String adControl = tem == null ? umRemoteConfig.getConfigValue("AdControl") : tem;

            getAdControl(adControl);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " AdControl error,e=" + e);
        }
    }

    /**
     * Stores AdControl as a raw string, "0" when absent.
     */
    public static void getAdControl(@Nullable String adControl) {
        try {
            adControl = adControl == null ? "0" : adControl;
            LogUtils.d(TAG + " AdControl: " + adControl);
            SPUtils.put("AdControl", adControl);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " AdControl error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for use_interstitial_type.
     */
    public static void getUseInterstitialType() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("use_interstitial_type" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String useInterstitialType = tem == null ? umRemoteConfig.getConfigValue("use_interstitial_type") : tem;

            getUseInterstitialType(useInterstitialType);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " use_interstitial_type error,e=" + e);
        }
    }

    /**
     * Stores use_interstitial_type as an int, default 0; for example "2" stores 2.
     */
    public static void getUseInterstitialType(@Nullable String interstitialType) {
        try {
            interstitialType = interstitialType == null ? "0" : interstitialType;
            int type = Integer.parseInt(interstitialType);
            LogUtils.d(TAG + " use_interstitial_type: " + type);
            SPUtils.put("use_interstitial_type", type);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " use_interstitial_type error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for is_show_feed_splash.
     */
    public static void getIsShowFeedSplash() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("is_show_feed_splash" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String isShowFeedSplash = tem == null ? umRemoteConfig.getConfigValue("is_show_feed_splash") : tem;
            getIsShowFeedSplash(isShowFeedSplash);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " is_show_feed_splash error,e=" + e);
        }
    }

    /**
     * Stores is_show_feed_splash as an int flag rather than a boolean, default 0.
     */
    public static void getIsShowFeedSplash(@Nullable String showFeedSplash) {
        try {
            showFeedSplash = showFeedSplash == null ? "0" : showFeedSplash;
            int isShowFeedSplash = Integer.parseInt(showFeedSplash);
            LogUtils.d(TAG + " is_show_feed_splash: " + isShowFeedSplash);
            SPUtils.put("is_show_feed_splash", isShowFeedSplash);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " is_show_feed_splash error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for first_show_ad_cd.
     */
    public static void getFirstShowAdCD() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("first_show_ad_cd" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String firstShowAdCD = tem == null ? umRemoteConfig.getConfigValue("first_show_ad_cd") : tem;

            getFirstShowAdCD(firstShowAdCD);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " first_show_ad_cd error,e=" + e);
        }
    }

    /**
     * Stores first_show_ad_cd as an int, default 0; text that does not parse writes nothing.
     */
    public static void getFirstShowAdCD(@Nullable String firstShowAdCD) {
        try {
            firstShowAdCD = firstShowAdCD == null ? "0" : firstShowAdCD;
            int showAdCD = Integer.parseInt(firstShowAdCD);
            LogUtils.d(TAG + " first_show_ad_cd: " + showAdCD);
            SPUtils.put("first_show_ad_cd", showAdCD);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " first_show_ad_cd error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for open_square.
     */
    public static void getOpenSquare() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("open_square" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String openSquare = tem == null ? umRemoteConfig.getConfigValue("open_square") : tem;

            getOpenSquare(openSquare);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " open_square error,e=" + e);
        }
    }

    /**
     * Stores open_square as an int; its default is 1, unlike most flags here, so an absent key
     * counts as on.
     */
    public static void getOpenSquare(@Nullable String openSquare) {
        try {
            openSquare = openSquare == null ? "1" : openSquare;
            int open_Square = Integer.parseInt(openSquare);
            LogUtils.d(TAG + " open_square: " + open_Square);
            SPUtils.put("open_square", open_Square);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " open_square error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for open_third_debug.
     */
    public static void getOpenDebug() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("open_third_debug" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String openThirdDebug = tem == null ? umRemoteConfig.getConfigValue("open_third_debug") : tem;

            getOpenDebug(openThirdDebug);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " open_third_debug error,e=" + e);
        }
    }

    /**
     * Converts the remote int into a boolean: "1" stores true, "0" or "2" store false, and
     * non-numeric text writes nothing.
     */
    public static void getOpenDebug(@Nullable String openThirdDebug) {
        try {
            openThirdDebug = openThirdDebug == null ? "0" : openThirdDebug;
            int open_ThirdDebug = Integer.parseInt(openThirdDebug);
            // Only exactly 1 counts as true; any other parsed number gives false.
            boolean debug = open_ThirdDebug == 1;
            LogUtils.d(TAG + " open_third_debug: " + debug);
            SPUtils.put("open_third_debug", debug);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " open_third_debug error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for nativity_timer_use_feed.
     */
    public static void getNativityTimerUseFeed() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("nativity_timer_use_feed" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String nativityTimerUseFeed = tem == null ? umRemoteConfig.getConfigValue("nativity_timer_use_feed") : tem;

            getNativityTimerUseFeed(nativityTimerUseFeed);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativity_timer_use_feed error,e=" + e);
        }
    }

    /**
     * Stores nativity_timer_use_feed as an int flag, default 0.
     */
    public static void getNativityTimerUseFeed(@Nullable String nativityTimerUseFeed) {
        try {
            nativityTimerUseFeed = nativityTimerUseFeed == null ? "0" : nativityTimerUseFeed;
            int flag = Integer.parseInt(nativityTimerUseFeed);
            LogUtils.d(TAG + " nativity_timer_use_feed: " + flag);
            SPUtils.put("nativity_timer_use_feed", flag);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " nativity_timer_use_feed error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for not_net_can_play.
     */
    public static void getNotNetCanPlay() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("not_net_can_play" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String notNetCanPlay = tem == null ? umRemoteConfig.getConfigValue("not_net_can_play") : tem;

            getNotNetCanPlay(notNetCanPlay);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " not_net_can_play error,e=" + e);
        }
    }

    /**
     * Stores not_net_can_play as an int flag, default 0; unparsable text keeps the previous value.
     */
    public static void getNotNetCanPlay(@Nullable String notNetCanPlay) {
        try {
            notNetCanPlay = notNetCanPlay == null ? "0" : notNetCanPlay;
            int flag = Integer.parseInt(notNetCanPlay);
            LogUtils.d(TAG + " not_net_can_play: " + flag);
            SPUtils.put("not_net_can_play", flag);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " not_net_can_play error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for is_show_nativity_close.
     */
    public static void isShowNativityClose() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("is_show_nativity_close" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String isShowNativityClose = tem == null ? umRemoteConfig.getConfigValue("is_show_nativity_close") : tem;

            isShowNativityClose(isShowNativityClose);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " is_show_nativity_close error,e=" + e);
        }
    }

    /**
     * Stores is_show_nativity_close as an int; the default is 1, so without a remote value the
     * flag reads as on.
     */
    public static void isShowNativityClose(@Nullable String isShowNativityClose) {
        try {
            isShowNativityClose = isShowNativityClose == null ? "1" : isShowNativityClose;
            int flag = Integer.parseInt(isShowNativityClose);
            LogUtils.d(TAG + " is_show_nativity_close: " + flag);
            SPUtils.put("is_show_nativity_close", flag);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " is_show_nativity_close error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for is_native_spot_use_feed.
     */
    public static void isNativeSpotUseFeed() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("is_native_spot_use_feed" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String isNativeSpotUseFeed = tem == null ? umRemoteConfig.getConfigValue("is_native_spot_use_feed") : tem;

            isNativeSpotUseFeed(isNativeSpotUseFeed);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " isNativeSpotUseFeed error,e=" + e);
        }
    }

    /**
     * Stores the value as a raw string, "0" when absent, unlike the int flags nearby.
     */
    public static void isNativeSpotUseFeed(@Nullable String isNativeSpotUseFeed) {
        try {
            isNativeSpotUseFeed = isNativeSpotUseFeed == null ? "0" : isNativeSpotUseFeed;
            LogUtils.d(TAG + " is_native_spot_use_feed: " + isNativeSpotUseFeed);
            SPUtils.put("is_native_spot_use_feed", isNativeSpotUseFeed);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " isNativeSpotUseFeed error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for is_banner_spot_use_feed.
     */
    public static void isBannerSpotUseFeed() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("is_banner_spot_use_feed" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String isBannerSpotUseFeed = tem == null ? umRemoteConfig.getConfigValue("is_banner_spot_use_feed") : tem;

            isBannerSpotUseFeed(isBannerSpotUseFeed);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " is_banner_spot_use_feed error,e=" + e);
        }
    }

    /**
     * Stores the value as a raw string, default "0", matching the native spot reader above.
     */
    public static void isBannerSpotUseFeed(@Nullable String isBannerSpotUseFeed) {
        try {
            isBannerSpotUseFeed = isBannerSpotUseFeed == null ? "0" : isBannerSpotUseFeed;
            LogUtils.d(TAG + " is_banner_spot_use_feed: " + isBannerSpotUseFeed);
            SPUtils.put("is_banner_spot_use_feed", isBannerSpotUseFeed);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " is_banner_spot_use_feed error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for is_examine.
     */
    public static void isExamine() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("is_examine" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String isExamine = tem == null ? umRemoteConfig.getConfigValue("is_examine") : tem;

            isExamine(isExamine);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " isExamine error,e=" + e);
        }
    }

    /**
     * Stores is_examine as a raw string, "0" when absent; no parse is made, so any text is kept.
     */
    public static void isExamine(@Nullable String isExamine) {
        try {
            isExamine = isExamine == null ? "0" : isExamine;
            LogUtils.d(TAG + "isExamine:" + isExamine);
            SPUtils.put("is_examine", isExamine);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " isExamine error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for two_ad_insert_chance.
     */
    public static void twoAdInsertChance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("two_ad_insert_chance" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String twoAdInsertChance = tem == null ? umRemoteConfig.getConfigValue("two_ad_insert_chance") : tem;

            twoAdInsertChance(twoAdInsertChance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " twoAdInsertChance error,e=" + e);
        }
    }

    /**
     * Stores two_ad_insert_chance as an int, default 0, with no range check.
     */
    public static void twoAdInsertChance(@Nullable String twoAdInsertChance) {
        try {
            twoAdInsertChance = twoAdInsertChance == null ? "0" : twoAdInsertChance;
            int flag = Integer.parseInt(twoAdInsertChance);
            LogUtils.d(TAG + " twoAdInsertChance: " + flag);
            SPUtils.put("two_ad_insert_chance", flag);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " twoAdInsertChance error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for banner_refresh.
     */
    public static void bannerRefresh() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("banner_refresh" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String bannerRefresh = tem == null ? umRemoteConfig.getConfigValue("banner_refresh") : tem;

            bannerRefresh(bannerRefresh);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " bannerRefresh error,e=" + e);
        }
    }

    /**
     * Stores banner_refresh as an int, default 0; this key is separate from feed_refresh_banner.
     */
    public static void bannerRefresh(@Nullable String bannerRefresh) {
        try {
            bannerRefresh = bannerRefresh == null ? "0" : bannerRefresh;
            int flag = Integer.parseInt(bannerRefresh);
            LogUtils.d(TAG + " bannerRefresh: " + flag);
            SPUtils.put("banner_refresh", flag);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " bannerRefresh error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for full_screen_down_or_click; the log messages spell the name
     * in the other order.
     */
    public static void fullScreenDownOrClick() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("full_screen_down_or_click" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String fullScreenClickOrDown = tem == null ? umRemoteConfig.getConfigValue("full_screen_down_or_click") : tem;

            fullScreenDownOrClick(fullScreenClickOrDown);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " full_screen_click_or_down error,e=" + e);
        }
    }

    /**
     * Stores full_screen_down_or_click as an int, default 0; the SPUtils key matches the remote
     * key, not the log text.
     */
    public static void fullScreenDownOrClick(@Nullable String fullScreenClickOrDown) {
        try {
            fullScreenClickOrDown = fullScreenClickOrDown == null ? "0" : fullScreenClickOrDown;
            int flag = Integer.parseInt(fullScreenClickOrDown);
            LogUtils.d(TAG + " full_screen_click_or_down: " + flag);
            SPUtils.put("full_screen_down_or_click", flag);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " full_screen_click_or_down error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for square_interval.
     */
    public static void getSquareInterval() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("square_interval" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String squareInterval = tem == null ? umRemoteConfig.getConfigValue("square_interval") : tem;

            getSquareInterval(squareInterval);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " square_interval error,e=" + e);
        }
    }

    /**
     * Stores square_interval as an int, default 0; unparsable text writes nothing.
     */
    public static void getSquareInterval(@Nullable String squareInterval) {
        try {
            squareInterval = squareInterval == null ? "0" : squareInterval;
            int flag = Integer.parseInt(squareInterval);
            LogUtils.d(TAG + " square_interval: " + flag);
            SPUtils.put("square_interval", flag);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " square_interval error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for square_show_distance.
     */
    public static void getSquareShowDistance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("square_show_distance" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String squareShowDistance = tem == null ? umRemoteConfig.getConfigValue("square_show_distance") : tem;

            getSquareShowDistance(squareShowDistance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " square_show_distance error,e=" + e);
        }
    }

    /**
     * Stores square_show_distance as an int; its default is 0, whereas the native and interstitial
     * show distances default to 1.
     */
    public static void getSquareShowDistance(@Nullable String squareShowDistance) {
        try {
            squareShowDistance = squareShowDistance == null ? "0" : squareShowDistance;
            int flag = Integer.parseInt(squareShowDistance);
            LogUtils.d(TAG + " square_show_distance: " + flag);
            SPUtils.put("square_show_distance", flag);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " square_show_distance error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for show_text_but.
     */
    public static void showTextButInMain() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("show_text_but" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String showTextButInMain = tem == null ? umRemoteConfig.getConfigValue("show_text_but") : tem;

            showTextButInMain(showTextButInMain);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " show_text_but error,e=" + e);
        }
    }

    /**
     * Stores show_text_but as an int, default 0.
     */
    public static void showTextButInMain(@Nullable String showTextButInMain) {
        try {
            showTextButInMain = showTextButInMain == null ? "0" : showTextButInMain;
            int flag = Integer.parseInt(showTextButInMain);
            LogUtils.d(TAG + " show_text_but: " + flag);
            SPUtils.put("show_text_but", flag);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " show_text_but error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for timer_ad_tips.
     */
    public static void showTimerAdTips() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("timer_ad_tips" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String showTimerAdTips = tem == null ? umRemoteConfig.getConfigValue("timer_ad_tips") : tem;

            showTimerAdTips(showTimerAdTips);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " timer_ad_tips error,e=" + e);
        }
    }

    /**
     * Stores timer_ad_tips as a raw string and then also passes it to
     * backstageControlMean.ControlMean; no other reader here forwards its value this way.
     */
    public static void showTimerAdTips(@Nullable String timerAdTips) {
        try {
            timerAdTips = timerAdTips == null ? "0" : timerAdTips;
            LogUtils.d(TAG + " timer_ad_tips: " + timerAdTips);
            SPUtils.put("timer_ad_tips", timerAdTips);
            // Runs only after the SPUtils write succeeds; if ControlMean throws, the stored string
            // stays and the error is only logged.
            backstageControlMean.ControlMean("timer_ad_tips", timerAdTips, 0);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " timer_ad_tips error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_native_close_position.
     */
    public static void setFeedNativeClosePosition() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_native_close_position" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String closePosition = tem == null ? umRemoteConfig.getConfigValue("feed_native_close_position") : tem;

            setFeedNativeClosePosition(closePosition);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_native_close_position error,e=" + e);
        }
    }

    /**
     * Stores the position as an int, default 0.
     */
    public static void setFeedNativeClosePosition(@Nullable String closePosition) {
        try {
            closePosition = closePosition == null ? "0" : closePosition;
            LogUtils.d(TAG + " feed_native_close_position: " + closePosition);
            // The parse happens inside the put call, so text that does not parse throws before
            // anything is written and the old position stays.
            SPUtils.put("feed_native_close_position", Integer.parseInt(closePosition));
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_native_close_position error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for set_text_but.
     */
    public static void setTextBut() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("set_text_but" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String textBut = tem == null ? umRemoteConfig.getConfigValue("set_text_but") : tem;

            setTextBut(textBut);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " set_text_but error,e=" + e);
        }
    }

    /**
     * Stores set_text_but as a raw string, "0" when absent.
     */
    public static void setTextBut(@Nullable String textBut) {
        try {
            textBut = textBut == null ? "0" : textBut;
            LogUtils.d(TAG + " set_text_but: " + textBut);
            SPUtils.put("set_text_but", textBut);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " set_text_but error,e=" + e);
        }
    }

    public static void setGameUiCD() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("game_ui_cd" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String closePosition = tem == null ? umRemoteConfig.getConfigValue("game_ui_cd") : tem;

            setFeedNativeClosePosition(closePosition);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_native_close_position error,e=" + e);
        }
    }

    public static void setGameUiCD(@Nullable String closePosition) {
        try {
            closePosition = closePosition == null ? "0" : closePosition;
            LogUtils.d(TAG + " feed_native_close_position: " + closePosition);
            SPUtils.put("feed_native_close_position", Integer.parseInt(closePosition));
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_native_close_position error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for native_config.
     */
    public static void NativeConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("native_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("native_config") : tem;

            NativeConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " native_config error,e=" + e);
        }
    }

    /**
     * Stores native_config unparsed, "0" when absent; any JSON inside is not checked here.
     */
    public static void NativeConfig(@Nullable String config) {
        try {
            config = config == null ? "0" : config;
            LogUtils.d(TAG + " native_config: " + config);
            SPUtils.put("native_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " native_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_native_config.
     */
    public static void FeedNativeConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_native_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("feed_native_config") : tem;

            FeedNativeConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_native_config error,e=" + e);
        }
    }

    /**
     * Stores feed_native_config unparsed, default "0".
     */
    public static void FeedNativeConfig(@Nullable String config) {
        try {
            config = config == null ? "0" : config;
            LogUtils.d(TAG + " feed_native_config: " + config);
            SPUtils.put("feed_native_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_native_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for inter_config.
     */
    public static void InterConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("inter_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("inter_config") : tem;

            InterConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " inter_config error,e=" + e);
        }
    }

    /**
     * Stores inter_config unparsed, default "0".
     */
    public static void InterConfig(@Nullable String config) {
        try {
            config = config == null ? "0" : config;
            LogUtils.d(TAG + " inter_config: " + config);
            SPUtils.put("inter_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " inter_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for banner_config.
     */
    public static void BannerConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("banner_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("banner_config") : tem;

            BannerConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " banner_config error,e=" + e);
        }
    }

    /**
     * Stores banner_config unparsed, default "0".
     */
    public static void BannerConfig(@Nullable String config) {
        try {
            config = config == null ? "0" : config;
            LogUtils.d(TAG + " banner_config: " + config);
            SPUtils.put("banner_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " banner_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for feed_banner_config.
     */
    public static void FeedBannerConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("feed_banner_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("feed_banner_config") : tem;

            FeedBannerConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_banner_config error,e=" + e);
        }
    }

    /**
     * Stores feed_banner_config unparsed, default "0".
     */
    public static void FeedBannerConfig(@Nullable String config) {
        try {
            config = config == null ? "0" : config;
            LogUtils.d(TAG + " feed_banner_config: " + config);
            SPUtils.put("feed_banner_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " feed_banner_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for reward_config.
     */
    public static void RewardConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("reward_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("reward_config") : tem;

            RewardConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " reward_config error,e=" + e);
        }
    }

    /**
     * Stores reward_config unparsed; unlike the other config blobs, its default for null is a
     * static field of the RewardConfig class, not "0".
     */
    public static void RewardConfig(@Nullable String config) {
        try {
            // No variable named RewardConfig is in scope, so RewardConfig here names the imported
            // class, not this method.
            config = config == null ? RewardConfig.isOpenCacheIgnore : config;
            LogUtils.d(TAG + " reward_config: " + config);
            SPUtils.put("reward_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " reward_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for ad_config; it is the first config blob read in
     * onActiveComplete.
     */
    public static void AdConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("ad_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("ad_config") : tem;

            AdConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " ad_config error,e=" + e);
        }
    }

    /**
     * Stores ad_config unparsed, default "0".
     */
    public static void AdConfig(@Nullable String config) {
        try {
            config = config == null ? "0" : config;
            LogUtils.d(TAG + " ad_config: " + config);
            SPUtils.put("ad_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " ad_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for sdk_config.
     */
    public static void SdkConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("sdk_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("sdk_config") : tem;

            SdkConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " sdk_config error,e=" + e);
        }
    }

    /**
     * Stores sdk_config unparsed, default "0".
     */
    public static void SdkConfig(@Nullable String config) {
        try {
            config = config == null ? "0" : config;
            LogUtils.d(TAG + " sdk_config: " + config);
            SPUtils.put("sdk_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " sdk_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for game_config.
     */
    public static void GameConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("game_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("game_config") : tem;

            GameConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " game_config error,e=" + e);
        }
    }

    /**
     * Stores game_config unparsed, default "0".
     */
    public static void GameConfig(@Nullable String config) {
        try {
            config = config == null ? "0" : config;
            LogUtils.d(TAG + " game_config: " + config);
            SPUtils.put("game_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " game_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for plan_config.
     */
    public static void PlanConfig() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("plan_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String config = tem == null ? umRemoteConfig.getConfigValue("plan_config") : tem;

            PlanConfig(config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " plan_config error,e=" + e);
        }
    }

    /**
     * Stores plan_config unparsed, default "0".
     */
    public static void PlanConfig(@Nullable String config) {
        try {
            config = config == null ? "0" : config;
            LogUtils.d(TAG + " plan_config: " + config);
            SPUtils.put("plan_config", config);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " plan_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for pay_product; the local name closePosition holds the
     * pay_product text.
     */
    public static void PayProduct() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("pay_product" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String closePosition = tem == null ? umRemoteConfig.getConfigValue("pay_product") : tem;

            PayProduct(closePosition);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " pay_product error,e=" + e);
        }
    }

    /**
     * Stores pay_product unparsed, default "0".
     */
    public static void PayProduct(@Nullable String closePosition) {
        try {
            closePosition = closePosition == null ? "0" : closePosition;
            LogUtils.d(TAG + " pay_product: " + closePosition);
            SPUtils.put("pay_product", closePosition);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " pay_product error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for is_open_debug.
     */
    public static void isOpenDebug() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("is_open_debug" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String isOpenDebug = tem == null ? umRemoteConfig.getConfigValue("is_open_debug") : tem;

            isOpenDebug(isOpenDebug);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " is_open_debug error,e=" + e);
        }
    }

    /**
     * Stores is_open_debug as a raw string, default "0"; it is a separate key from the boolean
     * open_third_debug.
     */
    public static void isOpenDebug(@Nullable String isOpenDebug) {
        try {
            isOpenDebug = isOpenDebug == null ? "0" : isOpenDebug;
            LogUtils.d(TAG + " is_open_debug: " + isOpenDebug);
            SPUtils.put("is_open_debug", isOpenDebug);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " is_open_debug error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for not_init_channel_chance.
     */
    public static void getNotInitChannelChance() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("not_init_channel_chance" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String chance = tem == null ? umRemoteConfig.getConfigValue("not_init_channel_chance") : tem;

            getNotInitChannelChance(chance);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " getNotInitChannelChance error,e=" + e);
        }
    }

    /**
     * Stores not_init_channel_chance as an int, default 0, and logs only after a successful write.
     */
    public static void getNotInitChannelChance(@Nullable String channelChance) {
        try {
            channelChance = channelChance == null ? "0" : channelChance;
            int parseInt = Integer.parseInt(channelChance);
            SPUtils.put("not_init_channel_chance", parseInt);

            LogUtils.d(TAG + "not_init_channel_chance:" + parseInt);
        } catch (Exception e) {
            LogUtils.e(true, TAG + "not_init_channel_chance error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for addiction_config.
     */
    public static void GameAddiction() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("addiction_config" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String addictionConfig = tem == null ? umRemoteConfig.getConfigValue("addiction_config") : tem;

            GameAddiction(addictionConfig);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " addiction_config error,e=" + e);
        }
    }

    /**
     * Stores addiction_config unparsed, default "0".
     */
    public static void GameAddiction(@Nullable String addictionConfig) {
        try {
            addictionConfig = addictionConfig == null ? "0" : addictionConfig;
            LogUtils.d(TAG + " addiction_config: " + addictionConfig);
            SPUtils.put("addiction_config", addictionConfig);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " addiction_config error,e=" + e);
        }
    }

    /**
     * Versioned-then-plain lookup for reward_fail_use_inter, the last reader called in
     * onActiveComplete.
     */
    public static void RewardFailUseInter() {
        try {
            UMRemoteConfig umRemoteConfig = UMRemoteConfig.getInstance();
            String tem = umRemoteConfig.getConfigValue("reward_fail_use_inter" + "_" + AppUtils.getAppVersionCode() + "_" + Config.CHANNEL);
            String rewardFailUseInter = tem == null ? umRemoteConfig.getConfigValue("reward_fail_use_inter") : tem;

            RewardFailUseInter(rewardFailUseInter);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " reward_fail_use_inter error,e=" + e);
        }
    }

    /**
     * Stores reward_fail_use_inter as a raw string, default "0"; no numeric check is made.
     */
    public static void RewardFailUseInter(@Nullable String rewardFailUseInter) {
        try {
            rewardFailUseInter = rewardFailUseInter == null ? "0" : rewardFailUseInter;
            LogUtils.d(TAG + " reward_fail_use_inter: " + rewardFailUseInter);
            SPUtils.put("reward_fail_use_inter", rewardFailUseInter);
        } catch (Exception e) {
            LogUtils.e(true, TAG + " reward_fail_use_inter error,e=" + e);
        }
    }

}
