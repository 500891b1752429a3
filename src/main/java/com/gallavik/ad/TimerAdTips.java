/*
 * Reads a timer configuration from JSON, picks a tip screen and an ad list, and schedules a
 * repeating task that shows them each period. start stores the settings in static fields, claims
 * one of ten timer slots and hands the values to runTimer. On each tick the task checks the scope,
 * whether the app is in the background and the new-user rule before calling show. show either
 * opens a tips screen or calls showAds, which splits a comma list and posts each ad name to the UI
 * thread with staggered delays. Each ad name is routed to the type-specific helper that recognises
 * it.
 */
package com.gallavik.ad;

import com.gallavik.Config;
import com.gallavik.XlabHelper;
import com.gallavik.XlabMean;
import com.gallavik.backstage.jsondata.timerConfig;
import com.gallavik.ui.game.TipsMean;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerAdTips {

    private static final String TAG = "TimerAdTips.";

    private static int mNum;
    private static int mTime;
    private static String mUi;
    private static String mAd;
    private static String mScope;

    private static String mIsNeedCallBack = "0";

    public static void start(JSONObject json) {
        mNum = timerConfig.getNum(json);
        mTime = timerConfig.getTime(json);
        mUi = timerConfig.getUi(json);
        String ad = timerConfig.getAd(json);
        mScope = timerConfig.getScope(json);
        String ad1 = timerConfig.getAd1(json);
        timerConfig.getAd2(json);

        // An empty or one-character ad falls back to ad1; for example, ad "" with ad1 "Inter"
        // gives mAd "Inter".
        if (ad.equals("") || ad.length() <= 1) {
            mAd = ad1;
        } else {
            mAd = ad;
        }

        // game特殊处理
        if (ad1.contains("game")) {
            // This overrides whichever ad was picked above, so the eye tips screen is used with
            // native and then interstitial ads.
            mUi = "eye";
            mAd = "Native,Inter";
        }

        // 保护眼睛特殊处理
        if (ad1.contains("保护眼睛") || ad.contains("保护眼睛")) {
            // This runs after the game override, so when both match, the reward ad and this screen
            // win.
            mUi = "保护眼睛";
            mAd = "Reward";
        }

        // A non-positive period returns before a slot is claimed, so no timer is scheduled.
        if (mTime <= 0) {
            LogUtils.d(TAG + "time is " + mTime + " time");
            return;
        }

        // num indexes the ten-slot running array, and only the upper bound is checked here.
        if (mNum > 9) {
            LogUtils.d(TAG + "num need < 10, num is " + mNum);
            return;
        }
        // Each num allows one timer, so a second start with the same num is ignored while its flag
        // is set.
        if (running[mNum]) {
            LogUtils.d(TAG + mNum + " is running");
            return;
        }
        running[mNum] = true;

        if (!XlabHelper.notInShieldedArea()) {
            Config.getId("AS_PROMO_CHANNEL");
        }

        // This only ever raises the flag to "1"; onSuccess recomputes it from the timer's own json
        // before each show.
        if (timerConfig.getIsNeedCallBack(json).equals("1")) {
            mIsNeedCallBack = "1";
        }

        LogUtils.d(TAG + "run" + ",num=" + mNum + ",time=" + mTime + ",ui=" + mUi + ",ad=" + mAd + ",scope=" + mScope);

        XlabHelper.onEventCustom("AD_TIME", "AD_TIME_START", "num:" + mNum + ",ui:" + mUi + ",ad:" + mAd + ",time:" + mTime + ",scope:" + mScope);

        runTimer(mNum, mUi, mAd, mTime, mScope, json);
    }

    /**
     * One flag per timer number from 0 to 9, set by start to reject duplicate timers.
     */
    private static final boolean[] running = new boolean[10];

    /**
     * The values are captured as final parameters, so each tick uses this timer's settings even
     * after a later start overwrites the static fields.
     */
    private static void runTimer(final int num, final String ui, final String ad, final int time, final String scope, final JSONObject json) {
        ThreadUtils.Task task = new ThreadUtils.Task<Void>() {
            @Override
            public Void doInBackground() {
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // These checks are re-evaluated on every tick, so a period that fails them is
                // simply skipped and the next one tries again.
                boolean isBackground = AppUtils.isInBackground();
                boolean isCanShow = isCanShow(scope);

                XlabHelper.onEventCustom("AD_TIME", "AD_" + num, "Call");

                boolean useLtv = timerConfig.getUseLtv(json);
                boolean isNewUser = false;
                // New users are suppressed only when the config's useLtv flag is on.
                if (useLtv && AdUtils.isNewUser()) {
                    LogUtils.d(TAG + mNum + " is new user");
                    isNewUser = true;
                }

                LogUtils.d(TAG + "start success,ui=" + ui + ",ad=" + ad + ",isBackground=" + isBackground + ",isCanShow=" + isCanShow + ",isNewUser=" + isNewUser);
                // All three conditions must hold for anything to be shown.
                if (isCanShow && !isBackground && !isNewUser) {
                    XlabHelper.onEventCustom("AD_TIME", "AD_" + num, "Call success");
                    // The flag is reset from this timer's json, so a value set by another timer's
                    // start does not carry over into this reward ad.
                    mIsNeedCallBack = timerConfig.getIsNeedCallBack(json).equals("1") ? "1" : "0";
                    show(ui, ad);
                } else {
                    XlabHelper.onEventCustom("AD_TIME", "AD_" + num, "Call fail,isCanShow=" + isCanShow + ",isBackground=" + isBackground + ",isNewUser=" + isNewUser);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.d(TAG + "cancel");
            }

            @Override
            public void onFail(Throwable t) {
                LogUtils.e(TAG + "fail,e=" + t);
            }
        };
        // The initial delay and the period are both time seconds; time 30 fires at 30s, 60s, 90s
        // and so on.
        ThreadUtils.executeBySingleAtFixRate(task, time, time, TimeUnit.SECONDS);
    }

    private static void saveTimerState() {
        if (mAd.equalsIgnoreCase("banner")) {
            timerConfig.setBannerTimerIsShow(true);
        }
    }

    /**
     * "inGame" requires the game scene and "outGame" requires its absence; any other scope,
     * including empty, allows showing.
     */
    private static boolean isCanShow(String scope) {
        boolean isCanShow = true;
        boolean inGameScene = XlabHelper.inGameScene.get();
        if (scope.equals("inGame") && !inGameScene) {
            isCanShow = false;
        }
        if (scope.equals("outGame") && inGameScene) {
            isCanShow = false;
        }
        return isCanShow;
    }

    private static void show(String ui, String ad) {
        LogUtils.d(TAG + "show ui=" + ui + " ad=" + ad);
        // An empty ui skips the tip screen and shows the ads directly.
        if (ui.equals("")) {
            showAds(ad);
        } else {
            showUi(ui, ad);
        }
    }

    private static void showUi(String ui, String ad) {
        // Each screen accepts a name or a type code; an unrecognised ui shows nothing.
        if (ui.equalsIgnoreCase("congratulation") || ui.equalsIgnoreCase("type01")) {
            // congratulation tips are not shown
        } else if (ui.equalsIgnoreCase("eye") || ui.equalsIgnoreCase("type02")) {
            TipsMean.ShowEyeTips(ad);
        } else if (ui.equalsIgnoreCase("保护眼睛")) {
            TipsMean.ShowEyeTips01(ad);
        } else if (ui.equalsIgnoreCase("pause") || ui.equalsIgnoreCase("type03")) {
            TipsMean.ShowPauseTips(ad);
        }
    }

    public static void showAds(String ad) {
        // Each element's delay in seconds equals its index, so "Native,Inter" shows Native at once
        // and Inter one second later.
        if (ad.contains(",")) {
            String[] ads = ad.split(",");
            for (int i = 0; i < ads.length; i++) {
                showAd(ads[i], i);
            }
        } else {
            showAd(ad);
        }
    }

    private static void showAd(final String ad, int delaySeconds) {
        // delaySeconds is converted to milliseconds for the UI-thread post.
        ThreadUtils.runOnUiThreadDelayed(() -> showAd(ad), delaySeconds * 1000L);
    }

    /**
     * The same name goes to every helper; the names each helper accepts do not overlap, so at most
     * one of them acts.
     */
    public static void showAd(String ad) {
        LogUtils.d(TAG + "showAd " + ad);
        showBannerAd(ad);
        showInterAd(ad);
        showNativeAd(ad);
        showRewardAd(ad);
    }

    private static void showBannerAd(String ad) {
        // Names containing "Feed" go through game spot messages, while the others call
        // BannerAdHelper, with gravity 3 for banner or BottomBanner and 1 for TopBanner.
        if (!ad.contains("Feed")) {
            if (ad.equalsIgnoreCase("banner") || ad.equalsIgnoreCase("BottomBanner")) {
                XlabHelper.onEventCustom("AD_BANNER_02_TIMER_CALL");
                ThreadUtils.runOnUiThreadDelayed(() -> BannerAdHelper.showAd(XlabMean.convertGravity(3)), 10L);
            } else if (ad.equalsIgnoreCase("TopBanner")) {
                XlabHelper.onEventCustom("AD_BANNER_02_TIMER_CALL");
                ThreadUtils.runOnUiThreadDelayed(() -> BannerAdHelper.showAd(XlabMean.convertGravity(1)), 10L);
            }
        } else {
            if (ad.equalsIgnoreCase("FeedBanner") || ad.equalsIgnoreCase("BottomFeedBanner")) {
                XlabHelper.onEventCustom("AD_BANNER_02_TIMER_CALL");
                // The screen orientation picks the portrait or landscape spot name.
                if (AdUtils.isPortrait()) {
                    XlabHelper.sendGameSpot("ShowFeedBottomBannerAd");
                } else {
                    XlabHelper.sendGameSpot("ShowLandscapeFeedBottomBannerAd");
                }
            } else if (ad.equalsIgnoreCase("FeedTopBanner") || ad.equalsIgnoreCase("TopFeedBanner")) {
                XlabHelper.onEventCustom("AD_BANNER_02_TIMER_CALL");
                if (AdUtils.isPortrait()) {
                    XlabHelper.sendGameSpot("ShowFeedTopBannerAd");
                } else {
                    XlabHelper.sendGameSpot("ShowLandscapeFeedTopBannerAd");
                }
            }
        }
    }

    private static void showInterAd(String ad) {
        if (ad.equalsIgnoreCase("Inter")) {
            XlabHelper.onEventCustom("AD_FULLSCREEN_02_TIMER_CALL");
            // The full-screen interstitial receives extras marking it as timer-driven, while the
            // half-screen one gets only the timer type.
            ThreadUtils.runOnUiThreadDelayed(() -> InterstitialAdHelper.showAd(true, " {\"isTimer\":\"1\"}", InterstitialAdHelper.TYPE_TIMER, "", ""), 20L);
        } else if (ad.equalsIgnoreCase("HalfInter") || ad.equalsIgnoreCase("InterHalf")) {
            XlabHelper.onEventCustom("AD_HALFSCREEN_02_TIMER_CALL");
            ThreadUtils.runOnUiThreadDelayed(() -> HalfInterstitialAdHelper.showAd(false, InterstitialAdHelper.TYPE_TIMER), 20L);
        }
    }

    private static void showNativeAd(String ad) {
        if (ad.equalsIgnoreCase("Native")) {
            XlabHelper.onEventCustom("AD_NATIVE_02_TIMER_CALL");
            // Both native variants use gravity code 2 and the timer type, posted after 50 ms.
            ThreadUtils.runOnUiThreadDelayed(() -> NativeAdHelper.showAd(XlabMean.convertGravity(2), 0, 0, NativeAdHelper.TYPE_TIMER), 50);
        } else if (ad.equalsIgnoreCase("FeedNative")) {
            XlabHelper.onEventCustom("AD_FEED_NATIVE_02_TIMER_CALL");
            ThreadUtils.runOnUiThreadDelayed(() -> FeedAdHelper5.showAd(XlabMean.convertGravity(2), FeedAdHelper.TYPE_TIMER), 50);
        }
    }

    private static void showRewardAd(String ad) {
        if (ad.equalsIgnoreCase("Reward")) {
            XlabHelper.onEventCustom("AD_REWARD_02_TIMER_CALL");
            // The extras carry isTimer and the callback flag as it stands at call time.
            JSONObject json = new JSONObject();
            try {
                json.put("isTimer", "1");
                json.put("isNeedCallBack", mIsNeedCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The string is built before posting, so the delayed lambda uses this snapshot rather
            // than a later value of mIsNeedCallBack.
            String jsonStr = json.toString();
            ThreadUtils.runOnUiThreadDelayed(() -> RewardVideoAdHelper.showAd(true, jsonStr, null), 5L);
        }
    }

}
