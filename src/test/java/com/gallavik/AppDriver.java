package com.gallavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.gallavik.ui.SplashActivity;
import com.gallavik.utils.SPUtils;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user would: launches SplashActivity, starts each activity the app starts,
 * finishes what it finishes, and taps views and dialog buttons. Used by the run command and tests.
 */
public class AppDriver {
    /**
     * The top is the current activity. start pushes onto it and settle removes finished ones.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents the app sent outside its activities (URLs and the like). */
    public final List<Intent> otherIntents = new ArrayList<>();

    /** Turns on the SDK's own debug-log switch (remote parameter is_open_debug) before the start. */
    public AppDriver() {
        Xlab.setContext(RuntimeEnvironment.getApplication());
        SPUtils.put("is_open_debug", "1");
    }

    /** How many log lines so far contain the text. */
    public static int logged(String text) {
        // Counts lines, not occurrences. A line containing the text twice counts once, and any
        // longer text containing it also counts.
        return (int) ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    /** Launcher to the game: splash, privacy agreement accepted, SDK init, game after the splash. */
    public Activity startGame() {
        launch();
        // Accepts the privacy dialog; this throws if the splash has not shown it.
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        advance(3);
        return current();
    }

    /** Starts SplashActivity as the launcher does, and lets it reach its privacy dialog. */
    public Activity launch() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class);
        stack.push(c);
        c.setup();
        settle();
        return current();
    }

    public Activity current() {
        // Null once every activity has finished.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Lets the given seconds pass: the main looper's clock and the wall clock (which the SDK's
     * cool-downs read through System.currentTimeMillis) move on together.
     */
    public void advance(double seconds) {
        long start = System.currentTimeMillis();
        // Time moves in 100 ms steps, rounded up: 0.8 s is 8 steps, 0.85 s is 9 steps (900 ms).
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            try {
                // Each step sleeps until its deadline measured from the start, so slow steps do
                // not add drift. A step already late sleeps 0.
                Thread.sleep(Math.max(0, start + ms + 100 - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        settle();
    }

    /** Starts what the app asked to start, finishes what it finished. */
    public void settle() {
        // Runs posted work first, so startActivity and finish calls it makes are seen below.
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = true;
        // Repeats until a pass changes nothing, because starting or finishing an activity can post
        // more of both.
        while (changed) {
            changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                start(next);
            }
            // Iterates over a copy because finished controllers are removed from the stack inside
            // the loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    changed = true;
                    // Only removing the top resumes the one below. A finished activity lower down
                    // leaves the top as it was.
                    boolean top = c == stack.peek();
                    stack.remove(c);
                    c.pause().stop().destroy();
                    if (top && !stack.isEmpty()) {
                        stack.peek().resume();
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start(Intent intent) {
        Class<? extends Activity> cls = null;
        try {
            // Implicit intents and classes not on the classpath are recorded instead of started.
            if (intent.getComponent() != null) {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException e) {
            cls = null;
        }
        if (cls == null) {
            System.out.println("[start] intent outside the app: " + intent);
            otherIntents.add(intent);
            return;
        }
        // A top that is already finishing is not paused; settle destroys it instead.
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause();
        }
        System.out.println("[start] activity started: " + cls.getName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        c.setup();
    }

    /** Taps a view by its id name, in the showing dialog first, then in the current activity. */
    public void click(String idName) {
        View v = find(idName);
        if (v == null) {
            throw new IllegalStateException("no view " + idName);
        }
        v.performClick();
        settle();
    }

    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        // The dialog is searched first, so its view wins over one with the same id in the
        // activity. With no activity left, current() is null and this throws.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.findViewById(id) : null;
        return v != null ? v : current().findViewById(id);
    }

    /** Selects a position of the demo's show/hide spinner and taps its button. */
    public void spinner(String spinner, int position, String button) {
        Spinner s = (Spinner) find(spinner);
        // Settles before the click so the selection is in place when the button reads it.
        s.setSelection(position);
        settle();
        click(button);
    }

    public AlertDialog latestAlertDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none, which lets tests assert that no dialog is showing.
        return d != null && d.isShowing() ? d : null;
    }

    public void dialogButton(int which) {
        AlertDialog d = latestAlertDialog();
        if (d == null) {
            throw new IllegalStateException("no dialog showing");
        }
        d.getButton(which).performClick();
        settle();
    }

    /** Types into the n-th text field of the showing dialog. */
    public void type(int n, String text) {
        List<EditText> fields = new ArrayList<>();
        // n counts fields in depth-first layout order.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fields);
        fields.get(n).setText(text);
    }

    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public void back() {
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Runs the run command's actions, a word each (see README). */
    public void run(String actions) {
        // An all-blank string splits into one empty word, which the check below skips.
        for (String a : actions.trim().split("\\s+")) {
            if (a.isEmpty()) {
                continue;
            }
            System.out.println("[start] action " + a);
            // A word without ':' gets an empty argument.
            String arg = a.contains(":") ? a.substring(a.indexOf(':') + 1) : "";
            switch (a.contains(":") ? a.substring(0, a.indexOf(':')) : a) {
                case "wait": advance(Double.parseDouble(arg)); break;
                case "click": click(arg); advance(1); break;
                case "show": spinner("spinner_show", Integer.parseInt(arg), "btn_show"); advance(3); break;
                case "hide": spinner("spinner_hide", Integer.parseInt(arg), "btn_hide"); advance(1); break;
                case "dialog": dialogButton(arg.equals("negative") ? AlertDialog.BUTTON_NEGATIVE
                        : arg.equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE);
                    advance(1); break;
                case "type": type(Integer.parseInt(arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1)); break;
                case "back": back(); advance(1); break;
                case "sp": preset(arg); break;
                case "call": call(arg); advance(3); break;
                default: throw new IllegalArgumentException("unknown action " + a);
            }
            // Only the latest toast is printed, even if the action showed several.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[start] toast: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("[start] now in " + (current() == null ? "nothing" : current().getClass().getName()));
        }
    }

    private int toasts;

    /**
     * call:METHOD or call:METHOD=A,B,…: a public static XlabHelper method, as the game calls it, on the
     * main thread (a single argument takes the rest of the word, e.g. JSON). The host's media player has no
     * decoders: every sound source is given a duration of 1 s.
     */
    public Object call(String spec) {
        // Every sound source reports 1 s, so players started by the call can complete within the
        // following advance.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String name = spec.contains("=") ? spec.substring(0, spec.indexOf('=')) : spec;
        String rest = spec.contains("=") ? spec.substring(spec.indexOf('=') + 1) : null;
        Method[] methods = XlabHelper.class.getMethods();   // int overloads before double ones
        // Boolean order puts false first, so overloads without a double parameter are tried first:
        // "call:x=2" takes the int form when both exist.
        Arrays.sort(methods, Comparator.comparing(m -> Arrays.asList(m.getParameterTypes()).contains(double.class)));
        for (Method m : methods) {
            Class<?>[] types = m.getParameterTypes();
            // A single parameter takes the whole rest, commas included. The -1 limit keeps
            // trailing empty values, so "a," gives two. No '=' gives zero values and matches only
            // no-argument methods.
            String[] values = rest == null ? new String[0] : types.length == 1 ? new String[] {rest} : rest.split(",", -1);
            if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers()) || values.length != types.length) {
                continue;
            }
            Object[] args = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    args[i] = argument(types[i], values[i]);
                }
            } catch (NumberFormatException e) {
                // A value that does not parse moves on to the next overload. Boolean.valueOf never
                // throws, so any text other than "true" is false.
                continue;
            }
            try {
                Object result = m.invoke(null, args);
                if (m.getReturnType() != void.class) {
                    System.out.println("[start] " + name + " returned " + result);
                }
                settle();
                return result;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no XlabHelper." + spec);
    }

    private static Object argument(Class<?> type, String value) {
        if (type == String.class) {
            return value;
        } else if (type == boolean.class) {
            return Boolean.valueOf(value);
        } else if (type == int.class) {
            return Integer.valueOf(value);
        } else if (type == long.class) {
            return Long.valueOf(value);
        } else if (type == double.class) {
            return Double.valueOf(value);
        }
        // Other parameter types skip the overload through the same catch as unparsable numbers.
        throw new NumberFormatException(type.getName());
    }

    /** sp:KEY=VALUE stores VALUE in the SDK's preferences: true/false as boolean, digits as int, "…" as text. */
    public void preset(String keyValue) {
        // A word without '=' makes indexOf return -1, and this substring throws.
        String key = keyValue.substring(0, keyValue.indexOf('='));
        String value = keyValue.substring(keyValue.indexOf('=') + 1);
        // length > 1 keeps a lone quote out of this branch; it is stored as text below.
        if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            SPUtils.put(key, value.substring(1, value.length() - 1));
        } else if (value.equals("true") || value.equals("false")) {
            SPUtils.put(key, Boolean.parseBoolean(value));
        } else if (value.matches("-?\\d{1,9}")) {
            SPUtils.put(key, Integer.parseInt(value));
        } else {
            SPUtils.put(key, value);
        }
    }

    /** The current activity's screen, and the showing dialog over it, as a PNG. */
    public void screenshot(String path) throws Exception {
        if (current() == null) {
            System.out.println("screenshot: none, the app has finished");
            return;
        }
        View decor = current().getWindow().getDecorView();
        // A window never laid out has zero size, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            // Centres the dialog over the screen.
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
