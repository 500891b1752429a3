/*
 * Follows the start path from the launcher's privacy dialog to MainActivity. It checks what the
 * splash does when privacy is accepted or refused, when the permission list is empty, and when
 * initSDK is called first. It also checks the channel values Config reads from resources and
 * copies to SPUtils.
 */
package com.gallavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gallavik.hcrzzrr.MainActivity;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.internal.PrivacyAgreement;
import com.gallavik.utils.PermissionUtils;
import com.gallavik.utils.SPUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(FreshApp.class)
public class StartFlowTest {

    @Test
    public void launcherShowsPrivacyThenEntersTheGame() {
        AppDriver app = new AppDriver();
        app.launch();
        assertNotNull("privacy dialog", app.latestAlertDialog());
        Activity game = app.startGame();
        assertTrue(game instanceof MainActivity);
        assertTrue(Constants.PREF_IS_GOTO_GAME);
        assertFalse("the game is in the foreground", ActivityLifecycleTracker.isBackstage);
    }

    @Test
    public void openTypeOneGoesStraightToTheGameOnce() {
        // initSDK runs before any launch; the two zero log counts show that startGame reached the
        // game without a splash step or a second launcher.
        XlabHelper.initSDK(RuntimeEnvironment.getApplication(), 0, 0, 1);
        Activity game = new AppDriver().startGame();
        assertTrue(game instanceof MainActivity);
        assertEquals("no splash step", 0, AppDriver.logged("Not splash ad"));
        assertEquals("no second launch", 0, AppDriver.logged("Launch.Activity is finishing"));
    }

    @Test
    public void privacyAgreementIsAskedOnce() {
        AppDriver app = new AppDriver();
        app.launch();
        app.dialogButton(android.app.AlertDialog.BUTTON_POSITIVE);
        AtomicInteger calls = new AtomicInteger();
        // The agreement was accepted above, so a later call is expected to skip the dialog and
        // call back exactly once.
        PrivacyAgreement.showPrivacyAgreement(calls::incrementAndGet);
        assertEquals(1, calls.get());
    }

    @Test
    public void refusingPrivacyFinishesTheSplash() {
        AppDriver app = new AppDriver();
        app.launch();
        app.dialogButton(android.app.AlertDialog.BUTTON_NEGATIVE);
        // Refusing must finish the splash, leaving no current activity.
        assertNull(app.current());
    }

    @Test
    public void permissionCallbackFiresOnceForAnEmptyList() {
        AppDriver app = new AppDriver();
        Activity splash = app.launch();
        AtomicInteger calls = new AtomicInteger();
        PermissionUtils.request(splash, new String[0], granted -> calls.incrementAndGet());
        // An empty list asks for nothing, yet the callback must still run once after the clock
        // moves.
        app.advance(1);
        assertEquals(1, calls.get());
    }

    @Test
    public void configReadsTheChannelResourcesAndCopiesThemToPreferences() {
        new AppDriver().launch();
        assertEquals("bytedance_233", Config.CHANNEL);
        assertEquals("233", Config.AD_CHANNEL);
        assertEquals("0", Config.AD_ID_SPLASH);
        // An unknown string name yields "0", the same value the splash id has here.
        assertEquals("0", Config.getId("NO_SUCH_STRING"));
        // The reward id array is the reward video string split on commas.
        assertArrayEquals(Config.AD_ID_REWARD_VIDEO.split(","), Config.AD_ID_REWARD_ARR);
        assertEquals("bytedance", SPUtils.getString("AS_PROMO_CHANNEL"));
        assertEquals("portrait", SPUtils.getString("AS_ORIENTATION"));
        assertEquals("233", SPUtils.getString("AS_AD_CHANNEL"));
    }
}
