/*
 * Runs a runtime permission request through a fragment with no view. request stores the
 * permissions and callback, then attaches this fragment to the activity. Once attached, onResume
 * asks the system for the permissions on API 23 and above, and onRequestPermissionsResult reports
 * whether every one was granted and detaches the fragment. newInstance retains the instance, so
 * the stored fields survive configuration changes.
 */
package com.gallavik.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import com.gallavik.promo.PromoSDK;

public class XlabFragment extends Fragment {
    private static final int REQUEST_CODE_PERMISSION = 90086;
    private RequestPermissionsCallback mRequestPermissionsCallback;
    private String[] mPermissions = new String[0];

    /**
     * Fragment方式实现动态权限申请和回调
     *
     * @param activity                 activity
     * @param permissions              待申请的权限集合
     * @param requestPermissionsCallback 申请权限结果的回调callback
     */
    public void request(Activity activity, String[] permissions, RequestPermissionsCallback
            requestPermissionsCallback) {
        mPermissions = permissions;
        mRequestPermissionsCallback = requestPermissionsCallback;
        try {
            // The tag comes from hashCode, so separate instances get separate tags;
            // commitAllowingStateLoss avoids an exception if the activity has already saved its
            // state.
            activity.getFragmentManager().beginTransaction().add(this, String.valueOf(hashCode()))
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With nothing to request and a callback present, it reports success at once instead
            // of asking the system.
            if (mPermissions == null || mPermissions.length == 0) {
                if (mRequestPermissionsCallback != null) {
                    mRequestPermissionsCallback.onRequestPermissionsResult(true);
                    return;
                }
            }
            requestPermissions(mPermissions, REQUEST_CODE_PERMISSION);
        }
    }

    //6.0以后，内置了动态权限系统，授权或拒绝权限均会回调这个方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The raw result goes to PromoSDK before the local callback, and the callback is cleared
        // afterwards so it fires only once per request.
        PromoSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestPermissionsCallback != null) {
            mRequestPermissionsCallback.onRequestPermissionsResult(parseResult(grantResults));
            mRequestPermissionsCallback = null;
        }
        try {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when every entry equals PERMISSION_GRANTED; an empty array also yields
     * true, and the first denial stops the scan.
     */
    private boolean parseResult(int[] grantResults) {
        boolean result = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }


    public static XlabFragment newInstance() {
        XlabFragment fragment = new XlabFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    public interface RequestPermissionsCallback {
        void onRequestPermissionsResult(boolean isAllPermissionGranted);
    }
}
