/*
 * Static entry points that game code calls to show and hide ads, run reward videos, start
 * payments, report promotion events and show exit or compliance dialogs. Most ad methods first
 * pass isCdIng, a per-slot 500 ms throttle kept in the shared lastTime array. They then read
 * remote switches stored in SPUtils to choose which helper class renders the ad, and post that
 * helper call to the UI thread through ThreadUtils, often after a delay. Results go back through
 * XlabHelper.Action callbacks or through status fields such as XlabHelper.CallBackFlag,
 * XlabHelper.iPayCallBack and payCallBackResult, which other code sets or polls. Banner visibility
 * flags and the loopAtInter toggle carry state from one call to the next.
 */
package com.gallavik;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.gallavik.ad.AdUtils;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;
import com.gallavik.ad.FeedAdHelper;
import com.gallavik.ad.FeedAdHelper2;
import com.gallavik.ad.FeedAdHelper3;
import com.gallavik.ad.FeedAdHelper4;
import com.gallavik.ad.FeedAdHelper5;
import com.gallavik.ad.FeedDialogAdHelper;
import com.gallavik.ad.FeedInterstitialAdHelper;
import com.gallavik.ad.HalfInterstitialAdHelper;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.NativeDialogAdHelper;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.auth.Auth;
import com.gallavik.backstage.jsondata.NativeConfig;
import com.gallavik.backstage.jsondata.RewardConfig;
import com.gallavik.backstage.jsondata.SdkConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.promo.PromoSDK;
import com.gallavik.ui.game.TipsMean;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;
import com.gallavik.zay.ZayActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;

public class XlabMean {

    /**
     * Throttle window in milliseconds used by isCdIng: a second call to the same slot within 500
     * ms of the last accepted call is dropped.
     */
    private static int builtInCd = 500;
    /**
     * One-shot guard for mainActivityInit; after the first call it stays false, so later calls
     * return at once.
     */
    private static boolean isMAInitFist = true;
    /**
     * Set by setAdSwitchTypeMean from the pay style string parsed as an integer.
     */
    public static int GameControlAdType;
    private static boolean isAdFist = true;
    private static boolean isbannerFirst = true;
    /**
     * Payment outcome that the polling thread in showPayMean reads: showPayMean resets it to 0,
     * and some other code must set it to 1 for success or 2 for failure to end that thread's loop.
     */
    public static int payCallBackResult;
    /**
     * Return codes of checkIsSpecial, chosen from the second underscore-separated field of
     * Config.CHANNEL.
     */
    private static final int NormalPlan = 0;
    private static final int XiaoMiPlan = 1;
    private static final int MetaPlan = 2;
    /**
     * Values written to XlabHelper.CallBackFlag by the no-callback reward methods: 1 while the
     * video is showing, then 2 or 3 once its result arrives.
     */
    public static final int REWARD_VIDEO_SHOW_ING = 1;
    public static final int REWARD_VIDEO_SHOW_SUCCESS = 2;
    public static final int REWARD_VIDEO_SHOW_FAIL = 3;
    private static long lastTime07 = 0;
    private static long lastTime08 = 0;
    private static long lastTime13 = 0;
    /**
     * Alternation state for the loop-half-interstitial mode in showNativeAdMean: true means the
     * next eligible call shows a half-screen interstitial instead of a native ad.
     */
    private static boolean loopAtInter = false;
    /**
     * Last accepted time per throttle slot, indexed by the runNum passed to isCdIng, so every slot
     * number must stay in 0..49.
     */
    private static long[] lastTime = new long[50];
    /**
     * Set when a banner or feed banner is requested, so hideBannerAdMean only posts hide calls for
     * the kinds that were shown.
     */
    private static boolean isBannerShow;
    private static boolean isFeedBannerShow;

    /**
     * Runs its body at most once per process; the body only logs.
     */
    public static void mainActivityInit(Activity context) {
        if (!isMAInitFist)
            return;
        isMAInitFist = false;

        LogUtils.d("mainActivityInit");

    }

    /**
     * Runs at most once per process and schedules the promotion purchase event 6000 ms later on
     * the UI thread.
     */
    public static void AdFist() {
        if (!isAdFist)
            return;
        isAdFist = false;
        LogUtils.d("AdFist");
        ThreadUtils.runOnUiThreadDelayed(() -> onEventPurchaseMean(), 6000L);
    }

    /**
     * @Description: 检查当前渠道是否是特殊渠道，如小米渠道和233渠道
     */
    public static int checkIsSpecial() {
        // Config.CHANNEL must contain at least one underscore, otherwise index 1 throws
        // ArrayIndexOutOfBoundsException; for example "abc_233" gives MetaPlan, and "abc_other"
        // gives NormalPlan.
        String[] channel_detail = Config.CHANNEL.split("_");
        String now_channel = channel_detail[1];

        if (now_channel.equals("xiaomi")) {
            return XiaoMiPlan;
        } else if (now_channel.equals("233")) {
            return MetaPlan;
        } else {
            return NormalPlan;
        }
    }

    /**
     * True only when the remote switch "native_use_dialog" is stored as exactly "1"; a missing
     * value defaults to "0" and gives false.
     */
    public static boolean checkNeedDialog() {
        String isNeedDialog = SPUtils.getString("native_use_dialog", "0");
        LogUtils.d("isNeedDialog is " + isNeedDialog);
        if (isNeedDialog.equals("1")) {
            LogUtils.d("checkNeedDialog ym is true");
            return true;
        }
        return false;
    }

