/*
 * Static entry points that show game tip dialogs and connect their buttons to ad calls or to a
 * caller's callback. Each kind of dialog has its own static flag: it is cleared when that dialog
 * is shown and set again only in its button handlers, so a second call of the same kind is ignored
 * while one is open. Dialogs are built on the activity reported by ActivityLifecycleTracker. The
 * flags are plain statics shared by every caller.
 */
package com.gallavik.ui.game;

import android.app.Activity;

import com.gallavik.ad.AdUtils;
import com.gallavik.ad.TimerAdTips;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

public class TipsMean {
    /**
     * Each flag is true when its dialog may be shown. A dialog closed in a way other than through
     * its buttons leaves the flag false, and later calls of that kind then do nothing.
     */
    private static boolean canShowTips01 = true;
    private static boolean canShowTips02 = true;
    private static boolean eyeFlag = true;
    private static boolean eyeFlag01 = true;
    private static boolean pauseFlag = true;

    public static void ShowGameUiDialog(final String mark, String msg, final TipsMean.ShowGameUiDialogListener showGameUiDialogListener) {

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        // Only marks "1" and "2" show anything; any other mark returns silently, and a null mark
        // throws from the string switch.
        switch (mark) {
            case "1":
                if (canShowTips01) {
                    canShowTips01 = false;
                    final Tips01 dialog01 = new Tips01(currentActivity);
                    dialog01.setTitle(msg);
                    dialog01.setMessage(msg);
                    // The callback is invoked without a null check, so callers must pass a
                    // listener. The flag is reset before the callback runs, which lets the
                    // callback open the same tip again.
                    dialog01.setYesOnclickListener("确定", new Tips01.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            canShowTips01 = true;
                            showGameUiDialogListener.onClick();
                            dialog01.dismiss();
                        }
                    });
                    dialog01.show();
                }

                break;
            case "2":
                if (canShowTips02) {
                    canShowTips02 = false;
                    final Tips02 dialog02 = new Tips02(currentActivity);
                    dialog02.setTitle(msg);
                    dialog02.setMessage(msg);
                    dialog02.setYesOnclickListener("确定", new Tips02.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            canShowTips02 = true;
                            showGameUiDialogListener.onClick();
                            dialog02.dismiss();
                        }
                    });
                    dialog02.show();
                }
                break;

        }
    }

    public static void ShowEyeTips(String ad) {
        try {

            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
            if (eyeFlag) {
                String msg = ad;
                // A value with exactly two comma-separated parts has them swapped, so "a,b"
                // becomes "b,a". Values with no comma, or with three or more parts such as
                // "a,b,c", pass through unchanged.
                if (msg.contains(",")) {
                    String[] split = msg.split(",");
                    if (split.length == 2) {
                        msg = split[1] + "," + split[0];
                    }
                }
                if (eyeFlag) {
                    eyeFlag = false;
                    final String mAd = msg;
                    final Tips02 dialog02 = new Tips02(currentActivity);
                    dialog02.setYesOnclickListener("确定", new Tips02.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            eyeFlag = true;
                            TimerAdTips.showAds(mAd);
                            dialog02.dismiss();
                        }
                    });
                    dialog02.show();
                }

            }
        } catch (Exception e) {
            // A null ad, or any failure while building the dialog, is logged here and the dialog
            // is not shown.
            LogUtils.d("ShowEyeTips error,e=" + e.getMessage());
        }
    }

    public static void ShowEyeTips01(String ad) {
        try {

            Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();

            if (eyeFlag01) {
                String msg = ad;
                if (msg.contains(",")) {
                    String[] split = msg.split(",");
                    if (split.length == 2) {
                        msg = split[1] + "," + split[0];
                    }

                }
                if (eyeFlag01) {
                    eyeFlag01 = false;
                    final String mAd = msg;
                    // This is the same as ShowEyeTips, but it uses Tips04 and its own eyeFlag01,
                    // so both eye tips can be open at once.
                    final Tips04 dialog04 = new Tips04(currentActivity);
                    dialog04.setYesOnclickListener("确定", new Tips04.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            eyeFlag01 = true;
                            TimerAdTips.showAds(mAd);
                            dialog04.dismiss();
                        }
                    });
                    dialog04.show();
                }

            }
        } catch (Exception e) {
            LogUtils.d("ShowEyeTips error,e=" + e.getMessage());
        }
    }

    public static void ShowPauseTips(String ads) {
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        // The check runs before the string is split, so calls outside a game activity return
        // without parsing.
        if (!AdUtils.isGameActivity()) {
            LogUtils.d("ShowPauseTips,currentActivity is  not game activity");
            return;
        }
        // The string must have at least three comma-separated parts, or an index exception
        // escapes, since nothing here catches it. For "x,y,z", x is shown after the delay, y on
        // confirm and z on play.
        String content = ads.split(",")[0];
        String yesAd = ads.split(",")[1];
        String playAd = ads.split(",")[2];
        // The content ad is scheduled on the UI thread one second after the dialog is requested,
        // whatever the user later clicks.
        if (pauseFlag) {
            pauseFlag = false;
            // 启动一个延迟任务，在1秒钟后执行
            ThreadUtils.runOnUiThreadDelayed(() -> {
                // 在UI线程中执行的代码

                TimerAdTips.showAd(content);
            }, 1000L);
            final Tips03 dialog03 = new Tips03(currentActivity);
            dialog03.setYesOnclickListener("确定", new Tips03.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // Both buttons reset pauseFlag and dismiss the dialog; they differ only in
                    // which ad part they pass to showAd.
                    pauseFlag = true;
                    TimerAdTips.showAd(yesAd);
                    dialog03.dismiss();
                }
            });
            dialog03.setPlayOnclickListener("播放", new Tips03.onPlayOnclickListener() {
                @Override
                public void onPlayClick() {
                    pauseFlag = true;
                    TimerAdTips.showAd(playAd);
                    dialog03.dismiss();

                }
            });

            dialog03.show();

        }

    }

    /**
     * Callback for the confirm button of the mark-based dialogs, run before the dialog is
     * dismissed.
     */
    public interface ShowGameUiDialogListener {
        public void onClick();
    }
}
