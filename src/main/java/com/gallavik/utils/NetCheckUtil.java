/*
 * Checks connectivity through ConnectivityManager and can show a toast plus a non-cancelable
 * dialog on the current activity from ActivityLifecycleTracker. The isShowingDialog flag keeps a
 * second dialog from stacking while one is open. The confirm button clears the flag and reopens
 * the dialog while both mobile and Wi-Fi stay disconnected. The other button finishes the
 * activity.
 */
package com.gallavik.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;

public class NetCheckUtil {

    /**
     * 检测联网
     */
    public static boolean checkNet(Context context) {
        // A null context falls back to Xlab.getContext(); the result is true when either a mobile
        // or a Wi-Fi network reports connected.
        if (context == null) {
            context = Xlab.getContext();
        }
        boolean isMobileConnection = isMobileConnection(context);
        boolean isWIFIConnection = isWIFIConnection(context);
        return isMobileConnection || isWIFIConnection;
    }

    //判断手机网络是否可用
    public static boolean isMobileConnection(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network type is checked; when the device reports no such network, null
        // comes back and counts as disconnected.
        NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetworkInfo != null) {
            return mMobileNetworkInfo.isConnected();
        }
        return false;
    }

    //判断wifi是否可用
    public static boolean isWIFIConnection(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * Set just before show() and cleared in either button handler, so repeat calls while the
     * dialog is up return early.
     */
    private static boolean isShowingDialog = false;

    public static void showNetTipsDialog() {
        try {
            if (isShowingDialog) {
                LogUtils.d("isShowingDialog is " + isShowingDialog);
                return;
            }
            // Any exception while building the toast or dialog is caught below and only logged.
            final Activity activity = ActivityLifecycleTracker.getCurrentActivity();

            Toast.makeText(activity, "网络异常，请重新检查网络！", Toast.LENGTH_LONG).show();

            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            b.setTitle("温馨提示：");
            b.setMessage("网络异常，请重新检查网络！");
            b.setCancelable(false);
            b.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing the flag first lets the recursive call build a fresh dialog, so the
                    // user sees the prompt again while the network is still down.
                    isShowingDialog = false;
                    if (!checkNet(activity)) {
                        showNetTipsDialog();
                    }
                }
            });
            b.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isShowingDialog = false;
                    // Finishes only the activity captured when the dialog was built, not whatever
                    // activity is current when the button is pressed.
                    activity.finish();
                }
            });
            isShowingDialog = true;
            b.show();
        } catch (Exception e) {
            LogUtils.d("showNetTipsDialog is error = " + e);
        }
    }
}