    /**
     * Throttled on slot 1; without controller mode the half-screen interstitial appears after a
     * fixed 500 ms, and with it after the caller's delay cast to long, so 750.9 becomes 750 ms.
     */
    public static void showHalfInsertScreenMean(boolean isController, float delayMilliseconds) {
        if (isCdIng("showHalfInsertScreenMean", 1))
            return;

        XlabHelper.onEventCustom("AD_HALFSCREEN_01_CALL", "AD_PARA_MSG",
                AdUtils.timeInterval("AD_HALFSCREEN_01_CALL"));
        if (!isController) {
            ThreadUtils.runOnUiThreadDelayed(() -> HalfInterstitialAdHelper.showAd(false), 500);
        } else {
            ThreadUtils.runOnUiThreadDelayed(() -> HalfInterstitialAdHelper.showAd(false), (long) delayMilliseconds);
        }
    }

    /**
     * Throttled on slot 17. The remote value "is_banner_spot_use_feed" overrides the caller's
     * style before dispatch: "1" forces the feed banner (style 2) and "2" forces the regular
     * banner (style 1).
     */
    public static void showBannerAdMean(int gravity, int delay, int style, String id) {
        if (isCdIng("showBannerAd", 17))
            return;

        String bannerType = SPUtils.getString("is_banner_spot_use_feed");
        if (bannerType.equals("1"))
            style = 2;
        else if (bannerType.equals("2"))
            style = 1;

        // A zero delay becomes 53 ms, so the helper call is still posted through the delayed path.
        if (delay == 0)
            delay = 53;

        // Styles 0 and 1 use BannerAdHelper; every other style, including the forced 2, goes to
        // FeedAdHelper4 and marks isFeedBannerShow.
        if (style == 1 || style == 0) {
            XlabHelper.onEventCustom("AD_BANNER_01_CALL", "AD_PARA_MSG",
                    AdUtils.timeInterval("AD_BANNER_01_CALL"));
            isBannerShow = true;
            ThreadUtils.runOnUiThreadDelayed(() ->
                    BannerAdHelper.showAd(convertGravity(gravity), id, false), delay);
        } else {
            isFeedBannerShow = true;
            XlabHelper.onEventCustom("AD_FEED_BANNER_01_CALL", "AD_PARA_MSG",
                    AdUtils.timeInterval("AD_FEED_BANNER_01_CALL"));
            ThreadUtils.runOnUiThreadDelayed(() ->
                    FeedAdHelper4.showAd(convertGravity(gravity), id, false), delay);
        }
    }

    /**
     * Throttled on slot 2; for the XiaoMiPlan channel the move goes through moveBannerXiaoMiPlan,
     * which also checks the shielded area.
     */
    public static void moveBannerAdMean(int gravity, int delay) {
        if (isCdIng("moveBannerAd", 2))
            return;

        if (checkIsSpecial() == XiaoMiPlan) {
            moveBannerXiaoMiPlan(gravity, delay);
        } else {
            ThreadUtils.runOnUiThread(() -> BannerAdHelper.moveBanner(convertGravity(gravity), delay));
        }
    }

    /**
     * Throttled on slot 3. When immediately is false the delay is forced to 1 ms; when it is true
     * the caller's millis is used, truncated to long.
     */
    public static void hideBannerAdMean(boolean immediately, float millis) {
        if (isCdIng("hideBannerAd", 3))
            return;

        if (!immediately)
            millis = 1;

        // Clearing isBannerShow here means a second hide call skips both banner helpers until a
        // new show call sets the flag again; BannerAdHelper2 is hidden together with
        // BannerAdHelper.
        if (isBannerShow) {
            isBannerShow = false;
            ThreadUtils.runOnUiThreadDelayed(() -> BannerAdHelper.hideAd(false), (long) millis);
            ThreadUtils.runOnUiThreadDelayed(() -> BannerAdHelper2.hideAd(false), (long) millis);
        }
        // isFeedBannerShow is not cleared in this method, so once a feed banner has been shown,
        // each later hide call posts FeedAdHelper4.hideAd again.
        if (isFeedBannerShow)
            ThreadUtils.runOnUiThreadDelayed(() -> FeedAdHelper4.hideAd(false), (long) millis);
    }

    /**
     * Throttled on slot 4; for the XiaoMiPlan channel the pair of banners is shown only when
     * notInShieldedArea returns true, and for other channels it is shown unconditionally.
     */
    public static void show2BannerAdMean(int placement) {
        if (isCdIng("show2BannerAd", 4))
            return;

        if (checkIsSpecial() == XiaoMiPlan) {
            if (XlabHelper.notInShieldedArea()) {
                actionShow2BannerAd(placement);
            }
        } else {
            actionShow2BannerAd(placement);
        }
    }


    /**
     * Does nothing when the user is in a shielded area; gravity code 1 moves the second banner
     * (BannerAdHelper2), and any other code moves the first.
     */
    private static void moveBannerXiaoMiPlan(int gravity, int delay) {
        if (XlabHelper.notInShieldedArea()) {
            if (gravity == 1) {
                ThreadUtils.runOnUiThread(() -> {
                    BannerAdHelper2.moveBanner(convertGravity(gravity), delay);
                });
            } else
                ThreadUtils.runOnUiThread(() -> {
                    BannerAdHelper.moveBanner(convertGravity(gravity), delay);
                });
        }

    }

    /**
     * Shows two banners on the same vertical line, one anchored to the start edge and one to the
     * end edge.
     */
    private static void actionShow2BannerAd(int placement) {
        int mGravity = Gravity.LEFT;
        // Placement 1 gives TOP, 2 CENTER_VERTICAL and 3 BOTTOM; for example, 3 yields
        // START|BOTTOM and END|BOTTOM. Any other value keeps Gravity.LEFT, which is then OR-ed
        // with START and END.
        switch (placement) {
            case 1:
                mGravity = Gravity.TOP;
                break;
            case 2:
                mGravity = Gravity.CENTER_VERTICAL;
                break;
            case 3:
                mGravity = Gravity.BOTTOM;
                break;
        }

        // Copied into a final local so that the lambdas below can capture it.
        final int gravity = mGravity;

        ThreadUtils.runOnUiThread(() ->
                BannerAdHelper.showAd(Gravity.START | gravity));
        ThreadUtils.runOnUiThread(() ->
                BannerAdHelper2.showAd(Gravity.END | gravity));
    }

