/*
 * Exercises the SDK's ad paths end to end through AppDriver: each test starts the app into the
 * game, triggers ads through the demo's spinners and buttons or direct XlabHelper calls, lets time
 * pass with advance, then counts debug-log lines with logged. Counts are cumulative from app
 * start, so a later assertion includes lines from earlier steps of the same test. Remote switches,
 * configs and cool-downs are written as SPUtils keys, some before startGame and most while the
 * game runs. Cool-down and interval checks lean on the wall clock, which advance moves along with
 * the main looper.
 */
package com.gallavik;

import static com.gallavik.AppDriver.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallavik.ad.BannerAdHelper2;
import com.gallavik.backstage.backstageControlMean;
import com.gallavik.hcrzzrr.MainActivity;
import com.gallavik.sdk.GuanJianXingWei.GamAddiction;
import com.gallavik.ui.AdBaseActivity;
import com.gallavik.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

@RunWith(FreshApp.class)
public class AdJobsTest {

    /**
     * Builds a driver and runs startGame, which accepts the privacy dialog and waits 3 s, so each
     * caller begins inside the game after the splash.
     */
    private static AppDriver game() {
        AppDriver app = new AppDriver();
        app.startGame();
        return app;
    }

    @Test
    public void bannerShowsUntilHiddenAndDoubles() {
        AppDriver app = game();
        // Position 0 of the show spinner leads to a banner, as the success line below confirms.
        app.spinner("spinner_show", 0, "btn_show");
        app.advance(1);
        assertEquals(1, logged("BannerAdHelper.show.success"));
        app.spinner("spinner_hide", 0, "btn_hide");
        app.advance(1);
        // Exactly one close line with showing=true is expected, since the banner was still
        // displayed when hidden.
        assertEquals(1, logged("closeBannerAd showing=true"));

        XlabHelper.show2BannerAd(1);   // the banner again and the second banner
        app.advance(2);
        // Two counts the first banner as well, because logged tallies every line since start; it
        // confirms one more banner show next to the second banner's single show.
        assertEquals(2, logged("BannerAdHelper.show.success"));
        assertEquals(1, logged("BannerAdHelper2show.success"));
    }

    @Test
    public void secondBannerShowsAgainAfterItsHide() {
        AppDriver app = game();
        XlabHelper.show2BannerAd(1);
        app.advance(1);
        BannerAdHelper2.hideAd();        // closed: the next one is cached a second later
        app.advance(2);
        BannerAdHelper2.hideAd(false);   // hidden again before it was shown
        // A hide that came before any show must not stop this show; the total of two includes the
        // second banner's first display.
        BannerAdHelper2.showAd(0);
        app.advance(1);
        assertEquals(2, logged("BannerAdHelper2show.success"));
    }

