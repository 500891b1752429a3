package com.gallavik;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * README run command: starts the app under Robolectric (LaunchScenario).
 * Arguments: NAME=VALUE sets a Java system property (e.g. backstage.url=http://127.0.0.1:8089),
 * anything else is an action that AppDriver.run performs after the game is reached.
 */
public final class Start {
    public static void main(String[] args) {
        StringBuilder actions = new StringBuilder();
        // Joining and re-splitting means one quoted argument containing spaces still gives several
        // entries.
        for (String arg : String.join(" ", args).trim().split("\\s+")) {
            int eq = arg.indexOf('=');
            // Only a name containing a dot becomes a property. "backstage.url=…" sets one, while
            // "sp:show_text_but=500" stays an action.
            if (eq > 0 && arg.substring(0, eq).contains(".")) {
                System.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
            } else if (!arg.isEmpty()) {
                actions.append(arg).append(' ');
            }
        }
        System.setProperty("start.actions", actions.toString().trim());
        Result r = new JUnitCore().run(LaunchScenario.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);   // SDK threads are non-daemon: the JVM would stay
    }
}
