/*
 * Decides whether to ask for real-name verification, and shows both that dialog and the
 * healthy-play notice. init stores the locale country and the city in SPUtils.
 * showAuthenticationDialog reads the stored city and a verified flag, checks the remote city list
 * through needAuth, and records a success so that later calls return at once. The skip button
 * appears only when the SHOW_SKIP_AUTH preference is true.
 */
package com.gallavik.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SizeUtils;

import org.json.JSONArray;

import standin.auth.VerifyService;

/**
 * 实名认证与防沉迷提示
 */
public class Auth {
    private static final String TAG = "Auth.";
    private static final String KEY_VERIFIED = "auth_verified";

    /**
     * 保存当前国家代码与城市，供屏蔽区域与实名认证判断
     */
    public static void init(Context context) {
        // Uses the first locale of the current configuration; getCountry gives an empty string
        // when that locale has no region.
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        SPUtils.put("AS_COUNTRY", country);
        SPUtils.put("AS_CITY", getCurCity());
        LogUtils.d(TAG + "init,country=" + country + ",city=" + getCurCity());
    }

    public static String getCurCity() {
        return SPUtils.getString("AS_CITY", "");
    }

    /**
     * @param authCity 需要实名认证的城市，JSON 数组，含 "cn" 或 "all" 时全部需要
     */
    public static void showAuthenticationDialog(final Activity activity, String authCity) {
        // The stored success flag is checked before the city list, so a verified user is not asked
        // again even if authCity changes later.
        if (SPUtils.getBoolean(KEY_VERIFIED) || !needAuth(authCity)) {
            LogUtils.d(TAG + "no need authentication,city=" + getCurCity() + ",authCity=" + authCity);
            return;
        }
        LogUtils.d(TAG + "showAuthenticationDialog,city=" + getCurCity() + ",authCity=" + authCity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(20);
        layout.setPadding(padding, padding, padding, 0);
        final EditText name = new EditText(activity);
        name.setHint("姓名");
        final EditText idNumber = new EditText(activity);
        idNumber.setHint("身份证号");
        layout.addView(name);
        layout.addView(idNumber);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setMessage("根据国家规定，游戏用户需进行实名认证。")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("提交", null);
        if (SPUtils.getBoolean("SHOW_SKIP_AUTH")) {
            // Skipping stores nothing, so the dialog appears again on the next call.
            builder.setNegativeButton("跳过", (dialog, which) -> LogUtils.d(TAG + "skip authentication"));
        }
        final AlertDialog dialog = builder.show();
        // The listener is attached after show() instead of through setPositiveButton, so tapping
        // Submit does not dismiss the dialog by default and the user can correct empty or rejected
        // input.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String n = name.getText().toString().trim();
            String id = idNumber.getText().toString().trim();
            if (TextUtils.isEmpty(n) || TextUtils.isEmpty(id)) {
                LogUtils.d(TAG + "name or id number is empty");
                Toast.makeText(activity, "请输入姓名和身份证号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (VerifyService.verify(n, id)) {
                LogUtils.d(TAG + "authentication success");
                SPUtils.put(KEY_VERIFIED, true);
                dialog.dismiss();
            } else {
                Toast.makeText(activity, "实名认证失败，请重新输入", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static boolean needAuth(String authCity) {
        try {
            JSONArray array = new JSONArray(authCity);
            String city = getCurCity();
            for (int i = 0; i < array.length(); i++) {
                // Spaces are stripped and case is ignored, so " Cn " matches everyone and
                // "Beijing" matches a stored city "beijing"; an empty stored city never matches a
                // named entry.
                String c = array.getString(i).replace(" ", "");
                if (c.equalsIgnoreCase("cn") || c.equalsIgnoreCase("all")
                        || (!city.isEmpty() && c.equalsIgnoreCase(city))) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.d(TAG + "authCity is not a list,authCity=" + authCity);
        }
        return false;
    }

    public static void showAntiAddictionTips(Activity activity) {
        LogUtils.d(TAG + "showAntiAddictionTips");
        new AlertDialog.Builder(activity)
                .setTitle("健康游戏忠告")
                .setMessage("抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。"
                        + "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