    /**
     * Throttled on slot 30; the FeedAdHelper5 call runs directly on the calling thread and is not
     * posted to the UI thread.
     */
    public static void showFeedNativeAdMean(boolean isTop, String id) {
        if (isCdIng("showFeedNativeAd", 30))
            return;

        FeedAdHelper5.showAd(isTop, id);
    }


    /**
     * The throttle slot is 20 + adType, so adType must stay within 0..29 to index lastTime. The
     * slot is consumed at call time, even when the dialog path waits for a click that never comes.
     */
    public static void showNativeAdMean(int gravity, int delay, int adType, boolean isUseDialog, String title
            , String message, boolean isController, int x, int y, int w, int h) {
        if (isCdIng("showNativeAd", 20 + adType))
            return;

        // With a dialog, the ad request is deferred until the user clicks in TipsMean's dialog;
        // without one it runs at once. Both paths use the seven-argument overload.
        if (isUseDialog) {
            TipsMean.ShowGameUiDialog(title, message, new TipsMean.ShowGameUiDialogListener() {
                @Override
                public void onClick() {
                    showNativeAdMean(gravity, delay, adType, x, y, w, h);
                }
            });
        } else {
            showNativeAdMean(gravity, delay, adType, x, y, w, h);
        }
    }

    /**
     * Chooses between an interstitial, a half-screen interstitial, a native ad and a feed ad for
     * the requested type. This overload has no throttle of its own; the public entry above applies
     * it.
     */
    public static void showNativeAdMean(int gravity, int delayMilliseconds, int type, int x, int y, int width, int height) {
        // For type 3, nextInt(100) yields 0..99, so a stored chance of 30 switches about 30% of
        // calls to an interstitial. A chance of 0 never switches and 100 always does. This branch
        // returns before loopAtInter is touched.
        if (type == 3) {
            // 按在线配置的概率改用插屏广告
            int online_chance = SPUtils.getInt("two_ad_insert_chance");
            XlabHelper.log("showNativeAdMean.online chance is " + online_chance);
            int randow = new Random().nextInt(100);
            XlabHelper.log("showNativeAdMean.randow is " + randow);
            if (randow < online_chance) {
                XlabHelper.log("showNativeAdMean." + "use inter ad");
                XlabHelper.showInterstitialAd();
                return;
            }
        }

        // With the loop switch "1", calls alternate: the first sets loopAtInter and continues to
        // the native ad, the next shows a half-screen interstitial and resets it, and so on.
        if (NativeConfig.isLoopHalfInter().equals("1")) {
            if (loopAtInter) {
                loopAtInter = false;
                XlabHelper.showHalfInsertScreenAd();
                return;
            } else {
                loopAtInter = true;
            }
        }


        XlabHelper.onEventCustom("AD_NATIVE_01_CALL", "AD_PARA_MSG",
                AdUtils.timeInterval("AD_NATIVE_01_CALL"));
        // The remote "is_native_spot_use_feed" value overrides the requested type, in the same way
        // banner style is overridden: "1" forces the feed path and "2" forces the native path.
        String feed_use_type = SPUtils.getString("is_native_spot_use_feed");
        int style = type;
        if (feed_use_type.equals("1")) {
            style = 2;
        } else if (feed_use_type.equals("2")) {
            style = 1;
        }

        // Style 1 delegates with controller mode on, style 0, ddScreen 0 and location "0", so
        // unless gravity is 100 or more it reaches the plain native branch of the six-argument
        // overload.
        if (style == 1) {
            showNativeAdMean(true, gravity, delayMilliseconds, 0, 0, "0");
        } else {
            // The feed path waits a random 50..549 ms; its position comes from convertGravity(1),
            // top-center, instead of the gravity argument, and the geometry travels in the
            // descriptor string s.
            int delay = new Random().nextInt(500) + 50;
            String s = "Native_Special_type:" + 5 + "_x:" + x + "_y:" + y + "_h:" + height + "_w:" + width;

            ThreadUtils.runOnUiThreadDelayed(() -> {
                XlabHelper.log("showNativeAdMean." + "use feed ad");

                // All-zero geometry means no explicit frame, so FeedAdHelper5 is called with null
                // instead of the spot descriptor.
                if (x == 0 && y == 0 && width == 0 && height == 0) {
                    FeedAdHelper5.showAd(null);
                } else {
                    FeedAdHelper5.showAd(convertGravity(1), FeedAdHelper5.TYPE_SPOT, s
                            , null, false);
                }

            }, delay);
        }
    }


