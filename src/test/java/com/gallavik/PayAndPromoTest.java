/*
 * Drives the pay page, the remove-ads purchase, the exit dialog, the Huawei pay buttons, and the
 * conversion and custom event uploads. Results are read from on-screen text, the current activity
 * and log counts. BillingService answers from one static value. A test sets PAID or UNREACHABLE
 * before the click that sends its order, and the @After restores UNPAID, the default.
 */
package com.gallavik;

import static com.gallavik.AppDriver.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.gallavik.backstage.UpEventUtil;
import com.gallavik.hcrzzrr.MainActivity;
import com.gallavik.promo.PromoSDK;
import com.gallavik.zay.ZayActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.billing.BillingService;

@RunWith(FreshApp.class)
public class PayAndPromoTest {

    @After
    public void unpaid() {
        BillingService.setAnswer(BillingService.Answer.UNPAID);
    }

    /**
     * Throws NullPointerException if no view has the id and ClassCastException if the view is not
     * a TextView, so a missing tip fails the test here.
     */
    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void payPageFailsUnpaidAndItsRetryQueriesTheSameOrder() {
        AppDriver app = new AppDriver();
        app.startGame();
        app.click("btn_pay");
        assertTrue(app.current() instanceof ZayActivity);
        assertEquals("购买：测试物品", text(app, "xlab_tv_desc"));
        assertEquals("充值金额：0.01元", text(app, "xlab_tv_price"));
        // Tapping xlab_layout sends the order; half a second is allowed for the answer to reach
        // the tips text.
        app.click("xlab_layout");
        app.advance(0.5);
        assertEquals("支付失败", text(app, "xlab_back_tips"));
        assertEquals(3, XlabHelper.payCallBack());   // the game's action got false

        BillingService.setAnswer(BillingService.Answer.PAID);
        app.click("xlab_back_tips_again");
        app.advance(0.5);
        assertEquals("支付成功", text(app, "xlab_back_tips"));
        // Cuts the order number out of the first BillingService line, so "... out_trade_no=123
        // ..." becomes "out_trade_no=123". The second line must be a query carrying that number,
        // which shows the retry asked about the same order instead of placing a new one.
        String order = ShadowLog.getLogsForTag("BillingService").get(0).msg.replaceAll(".*(out_trade_no=\\d+).*", "$1");
        assertTrue(ShadowLog.getLogsForTag("BillingService").get(1).msg.startsWith("zay query"));
        assertTrue(ShadowLog.getLogsForTag("BillingService").get(1).msg.contains(order));
        // xlab_zap_but leaves the pay page and returns to MainActivity.
        app.click("xlab_zap_but");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void paidRemoveAdsPurchaseSwitchesAdsOffAndRewardsTheGame() {
        AppDriver app = new AppDriver();
        app.startGame();
        BillingService.setAnswer(BillingService.Answer.PAID);
        AtomicBoolean rewarded = new AtomicBoolean();
        // rewarded::set takes the boolean the pay flow hands back to the game; after a paid answer
        // it must be true and all ads must be off.
        XlabHelper.showPay("去广告", "600", "1", rewarded::set);
        app.advance(0.5);
        app.click("xlab_layout");
        app.advance(0.5);
        assertEquals("支付成功", text(app, "xlab_back_tips"));
        assertTrue(rewarded.get());
        assertTrue(XlabHelper.isRemoveAllAd());
    }

    @Test
    public void unreachablePayServiceShowsTheNetworkTip() {
        AppDriver app = new AppDriver();
        app.startGame();
        BillingService.setAnswer(BillingService.Answer.UNREACHABLE);
        app.click("btn_pay");
        app.click("xlab_layout");
        app.advance(0.5);
        // UNREACHABLE must show the page's own TipsError text and leave ads on.
        assertEquals(ZayActivity.TipsError, text(app, "xlab_back_tips"));
        assertFalse(XlabHelper.isRemoveAllAd());
    }

    @Test
    public void loginSetsLoginEndAndCallsBack() {
        AtomicBoolean called = new AtomicBoolean();
        // The callback is checked as soon as login returns, so it has to run at once, here with a
        // null first argument and no game started.
        PromoSDK.login(null, () -> called.set(true));
        assertTrue(called.get());
        assertTrue(Constants.PREF_IS_LOGIN_END);
    }

    @Test
    public void exitAsksFirstAndOnlyExitFinishesTheGame() {
        AppDriver app = new AppDriver();
        app.startGame();
        app.back();
        // On the back dialog the positive button keeps the game running; on the exit dialog below,
        // the negative button finishes it and leaves no current activity.
        app.dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(app.current() instanceof MainActivity);
        app.advance(1);   // appExit's own cool-down
        app.click("btn_exit");
        assertNotNull(app.latestAlertDialog());
        app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertNull(app.current());
    }

    @Test
    public void hwPayPriceAndMissAnswerUnpaidWithoutAnEngine() {
        AppDriver app = new AppDriver();
        app.startGame();
        app.click("btn_hw_pay");
        app.click("btn_hw_price");
        app.click("btn_hw_miss");
        // Each of the three buttons must log its failure exactly once while the game stays in
        // front.
        assertEquals(1, logged("payOnPMS result=false"));
        assertEquals(1, logged("queryProduct result=false"));
        assertEquals(1, logged("checkPayMiss result=false"));
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void conversionEventsAreUploadedAndRegisterOnlyOnce() {
        AppDriver app = new AppDriver();
        app.startGame();
        app.click("btn_event_activation");
        app.click("btn_event_purchase");
        app.click("btn_event_register");
        app.advance(1);
        // The second register tap, a second later, must not upload again, and an install made
        // today gives no next_day_stay.
        app.click("btn_event_register");
        app.advance(1);
        assertEquals(1, logged("upload event=activation"));
        assertEquals(1, logged("upload event=purchase"));
        assertEquals(1, logged("upload event=register"));
        assertEquals(0, logged("upload event=next_day_stay"));
    }

    @Test
    public void registerOnTheDayAfterInstallReportsTheNextDayStay() throws Exception {
        AppDriver app = new AppDriver();
        app.startGame();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // 24 * 3600 * 1000 ms is 86,400,000 ms, one day, so the app looks installed yesterday when
        // register is tapped.
        info.firstInstallTime = System.currentTimeMillis() - 24 * 3600 * 1000L;
        app.click("btn_event_register");
        app.advance(1);
        assertEquals(1, logged("upload event=next_day_stay"));
    }

    @Test
    public void customEventsGoWhereTheirTypeSays() {
        AppDriver app = new AppDriver();
        app.startGame();
        // Startup may already have logged this line, so later counts are taken relative to this
        // baseline.
        int umeng = logged("Ym is not ready");
        app.click("btn_event_custom");   // type 0: Umeng and the promotion channel
        assertEquals(umeng + 1, logged("Ym is not ready"));
        assertEquals(1, logged("upload event=OPEN_GAME,USER=TOM"));

        UpEventUtil.onEventCustomMean(1, "ONLY_UMENG", "k", "v");
        // Type 1 goes to Umeng only, and type 2 goes to the promotion channel only.
        assertEquals(umeng + 2, logged("Ym is not ready"));
        assertEquals(0, logged("upload event=ONLY_UMENG"));

        UpEventUtil.onEventCustomMean(2, "ONLY_PROMO", "k", "v");
        assertEquals(umeng + 2, logged("Ym is not ready"));
        assertEquals(1, logged("upload event=ONLY_PROMO"));

        Config.OUT_CHANNEL = Config.AD_CHANNEL;   // out channels report to the promotion channel only
        // With OUT_CHANNEL equal to AD_CHANNEL, even type 1 skips Umeng, so the count stays at the
        // baseline plus two.
        UpEventUtil.onEventCustomMean(1, "OUT_CHANNEL", "k", "v");
        assertEquals(umeng + 2, logged("Ym is not ready"));
        assertEquals(1, logged("upload event=OUT_CHANNEL"));
    }
}
