/*
 * Shows a full-screen purchase screen for the goods name and price passed in the intent, then
 * drives a payment through zayUtil and shows the outcome. Tapping the pay area hides the purchase
 * panel, shows the result panel and starts zayUtil.pay; the retry link calls
 * zayUtil.queryPayResult instead. Each listener writes XlabMean.payCallBackResult (1 for success,
 * 2 for failure or error) and posts a text update through ThreadUtils. The static mActivity holds
 * the most recently created instance and is used for view lookups, finishing and the back-press
 * dialog.
 */
package com.gallavik.zay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.R;
import com.gallavik.XlabMean;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

public class ZayActivity extends Activity {

    /**
     * Set in onCreate before initUI runs, since every findViewById and listener here goes through
     * it; an instance created later replaces it.
     */
    private static Activity mActivity;

    /**
     * Purchase views; uiPay is the container hidden once the pay area is tapped.
     */
    private ImageView uiPayClose;
    private RelativeLayout uiPay;
    private TextView uiDesc;
    private TextView uiPrice;
    private LinearLayout uiPayLayout;

    /**
     * Result views; uiBack becomes visible when payment starts, and uiTips carries every status
     * message.
     */
    private RelativeLayout uiBack;
    private TextView uiTips;
    private TextView uiTipsAgain;
    private Button uiOkBut;
    private TextView uiKefu;


    /**
     * Status texts written into uiTips; TipsFailTryAgain labels the retry link.
     */
    public static final String TipsSuccess = "支付成功";
    public static final String TipsFail = "支付失败";
    public static final String TipsIng = "正在查询支付结果，请稍后...";
    public static final String TipsFailTryAgain = "重新获取支付结果";
    public static final String TipsError = "网络波动，请检查网络";
    public static final String TipsKefu = "如有疑问，请联系客服。\n客服电话：12345678900";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView adds content, or the window
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mActivity = this;


