/*
 * Shows a square feed ad through FeedAdHelper3 on a fixed-rate schedule. start resolves the
 * interval: a stored "feed_refresh_square" value overrides the argument and -1 disables the timer.
 * Intervals of 5 seconds or less are refused, and the running flag keeps the schedule from being
 * created more than once. On each tick, runTimer uses "square_show_distance" and the game-scene
 * flag to decide whether to show. start also schedules a re-run of itself after 5555 ms that acts
 * only when startFlag is set.
 */
package com.gallavik.ad;

import com.gallavik.XlabHelper;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 方形广告定时器
 *
 */
public class SquareAdTimer {
    private static final String TAG = "SquareAdTimer.";
    private static final AtomicBoolean running = new AtomicBoolean();
    private static final AtomicBoolean startFlag = new AtomicBoolean();

    public static void start(int intervalSecond, int gravity, String centerJson) {
        final int initIntervalSecond = intervalSecond;
        // The re-run uses the original argument; startFlag is cleared first, so each time the flag
        // is set there is one re-run.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (startFlag.get()) {
                startFlag.set(false);
                start(initIntervalSecond, gravity, centerJson);
            }
        }, 5555L);

        //feed_refresh_square=-1：停止定时刷新方形广告
        if (SPUtils.getInt("feed_refresh_square", 0) == -1) {
            LogUtils.d(TAG + "is -1");
            return;
        }
        int ymIntervalSecond = SPUtils.getInt("feed_refresh_square", 0);
        // A stored value above 0 replaces the argument; 0 keeps it. For example, argument 30 with
        // stored 0 stays 30.
        if (ymIntervalSecond > 0) {
            LogUtils.d(TAG + "use youmeng intervalSecond " + ymIntervalSecond);
            intervalSecond = ymIntervalSecond;
        }
        if (intervalSecond <= 5) {
            LogUtils.d(TAG + "not start.intervalSecond=" + intervalSecond);
            return;
        }
        // getAndSet checks and claims in one atomic step, so two concurrent calls cannot both
        // start the schedule.
        if (running.getAndSet(true)) {
            LogUtils.d(TAG + "is running");
            return;
        }
        LogUtils.d(TAG + "run intervalSecond=" + intervalSecond);
        final int finalIntervalSecond = intervalSecond;
        // The first delay is intervalSecond*100+133 ms, so 30 seconds gives 3133 ms; the
        // fixed-rate task then waits another intervalSecond before its first tick.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            runTimer(finalIntervalSecond, gravity, centerJson);
        }, intervalSecond * 100L + 133L);
    }

    private static void runTimer(int intervalSecond, final int gravity, final String centerJson) {
        ThreadUtils.Task<Void> task = new ThreadUtils.Task<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtils.d(TAG + "start success.");
                final boolean isInGameScene = XlabHelper.inGameScene.get();
                int squareShowDistance = SPUtils.getInt("square_show_distance", 0);
                LogUtils.d(TAG + "isInGameScene=" + isInGameScene + ",show scope=" + squareShowDistance);
                // An unset value (0) is treated as 1, which always shows; 2 shows only in the game
                // scene, 3 only outside it, and any other value never shows.
                if (squareShowDistance == 0) {
                    squareShowDistance = 1;
                }
                if (squareShowDistance == 1) {
                    show(gravity, centerJson);
                } else if (squareShowDistance == 2) {
                    if (isInGameScene) {
                        show(gravity, centerJson);
                    }
                } else if (squareShowDistance == 3) {
                    if (!isInGameScene) {
                        show(gravity, centerJson);
                    }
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

            // The background step does nothing; all the work happens in onSuccess on each tick.
            @Override
            public Void doInBackground() {
                return null;
            }
        };
        ThreadUtils.executeBySingleAtFixRate(task, intervalSecond, intervalSecond, TimeUnit.SECONDS);
    }

    private static void show(int gravity, String centerJson) {
        FeedAdHelper3.showAd(gravity, 0, 0, 2, centerJson, false);
    }
}
