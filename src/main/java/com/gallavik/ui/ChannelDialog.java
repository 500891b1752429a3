/*
 * Builds three overlay panels on whichever activity ActivityLifecycleTracker reports as current: a
 * button bar, a centred settings panel and a centred tips panel. Each panel lives in its own
 * static FrameLayout, created when the class is first loaded using whatever Xlab.getContext()
 * returns at that moment. Every show call does three things in order: it detaches the container
 * from any earlier parent, adds it to the current activity's content, and swaps its children for a
 * freshly inflated layout. The hide calls only clear the children, so an empty container stays
 * attached until the next show call moves it. The settings button on the bar opens SetDialog with
 * the same page type, and the link buttons go through openUrl.
 */
package com.gallavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavik.Constants;
import com.gallavik.R;
import com.gallavik.Xlab;
import com.gallavik.XlabMean;
import com.gallavik.backstage.backstageControlMean;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDialog {
    private static final String TAG = "ChannelDialog.";
    private static final String qqOppo = "客服QQ：10000001";
    private static final String qqVivo = "客服QQ：10000002";
    private static final ViewGroup mSetButContainer = new FrameLayout(Xlab.getContext());
    private static final ViewGroup mSetContainer = new FrameLayout(Xlab.getContext());
    private static final ViewGroup mTipsContainer = new FrameLayout(Xlab.getContext());

    public static void SetButDialog(final String pagetype, int gravity,String enableTip) {
        final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        LogUtils.d(TAG+"SetButDialog,type="+pagetype+",gravity="+gravity+",currentActivity="+currentActivity);



        // The bar's remote switch is stored as JSON under "set_text_but", and its "switch" value
        // is parsed as an int. For example, {"switch":"-1"} returns below without attaching
        // anything. A missing entry or malformed JSON leaves mShowSetBut at 0, so the bar is
        // shown.
        String localDataSet = SPUtils.getString("set_text_but","");
        int mShowSetBut = 0;
        if(!localDataSet.equals("")){
            try {
                JSONObject setButJson = new JSONObject(localDataSet);
                String paramSwitch =  backstageControlMean.getJSONString(setButJson,"switch");
                mShowSetBut = Integer.parseInt(paramSwitch);
            } catch (JSONException | NumberFormatException e) {
                LogUtils.d(TAG+"SetButDialog error,is need json.e="+e);
            }
        }
        // Only -1 suppresses the bar; 0, 1 or any other number lets it show.
        if(mShowSetBut == -1){
            LogUtils.d(TAG+"SetButDialog online close");
            return;
        }
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = XlabMean.convertGravity(gravity);
        // A view can have only one parent, and adding one that is still attached throws
        // IllegalStateException. Detaching it first lets the same container move to a new
        // activity.
        if (mSetButContainer.getParent() != null) {
            ((ViewGroup) mSetButContainer.getParent()).removeView(mSetButContainer);
        }
        currentActivity.addContentView(mSetButContainer, layoutParams);

        // The layout is inflated with a null root, so the root's own layout params are dropped and
        // the container's WRAP_CONTENT params decide its size.
        View inflate = LayoutInflater.from(currentActivity).inflate(R.layout.layout_set_but, null);
        LinearLayout oppo_but_layout = inflate.findViewById(R.id.oppo_but_layout);
        LinearLayout gromore_but_layout = inflate.findViewById(R.id.gromore_but_layout);
        TextView set_but = inflate.findViewById(R.id.set_but);
        TextView more_but = inflate.findViewById(R.id.more_but);
        TextView use_but = inflate.findViewById(R.id.use_but);
        TextView privacy_but = inflate.findViewById(R.id.privacy_but);
        // Page type "0" shows only oppo_but_layout. Type "1" shows only gromore_but_layout. Type
        // "2" shows gromore_but_layout but hides use_but. Any other value hides both rows.
        if(pagetype.equals("0")){ //oppo
            oppo_but_layout.setVisibility(View.VISIBLE);
            gromore_but_layout.setVisibility(View.GONE);
        }else if(pagetype.equals("1")) { //gromore
            oppo_but_layout.setVisibility(View.GONE);
            gromore_but_layout.setVisibility(View.VISIBLE);
        }else if(pagetype.equals("2")) { //vivo
            oppo_but_layout.setVisibility(View.GONE);
            gromore_but_layout.setVisibility(View.VISIBLE);
            use_but.setVisibility(View.GONE);
        }
        else
        {
            oppo_but_layout.setVisibility(View.GONE);
            gromore_but_layout.setVisibility(View.GONE);
        }
        // The page type is passed through so that the settings panel picks the matching contact
        // text.
        set_but.setOnClickListener(v -> {
            LogUtils.d(TAG+"SetButDialog,click setBut");
            SetDialog(pagetype);
        });
        more_but.setOnClickListener(v -> {
            LogUtils.d(TAG+"SetButDialog,click moreBut");
            PromoSDK.more(currentActivity);
        });
        use_but.setOnClickListener(v -> {
            LogUtils.d(TAG+"SetButDialog,click useBut");
            openUrl(currentActivity, Constants.USER_AGREEMENT);
        });
        privacy_but.setOnClickListener(v -> {
            LogUtils.d(TAG+"SetButDialog,click privacyBut");
            openUrl(currentActivity, Constants.PRIVACY_POLICY);
        });
        // Clearing before adding keeps repeated calls from stacking several copies of the bar
        // inside the container.
        mSetButContainer.removeAllViews();
        mSetButContainer.addView(inflate);
        LogUtils.d(TAG+"SetButDialog end");
    }

    public static void SetDialog(final String paramPageType) {
        LogUtils.d(TAG+"SetDialog");
        final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        if (mSetContainer.getParent() != null) {
            ((ViewGroup) mSetContainer.getParent()).removeView(mSetContainer);
        }

        currentActivity.addContentView(mSetContainer, layoutParams);

        // 给 mSetContainer 创建子布局
        View inflate = LayoutInflater.from(currentActivity).inflate(R.layout.layout_set_dialog, null);
        ImageView closeIv = inflate.findViewById(R.id.closeIv);
        TextView ys_but = inflate.findViewById(R.id.ys_but);
        TextView kefu_qq = inflate.findViewById(R.id.kefu_qq);
        // Contact text is set only for types "0" and "2"; every other type keeps whatever text the
        // layout defines.
        if(paramPageType.equals("0")){
            kefu_qq.setText(qqOppo);
        } else if(paramPageType.equals("2")) {
            kefu_qq.setText(qqVivo);
        }
        closeIv.setOnClickListener(v -> {
            LogUtils.d(TAG+"SetDialog,click closeIv");
            // This only removes the panel's children; the empty container stays in the activity
            // until SetDialog detaches it again.
            HideSetDialog();
        });
        ys_but.setOnClickListener(v -> {
            LogUtils.d(TAG+"SetDialog,click ysBut");
            openUrl(currentActivity, Constants.PRIVACY_POLICY);
        });

        mSetContainer.removeAllViews();
        mSetContainer.addView(inflate);
    }

    /**
     * The bar's container stays attached but empty, and a later SetButDialog call moves it to the
     * current activity.
     */
    public static void HideSetBut() {
        if (mSetButContainer != null) {
            mSetButContainer.removeAllViews();
        }
    }

    public static void HideSetDialog() {
        if (mSetContainer != null) {
            mSetContainer.removeAllViews();
        }
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity. If no
     * installed app handles the URL, startActivity throws ActivityNotFoundException, and that
     * exception reaches the caller.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * Centres the tips panel on the current activity; its ok_but clears the panel's children.
     */
    public static void TipsDialog(String content) {
        LogUtils.d(TAG+"TipsDialog");
        final Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        if (mTipsContainer.getParent() != null) {
            ((ViewGroup) mTipsContainer.getParent()).removeView(mTipsContainer);
        }
        currentActivity.addContentView(mTipsContainer, layoutParams);

        View inflate = LayoutInflater.from(currentActivity).inflate(R.layout.layout_set_dialog, null);
        Button ok_but = inflate.findViewById(R.id.ok_but);
        ok_but.setOnClickListener(v -> {
            LogUtils.d(TAG+"TipsDialog,click ysBut");
            if (mTipsContainer != null) {
                mTipsContainer.removeAllViews();
            }
        });
        // Clearing before adding keeps repeated calls from stacking copies of the panel.
        mTipsContainer.removeAllViews();
        mTipsContainer.addView(inflate);
    }

}