        setContentView(R.layout.activity_zay_main);
        LogUtils.d("ZayActivity onCreate");
        // initUI has to run first because initBaseUI sets text and listeners on the view fields it
        // fills.
        initUI();
        initBaseUI();
    }

    private void initUI() {
        uiPayClose = (ImageView) mActivity.findViewById(R.id.xlab_iv_pay_close);
        uiPay = (RelativeLayout) mActivity.findViewById(R.id.xlab_zap);
        uiDesc = (TextView) mActivity.findViewById(R.id.xlab_tv_desc);
        uiPrice = (TextView) mActivity.findViewById(R.id.xlab_tv_price);
        uiPayLayout = (LinearLayout) mActivity.findViewById(R.id.xlab_layout);

        uiBack = (RelativeLayout) mActivity.findViewById(R.id.xlab_zap_back);
        uiTips = (TextView) mActivity.findViewById(R.id.xlab_back_tips);
        uiTipsAgain = (TextView) mActivity.findViewById(R.id.xlab_back_tips_again);
        uiOkBut = (Button) mActivity.findViewById(R.id.xlab_zap_but);
        uiKefu = (TextView) mActivity.findViewById(R.id.xlab_zap_kefu);

    }

    private void initBaseUI() {
        Intent intent = this.getIntent();
        final String goodsName = intent.getStringExtra("goods_name");
        final String goodsPrice = intent.getStringExtra("goods_price");
        // goods_price must hold a whole number as a decimal string; a missing or non-numeric extra
        // makes parseInt throw and onCreate fail.
        int intPrice = Integer.parseInt(intent.getStringExtra("goods_price"));
        String price = "";
        // The price is read in hundredths of the displayed 元 amount: 5 becomes "0.05", 50 becomes
        // "0.50" and 300 becomes "3".
        if (intPrice >= 100)
            price = intPrice / 100 + "";
        else if (intPrice >= 10)
            price = "0." + intPrice;
        else
            price = "0.0" + intPrice;

        final String priceToast = price;
        String desc = "购买：" + goodsName;
        String priceStr = "充值金额：" + priceToast + "元";
        uiDesc.setText(desc);
        uiPrice.setText(priceStr);


        //关闭
        uiPayClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // The OK button closes the screen in the same way as the close icon.
        uiOkBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        //客服
        uiKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the support text in the status line, replacing whatever status it held.
                uiTips.setText(TipsKefu);
            }
        });

        //点击支付
        uiPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panels are swapped and the waiting text is set before zayUtil.pay is called.
                uiPay.setVisibility(View.GONE);
                uiBack.setVisibility(View.VISIBLE);
                uiTips.setText(TipsIng);

                zayUtil.pay(mActivity, goodsPrice, goodsName, new zayUtil.OnHttpBackListener() {
                    @Override
                    public void onSuccess() {
                        XlabMean.payCallBackResult = 1;
                        // Only when GameControlAdType is 1 does a success also store false under
                        // game_control_ad_switch in SPUtils.
                        if (XlabMean.GameControlAdType == 1) {
                            SPUtils.put("game_control_ad_switch", false);
                        }
                        // View updates are posted through ThreadUtils with a 1 ms delay instead of
                        // being made directly inside the listener.
                        ThreadUtils.runOnUiThreadDelayed(() ->
                                paySuccessTips(TipsSuccess), 1L);
                    }

                    @Override
                    public void onFail(String stringCode, String msg) {
                        // Failure and error both record 2; they differ only in the text shown,
                        // TipsFail versus TipsError.
                        XlabMean.payCallBackResult = 2;
                        ThreadUtils.runOnUiThreadDelayed(() ->
                                payFailTips(TipsFail), 1L);
                    }

                    @Override
                    public void onError(String stringCode, String msg) {
                        XlabMean.payCallBackResult = 2;
                        ThreadUtils.runOnUiThreadDelayed(() ->
                                payFailTips(TipsError), 1L);
                    }
                });
            }
        });
        //重获 支付结果
        uiTipsAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls queryPayResult instead of pay; its listener handles success, failure
                // and error just as the pay listener does.
                uiTips.setText("正在重新获取支付结果，请稍后...");

                zayUtil.queryPayResult(mActivity, new zayUtil.OnHttpBackListener() {
                    @Override
                    public void onSuccess() {
                        XlabMean.payCallBackResult = 1;
                        if (XlabMean.GameControlAdType == 1) {
                            SPUtils.put("game_control_ad_switch", false);
                        }
                        ThreadUtils.runOnUiThreadDelayed(() ->
                                paySuccessTips(TipsSuccess), 1L);
                    }

                    @Override
                    public void onFail(String stringCode, String msg) {
                        XlabMean.payCallBackResult = 2;
                        ThreadUtils.runOnUiThreadDelayed(() ->
                                payFailTips(TipsFail), 1L);
                    }

                    @Override
                    public void onError(String stringCode, String msg) {
                        XlabMean.payCallBackResult = 2;
                        ThreadUtils.runOnUiThreadDelayed(() ->
                                payFailTips(TipsError), 1L);
                    }
                });
            }
        });
    }


    //UI界面
    private void paySuccessTips(String msg) {
        //支付成功
        LogUtils.d("paySuccessTips");
        // Success hides the retry link, while payFailTips below shows it with the TipsFailTryAgain
        // label so the user can query again.
        uiPay.setVisibility(View.GONE);
        uiBack.setVisibility(View.VISIBLE);
        uiTips.setText(msg);
        uiTipsAgain.setVisibility(View.GONE);
    }

    private void payFailTips(String msg) {
        //失败处理
        LogUtils.d("payFailTips");
        uiPay.setVisibility(View.GONE);
        uiBack.setVisibility(View.VISIBLE);
        uiTips.setText(msg);
        uiTipsAgain.setVisibility(View.VISIBLE);
        uiTipsAgain.setText(TipsFailTryAgain);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // Back shows a confirmation dialog instead of closing: the positive button only dismisses
        // it, and only the negative button finishes the screen.
        new AlertDialog.Builder(mActivity)
                .setTitle("温馨提示")
                .setMessage("再按一次返回键将退出充值。")
                .setPositiveButton("继续充值。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setNegativeButton("退出充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mActivity.finish();
                    }
                }).show();
    }
}
