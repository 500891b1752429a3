/*
 * Shows a picture as an overlay on the current activity from a JSON command, and hides it again.
 * SetDialog parses the JSON, turns the width, height and gravity strings into layout parameters,
 * and moves the single static container onto the current activity's content. It then decodes the
 * named asset into the inflated layout's image and swaps that view into the container. HideDialog
 * empties the same container but leaves it attached, so a later SetDialog reuses it.
 */
package com.gallavik.ui.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallavik.R;
import com.gallavik.Xlab;
import com.gallavik.XlabHelper;
import com.gallavik.XlabMean;
import com.gallavik.backstage.backstageControlMean;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ShareUtils;
import com.gallavik.utils.SizeUtils;

import java.io.IOException;

import org.json.JSONObject;

public class GameUIDialog {
    /**
     * One container for the whole process, built from the app context when the class loads; every
     * call moves and refills this same view instead of creating a new one.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    private static final String TAG = "GameUIDialog.";

    public static void SetDialog(String msg) {

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        LogUtils.d(TAG + "SetDialog,json=" + msg);
        JSONObject mObject = null;
        try {
            mObject = new JSONObject(msg);
        } catch (Exception e) {
            LogUtils.d(TAG + "is not json,return");
            return;
        }
        String mark = backstageControlMean.getJSONString(mObject, "mark");
        String gravity = backstageControlMean.getJSONString(mObject, "gravity");
        String width = backstageControlMean.getJSONString(mObject, "width");
        String height = backstageControlMean.getJSONString(mObject, "height");
        String picture = backstageControlMean.getJSONString(mObject, "picture");
        // Each size is either "full" (any case), which becomes MATCH_PARENT, or a whole number of
        // dp. For example, "100" becomes dp2px(100), while "12.5" or "abc" throws
        // NumberFormatException and returns before anything is attached.
        int widthLp;
        int heightLp;
        try {
            if (width.equalsIgnoreCase("full")) {
                widthLp = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                widthLp = SizeUtils.dp2px(Integer.parseInt(width));
            }
            if (height.equalsIgnoreCase("full")) {
                heightLp = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                heightLp = SizeUtils.dp2px(Integer.parseInt(height));
            }
        } catch (NumberFormatException e) {
            LogUtils.d(TAG + "is not size,return");
            return;
        }
        // Only "bottom" (any case) pins the overlay to the bottom; any other gravity string,
        // including "center", pins it to the top.
        boolean isBottom = true;
        if (gravity.equalsIgnoreCase("bottom")) {
            isBottom = true;
        } else {
            isBottom = false;
        }
        final FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(widthLp, heightLp);

        mLayoutParams.gravity = XlabMean.convertGravity(isBottom ? XlabHelper.GRAVITY_BOTTOM : XlabHelper.GRAVITY_TOP);

        // A view can have only one parent, so the container is detached from the activity that
        // last showed it before being added to the current one.
        if (mContainer.getParent() != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        currentActivity.addContentView(mContainer, mLayoutParams);
        final View view = LayoutInflater.from(currentActivity).inflate(R.layout.xlab_layout_game_ui, null);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        Bitmap loadImage = null;
        try {
            // The picture is an asset path. If opening it fails, the method returns with the
            // container already attached to this activity and still holding its previous children.
            loadImage = BitmapFactory.decodeStream(Xlab.getContext().getAssets().open(picture));
        } catch (IOException e) {
            LogUtils.d(TAG + "is not picture,return");
            return;
        }
        image.setBackground(ShareUtils.BitmapToDrawable(loadImage));

        // Clearing first keeps at most one inflated layout in the container across repeated calls.
        mContainer.removeAllViews();
        mContainer.addView(view);
        LogUtils.d(TAG + "SetButDialog end");

    }

    public static void HideDialog() {

        // Removes only the children; the empty container stays attached to whichever activity last
        // received it.
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }
}
