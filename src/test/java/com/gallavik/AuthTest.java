/*
 * Checks the real-name dialog, the anti-addiction tips and the shielded-area test, driving the app
 * through AppDriver with preferences preset before start. Whether a dialog is up is read from the
 * latest showing AlertDialog, and stored cities and lists are rewritten in SPUtils between checks.
 * City lists are JSON arrays of names, and the tests expect some special entries to match any
 * city.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.gallavik.auth.Auth;
import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(FreshApp.class)
public class AuthTest {

    /**
     * Presets go through AppDriver.preset, so quoted text stays text, true or false becomes a
     * boolean and digits an int; the extra second after startGame lets dialogs shown at game start
     * appear.
     */
    private static AppDriver presetAndStart(String... keyValues) {
        AppDriver app = new AppDriver();
        for (String kv : keyValues) {
            app.preset(kv);
        }
        app.startGame();
        app.advance(1);
        return app;
    }

    @Test
    public void realNameDialogRefusesEmptyFieldsAndClosesOnceFilled() {
        AppDriver app = presetAndStart("AUTH_CITY=[\"all\"]");
        AlertDialog auth = app.latestAlertDialog();
        assertNotNull("real-name dialog in the game", auth);
        // Confirming with both fields empty must leave the dialog open and toast a prompt.
        app.dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue("empty name refused", auth.isShowing());
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        app.type(0, "张三");
        app.type(1, "110101199001011234");
        app.dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(auth.isShowing());

        XlabHelper.showAuthenticationDialog();   // verified: not asked again
        app.advance(2);
        assertNull(app.latestAlertDialog());
    }

    @Test
    public void antiAddictionTipsShowOnce() {
        AppDriver app = presetAndStart("SHOW_ANTI_ADDICTION_TIPS=true");
        AlertDialog tips = app.latestAlertDialog();
        assertNotNull("tips at game start", tips);
        app.dialogButton(AlertDialog.BUTTON_POSITIVE);
        // Counts every dialog shown so far; an unchanged count after the second call means the
        // tips were not shown again.
        int shown = ShadowDialog.getShownDialogs().size();
        XlabHelper.showAntiAddictionTips();      // as the next start's MainActivity does
        app.advance(1);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void realNameDialogFollowsTheCityList() {
        AppDriver app = presetAndStart("AS_CITY=北京");
        Activity game = app.current();
        // An entry with a space inside the stored city's name still matches; the country code and
        // an upper-case all entry match any city, while an empty string counts as no list.
        assertTrue(shows(app, game, "[\"上海\", \"北 京\"]"));
        assertFalse(shows(app, game, "[\"上海\"]"));
        assertTrue(shows(app, game, "[\"cn\"]"));
        assertTrue(shows(app, game, "[\"ALL\"]"));
        assertFalse(shows(app, game, ""));
        // With no stored city, no list matches.
        SPUtils.put("AS_CITY", "");
        assertFalse("no city is in no list", shows(app, game, "[\"上海\"]"));

        // The skip button stays hidden until SHOW_SKIP_AUTH is set; then the negative button skips
        // and the dialog closes.
        assertEquals(View.GONE, app.latestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        SPUtils.put("SHOW_SKIP_AUTH", true);
        assertTrue(shows(app, game, "[\"cn\"]"));
        app.dialogButton(AlertDialog.BUTTON_NEGATIVE);   // skip
        assertNull(app.latestAlertDialog());
    }

    private static boolean shows(AppDriver app, Activity game, String authCity) {
        // Comparing dialog identity before and after means an earlier dialog still showing does
        // not count; only a newly shown one does.
        AlertDialog before = app.latestAlertDialog();
        Auth.showAuthenticationDialog(game, authCity);
        app.settle();
        AlertDialog after = app.latestAlertDialog();
        return after != null && after != before;
    }

    @Test
    public void shieldedAreaByCityAndByCountry() {
        presetAndStart("AS_CITY=北京");
        assertEquals("init keeps the stored city", "北京", Auth.getCurCity());
        // The country comes from the host locale; with the default channel the list holds cities,
        // and the cn entry matches them all, but a country such as us does not.
        assertEquals("country from the locale", "US", SPUtils.getString("AS_COUNTRY"));
        assertTrue("no list", XlabHelper.notInShieldedArea());
        SPUtils.put("shielded_area", "[\"上海\",\"北京\"]");
        assertFalse(XlabHelper.notInShieldedArea());
        SPUtils.put("shielded_area", "[\"上海\"]");
        assertTrue(XlabHelper.notInShieldedArea());
        SPUtils.put("shielded_area", "[\"cn\"]");
        assertFalse(XlabHelper.notInShieldedArea());
        SPUtils.put("shielded_area", "[\"us\"]");
        assertTrue("a country is no city", XlabHelper.notInShieldedArea());

        Config.OUT_CHANNEL = Config.AD_CHANNEL;   // a build for abroad: the list holds countries
        // The stored us entry now matches the locale's country, and the city entry set next no
        // longer matches.
        assertFalse(XlabHelper.notInShieldedArea());
        SPUtils.put("shielded_area", "[\"北京\"]");
        assertTrue(XlabHelper.notInShieldedArea());
    }
}
