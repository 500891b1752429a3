/*
 * Starts the game through AppDriver and triggers in-game dialogs, overlays, sound and toasts
 * through XlabHelper calls or clicks. It advances the clock so posted work runs, then checks the
 * resulting views, dialogs, player states or log lines. Remote settings go into SPUtils or
 * backstageControlMean before the call that reads them.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.gallavik.backstage.backstageControlMean;
import com.gallavik.sdk.TouSu.TouSuDialog;
import com.gallavik.ui.game.Tips01;
import com.gallavik.ui.game.Tips03;
import com.gallavik.ui.game.Tips04;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SoundUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(FreshApp.class)
public class GameDialogsTest {

    @Test
    public void textButtonsOpenSettingsAndLinksUnlessSwitchedOff() {
        AppDriver app = new AppDriver();
        // This is set before startGame, so it is already stored when the game screen first comes
        // up; two seconds later more_but must be visible.
        app.preset("show_text_but=500");   // remote: at game entry, right, set/more
        app.startGame();
        app.advance(2);
        assertEquals(View.VISIBLE, app.find("more_but").getVisibility());
        // set_but opens the settings dialog, and its kefu_qq view shows the dialog is up; closeIv
        // removes it again.
        app.click("set_but");
        assertNotNull("settings dialog", app.find("kefu_qq"));
        app.click("closeIv");
        assertNull(app.find("kefu_qq"));

        // The "1" set holds use_but and privacy_but; hideTextBut with the same argument removes
        // that set again.
        XlabHelper.showTextBut(3, "1");
        app.advance(3);
        app.click("use_but");
        app.click("privacy_but");
        // otherIntents keeps the started intents in click order, so index 0 comes from use_but and
        // index 1 from privacy_but.
        assertEquals(Constants.USER_AGREEMENT, app.otherIntents.get(0).getDataString());
        assertEquals(Constants.PRIVACY_POLICY, app.otherIntents.get(1).getDataString());
        XlabHelper.hideTextBut("1");
        app.advance(2);
        assertNull(app.find("use_but"));

        // A switch of -1 keeps set_but out of the "0" set; with no switch, the same call shows it.
        SPUtils.put("set_text_but", "{\"switch\":\"-1\"}");
        XlabHelper.showTextBut(5, "0");
        app.advance(3);
        assertNull(app.find("set_but"));
        SPUtils.put("set_text_but", "{}");   // no switch: shown
        XlabHelper.showTextBut(5, "0");
        app.advance(3);
        assertNotNull(app.find("set_but"));
    }

    @Test
    public void demoHideButtonHidesWhatItsOwnSpinnerPicks() {
        AppDriver app = new AppDriver();
        app.startGame();
        app.spinner("spinner_show", 6, "btn_show");   // interstitial
        app.click("btn_hide");   // hide spinner still on its first entry, the banner
        // Zero type errors and one banner hide mean btn_hide read the first entry of spinner_hide,
        // not the interstitial picked on spinner_show.
        assertEquals(0, AppDriver.logged("hideAd type error"));
        assertEquals(1, AppDriver.logged("XLAB22.hideBannerAd"));
    }

    @Test
    public void gameUiShowsTheAssetPictureAndHides() {
        AppDriver app = new AppDriver();
        app.startGame();
        XlabHelper.showGameUI("{\"gravity\":\"bottom\",\"width\":\"200\",\"height\":\"full\","
                + "\"picture\":\"images/android-logo-mask.png\"}");   // a picture every Android has
        app.advance(1);
        // A background on the image view shows that the asset picture was loaded.
        assertNotNull(app.find("image").getBackground());
        XlabHelper.hideGameUI();
        app.advance(1);
        assertNull(app.find("image"));

        XlabHelper.showGameUI("{\"gravity\":\"top\",\"width\":\"200\",\"picture\":\"images/android-logo-mask.png\"}");
        app.advance(1);   // no height: nothing shown
        assertNull(app.find("image"));
        XlabHelper.showGameUI("{\"gravity\":\"top\",\"width\":\"200\",\"height\":\"100\","
                + "\"picture\":\"images/android-logo-mask.png\"}");
        app.advance(1);
        // The gravity is set on the container two levels above the image view, hence the two
        // getParent calls.
        View container = (View) app.find("image").getParent().getParent();
        // A top gravity is expected to come out centred horizontally as well.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }

    @Test
    public void complaintDialogThanks() {
        AppDriver app = new AppDriver();
        app.startGame();
        XlabHelper.showTouSuDialog();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof TouSuDialog && d.isShowing());
        // One box is ticked before but_ok; after that the dialog must close and the thanks toast
        // must appear.
        app.click("checkBox01");
        app.click("but_ok");
        assertFalse(d.isShowing());
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundToastAndNetwork() throws Exception {
        AppDriver app = new AppDriver();
        app.startGame();
        // Gives every source a 1000 ms duration and no preparation delay, so the shadow player can
        // be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The field is read by reflection because the test needs the exact player SoundUtils plays
        // on; it is static, hence f.get(null).
        Field f = SoundUtils.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        MediaPlayer mediaPlayer = (MediaPlayer) f.get(null);
        ShadowMediaPlayer player = shadowOf(mediaPlayer);
        XlabHelper.playSound("xlab_silence.wav", true);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(mediaPlayer.isLooping());
        XlabHelper.pauseSound();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);   // as a device does
        XlabHelper.playSound("xlab_silence.wav", true);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // stopSound leaves the player in END, the released state, so playing again needs a new
        // player; the field is read again instead of reusing the old shadow.
        XlabHelper.stopSound();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        XlabHelper.playSound("xlab_silence.wav", false);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) f.get(null)).getState());

        XlabHelper.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With neither wifi nor mobile info there is no network, so GetConnectNet(true) is
        // expected to return false and put up the net tips dialog.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(XlabHelper.GetConnectNet(true));
        assertNotNull("net tips dialog", app.latestAlertDialog());
    }

    @Test
    public void tipsDialogsComeBeforeNativeAndTimerAds() {
        AppDriver app = new AppDriver();
        app.startGame();
        // Tips01 must appear before the native ad; the test looks for the ad in the MetaAdApi log
        // only after but_ok and a one-second advance.
        XlabHelper.showNativeAd(0, 0, 1, "1", "1");
        assertTrue(ShadowDialog.getLatestDialog() instanceof Tips01);
        app.click("but_ok");
        app.advance(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue("native ad after the tips", ShadowLog.getLogsForTag("MetaAdApi").stream()
                .anyMatch(l -> l.msg.startsWith("showInterstitialAd")));

        // remote timer_ad_tips (Umeng or the parameter server)
        backstageControlMean.ControlMean("timer_ad_tips",
                "{\"timer0\":{\"num\":\"0\",\"time\":\"5\",\"ui\":\"pause\",\"ad\":\"Inter,Native,Reward\"}}", 0);
        // 5.5 seconds is half a second past the timer's time of 5, so the timer has fired and
        // Tips03 is up.
        app.advance(5.5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Tips03);
        app.click("but_ok");
        backstageControlMean.ControlMean("timer_ad_tips",
                "{\"timer0\":{\"num\":\"1\",\"time\":\"1\",\"ad1\":\"保护眼睛\"}}", 0);
        // The second timer has time 1 and carries ad1, and 1.5 seconds later Tips04 is expected
        // instead.
        app.advance(1.5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Tips04);
    }
}
