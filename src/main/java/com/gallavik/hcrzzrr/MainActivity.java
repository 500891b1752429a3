/*
 * A test screen that calls into XlabHelper, PromoSDK, SpotMean and InterstitialAdHelper from
 * buttons. Two spinners store the index of the selected item in ShowType and HideType, and the
 * show and hide buttons later switch on those indices, so the order of spinner items must match
 * the case numbers. Once the layout is posted, it shows the authentication dialog and the
 * anti-addiction tips. Back presses and the back key are sent to XlabHelper.appExit. Other buttons
 * fire events, payments and ad chains, or copy device identifiers to the clipboard.
 */
package com.gallavik.hcrzzrr;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.Callback;
import com.gallavik.XlabHelper;
import com.gallavik.ad.AdShowListener;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.promo.PromoSDK;
import com.gallavik.spot.SpotMean;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.SoundUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * Product id used by both the payment button and the price query button.
     */
    private static final String product_id = "test.s1";
    private static final String TAG = "xlab33.";
    private Activity mActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mActivity = this;

        // 创建一个Spinner
        Spinner showSpinner = findViewById(R.id.spinner_show);
        showSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "showAd type:" + position);
                // The position is the index of the item in the spinner. Choosing the third item,
                // position 2, makes the show button run case 2, the SpotMean call.
                ShowType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The spinner only records a choice, and nothing is shown until this button calls showAd
        // with the stored index.
        findViewById(R.id.btn_show).setOnClickListener(v -> showAd());


        // 创建一个Spinner
        Spinner hideSpinner = findViewById(R.id.spinner_hide);
        hideSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "hideAd type:" + position);
                HideType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btn_hide).setOnClickListener(v -> hideAd());


        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
        findViewById(R.id.btn_exit).setOnClickListener(v -> exit());
        findViewById(R.id.btn_hw_pay).setOnClickListener(v -> hwPay());
        findViewById(R.id.btn_hw_price).setOnClickListener(v -> hwPrice());
        findViewById(R.id.btn_hw_miss).setOnClickListener(v -> hwMiss());
        findViewById(R.id.btn_event_activation).setOnClickListener(v -> eventActivation());
        findViewById(R.id.btn_event_register).setOnClickListener(v -> eventRegister());
        findViewById(R.id.btn_event_purchase).setOnClickListener(v -> eventPurchase());
        findViewById(R.id.btn_event_custom).setOnClickListener(v -> eventCustom());
        findViewById(R.id.btn_crash).setOnClickListener(v -> crash());
        findViewById(R.id.btn_get_and_copy_oaid).setOnClickListener(v -> getOaidId());
        findViewById(R.id.btn_get_and_copy_android).setOnClickListener(v -> getAndCopyAndroidId());

        findViewById(R.id.btn_test_01).setOnClickListener(v -> test01());
        findViewById(R.id.btn_test_02).setOnClickListener(v -> test02());
        findViewById(R.id.btn_test_03).setOnClickListener(v -> test03());


        TextView tvFramework = findViewById(R.id.tv_framework);
        tvFramework.setText(Arrays.toString(Build.SUPPORTED_ABIS));

        // Posting to the decor view queues the two XlabHelper calls on the UI thread, so they run
        // after onCreate has returned and the layout is set.
        getWindow().getDecorView().post(() -> {
            XlabHelper.showAuthenticationDialog();
            XlabHelper.showAntiAddictionTips();
        });
    }


    /**
     * Both start at 0, so each button acts on its first case until a spinner reports another
     * position.
     */
    private int ShowType = 0;
    private int HideType = 0;

    private void showAd() {
        switch (ShowType) {
            case 0:
                XlabHelper.showBannerAd(3, 0, 1);
                break;
            case 1:
                XlabHelper.showBannerAd(3, 0, 2);
                break;
            case 2:
                try {
                    // Parameters are built from a JSON string with Chinese keys. A parse error or
                    // a missing key is caught and logged, so it cannot crash the click.
                    String params = "{\"埋点\":\"主界面\",\"执行\":\"自渲染格子\",\"位置\":\"右下角\",\"关闭按钮大小\":\"0\",\"下边距\":\"20\",\"右边距\":\"50\"}";
                    JSONObject jsonObject = new JSONObject(params);
                    LogUtils.d("关闭按钮大小=" + jsonObject.getString("关闭按钮大小"));
                    SpotMean.exeName("自渲染格子", jsonObject, 0);
                } catch (Exception e) {
                    LogUtils.d(e.toString());
                }
                break;
            case 3:
                XlabHelper.showNativeAd(2, 0, 1);
                break;
            case 4:
                XlabHelper.showNativeAd(2, 0, 2);
                break;
            case 5:
                XlabHelper.showNativeAd(2.0, 0.0, 2.0, 0.0, 0.0, 200.0, 320.0);
                break;
            case 6:
                XlabHelper.showInterstitialAd();
                break;
            case 7:
                XlabHelper.showHalfInsertScreen();
                break;
            case 8:
                // No full-screen image ad exists for this case. It shows a toast and then calls
                // XlabHelper.rewardInterstitialCallBack.
                Toast.makeText(mActivity, "暂时没有 全屏图片广告", Toast.LENGTH_LONG).show();
                XlabHelper.rewardInterstitialCallBack();
                break;
            case 9:
                // Cases 9 and 10 differ only in the final argument, 1 or 2. The reward result is
                // only logged.
                XlabHelper.showRewardVideoAd(new XlabHelper.Action() {
                    @Override
                    public void onReward(boolean b) {
                        Log.e(TAG, "show reward video ad result=" + b);
                    }
                }, 1);
                break;
            case 10:
                XlabHelper.showRewardVideoAd(new XlabHelper.Action() {
                    @Override
                    public void onReward(boolean b) {
                        Log.e(TAG, "show reward video ad result=" + b);
                    }
                }, 2);
                break;
            case 11:
                XlabHelper.showSquareAd(2, 0, 2, -10, 200, 80, 80);
                break;
            // Any position above 11 reaches this branch and is only logged.
            default:
                Log.e(TAG, "showAd type error");
                break;
        }

    }

    private void hideAd() {
        switch (HideType) {
            case 0:
                XlabHelper.hideBannerAd();
                break;
            case 1:
                XlabHelper.hideNativeAd();
                break;
            case 2:
                XlabHelper.hideSquareAd();
                break;
            // Any position above 2 reaches this branch and is only logged.
            default:
                Log.e(TAG, "hideAd type error");
                break;
        }

    }

    private void login() {
        // The callback is empty, so nothing happens on this screen when login completes.
        PromoSDK.login(mActivity, new Callback() {
            @Override
            public void callback() {

            }
        });
    }


    private void pay() {
        // Starts a payment for a test item with the arguments "1" and "1". The boolean result is
        // only logged.
        XlabHelper.showPay("测试物品", "1", "1", new XlabHelper.Action() {
            @Override
            public void onReward(boolean b) {
                Log.d(TAG, "pay result=" + b);
            }
        });
    }

    private void exit() {
        XlabHelper.appExit();
    }

    private void eventActivation() {

        XlabHelper.onEventActivation();
    }

    private void eventRegister() {
        XlabHelper.onEventRegister();
    }

    private void eventPurchase() {
        XlabHelper.onEventPurchase();
    }

    private void eventCustom() {
        XlabHelper.onEventCustom("OPEN_GAME", "USER", "TOM");
    }

    private void crash() {
        // Throws an unchecked exception from the click handler, and nothing in this class catches
        // it.
        throw new IllegalArgumentException("hello");
    }

    private void getAndCopyAndroidId() {
        // The toast and the clipboard both receive the value that was read. The package name is
        // used as the clip label.
        String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        LogUtils.d("androidId: " + androidId);
        Toast.makeText(mActivity,"Android id已复制："+androidId, Toast.LENGTH_LONG).show();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getPackageName(), androidId));
    }

    private void getOaidId() {
        // The value comes from saved preferences with "" as the default, so before anything stores
        // it the toast and the clipboard get an empty string.
        String oaid = SPUtils.getString("oaid", "");
        LogUtils.d("oaid: " + oaid);
        Toast.makeText(mActivity,"Oaid已复制："+oaid, Toast.LENGTH_LONG).show();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getPackageName(), oaid));
    }


    /**
     * super is not called, so the default finish does not happen and exiting is left to
     * XlabHelper.appExit.
     */
    @Override
    public void onBackPressed() {
        LogUtils.d("onBackPressed");
        XlabHelper.appExit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Stops the asset music whenever the activity is no longer visible.
        SoundUtils.stopAssetMusics();
    }


    private void hwPay() {
        Log.d(TAG, "click hwPay");
        PromoSDK.payOnPMS(product_id, 0, "167");
    }

    private void hwPrice() {
        Log.d(TAG, "click hwPrice");
        PromoSDK.queryProduct(product_id, 0);
    }

    private void hwMiss() {
        Log.d(TAG, "click hwMiss");
        PromoSDK.checkPayMiss();
    }

    private void test01() {
        Log.d(TAG, "click test01");
        XlabHelper.getOnlineValue("level");
    }

    private void test02() {
        Log.d(TAG, "click test02");
        XlabHelper.sendGameSpot("测试埋点02");
        // This overload is called without the extra numeric argument that cases 9 and 10 pass.
        XlabHelper.showRewardVideoAd(new XlabHelper.Action() {
            @Override
            public void onReward(boolean b) {
                Log.d("test234", "result:" + b);
            }
        });
    }

    private void test03() {
        Log.d(TAG, "click test03");
        // Chains two ads. When the first ad, of type TYPE_SPOT, closes, a second ad of type
        // TYPE_AGAME is requested with no listener.
        InterstitialAdHelper.showAd(false, null, InterstitialAdHelper.TYPE_SPOT, "", "", new AdShowListener() {
            @Override
            public void onRewarded() {

            }

            @Override
            public void onShown(JSONObject ad) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onClose() {
                InterstitialAdHelper.showAd(false, null, InterstitialAdHelper.TYPE_AGAME, "", "", null);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Returning true consumes both the DOWN and the UP event of the back key, so these key
        // events never reach onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Acting only on ACTION_UP makes one key press call appExit once, not once for DOWN
            // and again for UP.
            if (action == KeyEvent.ACTION_UP) {
                XlabHelper.appExit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


}
