/*
 * Stand-in for com.unity.rw.r, a library the game ships that cannot be had here. Nothing is known
 * of it beyond its one call, SplashActivity's r.r(activity) before super.onCreate; it does nothing.
 */
package com.unity.rw;

import android.app.Activity;

public class r {
    public static void r(Activity activity) {
    }
}