    /**
     * Routes to one of four helpers based on the location label, the gravity value and the remote
     * dialog switch.
     */
    public static void showNativeAdMean(boolean isController, int gravity, float delayMilliseconds
            , int style, int ddScreen, String showLocation) {
        // Outside controller mode the caller's delay is discarded and replaced by a random 50..549
        // ms.
        if (!isController) {
            delayMilliseconds = new Random().nextInt(500) + 50;
        }
        boolean isShowDialogAd = checkNeedDialog();

        // A location containing "Special", or a raw gravity of 100 or more (which convertGravity
        // passes through unchanged), selects the feed helpers; everything else selects the native
        // helpers.
        if (showLocation.contains("Special") || gravity >= 100) {
            if (isShowDialogAd) {
                XlabHelper.log("showNativeAdMean." + "use feed dialog ad");
                ThreadUtils.runOnUiThreadDelayed(() ->
                        FeedDialogAdHelper.showAd(convertGravity(gravity), style, ddScreen, 0, showLocation)
                        , (long) delayMilliseconds);
            } else {
                XlabHelper.log("showNativeAdMean." + "use feed ad");
                ThreadUtils.runOnUiThreadDelayed(() ->
                        FeedAdHelper.showAd(convertGravity(gravity), style, ddScreen, 0, showLocation)
                        , (long) delayMilliseconds);
            }
        } else {
            // The dialog native ad uses a fixed 2300 ms delay regardless of delayMilliseconds; the
            // non-dialog native ad uses the computed delay.
            if (isShowDialogAd) {
                XlabHelper.log("showNativeAdMean." + "use normal ad");
                ThreadUtils.runOnUiThreadDelayed(() ->
                        NativeDialogAdHelper.showAd(convertGravity(gravity), style, ddScreen), 2300);
            } else {
                XlabHelper.log("showNativeAdMean." + "use normal dialog ad");
                ThreadUtils.runOnUiThreadDelayed(() ->
                        NativeAdHelper.showAd(convertGravity(gravity), style, ddScreen), (long) delayMilliseconds);
            }
        }
    }

    /**
     * Style 1 is not supported and only logs; other styles forward a type-3 geometry descriptor to
     * GamePlan.ymAdEvent. Gravity and delay are not read here.
     */
    public static void showSquareAdMean(int gravity, int delay, int style, int x, int y, int width, int height) {
        if (style == 1) {
            LogUtils.d(true, "SquareAd暂不支持TYPE_NORMAL");
        } else {
            String s = "Native_Special_type:" + 3 + "_x:" + x + "_y:" + y + "_h:" + height + "_w:" + width;
            GamePlan.ymAdEvent("showSquareAdMean", s);
        }
    }


    /**
     * Throttled on slot 6; a zero delay becomes 10 ms. Apart from the slot, the banner and insert
     * variants below make the same FeedAdHelper call.
     */
    public static void showNativeSquareAdMean(int gravity, float delayMilliseconds, String showLocation) {
        if (isCdIng("showNativeSquareAd", 6))
            return;

        // Any nonzero float delay is truncated to long when posted, so 0.5 becomes 0 ms.
        if (delayMilliseconds == 0) {
            delayMilliseconds = 10;
        }
        ThreadUtils.runOnUiThreadDelayed(() ->
                FeedAdHelper.showAd(convertGravity(gravity), 0, 0, 0, showLocation), (long) delayMilliseconds);

    }

    /**
     * Same body as the square variant but with its own throttle slot, 7, so the two can be called
     * back to back.
     */
    public static void showNativeBannerAdMean(int gravity, float delayMilliseconds, String showLocation) {
        if (isCdIng("showNativeBannerAd", 7))
            return;

        if (delayMilliseconds == 0) {
            delayMilliseconds = 10;
        }
        ThreadUtils.runOnUiThreadDelayed(() ->
                FeedAdHelper.showAd(convertGravity(gravity), 0, 0, 0, showLocation), (long) delayMilliseconds);

    }

    /**
     * Same body again, throttled on slot 8.
     */
    public static void showNativeInsertAdMean(int gravity, float delayMilliseconds, String showLocation) {
        if (isCdIng("showNativeInsertAd", 8))
            return;

        if (delayMilliseconds == 0) {
            delayMilliseconds = 10;
        }
        ThreadUtils.runOnUiThreadDelayed(() ->
                FeedAdHelper.showAd(convertGravity(gravity), 0, 0, 0, showLocation), (long) delayMilliseconds);

    }

    /**
     * Throttled on slot 9, which it shares with the three-argument overload, so a call to either
     * blocks the other for 500 ms. The immediately and millis arguments are not read; both hides
     * are posted without delay.
     */
    public static void hideNativeAdMean(boolean immediately, float millis) {
        if (isCdIng("hideNativeAd", 9))
            return;

        // Hides the native ad and the FeedAdHelper5 ad together in a single UI-thread task.
        ThreadUtils.runOnUiThread(() -> {
            NativeAdHelper.hideAd(false);
            FeedAdHelper5.hideAd();
        });
    }

    /**
     * Delegates with type "type3", so besides the four common helpers only FeedAdHelper3 is
     * hidden.
     */
    public static void hideSquareAdMean(boolean immediately, float millis) {
        hideNativeAdMean(immediately, millis, "type3");
    }

