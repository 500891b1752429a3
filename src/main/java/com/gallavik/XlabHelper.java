/*
 * Gives game code one static entry point to ads, payments, analytics events, sounds, small UI
 * dialogs, toasts and a network check. Most methods log a line and forward to XlabMean, PromoSDK,
 * SoundUtils or a dialog class. Some methods post their work to the UI thread after a fixed delay
 * through ThreadUtils. The many double and float overloads truncate their numbers to int and then
 * delegate to an int overload. Shared static state covers the polled callback flags, the toast
 * throttle and a five-second cache of the network result, while native methods carry results back
 * to native code. initSDK sets the context that later calls such as showToast read, so it has to
 * run first.
 */
package com.gallavik;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.gallavik.ad.AdSDK;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.TimerAdTips;
import com.gallavik.backstage.UpEventUtil;
import com.gallavik.backstage.jsondata.gameConfig;
import com.gallavik.promo.PromoSDK;
import com.gallavik.sdk.TouSu.TouSuSdk;
import com.gallavik.spot.SpotMean;
import com.gallavik.ui.ChannelDialog;
import com.gallavik.ui.game.GameUIDialog;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.NetCheckUtil;
import com.gallavik.utils.SoundUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class XlabHelper {
    /**
     * Atomic, so a value written by setInGameScene on one thread is seen at once by readers on any
     * other thread.
     */
    public static final AtomicBoolean inGameScene = new AtomicBoolean();
    public static String ENTICE_CLICK_TIME = "entice_click_time";
    public static String CLICK_SCREEN_NUM = "click_num";

    /**
     * Returned unchanged by payCallBack, so callers can poll for a payment result instead of
     * passing a callback; it starts at 0.
     */
    public static int iPayCallBack = 0;
    /**
     * Polled through rewardVideoCallBack in the same way that iPayCallBack is polled for payments.
     */
    public static int CallBackFlag = 0;
    /**
     * Wall-clock time in milliseconds of the last toast that showToast(str, cd) actually posted; a
     * skipped toast leaves it unchanged.
     */
    public static long nextShowToastTime = 0;
    /**
     * Last text seen by the throttled showToast; a call with any other text replaces it and drops
     * that call's cooldown to zero.
     */
    private static String toastMsg = "toastMsg";
    /**
     * Time of the last real network probe in GetConnectNet; starting at 0 makes the first call
     * always probe.
     */
    private static long GetConnectNetCdTime = 0;
    /**
     * Cache window in milliseconds (5000); a GetConnectNet call within this long of the last probe
     * reuses the cached answer.
     */
    private static int GetConnectNetCd = 5 * 1000;
    /**
     * Cached probe result; it starts as true, which is what a call would return before any probe
     * has run.
     */
    private static boolean GetConnectNetCdReturn = true;

    public static void showTouSuDialog() {
        log("showTouSuDialog");
        TouSuSdk.showDialog();
    }

    /**
     * Only the flag is stored here; other code decides what being in a game scene changes.
     */
    public static void setInGameScene(boolean b) {
        log("setInGameScene " + "inGameScene: " + b);
        inGameScene.set(b);
    }

    /**
     * 是否在屏蔽区域内
     */
    public static boolean notInShieldedArea() {
        return XlabMean.notInShieldedAreaMean();
    }

    /**
     * 获取渠道的名称
     */
    public static String getChannelName() {
        log("getChannelName");
        return XlabMean.getChannelNameMean();
    }

    /**
     * 获取后台配置信息
     **/
    public static String getOnlineValue(String key) {
        // The value comes straight from gameConfig and is only logged here, so whatever gameConfig
        // returns for an unknown key reaches the caller unchanged.
        String value = gameConfig.getValue(key);
        log("getOnlineValue," + "Key=" + key + ",value=" + value);
        return value;
    }

    public static void sendGameSpot(String spot) {
        log("sendGameSpot=" + spot);
        // The two posts use delays of 1 and 2 ms, so SpotMean.init is scheduled before the older
        // spot path for the same spot.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            SpotMean.init(spot);
        }, 1);

        ThreadUtils.runOnUiThreadDelayed(() -> {
            sendGameOldSpot(spot);
        }, 2);
    }

    public static void sendGameOldSpot(String spot) {
        // spot must be non-null because equals is called on it; "GameOver" waits 123 ms before
        // GamePlanA runs, and every other spot waits 1 ms.
        long s1 = (spot.equals("GameOver")) ? 123 : 1;
        ThreadUtils.runOnUiThreadDelayed(() -> {
            GamePlan.GamePlanA(spot);
        }, s1);
    }

    /**
     * 获取来自运营后台的参数。
     *
     * @param key key
     * @return 控制参数
     */
    public static String getControlParameters(String key) {
        //Get control parameters according to key
        log("Get control parameters key = " + key);
        return XlabMean.getControlParametersMean(key);
    }

    /**
     * 注册事件
     */
    public static void onEventRegister() {
        log("onEventRegister");
        // Registration is deferred by 500 ms on the UI thread, while purchase waits 50 ms and
        // activation runs at once on the calling thread.
        Runnable mRunnable = () -> {
            XlabMean.onEventRegisterMean();
        };
        ThreadUtils.runOnUiThreadDelayed(mRunnable, 500);
    }

    /**
     * 充值事件
     **/
    public static void onEventPurchase() {
        log("onEventPurchase");
        Runnable mRunnable = () -> {
            XlabMean.onEventPurchaseMean();
        };
        ThreadUtils.runOnUiThreadDelayed(mRunnable, 50);
    }

    /**
     * 激活事件
     **/
    public static void onEventActivation() {
        log("onEventActivation");
        XlabMean.onEventActivationMean();
    }

    /**
     * 自定义事件
     **/
    public static void onEventCustom(int eventType, String eventId, String key, String value) {
        // The shorter overloads below fill eventType with 0 and key and value with empty strings,
        // so a call like onEventCustom("level_up") reaches here as (0, "level_up", "", "").
        UpEventUtil.onEventCustomMean(eventType, eventId, key, value);
    }

    public static void onEventCustom(String eventId) {
        onEventCustom(0, eventId, "", "");
    }

    public static void onEventCustom(int eventType, String eventId) {
        onEventCustom(eventType, eventId, "", "");
    }

    public static void onEventCustom(String eventId, String key, String value) {
        onEventCustom(0, eventId, key, value);
    }

    public static void initSDK(Application application) {
        // Sets the context on AppUtils as well, which the four-argument initSDK does not do by
        // itself.
        AppUtils.setContext(application);
        initSDK(application, 0, 0, 0);
    }

    public static void initSDK(Application application, int APP_LOGIN_TYPE, int APP_SPOT_TYPE, int APP_OPEN_TYPE) {
        Log.d("xlab2", "initSDK");
        // Xlab's context, which showToast later reads, is set before any other initializer runs.
        Xlab.setContext(application);
        Config.init();
        Constants.setConstants(application);
        PromoSDK.init(application);
        AdSDK.initInApp(application);

        // The three type constants are assigned only after AdSDK.initInApp returns, so the
        // initializers above see whatever values they held before this call.
        Constants.APP_LOGIN_TYPE = APP_LOGIN_TYPE;
        Constants.APP_SPOT_TYPE = APP_SPOT_TYPE;
        Constants.APP_OPEN_TYPE = APP_OPEN_TYPE;
    }

    /**
     * appExit
     **/
    public static void appExit() {
        log("appExit");
        XlabMean.appExitMean();
    }

    /**
     * showPay
     */
    public static void showPay(final String payPoint, final String price, final String reward) {
        log("showPay,goods=" + payPoint + ",price=" + price + ",type=" + reward);
        // Passing null means no Action is told the outcome; callers of this overload rely on other
        // result paths, such as payCallBack.
        XlabMean.showPayMean(payPoint, price, reward, null);
    }

    /**
     * showPay
     */
    public static void showPay(final String payPoint, final String price, final String reward, Action action) {
        log("showPay,goods=" + payPoint + ",price=" + price + ",type=" + reward + ",action=" + action);
        XlabMean.showPayMean(payPoint, price, reward, action);
    }

    /**
     * showPay
     */
    public static void showPayImpl(final String payPoint, final String price, final String reward) {
        log("showPay,goods=" + payPoint + ",price=" + price + ",type=" + reward);
        // The lambda hands the outcome to the native payRewarded, so native code hears about the
        // payment directly rather than by polling.
        XlabMean.showPayMean(payPoint, price, reward, (isReward) -> payRewarded(isReward));
    }

    /**
     * payCallBack
     */
    public static int payCallBack() {
        log("payCallBack" + ",iPayCallBack=" + iPayCallBack);
        return iPayCallBack;
    }

    /**
     * showHwPayImpl
     */
    public static void showHwPayImpl(String str, int type, String uid) {
        log("showHwPayImpl,productId=" + str + ",priceType=" + type + ",myId=" + uid);
        // The purchase result is not returned here; payHwRewarded is the native method that
        // carries payment results back.
        PromoSDK.payOnPMS(str, type, uid);
    }

    public static void getHwPrice(String productId, int priceType) {
        PromoSDK.queryProduct(productId, priceType);
    }

    /**
     * Declared native, so its body comes from a loaded native library; Java code calls it to pass
     * results to native code.
     */
    public static native void payHwRewarded(boolean isReward, String productId, int priceType, String myId);

    /**
     * Native counterpart for product price queries started by getHwPrice.
     */
    public static native void getHwPriceRewarded(boolean isReward, String productList, int priceType);

    public static void checkPayMiss() {
        PromoSDK.checkPayMiss();
    }

    /**
     * Native counterpart for the receipt list gathered by checkPayMiss.
     */
    public static native void checkPayMissRewarded(boolean isReward, String receiptList);

    /**
     * isRemoveAllAd
     */
    public static boolean isRemoveAllAd() {
        boolean result = XlabMean.isRemoveAllAdMean();
        log("isRemoveAllAd" + ",back=" + result);
        return result;
    }

    /**
     * appExit
     */
    public static boolean appExitWithCallBack() {
        log("appExitWithCallBack");
        // The boolean comes from XlabMean, unlike appExit, which returns nothing.
        return XlabMean.appExitWithCallBackMean();
    }

    /**
     * 防沉迷
     */
    public static void showAntiAddictionTips() {
        log("showAntiAddictionTips");
        XlabMean.showAntiAddictionTipsMean();
    }

    /**
     * 防沉迷
     */
    public static void showAuthenticationDialog() {
        log("showAuthenticationDialog");
        XlabMean.showAuthenticationDialogMean();
    }

    /**
     * showTextBut
     */
    public static void showTextBut(int but, final String text, final String AdType) {
        log("showTextBut" + "( " + but + "," + text + "," + AdType + ")");
        // The button dialog opens 2000 ms later, and hideTextBut waits only 1000 ms, so a hide
        // called right after a show runs first and the button still appears.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            ChannelDialog.SetButDialog(text, but, AdType);
        }, 2000);
    }

    public static void showTextBut(int but, final String text) {
        // "0" is the AdType string used when none is given; the double overloads below truncate
        // "but", for example 2.9 becomes 2.
        showTextBut(but, text, "0");
    }

    public static void showTextBut(double but, final String text) {
        showTextBut((int) but, text, "0");
    }

    public static void showTextBut(double but, final String text, final String AdType) {
        showTextBut((int) but, text, AdType);
    }

    public static void showGameUI(String jsonStr) {
        log("showGameUI," + "json" + jsonStr);
        // Both showGameUI and hideGameUI wait 200 ms, so posts made in order keep their order.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            GameUIDialog.SetDialog(jsonStr);
        }, 200);
    }

    public static void hideGameUI() {
        log("hideGameUI");
        ThreadUtils.runOnUiThreadDelayed(() -> {
            GameUIDialog.HideDialog();
        }, 200);
    }

    public static void hideTextBut(final String type) {
        log("hideTextBut " + type);
        // The type argument is only logged; the same HideSetBut call runs whatever type is passed.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            ChannelDialog.HideSetBut();
        }, 1000);
    }

    /**
     * 播放音效
     */
    public static void playSound(final String name, boolean isLoop) {
        log("playSound," + "name=" + name + ",isLoop=" + isLoop);
        SoundUtils.openAssetMusics(name, isLoop);
    }

    /**
     * 暂停音效
     */
    public static void pauseSound() {
        log("pauseSound");
        SoundUtils.pauseAssetMusics();
    }

    /**
     * 停止播放音效
     */
    public static void stopSound() {
        log("stopSound");
        SoundUtils.stopAssetMusics();
    }

    public static boolean isRewardVideoAdLoaded() {
        // Returns true for any state, so the checks in the showRewardVideoAd overloads always pass
        // and the request always goes to XlabMean.
        return true;
    }

    public static boolean isRewardVideoAdLoaded(boolean highFlow, boolean isFree) {
        // Returns true whatever highFlow and isFree are.
        return true;
    }

    public static void showRewardVideoAd(final Action action) {
        log("showRewardVideoAd " + "action: " + action);
        if (isRewardVideoAdLoaded()) {
            XlabMean.showRewardVideoAdMean(action);
        }
    }

    public static void showRewardVideoAd(final Action action, int from) {
        log("showRewardVideoAd " + "action: " + action + ",type:" + from);
        if (isRewardVideoAdLoaded()) {
            XlabMean.showRewardVideoAdMean(action, from);
        }
    }

    /**
     * showRewardVideoAdImpl
     */
    public static void showRewardVideoAdImpl() {
        // The empty string stands for an empty extend, unlike the int overload, which builds a
        // JSON object.
        showRewardVideoAdImpl(false, "");
    }

    /**
     * showRewardVideoAdImpl
     */
    public static void showRewardVideoAdImpl(int adPoint) {
        log("showRewardVideoAdImpl," + "type=" + adPoint);
        // Wraps the ad point as a JSON string value; for example 5 gives {"type":"5"}.
        showRewardVideoAdImpl(true, "{\"type\":\"" + adPoint + "\"}");
    }

    /**
     * showRewardVideoAdImpl
     */
    public static void showRewardVideoAdImpl(boolean showAds, String extend) {
        log("showRewardVideoAdImpl," + "json=" + true);
        // Only extend reaches XlabMean, and the first argument is the constant true.
        XlabMean.showRewardVideoAdImplMean(true, extend);
    }

    /**
     * showRewardVideoAd
     */
    public static void showRewardVideoAd() {
        log("showRewardVideoAd");
        if (isRewardVideoAdLoaded()) {
            XlabMean.showRewardVideoAdMean();
        }
    }

    /**
     * showRewardVideoAd
     */
    public static void showRewardVideoAd(int adPoint) {
        log("showRewardVideoAd," + "type=" + adPoint);
        if (isRewardVideoAdLoaded()) {
            XlabMean.showRewardVideoAdMean(adPoint);
        }
    }

    /**
     * 获取视频广告回调
     */
    public static int rewardVideoCallBack() {
        // Returns CallBackFlag unchanged for callers that poll for a reward result.
        return CallBackFlag;
    }

    /**
     * Native counterpart for reward video results.
     */
    public static native void rewarded(boolean isReward);

    /**
     * Native counterpart for payment results, reached from showPayImpl through its lambda.
     */
    public static native void payRewarded(boolean isReward);

    public static void showRewardVideoAd(final Action action, double from) {
        // The cast truncates toward zero, so 3.8 becomes 3 and -1.5 becomes -1 before delegating.
        int adPoint = (int) from;
        if (isRewardVideoAdLoaded()) {
            showRewardVideoAd(action, adPoint);
        }
    }

    public static void showRewardVideoAdImpl(double adPoint) {
        int point = (int) adPoint;
        if (isRewardVideoAdLoaded()) {
            showRewardVideoAdImpl(point);
        }
    }

    public static void showRewardVideoAd(double adPoint) {
        int point = (int) adPoint;
        if (isRewardVideoAdLoaded()) {
            showRewardVideoAd(point);
        }
    }

    /**
     * 播放Banner类型的广告
     */
    public static void showBannerAd(int gravity) {
        // Defaults to no delay and style 1.
        showBannerAd(gravity, 0, 1);
    }

    /**
     * 显示banner广告
     */
    public static void showBannerAd(int gravity, int delay, int style) {
        showBannerAd(gravity, delay, style, "");
    }

    /**
     * 显示banner广告
     */
    public static void showBannerAd(int gravity, int delay, int style, String json) {
        log("showBannerAd," + "gravity=" + gravity + ",delay=" + delay + ",type=" + style + ",jsonData=" + json);
        // Every showBannerAd overload that forwards anything ends here or at the three-int form,
        // which passes an empty json.
        XlabMean.showBannerAdMean(gravity, delay, style, json);
    }

    /**
     * 隐藏Banner广告
     */
    public static void hideBannerAd() {
        log("hideBannerAd");
        // false with 0 marks an immediate hide; hideBannerAd(float) passes true together with its
        // delay.
        XlabMean.hideBannerAdMean(false, 0);
    }

    public static void showBannerAd(int gravity, int delay, int style, String text, String type) {
        // Only gravity, delay and style go on; text and type reach neither the log nor XlabMean.
        showBannerAd(gravity, delay, style);
    }

    public static void showBannerAd(int gravity, int delay, int style, boolean showPosition, String text, String type, boolean setPosition, int x, int y, int w, int h) {
        log("showBannerAd," + gravity + ",delay=" + delay + ",type=" + style + ",needUiDialog=" + showPosition + ",ui=" + text + ",Uitype=" + type + ",needPosition=" + setPosition + ",x=" + x + ",y=" + y + ",w=" + w + ",h=" + h);
        // Only the first three values go on; the rest, including the position box, appear only in
        // the log.
        showBannerAd(gravity, delay, style);
    }

    /**
     * 播放Banner类型的广告
     */
    public static void showBannerAd(double gravity) {
        showBannerAd((int) gravity);
    }

    /**
     * 播放Banner类型的广告
     */
    public static void showBannerAd(double gravity, double delay, double style) {
        showBannerAd((int) gravity, (int) delay, (int) style);
    }

    /**
     * 播放Banner类型的广告
     */
    public static void showBannerAd(double gravity, double delay, double style, double x, double y, double w, double h) {
        // The double position values are truncated to int, for example 10.6 becomes 10, but the
        // eleven-argument banner overload forwards only gravity, delay and style.
        showBannerAd((int) gravity, (int) delay, (int) style, false, "", "", false, (int) x, (int) y, (int) w, (int) h);
    }

    /**
     * 播放Banner类型的广告
     */
    public static void showBannerAd(int gravity, float delay) {
        log("showBannerAd gravity: " + gravity + ", delay: " + delay);
    }

    public static void moveBanner(int gravity, int verticalMargin) {
        log("moveBanner gravity: " + gravity + ", verticalMargin: " + verticalMargin);
        XlabMean.moveBannerAdMean(gravity, verticalMargin);
    }
    /**
     * 隐藏Banner广告
     */
    public static void hideBannerAd(float delay) {
        log("hideBannerAd delay: " + delay);
        XlabMean.hideBannerAdMean(true, delay);
    }

    public static void show2BannerAd(int verticalStyle) {
        log("showBanner2Ad");
        XlabMean.show2BannerAdMean(verticalStyle);
    }


    /**
     * 播放插屏类型的广告
     */
    public static void showNativeAd(int gravity) {
        showNativeAd(gravity, 0, 1);
    }

    /**
     * 播放插屏类型的广告
     */
    public static void showNativeAd(int gravity, int delay, int adType) {
        // Fills in no UI dialog, empty text and type, no position, and a zero box.
        showNativeAd(gravity, delay, adType, false, "", "", false, 0, 0, 0, 0);
    }

    /**
     * 播放插屏类型的广告
     */
    public static void showNativeAd(int gravity, int delay, int adType, String text, String type) {
        // Passing text and type turns showPosition on, while the position box stays off and
        // zeroed.
        showNativeAd(gravity, delay, adType, true, text, type, false, 0, 0, 0, 0);
    }

    /**
     * 播放插屏类型的广告
     */
    public static void showNativeAd(int gravity, int delay, int adType, boolean showPosition, String text, String type, boolean setPosition, int x, int y, int w, int h) {
        log("showNativeAd," + gravity + ",delay=" + delay + ",type=" + adType + ",needUiDialog=" + showPosition + ",ui=" + text + ",Uitype=" + type + ",needPosition=" + setPosition + ",x=" + x + ",y=" + y + ",w=" + w + ",h=" + h);
        // All native-ad overloads that take a position box end in this eleven-value form of
        // showNativeAdMean.
        XlabMean.showNativeAdMean(gravity, delay, adType, showPosition, text, type, setPosition, x, y, w, h);
    }

    /**
     * 隐藏插屏广告
     */
    public static void hideNativeAd() {
        log("hideNativeAd");
        XlabMean.hideNativeAdMean(false, 0);
    }

    /**
     * showFeedNativeAd
     */
    public static void showFeedNativeAd(boolean ui, String json) {
        XlabMean.showFeedNativeAdMean(ui, json);
    }

    /**
     * 显示正方形广告
     */
    public static void showSquareAd(int gravity, int delay, int style, int x, int y, int w, int h) {
        log("showSquareAd=" + gravity + ",delay=" + delay + ",type=" + style);
        XlabMean.showSquareAdMean(gravity, delay, style, x, y, w, h);
    }

    /**
     * hideSquareAd
     */
    public static void hideSquareAd() {
        log("SquareAd");
        XlabMean.hideSquareAdMean(false, 0);
    }

    /**
     * 显示原生广告
     */
    public static void showNativeAd(int gravity, String json) {
        log("showNativeAd gravity: " + gravity + " ,paras=" + json);
        // This is a different, six-value form of showNativeAdMean: a false flag, gravity, a zero
        // delay, zero margins and the json string.
        XlabMean.showNativeAdMean(false, gravity, 0, 0, 0, json);
    }

    /**
     * showNativeSquareAd
     */
    public static void showNativeSquareAd(int gravity, float delay, String json) {
        log("showNativeSquareAd gravity: " + gravity + " ,paras=" + json);
        XlabMean.showNativeSquareAdMean(gravity, delay, json);
    }

    /**
     * showNativeBannerAd
     */
    public static void showNativeBannerAd(int gravity, float delay, String json) {
        log("showNativeSquareAd gravity: " + gravity + " ,paras=" + json);
        // The log line reuses the "showNativeSquareAd" label, although the call goes to the banner
        // method.
        XlabMean.showNativeBannerAdMean(gravity, delay, json);
    }

    /**
     * showNativeInterAd
     */
    public static void showNativeInterAd(int gravity, float delay, String json) {
        log("showNativeSquareAd gravity: " + gravity + " ,paras=" + json);
        // The log line again says "showNativeSquareAd"; the forward goes to
        // showNativeInsertAdMean.
        XlabMean.showNativeInsertAdMean(gravity, delay, json);
    }

    /**
     * 隐藏原生广告
     */
    public static void hideNativeAd(float delay, String json) {
        log("hideNativeAd=" + json);
        // Passes true with the delay, plus the json, to the three-value form of hideNativeAdMean.
        XlabMean.hideNativeAdMean(true, delay, json);
    }

    /**
     * 显示原生广告
     */
    public static void showNativeAd(double gravity) {
        log("showNativeAd gravity: " + gravity);
        showNativeAd((int) gravity);
    }

    /**
     * showNativeAd
     */
    public static void showNativeAd(double gravity, double delay, double adType) {
        showNativeAd((int) gravity, (int) delay, (int) adType);
    }

    /**
     * showNativeAd
     */
    public static void showNativeAd(double gravity, double delay, double adType, double x, double y, double w, double h) {
        showNativeAd((int) gravity, (int) delay, (int) adType, false, "", "", false, (int) x, (int) y, (int) w, (int) h);
    }


    /**
     * showSquareAd
     */
    public static void showSquareAd(double gravity, double delay, double style, double x, double y, double w, double h) {
        showSquareAd((int) gravity, (int) delay, (int) style, (int) x, (int) y, (int) w, (int) h);
    }

    /**
     * 显示原生广告
     */

    public static void showNativeAd(int gravity, int delay) {
        log("showNativeAd gravity: " + gravity + ", delay: " + delay);
        // The int delay is multiplied by 1000 as a long, so 3 becomes 3000L; the float overloads
        // pass their delay without scaling.
        XlabMean.showNativeAdMean(false, gravity, delay * 1000L, 0, 0, "0");
    }

    /**
     * showNativeAd
     */
    public static void showNativeAd(int gravity, float delay) {
        log("showNativeAd gravity: " + gravity + ", delay: " + delay);
        XlabMean.showNativeAdMean(false, gravity, delay, 0, 0, "0");
    }

    /**
     * showNativeAd
     */
    public static void showNativeAd(int gravity, int delay, int horizontalMargin, int verticalMargin) {
        log("showNativeAd gravity: " + gravity + ", delay: " + delay + ", horizontalMargin: " + horizontalMargin + ", verticalMargin: " + verticalMargin);
        // Scales the delay the same way as the two-int overload, for example 2 becomes 2000L, and
        // passes the margins through.
        XlabMean.showNativeAdMean(false, gravity, delay * 1000L, horizontalMargin, verticalMargin, "0");
    }

    /**
     * showNativeAd
     */
    public static void showNativeAd(int gravity, float delay, int horizontalMargin, int verticalMargin) {
        log("showNativeAd gravity: " + gravity + ", delay: " + delay + ", horizontalMargin: " + horizontalMargin + ", verticalMargin: " + verticalMargin);
        // The float delay is passed as given, with no multiplication, alongside the margins.
        XlabMean.showNativeAdMean(false, gravity, delay, horizontalMargin, verticalMargin, "0");
    }

    /**
     * 隐藏原生广告
     */
    public static void hideNativeAd(float delay) {
        log("hideNativeAd");
        XlabMean.hideNativeAdMean(true, delay);
    }

    /**
     * isInterstitialAdLoaded
     */
    public static boolean isInterstitialAdLoaded() {
        // The only ad query here whose answer comes from XlabMean; the reward-video checks are
        // fixed.
        boolean result = XlabMean.isInterstitialAdLoadedMean();
        log("isInterstitialAdLoaded: " + result);
        return result;
    }

    /**
     * showInterstitialAd
     */
    public static void showInterstitialAd() {
        showInterstitialAd(false, "", "", false, "", "");
    }

    public static void showInterstitialAd(String text, String type) {
        // text and type become the event name and value, with needEvent on and no UI dialog.
        showInterstitialAd(true, text, type, false, "", "");
    }

    /**
     * 显示插屏广告
     */

    public static void showInterstitialAd(boolean needEvent, String eventName, String eventValue, boolean needUiDialog, String title, String message) {
        log("showInterstitialAd," + "needEvent=" + needEvent + ",eventName=" + eventName + ",eventValue=" + eventValue + ",needUiDialog=" + needUiDialog + ",ui=" + title + ",uiType=" + message);
        // The first three values are always false, 0 and false here; only the event and dialog
        // fields vary by caller.
        XlabMean.showInterstitialAdMean(false, 0, false, needEvent, eventName, eventValue, needUiDialog, title, message);
    }

    /**
     * rewardInterstitialCallBack
     */
    public static int rewardInterstitialCallBack() {
        log("rewardInterstitialCallBack=" + InterstitialAdHelper.adCallBackFlag);
        // Reads InterstitialAdHelper's flag directly, so the value is whatever that class last
        // stored.
        return InterstitialAdHelper.adCallBackFlag;
    }

    public static void showHalfInsertScreenAd() {
        // Uses 1 as the time, which becomes 1001 after the addition in
        // showHalfInsertScreenAd(float).
        showHalfInsertScreenAd(1);
    }

    public static void showHalfInsertScreenAd(float time) {// 显示半插屏广告
        log("showHalfInsertScreenAd");
        // Adds 1000 to the time given, so 0.5 becomes 1000.5 before reaching XlabMean.
        XlabMean.showHalfInsertScreenMean(true, time + 1000);
    }

    public static void showHalfInsertScreen() {
        showHalfInsertScreenAd();
    }

    public static void showHalfInsertScreen(float time) {
        showHalfInsertScreenAd(time);
    }

    public static void showInterstitialAd(int delay) {
        log("showInterstitialAd delay: " + delay);
        // The delay is only logged; the ad request is the no-argument showInterstitialAd.
        showInterstitialAd();
    }

    public static void showInterstitialAd(double delay) {
        log("showInterstitialAd delay: " + delay);
        // Seconds become milliseconds here, for example 1.5 gives 1500.0f, which the float and int
        // overloads then pass along only to their log lines.
        showInterstitialAd((float) (delay * 1000.0));
    }
    public static void showInterstitialAd(float delay) {
        log("showInterstitialAd delay: " + delay);
        // Casting to int picks the int overload; without the cast, this method would call itself.
        showInterstitialAd((int) delay);
    }

    /**
     * 显示插屏广告
     */
    public static void showInterstitialAd(boolean useInterval) {
        log("showInterstitialAd useInterval: " + useInterval);
        showInterstitialAd();
    }

    public static void showFeedInterstitialAd() {
        log("showFeedInterstitialAd");
        XlabMean.showFeedInterstitialAdMean();
    }

    /**
     * log
     */
    public static void log(String message) {
        // Every log line from this class carries the "XLAB22." prefix, and LogUtils.d gets true as
        // its first argument.
        LogUtils.d(true, "XLAB22." + message);
    }

    /**
     * showToast
     */
    public static void showToast(final String str) {
        // Xlab.getContext() is the context set in initSDK, so this needs initSDK to have run
        // first.
        ThreadUtils.runOnUiThread(() -> {
            Toast.makeText(Xlab.getContext(), str, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * showToast
     */
    public static void showToast(String str, long cd) {
        // A new text clears the cooldown and becomes the remembered text, so changing messages are
        // never held back by the cooldown.
        if (!toastMsg.equals(str)) {
            cd = 0;
            toastMsg = str;
        }

        long time = System.currentTimeMillis();
        // Strictly greater than cd: with cd 2000 and the same text shown at t=1000, a call at 2500
        // (diff 1500) is skipped and one at 3001 is shown.
        if (time - nextShowToastTime > cd) {
            nextShowToastTime = time;
            ThreadUtils.runOnUiThread(() -> {
                Toast.makeText(Xlab.getContext(), str, Toast.LENGTH_SHORT).show();
            });
        } else {
            log("show toast too frequently");
        }
    }

    public static boolean GetConnectNet(boolean isShow) {
        LogUtils.d("GetConnectNet," + isShow);
        long time = System.currentTimeMillis();
        // Inside the window, the cached answer is returned and no tips dialog is shown, even when
        // isShow is true.
        if ((time - GetConnectNetCdTime) < GetConnectNetCd) {
            LogUtils.d("GetConnectNet," + isShow);
            return GetConnectNetCdReturn;
        } else {
            GetConnectNetCdTime = time;
            // A real probe happens at most once per window, and the time is stamped before
            // probing.
            boolean back = NetCheckUtil.checkNet(null);
            if (isShow) {
                if (!back) {
                    // The dialog appears only on a fresh failed probe with isShow true; cached
                    // failures stay silent.
                    NetCheckUtil.showNetTipsDialog();
                }
            }
            // Cached for the next 5000 ms; for example, a probe at t=10000 serves every call until
            // t=14999, and the call at 15000 probes again.
            GetConnectNetCdReturn = back;
            LogUtils.d("GetConnectNet,back=" + back);
            return back;
        }
    }

    public static void setGameActivityName(String name) {
        AppUtils.GAME_ACTIVITY_NAME = name;
    }

    /**
     * showXlabAd
     */
    public static void showXlabAd(int AdType) {
        // Defaults to GRAVITY_BOTTOM with no delays.
        showXlabAd(AdType, GRAVITY_BOTTOM, 0, 0);
    }

    /**
     * showXlabAd
     */
    public static void showXlabAd(int AdType, int AdPosition, float delayShow, float delayClose) {
        log("showXlabAd," + "AdType=" + AdType + ",AdGravity=" + AdPosition + ",delayShow=" + delayShow + ",delayClose=" + delayClose);
        // Only the half and full interstitial types are handled, and AdPosition and delayClose
        // appear only in the log; 1 also equals TYPE_NORMAL's value.
        switch (AdType) {
            case TYPE_HALF_INSERT_SCREEN:
                showHalfInsertScreen(delayShow);
                break;
            case TYPE_INSERT_SCREEN:
                // delayShow is a float, so this goes through the float overload, where the delay
                // again reaches only the log.
                showInterstitialAd(delayShow);
                break;
            default:
                log("showXlabAd adtype error");
        }
    }

    /**
     * 定时间隔插屏
     *
     * @param intervalSecond 间隔时间 （s）
     */
    //入参分别为：intervalSecond秒后插全屏，游戏中不出
    public static void intervalNativeAd(int intervalSecond, boolean doNotShowInGameScene) {
        log("intervalNativeAd intervalSecond: " + intervalSecond + ", doNotShowInGameScene: " + doNotShowInGameScene);
        try {
            JSONObject jsonObject = new JSONObject();
            // TimerAdTips gets every value as a string; for example (30, true) yields
            // {"num":"8","time":"30","ad1":"Inter","scope":"outGame"} in the interstitial version,
            // and here num is "9" with ad1 "Native".
            jsonObject.put("num", "9");
            jsonObject.put("time", "" + intervalSecond);
            jsonObject.put("ad1", "Native");
            // true means the timer ad should stay out of game scenes, so scope is outGame; false
            // gives inGame.
            if (doNotShowInGameScene) {
                jsonObject.put("scope", "outGame");//outGame
            } else {
                jsonObject.put("scope", "inGame");
            }
            // Starting the timer is left to TimerAdTips; this method only builds its settings.
            TimerAdTips.start(jsonObject);
        } catch (JSONException e) {
            log("intervalNativeAd error,e=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 定时间隔插屏
     *
     * @param intervalSecond 间隔时间 （s）
     */
    //入参分别为：intervalSecond秒后插全屏，游戏中不出
    public static void intervalInterstitialAd(int intervalSecond, boolean doNotShowInGameScene) {
        log("intervalInterstitialAd intervalSecond: " + intervalSecond + ", doNotShowInGameScene: " + doNotShowInGameScene);
        try {
            JSONObject jsonObject = new JSONObject();
            // "8" with ad1 "Inter" sets this timer apart from the native ("9") and half-screen
            // ("7") timers.
            jsonObject.put("num", "8");
            jsonObject.put("time", "" + intervalSecond);
            jsonObject.put("ad1", "Inter");
            if (doNotShowInGameScene) {
                jsonObject.put("scope", "outGame");//outGame
            } else {
                jsonObject.put("scope", "inGame");
            }
            TimerAdTips.start(jsonObject);
        } catch (JSONException e) {
            log("intervalInterstitialAd error,e=" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 定时间隔插屏
     *
     * @param intervalSecond 间隔时间 （s）
     */
    //入参分别为：intervalSecond秒后插半插，游戏中不出
    public static void halfIntervalInterstitialAd(int intervalSecond, boolean doNotShowInGameScene) {
        log("halfIntervalInterstitialAd intervalSecond: " + intervalSecond + ", doNotShowInGameScene: " + doNotShowInGameScene);
        try {
            JSONObject jsonObject = new JSONObject();
            // "7" with ad1 "HalfInter" is the half-screen variant; otherwise it is built like the
            // other two interval methods.
            jsonObject.put("num", "7");
            jsonObject.put("time", "" + intervalSecond);
            jsonObject.put("ad1", "HalfInter");
            if (doNotShowInGameScene) {
                jsonObject.put("scope", "outGame");//outGame
            } else {
                jsonObject.put("scope", "inGame");
            }
            TimerAdTips.start(jsonObject);
        } catch (JSONException e) {
            log("halfIntervalInterstitialAd error,e=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 定时间隔插屏(old)
     *
     * @param intervalSecond 间隔时间 （s）
     */
    //入参分别为：intervalSecond秒后插全屏，游戏中不出
    public static void intervalNativeAd(double intervalSecond, boolean doNotShowInGameScene) {
        log("intervalNativeAd intervalSecond: " + intervalSecond + ", doNotShowInGameScene: " + doNotShowInGameScene);
        // The cast truncates, so 12.9 seconds becomes a 12-second interval.
        intervalNativeAd((int) intervalSecond, doNotShowInGameScene);
    }

    /**
     * 定时间隔插屏(old)
     *
     * @param gravity  没有用 只为了不改变旧的文档
     * @param intervalSecond 间隔时间 （s）
     */
    //入参分别为：intervalSecond秒后插全屏，游戏中不出
    public static void intervalNativeAd(int intervalSecond, int gravity, boolean doNotShowInGameScene) {
        log("intervalNativeAd intervalSecond: " + intervalSecond + ", gravity: " + gravity + ", doNotShowInGameScene: " + doNotShowInGameScene);
        // gravity is only logged, as its javadoc says.
        intervalNativeAd(intervalSecond, doNotShowInGameScene);
    }

    /**
     * 定时间隔插屏(old)
     *
     * @param intervalSecond   间隔时间 （s）
     * @param gravity          没有用 只为了不改变旧的文档
     * @param horizontalMargin 没有用 只为了不改变旧的文档
     * @param verticalMargin   没有用 只为了不改变旧的文档
     */
    public static void intervalNativeAd(int intervalSecond, int gravity, boolean doNotShowInGameScene, int horizontalMargin, int verticalMargin) {
        log("intervalNativeAd intervalSecond: " + intervalSecond + ", gravity: " + gravity + ", doNotShowInGameScene: " + doNotShowInGameScene + ", horizontalMargin: " + horizontalMargin + ", verticalMargin: " + verticalMargin);
        // The margins and gravity are logged and then dropped.
        intervalNativeAd(intervalSecond, doNotShowInGameScene);
    }

    public static void showNativeAd(boolean ui, String json) {
    }

    /**
     * Receives a single completion boolean when a reward video or payment finishes; showPayImpl
     * builds one that forwards to payRewarded.
     */
    public interface Action {
        void onReward(boolean isDone);
    }

    public static final int TYPE_NORMAL = 1;

    public static final int TYPE_FEED = 2;

    public static final int TYPE_TWO_AD = 3;

    /**
     * showXlabAd switches on these two values: 0 selects the half interstitial and 1 the full one.
     */
    public static final int TYPE_HALF_INSERT_SCREEN = 0;
    public static final int TYPE_INSERT_SCREEN = 1;

    /**
     * Gravity codes 1 to 8 name screen positions and are passed through to XlabMean as plain ints.
     */
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BOTTOM = 3;
    public static final int GRAVITY_TOP_LEFT = 4;
    public static final int GRAVITY_TOP_RIGHT = 5;
    public static final int GRAVITY_BOTTOM_LEFT = 6;
    public static final int GRAVITY_BOTTOM_RIGHT = 7;
    public static final int GRAVITY_OTHER = 8;

    public static final int GRAVITY_SPECIAL = 100;

    public static final int GRAVITY_SPECIAL_YM = 101;

    /**
     * Fixed spot names that callers can pass as spot strings, for example to sendGameSpot.
     */
    public static final String Spot_Main_Activity = "SpotMainActivity";
    public static final String Spot_Set_Activity = "SpotSetActivity";
    public static final String Spot_Leave_Select_Activity = "SpotLeaveSelectActivity";
    public static final String Spot_Select_Activity = "SpotSelectActivity";
    public static final String Spot_Start_Course = "SpotStartCourse";
    public static final String Spot_Start_Play = "SpotStartPlay";
    public static final String Spot_End_Course = "SpotEndCourse";
    public static final String Spot_End_Play = "SpotEndPlay";
    public static final String Spot_Test = "SpotTest";
}