    @Test
    public void nativeShowsThroughTheMetaInterstitialAndHides() {
        AppDriver app = game();
        app.spinner("spinner_show", 3, "btn_show");
        app.advance(1);
        assertEquals(1, logged("NativeAdHelper.show.success"));
        // The close line is expected within the same second as the show.
        assertEquals(1, logged("NativeAdHelper.show.close"));
        app.spinner("spinner_hide", 1, "btn_hide");
        app.advance(1);
        assertEquals(1, logged("XLAB22.hideNativeAd"));

        SPUtils.put("native_use_dialog", "1");   // remote switch: the native ad in its own page
        XlabHelper.showNativeAd(2, 0, 1);
        app.advance(5);
        // Requiring the class name plus '@' at the start of the activity's default toString
        // excludes AdBaseActivity2 instances, so exactly one resume proves the page opened under
        // the name callers look up.
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith(
                AdBaseActivity.class.getName() + "@") && l.msg.endsWith("onActivityResumed")).count());
        assertEquals(1, logged("Native dialog show. close"));
        // Once the page closes, settle has popped it and the game activity is on top again.
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void interstitialAndHalfInterstitialShowAndClose() {
        AppDriver app = game();
        // Positions 6 and 7 request the interstitial and the half interstitial one after the
        // other.
        app.spinner("spinner_show", 6, "btn_show");
        app.advance(1);
        app.spinner("spinner_show", 7, "btn_show");
        app.advance(0.8);   // the game's own delay, 1 s
        // At 0.8 s the half interstitial must not have shown yet, which proves the 1 s delay
        // holds; the next second carries it past.
        assertEquals(0, logged("HalfInterAdHelper.show. success"));
        app.advance(1);
        assertEquals(1, logged("InterstitialAdHelper.show.success"));
        assertEquals(1, logged("InterstitialAdHelper.show. close"));
        assertEquals(1, logged("HalfInterAdHelper.show. success"));
        assertEquals(1, logged("HalfInterAdHelper.show. close"));
    }

    @Test
    public void uncachedInterstitialLoadsWhenShownAndKeepsItsListener() {
        AppDriver app = new AppDriver();
        // Stored before startGame, so the no-cache interstitial setting is already present while
        // the game starts.
        SPUtils.put("inter_config", "{\"isOpenCache\":\"0\"}");
        app.startGame();
        app.click("btn_test_03");   // its listener shows the second one when the first closes
        app.advance(1);
        // Two successes mean the interstitial loaded on demand and the listener passed with the
        // first show still fired on its close.
        assertEquals(2, logged("InterstitialAdHelper.show.success"));
    }

    @Test
    public void uncachedHalfInterstitialLoadsWhenShown() {
        AppDriver app = new AppDriver();
        SPUtils.put("ad_config", "{\"isMustShow\":\"0\"}");
        SPUtils.put("half_inter_config", "{\"isOpenCache\":\"0\"}");
        app.startGame();
        XlabHelper.showHalfInsertScreen();
        // Two seconds cover the 1 s show delay plus the load made on demand.
        app.advance(2);
        assertEquals(1, logged("HalfInterAdHelper.show. success"));
    }

    @Test
    public void rewardVideoRewardsTheGamesAction() {
        AppDriver app = game();
        // Position 9 requests a reward video; the result line and the request for
        // Config.AD_ID_REWARD_VIDEO must each appear once.
        app.spinner("spinner_show", 9, "btn_show");
        app.advance(1);
        assertEquals(1, logged("show reward video ad result=true"));
        assertEquals(1, logged("showVideoAd pos=" + Config.AD_ID_REWARD_VIDEO));
    }

    @Test
    public void polledRewardVideoSetsTheCallBackFlag() {
        AppDriver app = game();
        XlabHelper.showRewardVideoAd();
        app.advance(1);
        // Called without a listener, the outcome is read through the polled rewardVideoCallBack
        // value, which must read REWARD_VIDEO_SHOW_SUCCESS after a second.
        assertEquals(XlabMean.REWARD_VIDEO_SHOW_SUCCESS, XlabHelper.rewardVideoCallBack());
    }

    @Test
    public void rewardIdZeroRewardsWithoutAnAd() {
        AppDriver app = game();
        // With the reward id set to "0", the listener is expected to get a single true while no
        // video request line is logged at all.
        Config.AD_ID_REWARD_VIDEO = "0";
        List<Boolean> results = new ArrayList<>();
        XlabHelper.showRewardVideoAd(results::add, 1);
        app.advance(1);
        assertEquals(List.of(true), results);
        assertEquals(0, logged("showVideoAd pos="));
    }

    @Test
    public void examineRewardsAnUnloadedVideoOnce() {
        AppDriver app = new AppDriver();
        // Examine mode plus no cache means no video is loaded when it is asked for; the listener
        // must still receive exactly one true.
        SPUtils.put("is_examine", "1");
        SPUtils.put("reward_config", "{\"isOpenCache\":\"0\"}");
        app.startGame();
        List<Boolean> results = new ArrayList<>();
        XlabHelper.showRewardVideoAd(results::add, 1);
        app.advance(1);
        assertEquals(List.of(true), results);
    }

    @Test
    public void rewardTypeTwoShowsNativeOutsideTheShieldedAreaAndVideoInsideIt() {
        AppDriver app = game();
        List<Boolean> results = new ArrayList<>();
        app.spinner("spinner_show", 10, "btn_show");   // type 2, no shielded area
        app.advance(1);
        // Outside any shielded area, type 2 rewards at once through a native ad and requests no
        // video.
        assertEquals(1, logged("use NativeAd,and at once callback onReward true"));
        assertEquals(0, logged("showVideoAd pos=" + Config.AD_ID_REWARD_VIDEO));

        // Putting the stored city into the shielded list makes type 2 request a real video; since
        // none was requested before in this test, the count is one.
        SPUtils.put("AS_CITY", "深圳");
        SPUtils.put("shielded_area", "[\"深圳\"]");
        XlabHelper.showRewardVideoAd(results::add, 2);
        app.advance(1);
        assertEquals(List.of(true), results);
        assertEquals(1, logged("showVideoAd pos=" + Config.AD_ID_REWARD_VIDEO));
    }

    @Test
    public void squareAndFeedCasesEndInTheirOwnFallbacks() {
        AppDriver app = game();
        // Position 11 shows the square ad, seen through the plan's ad-event line.
        app.spinner("spinner_show", 11, "btn_show");
        app.advance(1);
        assertEquals(1, logged("GamePlan.ymAdEvent,method=showSquareAdMean"));
        // The four feed cases run back to back, a second each; their outcomes are tallied together
        // below, not per case.
        for (int feedCase : new int[]{1, 2, 4, 5}) {
            app.spinner("spinner_show", feedCase, "btn_show");
            app.advance(1);
        }
        // The square case runs a second time, after the feed cases, and this run is expected to
        // read its x and y.
        app.spinner("spinner_show", 11, "btn_show");
        app.advance(1);
        assertEquals(2, logged("FeedAdHelper3.load.error.e=Not Support"));
        assertEquals(1, logged("FeedNativeAdHelper.load.error.e=Not Support"));
        assertEquals(1, logged("x=0,y=0,w=200,h=320"));   // case 5 reached the 11-argument form
        assertEquals(1, logged("position=右上角"));   // the second square read its x and y
        // None of these cases may leave a page open over the game.
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void test03ShowsASecondInterstitialWhenTheFirstCloses() {
        AppDriver app = game();
        app.click("btn_test_03");
        app.advance(1);
        // Both interstitials must show within one second: the first closes and its listener starts
        // the second.
        assertEquals(2, logged("InterstitialAdHelper.show.success"));
    }

    @Test
    public void gameSpotRunsThePlanAndTheReward() {
        AppDriver app = game();
        // btn_test_02 reports a spot named by the game; the spot name, the plan run for it and the
        // reward result each appear once.
        app.click("btn_test_02");
        app.advance(1);
        assertEquals(1, logged("SpotMean.游戏传入的埋点名称:测试埋点02"));
        assertEquals(1, logged("GamePlan.GamePlanA,spot=测试埋点02"));
        assertEquals(1, logged("result:true"));
    }

    @Test
    public void timerInterstitialShowsEachPeriod() {
        AppDriver app = game();
        // The interval timer is started in a game scene with a 2 s period; 5 s can hold more than
        // one tick, so only a lower bound is checked.
        XlabHelper.setInGameScene(true);
        XlabHelper.intervalInterstitialAd(2, false);
        app.advance(5);
        assertTrue(logged("InterstitialAdHelper.show.success") >= 1);
    }

    @Test
    public void timerRewardAsksForTheCallBackItsOwnConfigSets() {
        AppDriver app = game();
        // timer0 has time 2 and isNeedCallBack 1, timer1 has time 60 and isNeedCallBack 0; after
        // 2.5 s the reward request is expected to carry timer0's own flag.
        backstageControlMean.ControlMean("timer_ad_tips", "{\"timer0\":{\"num\":\"0\",\"time\":\"2\",\"ad1\":\"Reward\","
                + "\"isNeedCallBack\":\"1\"},\"timer1\":{\"num\":\"1\",\"time\":\"60\",\"ad1\":\"Reward\",\"isNeedCallBack\":\"0\"}}", 0);
        app.advance(2.5);
        assertEquals(1, logged("RewardVideoAdHelper.json={\"isTimer\":\"1\",\"isNeedCallBack\":\"1\"}"));
    }

    @Test
    public void coolDownsRefuseASecondAdOfEachType() {
        AppDriver app = game();
        // Sixty-second cool-downs for interstitial, native and half interstitial; the loop
        // requests each type once per pass, twice in all.
        SPUtils.put("ITL_CD", 60);
        SPUtils.put("NTV_CD", 60);
        SPUtils.put("HITL_CD", 60);
        for (int n = 0; n < 2; n++) {
            XlabHelper.showInterstitialAd();
            app.advance(1);
            XlabHelper.showNativeAd(2, 0, 1);
            app.advance(1);
            XlabHelper.showHalfInsertScreen();
            // Two seconds here cover the half interstitial's 1 s delay before the next round.
            app.advance(2);
        }
        assertEquals(1, logged("InterstitialAdHelper.show.success"));
        assertEquals(1, logged("NativeAdHelper.show.success"));
        assertEquals(1, logged("HalfInterAdHelper.show. success"));
        // Refusal lines differ in capitalization between helpers, so both spellings are summed;
        // three means one refusal per type in the second round.
        assertEquals(3, logged("Interval too short") + logged("interval too short"));
    }

    @Test
    public void firstShowCoolDownHoldsBackEveryAdUntilItEnds() {
        AppDriver app = game();
        // A first-show cool-down of 3 holds ads back; after 2.5 s neither the banner nor the
        // interstitial may have shown.
        SPUtils.put("first_show_ad_cd", 3);
        XlabHelper.showBannerAd(3, 0, 1);
        XlabHelper.showInterstitialAd();   // the interstitial follows after 2 s
        app.advance(2.5);
        assertEquals(0, logged("BannerAdHelper.show.success") + logged("InterstitialAdHelper.show.success"));
        // One more second passes the 3 s mark, so the repeated requests can show; totals of one
        // each mean only a single show per type across both rounds.
        app.advance(1);
        XlabHelper.showBannerAd(3, 0, 1);
        XlabHelper.showInterstitialAd();
        app.advance(2.5);
        assertEquals(1, logged("BannerAdHelper.show.success"));
        assertEquals(1, logged("InterstitialAdHelper.show.success"));
    }

    @Test
    public void bannersStopAfterTheCloseCountAndWithinTheirInterval() {
        AppDriver app = game();
        // A close count of 3 makes the banner refuse to show at all.
        SPUtils.put("banner_close_count", 3);
        app.spinner("spinner_show", 0, "btn_show");
        app.advance(1);
        assertEquals(1, logged("show.close over close count."));

        // With the count cleared, a 60 s interval and a show time of now in milliseconds, the next
        // banner is refused as too soon, judged against the wall clock.
        SPUtils.put("banner_close_count", 0);
        SPUtils.put("banner_interval", 60);
        SPUtils.put("BANNER_SHOW_TIME", System.currentTimeMillis());
        app.advance(1);
        XlabHelper.showBannerAd(3, 0, 1);
        app.advance(1);
        assertEquals(1, logged("show.close Interval to short."));

        SPUtils.put("banner2_close_count", 3);   // the second banner keeps its own count
        BannerAdHelper2.showAd(0);
        app.advance(1);
        // Two close-count refusals in total: the first banner's earlier one and the second
        // banner's now.
        assertEquals(2, logged("show.close over close count."));
        // No line containing showBannerAd pos= may appear anywhere in the test, as every attempt
        // stopped at one of these rules.
        assertEquals(0, logged("showBannerAd pos="));
    }

    @Test
    public void keyBehaviourIsReportedOnceWhenEveryThresholdIsMet() {
        // A bare driver only sets the context and the debug flag, without launching any activity.
        new AppDriver();
        // Thresholds are inter 2 and reward 1: after one inter and one reward the inter count is
        // short, so nothing uploads; the second inter meets it and uploads, and the third must not
        // upload again, leaving one line.
        SPUtils.put("addiction_config", "{\"inter\":2,\"reward\":1}");
        GamAddiction.addAdNum("inter", null);
        GamAddiction.addAdNum("reward", null);
        assertEquals(0, logged("upload event=GAME_KEY_BEHAVIOR"));
        GamAddiction.addAdNum("inter", null);
        GamAddiction.addAdNum("inter", null);
        assertEquals(1, logged("upload event=GAME_KEY_BEHAVIOR"));
    }
}
