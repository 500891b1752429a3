/*
 * Reads facts about the running app from the Android PackageManager and returns channel values
 * from SPUtils. The facts are the debuggable flag, the launcher and game activity names, the
 * screen orientation, the version, the install time and the app label. Several lookups use the
 * context from Xlab.getContext(), while others take a Context argument. The static AContext field
 * is separate: it is only set and read through setContext and getContext. Many lookup failures are
 * caught and turned into fallback values such as "", "0", -1 or portrait instead of being thrown.
 */
package com.gallavik.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;

import java.util.List;

public class AppUtils {

    /**
     * Only stores the context in AContext; no other method in this class reads that field.
     */
    public static void setContext(Context context) {
        AContext = context;
    }

    public static Context getContext() {
        return AContext;
    }

    public static Context AContext;

    public static boolean isAppDebug(Context context) {
        return isAppDebug(context, context.getPackageName());
    }

    /**
     * A null or empty package name returns false without a lookup, and an unknown package is
     * caught and also yields false, so false covers both a non-debuggable app and a package that
     * cannot be resolved.
     */
    public static boolean isAppDebug(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * Queries this package's MAIN/LAUNCHER activities and returns the first match's class name, or
     * "" when none resolve; with several launcher entries the result is whichever one the
     * PackageManager lists first.
     */
    public static String getLauncherActivityName() {
        String activityName = "";
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(Xlab.getContext().getPackageName());

        PackageManager manager = Xlab.getContext().getPackageManager();

        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0) {
            return "";
        }

        ResolveInfo info = infos.get(0);
        activityName = info.activityInfo.name;
        return activityName;
    }

    /**
     * "0" marks the name as unset; any other value is returned by getUnityActivityName without
     * reading the manifest.
     */
    public static String GAME_ACTIVITY_NAME = "0";

