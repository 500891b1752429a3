/*
 * Wraps runtime permission requests through XlabFragment and makes sure the caller's callback
 * fires at most once.
 */
package com.gallavik.utils;

import android.app.Activity;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionUtils {
    /**
     * 申请权限，回调只执行一次（无权限需申请时直接回调）
     */
    public static void request(Activity activity, String[] permissions, XlabFragment.RequestPermissionsCallback callback) {
        // Below Android M permissions are granted at install, so nothing is asked and the result
        // is true, as it is for a null or empty list.
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onRequestPermissionsResult(true);
            return;
        }
        final AtomicBoolean called = new AtomicBoolean();
        XlabFragment.newInstance().request(activity, permissions, granted -> {
            if (!called.getAndSet(true)) {
                callback.onRequestPermissionsResult(granted);
            }
        });
    }
}