    /**
     * Every call hides NativeAdHelper, FeedAdHelper, FeedAdHelper2 and FeedDialogAdHelper; the
     * type string adds further feed helpers, and an unknown type adds none.
     */
    public static void hideNativeAdMean(boolean immediately, float millis, String type) {
        if (isCdIng("hideNativeAd", 9))
            return;
        // Non-immediate hides wait 10 ms; immediate hides use the caller's millis, truncated to
        // long.
        if (!immediately) millis = 10;
        ThreadUtils.runOnUiThreadDelayed(NativeAdHelper::hideAd, (long) millis);
        ThreadUtils.runOnUiThreadDelayed(FeedAdHelper::hideAd, (long) millis);
        ThreadUtils.runOnUiThreadDelayed(FeedAdHelper2::hideAd, (long) millis);
        ThreadUtils.runOnUiThreadDelayed(FeedDialogAdHelper::hideAd, (long) millis);

        // "All" also hides helpers 3, 4 and 5, "AllExcludeType4" hides 3 and 5, and "type3",
        // "type4" and "type5" each add only their own helper; matching is case-sensitive.
        switch (type) {
            case "All":
                XlabHelper.log("hideNativeAdMean " + "All");
                ThreadUtils.runOnUiThreadDelayed(FeedAdHelper3::hideAd, (long) millis);
                ThreadUtils.runOnUiThreadDelayed(FeedAdHelper4::hideAd, (long) millis);
                ThreadUtils.runOnUiThreadDelayed(FeedAdHelper5::hideAd, (long) millis);
                break;
            case "AllExcludeType4":
                XlabHelper.log("hideNativeAdMean " + "AllExcludeType4");
                ThreadUtils.runOnUiThreadDelayed(FeedAdHelper3::hideAd, (long) millis);
                ThreadUtils.runOnUiThreadDelayed(FeedAdHelper5::hideAd, (long) millis);
                break;
            case "type3":
                XlabHelper.log("hideNativeAdMean " + "type3");
                ThreadUtils.runOnUiThreadDelayed(FeedAdHelper3::hideAd, (long) millis);
                break;
            case "type5":
                XlabHelper.log("hideNativeAdMean " + "type5");
                ThreadUtils.runOnUiThreadDelayed(FeedAdHelper5::hideAd, (long) millis);
                break;
            case "type4":
                XlabHelper.log("hideNativeAdMean " + "type4");
                ThreadUtils.runOnUiThreadDelayed(FeedAdHelper4::hideAd, (long) millis);
                break;
        }
    }


    /**
     * Throttled on slot 10 and posted to the UI thread without delay.
     */
    public static void showFeedInterstitialAdMean() {
        if (isCdIng("showFeedInterstitialAd", 10))
            return;

        ThreadUtils.runOnUiThread(FeedInterstitialAdHelper::showAd);
    }

    /**
     * Returns the state from before any load starts: when the ad is not ready this call starts a
     * load and still returns false, so a later call is needed to see true.
     */
    public static boolean isInterstitialAdLoadedMean() {
        boolean isLoaded = InterstitialAdHelper.isAdLoaded();
        if (!isLoaded) {
            InterstitialAdHelper.loadAd();
        }
        return isLoaded;
    }

    /**
     * Throttled on slot 11; the ad is shown by InterstitialAdHelper after a delay computed below,
     * optionally only after the user clicks through a game dialog.
     */
    public static void showInterstitialAdMean(boolean isController, float delayMilliseconds, boolean useInterval
            , boolean isUseCw, String eventName, String eventValue, boolean isUseDialog, String title, String message) {
        if (isCdIng("showInterstitialAd", 11))
            return;

        XlabHelper.onEventCustom("AD_FULLSCREEN_01_CALL", "AD_PARA_MSG",
                AdUtils.timeInterval("AD_FULLSCREEN_01_CALL"));
        // The delay rule is that zero becomes 12 ms, and an AD_CHANNEL of "233" forces 2000 ms,
        // overriding any caller value.
        String channel = Config.AD_CHANNEL;
        if (delayMilliseconds == 0) {
            delayMilliseconds = 12;
        }
        if (channel.equals("233"))
            delayMilliseconds = 2000;
        //使用弹窗
        if (isUseDialog) {
            // Copied to an effectively final local because the lambda cannot capture
            // delayMilliseconds after it has been reassigned.
            float finalDelayMilliseconds = delayMilliseconds;
            TipsMean.ShowGameUiDialog(title, message, new TipsMean.ShowGameUiDialogListener() {
                @Override
                public void onClick() {
                    ThreadUtils.runOnUiThreadDelayed(() -> InterstitialAdHelper.showAd(useInterval, 0, eventName, eventValue), (long) finalDelayMilliseconds);
                }
            });

        } else {
            float finalDelayMilliseconds = delayMilliseconds;
            ThreadUtils.runOnUiThreadDelayed(() -> InterstitialAdHelper.showAd(useInterval, 0, eventName, eventValue), (long) finalDelayMilliseconds);
        }

    }

    /**
     * Reports ready (true) both when the reward ad id is "0" and when caching is switched off, so
     * callers proceed directly to showing. Only with caching on does it return the real load
     * state.
     */
    public static boolean isRewardVideoAdLoadedMean(boolean isStartLoad) {
        boolean isLoaded = RewardVideoAdHelper.isAdLoaded();
        // These two early returns skip the load request, so isStartLoad has no effect in those
        // cases.
        if (Config.AD_ID_REWARD_VIDEO.equals("0")) {
            XlabHelper.log("Reward video id is 0");
            return true;
        } else if (!RewardConfig.getIsOpenCache()) {
            XlabHelper.log("Reward video is not open cache");
            return true;
        } else {
            if (!isLoaded && isStartLoad) {
                // 如果没有加载，并且设置为开始加载，则主动加载
                RewardVideoAdHelper.loadAd();
            }
            return isLoaded;
        }
    }

