/*
 * Asks once for consent to the user agreement and privacy policy, then hands control back through
 * the Callback. If PromoUtils says no consent is needed, or the stored flag is set, the callback
 * runs at once on the calling thread. Otherwise a non-cancelable dialog on the tracker's current
 * activity waits until Agree stores the flag and runs the callback, or Disagree finishes that
 * activity without storing anything. The text is English for out channels and Chinese otherwise.
 */
package com.gallavik.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gallavik.Callback;
import com.gallavik.Constants;
import com.gallavik.ad.AdUtils;
import com.gallavik.ad.PromoUtils;
import com.gallavik.ui.ChannelDialog;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;

/**
 * 用户协议与隐私政策，同意一次后不再询问
 */
public class PrivacyAgreement {
    private static final String TAG = "PrivacyAgreement.";
    private static final String KEY_AGREED = "privacy_agreement_agreed";

    public static void showPrivacyAgreement(Callback callback) {
        if (!PromoUtils.isNeedPrivacyAgreement() || SPUtils.getBoolean(KEY_AGREED)) {
            callback.callback();
            return;
        }
        final Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        boolean out = AdUtils.isOutChannel();
        SpannableStringBuilder message = new SpannableStringBuilder(out
                ? "Please read and agree to the " : "请您阅读并同意");
        appendLink(message, activity, out ? "User Agreement" : "《用户协议》", Constants.USER_AGREEMENT);
        message.append(out ? " and " : "和");
        appendLink(message, activity, out ? "Privacy Policy" : "《隐私政策》", Constants.PRIVACY_POLICY);
        message.append(out ? " before playing." : "后开始游戏。");

        TextView textView = new TextView(activity);
        int padding = SizeUtils.dp2px(20);
        textView.setPadding(padding, padding, padding, 0);
        textView.setText(message);
        // Without LinkMovementMethod the ClickableSpan links would be drawn but would not respond
        // to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        LogUtils.d(TAG + "show");
        new AlertDialog.Builder(activity)
                .setTitle(out ? "Privacy" : "用户协议和隐私政策")
                .setView(textView)
                .setCancelable(false)
                .setPositiveButton(out ? "Agree" : "同意", (dialog, which) -> {
                    LogUtils.d(TAG + "agree");
                    // The flag is stored before the callback, so a callback that calls this method
                    // again sees consent and skips the dialog.
                    SPUtils.put(KEY_AGREED, true);
                    callback.callback();
                })
                .setNegativeButton(out ? "Disagree" : "不同意", (dialog, which) -> {
                    LogUtils.d(TAG + "disagree");
                    activity.finish();
                })
                .show();
    }

    private static void appendLink(SpannableStringBuilder builder, Activity activity, String text, String url) {
        // The span covers exactly the appended text; exclusive bounds keep the plain text appended
        // afterwards outside the link.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChannelDialog.openUrl(activity, url);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
