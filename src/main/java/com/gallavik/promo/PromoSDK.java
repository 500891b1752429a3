/*
 * Implements the promo channel hooks with no third-party SDK: events become log lines and login
 * finishes immediately. Payment, price lookup and missed-order checks each send a text request to
 * BillingService and forward a yes/no result to XlabHelper. The lifecycle and permission hooks are
 * empty, appExit shows the exit confirmation, and init only logs, once per process.
 */
package com.gallavik.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.gallavik.Callback;
import com.gallavik.Config;
import com.gallavik.Constants;
import com.gallavik.XlabHelper;
import com.gallavik.ad.AdUtils;
import com.gallavik.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.billing.BillingService;

/**
 * 推广渠道（ranger）：本渠道没有推广 SDK，事件以日志形式上报，支付走计费服务
 */
public class PromoSDK {
    private static final String TAG = "PromoSDK.";
    private static final AtomicBoolean init = new AtomicBoolean();

    public static void init(Context context) {
        // getAndSet checks and sets in one atomic step, so only the first caller, even across
        // threads, gets past this line.
        if (init.getAndSet(true)) {
            return;
        }
        LogUtils.d(TAG + "init,channel=" + Config.CHANNEL + ",appId=" + Config.PROMO_APP_ID);
    }

    public static void login(Activity activity, Callback callback) {
        LogUtils.d(TAG + "login");
        // The flag is set before the callback runs, so code inside the callback already sees login
        // as finished; a null callback just skips the call.
        Constants.PREF_IS_LOGIN_END = true;
        if (callback != null) {
            callback.callback();
        }
        LogUtils.d(TAG + "login end,callback=" + (callback != null));
    }

    public static void eventLog(String eventId) {
        LogUtils.d(true, TAG + "upload event=" + eventId);
    }

    public static void eventLog(String eventId, String key, String value) {
        LogUtils.d(true, TAG + "upload event=" + eventId + "," + key + "=" + value);
    }

    public static void onEventActivation() {
        eventLog("activation");
    }

    public static void onEventRegister() {
        eventLog("register");
    }

    public static void onEventPurchase() {
        eventLog("purchase");
    }

    public static void onNextDayStay() {
        eventLog("next_day_stay");
    }

    public static void onWatchAppAd() {
        eventLog("watch_app_ad");
    }

    public static void payOnPMS(String productId, int priceType, String myId) {
        // Only the PAID answer counts; UNPAID and every other answer both become false.
        boolean paid = BillingService.request("pms pay " + productId + "," + priceType + "," + myId)
                == BillingService.Answer.PAID;
        LogUtils.d(TAG + "payOnPMS result=" + paid);
        try {
            // Throwable rather than Exception is caught, so errors such as a missing class or a
            // linkage failure when reaching XlabHelper are logged instead of crashing.
            XlabHelper.payHwRewarded(paid, productId, priceType, myId);
        } catch (Throwable t) {
            LogUtils.e(TAG + "payHwRewarded,no engine,e=" + t);
        }
    }

    public static void queryProduct(String productId, int priceType) {
        boolean found = BillingService.request("pms price " + productId + "," + priceType)
                == BillingService.Answer.PAID;
        LogUtils.d(TAG + "queryProduct result=" + found);
        try {
            // For any answer other than PAID the receiver gets an empty product id together with
            // false.
            XlabHelper.getHwPriceRewarded(found, found ? productId : "", priceType);
        } catch (Throwable t) {
            LogUtils.e(TAG + "getHwPriceRewarded,no engine,e=" + t);
        }
    }

    public static void checkPayMiss() {
        boolean missed = BillingService.request("pms missed orders") == BillingService.Answer.PAID;
        LogUtils.d(TAG + "checkPayMiss result=" + missed);
        try {
            XlabHelper.checkPayMissRewarded(missed, "");
        } catch (Throwable t) {
            LogUtils.e(TAG + "checkPayMissRewarded,no engine,e=" + t);
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onActivityStopped() {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void more(Activity activity) {
        LogUtils.d(TAG + "more games");
    }

    /**
     * 退出确认，与开屏页返回键一致
     */
    public static void appExit(final Activity activity) {
        if (activity == null) {
            return;
        }
        boolean out = AdUtils.isOutChannel();
        // Continue has an empty listener, so the button only closes the dialog through the default
        // behavior; only Exit finishes the activity.
        new AlertDialog.Builder(activity)
                .setTitle(out ? "Tips" : "温馨提示")
                .setMessage(out ? "Press the return key again to exit the game." : "再按一次返回键将退出游戏。")
                .setPositiveButton(out ? "Continue the game." : "手滑了，继续游戏。", (dialog, which) -> {
                })
                .setNegativeButton(out ? "Exit the game." : "退出游戏。", (dialog, which) -> activity.finish())
                .show();
    }

    public static boolean doNotRequestLocationPermission() {
        return true;
    }
}
