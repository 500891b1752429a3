package com.gallavik;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Run by Start; not a test (surefire does not match the name). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScenario {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;   // the app's android.util.Log lines
        AppDriver app = new AppDriver();
        StringBuilder actions = new StringBuilder();
        // Start passes space-separated actions. An sp:KEY=VALUE entry becomes a preference; every
        // other entry runs in order after the game is reached.
        for (String a : System.getProperty("start.actions", "").split("\\s+")) {
            if (a.startsWith("sp:")) {
                app.preset(a.substring(3));   // before the start, as a previous run would leave them
            } else {
                actions.append(a).append(' ');
            }
        }
        app.startGame();
        app.run(actions.toString());
        // In NATIVE graphics mode the screenshot shows what was drawn.
        app.screenshot("target/start.png");
    }
}
