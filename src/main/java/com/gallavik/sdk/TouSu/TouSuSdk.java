/*
 * Opens a TouSuDialog over the activity the lifecycle tracker reports as current; no state is kept
 * between calls.
 */
package com.gallavik.sdk.TouSu;

import android.app.Activity;

import com.gallavik.internal.ActivityLifecycleTracker;

public class TouSuSdk {

    private static final String TAG = "TouSuSdk";

    public static void showDialog() {

        Activity curr = ActivityLifecycleTracker.getCurrentActivity();

        TouSuDialog touSuDialog = new TouSuDialog(curr);
        touSuDialog.show();
    }

}
