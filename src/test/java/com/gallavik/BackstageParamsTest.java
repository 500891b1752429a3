/*
 * Runs the backstage parameter fetch against a local HTTP server fed from a JSON file, and calls
 * backstageControl directly to check how keys are filtered and stored. The server's address
 * reaches the app through the backstage.url system property, which is put back after each test.
 * Tests that need no server only launch the splash so the SDK has its context. Results are read
 * back through SPUtils, XlabHelper.getOnlineValue, views on the game screen and the Xlab2 log tag.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gallavik.backstage.backstageControl;
import com.gallavik.backstage.backstageUtil;
import com.gallavik.hcrzzrr.MainActivity;
import com.gallavik.utils.SPUtils;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import standin.backstage.ParamServer;

@RunWith(FreshApp.class)
public class BackstageParamsTest {
    /**
     * Captured when the test instance is built, before the test changes it, so stopServer can put
     * it back.
     */
    private final String urlBefore = System.getProperty("backstage.url");
    private HttpServer server;

    @After
    public void stopServer() {
        System.setProperty("backstage.url", urlBefore);
        // Only tests that went through startGameAgainst have a server to stop.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the stand-in on a free loopback port and the app against it, into the game. */
    private AppDriver startGameAgainst(Path dataFile) throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back for the URL.
        server = ParamServer.start(0, dataFile);
        System.setProperty("backstage.url", "http://127.0.0.1:" + server.getAddress().getPort());
        AppDriver app = new AppDriver();
        app.startGame();
        return app;
    }

    @Test
    public void serverParametersReachTheRulesBeforeTheGame() throws Exception {
        Path data = Files.createTempFile("params", ".json");
        data.toFile().deleteOnExit();
        // Each entry pairs a key with a string value; the game_config value is itself JSON,
        // escaped once for Java and once inside the outer JSON.
        Files.writeString(data, "[{\"param_key\": \"ITL_CD\", \"param_value\": \"20\"},"
                + "{\"param_key\": \"show_text_but\", \"param_value\": \"1100\"},"
                + "{\"param_key\": \"native_and_banner_model\", \"param_value\": \"0\"},"
                + "{\"param_key\": \"game_config\", \"param_value\": \"{\\\"level\\\": \\\"5\\\"}\"}]");
        AppDriver app = startGameAgainst(data);
        app.advance(4);
        assertTrue(app.current() instanceof MainActivity);
        // The string "20" comes back as an int; the -1 default below tells an absent key from a
        // stored 0.
        assertEquals(20, SPUtils.getInt("ITL_CD"));
        assertEquals(0, SPUtils.getInt("native_and_banner_model", -1));
        // level is read out of the nested game_config object.
        assertEquals("5", XlabHelper.getOnlineValue("level"));
        // The show_text_but value is expected to add the set_but view to the game screen.
        assertNotNull("text button", app.find("set_but"));
    }

    @Test
    public void keySuffixSelectsThisVersionAndChannel() {
        new AppDriver().launch();
        // Only the third call's suffix fits this build: the first differs in its version part, the
        // second in its channel part by one extra digit. A matching suffix is dropped and the
        // value stored under the plain key.
        backstageControl.controlMean("ITL_CD_2_bytedance_233", "7");
        backstageControl.controlMean("ITL_CD_3_bytedance_2330", "7");
        assertEquals(-1, SPUtils.getInt("ITL_CD", -1));
        backstageControl.controlMean("ITL_CD_3_bytedance_233", "9");
        assertEquals(9, SPUtils.getInt("ITL_CD", -1));
    }

    @Test
    public void umengControlKeepsBackstageValuesOutUnlessSwitchedOff() {
        new AppDriver().launch();
        // With the switch on and the change value at 100 the plain ITL_CD value is not stored, at
        // 0 it is; turning the switch off through a suffixed key lets values through even with a
        // suffixed change value of 100.
        backstageControl.controlMean("is_use_umeng_control", "1");
        backstageControl.controlMean("init_umeng_change", "100");
        backstageControl.controlMean("ITL_CD", "7");
        assertEquals(-1, SPUtils.getInt("ITL_CD", -1));
        backstageControl.controlMean("init_umeng_change", "0");
        backstageControl.controlMean("ITL_CD", "8");
        assertEquals(8, SPUtils.getInt("ITL_CD", -1));
        backstageControl.controlMean("init_umeng_change_3_bytedance_233", "100");
        backstageControl.controlMean("is_use_umeng_control_3_bytedance_233", "0");
        backstageControl.controlMean("ITL_CD", "9");
        assertEquals(9, SPUtils.getInt("ITL_CD", -1));
    }

    @Test
    public void tokenRequestAnswersItsCaller() throws Exception {
        new AppDriver().launch();
        CountDownLatch answered = new CountDownLatch(1);
        // Any of the three callbacks releases the latch, so the test checks only that some reply
        // arrives within five seconds, not which kind.
        backstageUtil.getToken(null, new backstageUtil.OnHttpBackListener() {
            @Override
            public void onSuccess(String data) {
                answered.countDown();
            }

            @Override
            public void onFail(String code, String msg) {
                answered.countDown();
            }

            @Override
            public void onError(String code, String data) {
                answered.countDown();
            }
        });
        assertTrue("no server here: the caller hears the failure", answered.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void failedFetchRetriesOnceThenTheGameStartsWithDefaults() throws Exception {
        // The data file does not exist, so every fetch fails.
        AppDriver app = startGameAgainst(Path.of("no-such-params.json"));
        assertTrue(backstageControl.isCheckBackstageOver);
        // Exactly two failure lines, the first fetch and one retry; after that the check is marked
        // over without success, the game still starts, and an absent online value reads as empty
        // text.
        assertEquals(2, ShadowLog.getLogsForTag("Xlab2").stream()
                .filter(l -> l.msg.startsWith("backstageUtil.getAllData onFail,code=1")).count());
        assertFalse(backstageControl.isGetBackstageSuccess);
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("", XlabHelper.getOnlineValue("level"));
    }
}