    /**
     * Makes two passes over the declared activities. The first returns the first activity whose
     * meta-data holds the "unityplayer.UnityActivity" key or whose class equals the named
     * AppActivity. Only if none match does the second pass pick the first of three fixed class
     * names. Returns "" when nothing matches or the lookup throws.
     */
    public static String getUnityActivityName() {
        String cls = "";
        try {
            if (!GAME_ACTIVITY_NAME.equals("0")) {
                return GAME_ACTIVITY_NAME;
            }
            PackageManager manager = Xlab.getContext().getPackageManager();
            PackageInfo pi = manager.getPackageInfo(Xlab.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);

            ActivityInfo[] activities = pi.activities;
            if (activities != null) {
                for (ActivityInfo activity : activities) {
                    // metadataContainsKey does its own getActivityInfo lookup, so this loop costs
                    // one extra PackageManager query per activity.
                    if (metadataContainsKey(activity.name, "unityplayer.UnityActivity")) {
                        return activity.name;
                    } else if (activity.name.equals("org.cocos2dx.javascript.AppActivity")) {
                        return activity.name;
                    }
                }
                for (ActivityInfo activity : activities) {
                    if (activity.name.equals("com.unity3d.player.UnityPlayerActivity")) {
                        cls = activity.name;
                        break;
                    } else if (activity.name.equals("com.zerosgame.lib.MainActivity")) {
                        cls = activity.name;
                        break;
                    } else if (activity.name.equals("demo.MainActivity")) {
                        cls = activity.name;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            LogUtils.e(true, "Get unity activity name,e=" + e);
            e.printStackTrace();
        }
        return cls;
    }

    /**
     * Resolves the activity inside this app's package through a ComponentName and checks its
     * meta-data bundle; a missing bundle, a missing key or an unknown activity name all give
     * false.
     */
    public static boolean metadataContainsKey(String activityName, String key) {
        PackageManager pm = Xlab.getContext().getPackageManager();

        ComponentName componentName = new ComponentName(Xlab.getContext(), activityName);

        boolean contains = false;
        try {
            ActivityInfo info = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                contains = true;
            }
            return contains;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d(true, "metadata Contains Key,e=" + e);
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Uses the same first-pass match as getUnityActivityName but returns that activity's manifest
     * screenOrientation; the three fixed class names of the second pass are not checked here, and
     * with no match or an error the result is SCREEN_ORIENTATION_PORTRAIT.
     */
    public static int getUnityActivityScreenOrientation() {
        try {
            PackageManager manager = Xlab.getContext().getPackageManager();
            PackageInfo pi = manager.getPackageInfo(Xlab.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);

            ActivityInfo[] activities = pi.activities;
            if (activities != null) {
                for (ActivityInfo activity : activities) {
                    if (metadataContainsKey(activity.name, "unityplayer.UnityActivity")) {
                        return activity.screenOrientation;
                    } else if (activity.name.equals("org.cocos2dx.javascript.AppActivity")) {
                        return activity.screenOrientation;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 获取应用的versioncode
     */
    public static int getAppVersionCode() {
        try {
            PackageInfo packageInfo = Xlab.getContext().getPackageManager().getPackageInfo(Xlab.getContext().getPackageName(), 0);
            // -1 means the version is unknown, both here and when the package lookup fails.
            return packageInfo != null ? packageInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            return -1;
        }
    }

    /**
     * Returns the package's first install time in milliseconds since the epoch, or -1 when it
     * cannot be read.
     */
    public static long getFirstInstallTime(Context context) {
        long time;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            time = packageInfo != null ? packageInfo.firstInstallTime : -1;
        } catch (Exception e) {
            e.printStackTrace();
            time = -1;
        }
        return time;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        String str = "0";
        try {
            // labelRes is the resource id of the manifest label; when the label is a literal
            // string rather than a resource the id is 0, getString throws, and "0" is returned.
            int rid = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            str = context.getResources().getString(rid);
            return str;
        } catch (Exception e) {
            LogUtils.e(true, "getAppName error,e=" + e);
            e.printStackTrace();
        }
        return str;
    }

    public static String getAppName() {
        return getAppName(Xlab.getContext());
    }


    public static String getPackName(Context context) {
        PackageManager manager = context.getPackageManager();

        // Stays "0" if the package lookup fails.
        String packageName = "0";
        try {
            PackageInfo pi = manager.getPackageInfo(context.getPackageName(), 0);
            packageName = pi.packageName;
        } catch (Exception e) {
            LogUtils.e(true, "getPackName error,e=" + e);
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 游戏是否是竖屏
     */
    public static boolean getIsPortrait(Context context) {
        // Compares the current app screen width and height from ScreenUtils; because of <=, a
        // square screen counts as portrait.
        return ScreenUtils.getAppScreenWidth(context) <= ScreenUtils.getAppScreenHeight(context);
    }


    /**
     * Each channel is read from SPUtils under a fixed key, giving "0" when nothing is stored.
     */
    public static String getPromoChannel() {
        return SPUtils.getString("AS_PROMO_CHANNEL", "0");
    }

    public static String getAdChannel() {
        return SPUtils.getString("AS_AD_CHANNEL", "0");
    }

    public static String getChannel() {
        return SPUtils.getString("AS_CHANNEL", "0");
    }

    /**
     * The comparison ignores case, so "ABC" matches a stored "abc"; a null argument returns false.
     */
    public static boolean isThisAdChannel(String channel) {

        if (getAdChannel().equalsIgnoreCase(channel)) {
            return true;
        }
        return false;
    }

    /**
     * Ad channel names for isThisAdChannel, which matches them without regard to case.
     */
    public static final String Ad_Topon = "topon";
    public static final String Ad_Gromore = "gromore";
    public static final String Ad_Sigmob = "sigmob";

    /**
     * 应用当前是否是处在后台
     *
     * @return boolean true : 在后台
     */
    public static boolean isInBackground() {
        return ActivityLifecycleTracker.isInBackground();
    }

    /**
     * Compares each element as Arr[i].equals(key), so a null key never matches; the result is true
     * when any element equals key.
     */
    public static boolean StringInArr(String[] Arr, String key) {
        boolean ans = false;
        for (int i = 0; i < Arr.length; i++) {
            if (Arr[i].equals(key)) {
                ans = true;
            }
        }
        return ans;
    }

}
