/*
 * Registers application-wide activity lifecycle callbacks once and keeps static foreground state
 * from them. That state is a started-minus-stopped count, a resumed-minus-paused count floored at
 * zero, a weak handle to the last resumed activity and a background flag. Resume and pause go to
 * PromoSDK, and resume also goes to ActivityTracker once enterGameFirst is set. The queries below
 * reflect real state only after startTrack has run.
 */
package com.gallavik.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gallavik.XlabHelper;
import com.gallavik.ad.AdUtils;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleTracker {

    /**
     * Weak, so a finished activity can still be collected and getCurrentActivity then returns
     * null.
     */
    private static WeakReference<Activity> currActivity;
    private static final AtomicBoolean tracking = new AtomicBoolean();
    /**
     * A plain int is enough because only the lifecycle callbacks change it, and Android delivers
     * those on the main thread.
     */
    private static int activityReferences = 0;
    private static final AtomicInteger foregroundActivityCount = new AtomicInteger(0);
    public static boolean isBackstage = false;

    public static void startTrack(Application app) {
        // getAndSet makes registration happen once, so a second call cannot add duplicate
        // callbacks that would double every count.
        if (tracking.getAndSet(true)) {
            LogUtils.d("startTrack is true");
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtils.d(activity + " onActivityCreated");
                AdUtils.isOutChannel();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtils.d(activity + " onActivityStarted");
                activityReferences++;
                ActivityLifecycleTracker.isBackstage = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils.d(activity + " onActivityResumed");
                currActivity = new WeakReference<>(activity);
                foregroundActivityCount.incrementAndGet();
                ActivityLifecycleTracker.isBackstage = false;
                PromoSDK.onResume(activity);

                if (ActivityTracker.enterGameFirst) {
                    ActivityTracker.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils.d(activity + " onActivityPaused");
                // A pause with no matching resume would leave the count negative; for example, 0
                // drops to -1 and is reset to 0.
                if (foregroundActivityCount.decrementAndGet() < 0) {
                    foregroundActivityCount.set(0);
                }
                PromoSDK.onPause(activity);
                isBackstage = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtils.d(activity + " onActivityStopped");
                activityReferences--;
                PromoSDK.onActivityStopped();
                // Switching activities keeps this false, because the new activity starts before
                // the old one stops, so the count goes 1, 2, 1 and never reaches 0.
                isBackstage = activityReferences == 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The destroyed activity is matched by its fully qualified class name.
                if (activity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
                    XlabHelper.hideBannerAd();
                    XlabHelper.hideNativeAd();
                }
            }
        });
    }

    /**
     * This turns true only after the last onStop, whereas isBackstage is set on every pause.
     */
    public static boolean isInBackground() {
        return activityReferences == 0;
    }

    public static Activity getCurrentActivity() {
        return currActivity != null ? currActivity.get() : null;
    }
}