    /**
     * Returns false when the user matches an entry in the stored "shielded_area" JSON array of
     * strings, and true otherwise. An empty setting means no area is shielded.
     */
    public static boolean notInShieldedAreaMean() {
        String shieldedArea = SPUtils.getString("shielded_area", "");
        boolean result = true;
        // An empty setting short-circuits before JSON parsing and returns true.
        if (shieldedArea.equals("")) {
            XlabHelper.log("notInShieldedAreaMean." + "Is null" + "," + result);
            return result;
        }
        try {
            JSONArray array = new JSONArray(shieldedArea);
            // The first matching entry returns false at once; if no entry matches, the loop ends
            // and true is returned.
            for (int i = 0; i < array.length(); i++) {
                String c = array.getString(i);
                if (c == null) {
                    result = false;
                    XlabHelper.log("notInShieldedAreaMean." + "c is null" + "," + result);
                    return result;
                }
                // Outside channels compare each entry with the stored country code, ignoring case;
                // domestic channels compare it with the current city.
                if (AdUtils.isOutChannel()) {
                    // 当前数据是国家，判断是否与国家代码相等
                    String mCountryCode = SPUtils.getString("AS_COUNTRY");
                    if (mCountryCode.equalsIgnoreCase(c)) {
                        result = false;
                        XlabHelper.log("notInShieldedAreaMean." + "country." + result);
                        return result;
                    }
                } else {
                    // 数据是大陆，则判断是否等于当前城市
                    String mCity = Auth.getCurCity();
                    // Spaces are stripped from the entry before comparing, so "New York" matches a
                    // city "newyork"; the entry "cn" (lowercase, after stripping) matches every
                    // domestic user.
                    if (mCity.equalsIgnoreCase(c.replace(" ", ""))
                            || "cn".equals(c.replace(" ", ""))) {
                        result = false;
                        XlabHelper.log("notInShieldedAreaMean." + "city." + result);
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or lookup exception is treated as shielded, which is the conservative
            // false result.
            XlabHelper.log("notInShieldedAreaMean.error." + e);
            result = false;
            XlabHelper.log("notInShieldedAreaMean." + "Is end" + "," + result);
            return result;

        }
        XlabHelper.log("notInShieldedAreaMean." + result);
        return result;
    }

    /**
     * Takes the first underscore-separated field of Config.CHANNEL, which split always provides,
     * and rewrites the one lowercase token shown here to its capitalised form.
     */
    public static String getChannelNameMean(){
        String[] channel_detail = Config.CHANNEL.split("_");
        String now_channel = channel_detail[0];
        if(now_channel.equals("xiaomi")){
            now_channel = "XiaoMi";
        }
        XlabHelper.log("channelName is " + now_channel);
        return now_channel;
    }

    /**
     * The key argument is not consulted; the value stored under XlabHelper.ENTICE_CLICK_TIME is
     * always returned.
     */
    public static String getControlParametersMean(String key) {
        String test = SPUtils.getString(XlabHelper.ENTICE_CLICK_TIME);
        XlabHelper.log("Get control parameters = " + test);
        return test;
    }

    /**
     * Sends the register event once per install, guarded by the persisted "register" flag, then
     * checks whether today is the day after installation for the next-day-stay event.
     */
    public static void onEventRegisterMean() {
        boolean isFirst = SPUtils.getBoolean("register", false);
        if (!isFirst) {
            SPUtils.put("register", true);
            PromoSDK.onEventRegister();
            XlabHelper.log("execute onEventRegister");
        }

        // Days are encoded as YEAR * 1000 + DAY_OF_YEAR, which is unique because a day of the year
        // never exceeds 366; day 40 of year Y becomes Y*1000+40.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int today = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
        c.setTime(new Date(AppUtils.getFirstInstallTime(Xlab.getContext())));
        // Adding one day through Calendar rolls over years correctly: an install on the last day
        // of year Y gives (Y+1)*1000+1, not Y*1000+366 or Y*1000+367.
        c.add(Calendar.DAY_OF_YEAR, 1);
        int dayAfterInstall = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
        isFirst = SPUtils.getBoolean("onNextDayStay", false);
        // The next-day event fires only if this method is called on exactly that calendar day, and
        // at most once because of the "onNextDayStay" flag.
        if (!isFirst && today == dayAfterInstall) {
            SPUtils.put("onNextDayStay", true);
            PromoSDK.onNextDayStay();
            XlabHelper.log("execute onNextDayStay");
        }
    }


    /**
     * Forwards directly to the promotion SDK with no once-only guard; AdFist adds that guard for
     * its delayed call.
     */
    public static void onEventPurchaseMean() {
        XlabHelper.log("execute onEventPurchaseMean");
        PromoSDK.onEventPurchase();
    }


    /**
     * Forwards directly to the promotion SDK.
     */
    public static void onEventActivationMean() {
        PromoSDK.onEventActivation();
    }

    /**
     * Throttled on slot 13; the exit flow needs a live Activity, so it silently does nothing when
     * none is tracked.
     */
    public static void appExitMean() {
        if (isCdIng("appExit", 13))
            return;

        // Runs on the UI thread, so the current Activity is looked up at execution time instead of
        // at call time.
        ThreadUtils.runOnUiThread(() -> {
            final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                return;
            }
            PromoSDK.appExit(currentActivity);
        });
    }

    /**
     * A substring match on Config.CHANNEL decides the path: matching channels run appExitMean and
     * return false, and all others return true so the caller handles exit itself.
     */
    public static boolean appExitWithCallBackMean() {
        String channel = Config.CHANNEL;
        if (channel.contains("xiaomi")) {
            appExitMean();
            return false;
        }
        return true;
    }

    /**
     * Shows the tips at most once per install, and only when the remote "SHOW_ANTI_ADDICTION_TIPS"
     * switch is true.
     */
    public static void showAntiAddictionTipsMean() {
        boolean isAntiAddictionAreaCan = SPUtils.getBoolean("SHOW_ANTI_ADDICTION_TIPS", false);
        if (!isAntiAddictionAreaCan) {
            XlabHelper.log("showAntiAddictionTipsMean,PREF_SHOW_ANTI_ADDICTION_TIPS is false,return");
            return;
        }
        //检查是否显示过
        boolean isShowAntiAddictionTips = SPUtils.getBoolean("showantiaddictiontips", false);
        if (isShowAntiAddictionTips) {
            XlabHelper.log("showAntiAddictionTipsMean,PREF_SHOWANTIADDICTIONTIPS is true,return");
            return;
        }
        // The shown flag is written only after the tips are actually displayed, so when no
        // Activity is available a later call can still try again.
        ThreadUtils.runOnUiThread(() -> {
            final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                return;
            }
            Auth.showAntiAddictionTips(currentActivity);
            SPUtils.put("showantiaddictiontips", true);
        });
    }


    /**
     * @Description: 显示实名认证对话框
     */
    public static void showAuthenticationDialogMean() {
        // Waits 1000 ms before looking up the current Activity; the dialog is skipped when the
        // AS_CHANNEL id contains channelStr.
        final String channelStr = "huawei";
        ThreadUtils.runOnUiThreadDelayed(() -> {
            final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();

            if (currentActivity == null) {
                XlabHelper.log("show authentication dialog return");
                return;
            }

            if (Config.getId("AS_CHANNEL").contains(channelStr)) {
                XlabHelper.log("show authentication dialog return");
                return;
            }

            // Outside channels show the dialog only when SdkConfig requires authentication;
            // domestic channels always show it, passing the stored "AUTH_CITY" value or "" by
            // default.
            if (AdUtils.isOutChannel()) {
                // 当前数据是国家
                if (SdkConfig.getOutNeedAuthentication()) {
                    Auth.showAuthenticationDialog(currentActivity, SPUtils.getString("AUTH_CITY", ""));
                }
            } else {
                Auth.showAuthenticationDialog(currentActivity, SPUtils.getString("AUTH_CITY", ""));
            }

        }, 1000);
    }

    /**
     * Throttled on slot 14. An ad id of "0" grants the reward immediately without showing an ad;
     * otherwise the helper's success flag is passed to action.
     */
    public static void showRewardVideoAdMean(XlabHelper.Action action) {
        if (isCdIng("showRewardVideoAd", 14))
            return;

        XlabHelper.log(Config.AD_ID_REWARD_VIDEO);
        XlabHelper.onEventCustom("AD_REWARD_01_CALL", "AD_PARA_MSG",
                AdUtils.timeInterval("AD_REWARD_01_CALL"));
        ThreadUtils.runOnUiThread(() -> {
            // When the id is "0" but action is null, the else branch still runs and asks
            // RewardVideoAdHelper to show.
            if (Config.AD_ID_REWARD_VIDEO.equals("0") && action != null) {
                action.onReward(true);
            } else {
                RewardVideoAdHelper.showAd((aBoolean -> {
                    if (action != null) {
                        action.onReward(aBoolean);
                    }
                }));
            }
        });
    }

    /**
     * Not throttled, and the call event is logged only for styles other than 2.
     */
    public static void showRewardVideoAdMean(XlabHelper.Action action, int style) {
        XlabHelper.log(Config.AD_ID_REWARD_VIDEO);

        ThreadUtils.runOnUiThread(() -> {
            if (Config.AD_ID_REWARD_VIDEO.equals("0") && action != null) {
                action.onReward(true);
            } else {
                // Style 2 shows a real reward video only inside a shielded area, where
                // notInShieldedArea returns false; elsewhere it shows a native ad and grants the
                // reward at once without waiting for that ad.
                if(style == 2){
                    boolean flag = XlabHelper.notInShieldedArea();
                    if (!flag){
                        RewardVideoAdHelper.showAd((aBoolean -> {
                            if (action != null) {
                                action.onReward(aBoolean);
                            }
                        }));
                    }else{
                        XlabHelper.log("showRewardVideoAd use NativeAd,and at once callback onReward true");
                        XlabHelper.showNativeAd(2);
                        if (action != null) {
                            action.onReward(true);
                        }
                    }
                }else{
                    XlabHelper.onEventCustom("AD_REWARD_01_CALL", "AD_PARA_MSG",
                            AdUtils.timeInterval("AD_REWARD_01_CALL"));
                    RewardVideoAdHelper.showAd((aBoolean -> {
                        if (action != null) {
                            action.onReward(aBoolean);
                        }
                    }));
                }
            }
        });
    }



    /**
     * Throttled on slot 15. Results go to XlabHelper.rewarded instead of a caller callback, and
     * the style is read from the "type" field of jsonString, defaulting to "0".
     */
    public static void showRewardVideoAdImplMean(boolean isController, String jsonString) {
        if (isCdIng("showRewardVideoAdImpl", 15))
            return;

        XlabHelper.onEventCustom("AD_REWARD_01_CALL");
        ThreadUtils.runOnUiThread(() -> {
            XlabHelper.log(Config.AD_ID_REWARD_VIDEO);
            // This readiness check only writes a log line; the flow below continues either way.
            if (XlabHelper.isRewardVideoAdLoaded(true, false) || !RewardConfig.getIsOpenCache()) {
                LogUtils.d("Reward video ad is not ready");
            }
            if (Config.AD_ID_REWARD_VIDEO.equals("0")) {
                XlabHelper.rewarded(true);
            } else {
                // Type "2" follows the same shield rule as the style-2 overload above; any other
                // type passes the controller flag and the raw JSON to RewardVideoAdHelper.
                String result = AdUtils.getJsonValue(jsonString, "type", "0");
                if (result.equals("2")) {
                    if (!XlabHelper.notInShieldedArea()) {
                        // Shield Area,use normal
                        RewardVideoAdHelper.showAd(XlabHelper::rewarded);
                    } else {
                        XlabHelper.showNativeAd(2);
                        XlabHelper.rewarded(true);
                    }
                } else {
                    RewardVideoAdHelper.showAd(isController, jsonString, XlabHelper::rewarded);
                }
            }
        });
    }

    /**
     * Throttled on slot 16, separate from slot 14, which the callback variant uses even though
     * both log the same name. Callers learn the result by polling XlabHelper.CallBackFlag.
     */
    public static void showRewardVideoAdMean() {
        if (isCdIng("showRewardVideoAd", 16))
            return;
        XlabHelper.log(Config.AD_ID_REWARD_VIDEO);
        XlabHelper.onEventCustom("AD_REWARD_01_CALL", "AD_PARA_MSG",
                AdUtils.timeInterval("AD_REWARD_01_CALL"));
        // Set before posting, so a poll made right after this call already reads the showing
        // state.
        XlabHelper.CallBackFlag = REWARD_VIDEO_SHOW_ING;
        ThreadUtils.runOnUiThread(() -> RewardVideoAdHelper.showAd(aBoolean -> {
            if (aBoolean) {
                XlabHelper.CallBackFlag = REWARD_VIDEO_SHOW_SUCCESS;
            } else {
                XlabHelper.CallBackFlag = REWARD_VIDEO_SHOW_FAIL;
            }
        }));
    }

    /**
     * Not throttled; style 2 shows a native ad and marks success at once, while other styles wait
     * for the reward video's result.
     */
    public static void showRewardVideoAdMean(int style) {
        XlabHelper.log(Config.AD_ID_REWARD_VIDEO);
        XlabHelper.CallBackFlag = REWARD_VIDEO_SHOW_ING;
        XlabHelper.onEventCustom("AD_REWARD_01_CALL", "AD_PARA_MSG",
                AdUtils.timeInterval("AD_REWARD_01_CALL"));

        ThreadUtils.runOnUiThread(() -> {
            if(style == 2){
                XlabHelper.showNativeAd(2);
                XlabHelper.CallBackFlag = REWARD_VIDEO_SHOW_SUCCESS;
            }else{
                RewardVideoAdHelper.showAd(aBoolean -> {
                    if (aBoolean) {
                        XlabHelper.CallBackFlag = REWARD_VIDEO_SHOW_SUCCESS;
                    } else {
                        XlabHelper.CallBackFlag = REWARD_VIDEO_SHOW_FAIL;
                    }
                });
            }

        });
    }

    /**
     * Opens ZayActivity for the product and reports the outcome through action once
     * payCallBackResult changes; nothing happens if no Activity is tracked.
     */
    public static void showPayMean(String productName, String productPrice, String payStyle, XlabHelper.Action action) {
        ThreadUtils.runOnUiThread(() -> {
            final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (currentActivity == null) {
                LogUtils.d("showPayMean currentActivity is null,return");
                return;
            }

            // payStyle must be a decimal integer string; otherwise Integer.parseInt throws on the
            // UI thread and the pay screen is not opened.
            setAdSwitchTypeMean(payStyle);

            // iPayCallBack moves from 1 (pending) to 2 (success) or 3 (failure); payCallBackResult
            // is reset before the pay screen starts so a previous result is not reused.
            XlabHelper.iPayCallBack = 1;
            payCallBackResult = 0;
            Intent intent = new Intent();
            intent.putExtra("goods_name", productName);
            intent.putExtra("goods_price", productPrice);
            intent.setClass(currentActivity, ZayActivity.class);

            currentActivity.startActivity(intent);
            // 轮询等待支付结果
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This background thread loops until payCallBackResult becomes 1 or 2; any
                    // other value keeps it running. The action callback runs on this thread, not
                    // on the UI thread.
                    boolean isDone = false;
                    while (isDone == false) {
                        if (payCallBackResult == 1) {
                            XlabHelper.iPayCallBack = 2;
                            if (action != null) {
                                action.onReward(true);
                            }
                            isDone = true;
                        } else if (payCallBackResult == 2) {
                            XlabHelper.iPayCallBack = 3;
                            if (action != null) {
                                action.onReward(false);
                            }
                            isDone = true;
                        }
                    }

                }
            }).start();
        });
    }

    /**
     * Throws NumberFormatException for non-numeric input such as "" or "1.5".
     */
    public static void setAdSwitchTypeMean(String payStyle) {
        GameControlAdType = Integer.parseInt(payStyle);
    }

    /**
     * True only when "game_control_ad_switch" is stored as false; a missing value defaults to
     * true, which gives false.
     */
    public static boolean isRemoveAllAdMean() {
        boolean result = !SPUtils.getBoolean("game_control_ad_switch", true);
        return result;
    }

    /**
     * @Description: 是否在冷却
     */
    private static boolean isCdIng(String name, int runNum) {
        // Example with builtInCd 500: an accepted call at t=1000 stores 1000; a call at t=1300
        // sees 300 < 500 and is rejected without updating the slot; a call at t=1600 sees 600 and
        // is accepted.
        long newTime = System.currentTimeMillis();
        // A never-used slot holds 0, so the first call always passes because the elapsed time is
        // the whole epoch time.
        if (newTime - lastTime[runNum] < builtInCd) {
            XlabHelper.log(name + " frequently");
            return true;
        }
        // Only accepted calls refresh the slot, so rejected calls do not extend the window.
        lastTime[runNum] = newTime;
        return false;
    }

    /**
     * @Description: 将游戏接口的广告位置编号转为Gravity值，100及以上原样返回
     */
    public static int convertGravity(int gravity) {
        // Codes 1 and 3 are top and bottom center, codes 4 to 7 are the four corners, and 2, 0,
        // negatives and any other value below 100 become CENTER; for example, 150 is returned as
        // 150.
        switch (gravity) {
            case 1:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; //Top Center
                break;
            case 3:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //Bottom Center
                break;
            case 4:
                gravity = Gravity.START | Gravity.TOP;
                break;
            case 5:
                gravity = Gravity.END | Gravity.TOP;
                break;
            case 6:
                gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case 7:
                gravity = Gravity.END | Gravity.BOTTOM;
                break;

            // Default center
            case 2:
            default:
                if (gravity < 100) gravity = Gravity.CENTER;
        }
        return gravity;
    }


}
