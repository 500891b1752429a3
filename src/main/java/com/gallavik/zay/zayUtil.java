/*
 * Builds a signed payment order, sends it to BillingService and maps the answer onto
 * OnHttpBackListener. The last order is kept in a static field so that queryPayResult can send it
 * again.
 */
package com.gallavik.zay;

import android.app.Activity;

import com.gallavik.Config;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;

import java.util.SortedMap;
import java.util.TreeMap;

import standin.billing.BillingService;

/**
 * 支付：签名下单、查询上次订单结果
 */
public class zayUtil {
    private static final String TAG = "zayUtil.";
    private static SortedMap<String, String> lastOrder;

    /**
     * @param goodsPrice 价格（分）
     */
    public static void pay(Activity activity, String goodsPrice, String goodsName, OnHttpBackListener listener) {
        SortedMap<String, String> order = new TreeMap<>();
        order.put("package_name", AppUtils.getPackName(activity));
        // Current milliseconds serve as the order number, so two pay calls in the same millisecond
        // share it.
        order.put("out_trade_no", "" + System.currentTimeMillis());
        order.put("goods_price", goodsPrice);
        order.put("goods_name", goodsName);
        // The signature is computed before sign is added, over the other four fields in TreeMap
        // key order: goods_name, goods_price, out_trade_no, package_name.
        order.put("sign", MD5.getSign(order, Config.PROMO_APP_KEY));
        lastOrder = order;
        LogUtils.d(TAG + "pay,order=" + order);
        answer(BillingService.request("zay pay " + order), listener);
    }

    public static void queryPayResult(Activity activity, OnHttpBackListener listener) {
        if (lastOrder == null) {
            // Without a prior pay call in this process, the query fails at once with code -1.
            listener.onFail("-1", "no order");
            return;
        }
        LogUtils.d(TAG + "queryPayResult,out_trade_no=" + lastOrder.get("out_trade_no"));
        answer(BillingService.request("zay query " + lastOrder), listener);
    }

    private static void answer(BillingService.Answer answer, OnHttpBackListener listener) {
        if (answer == BillingService.Answer.PAID) {
            listener.onSuccess();
        } else if (answer == BillingService.Answer.UNPAID) {
            listener.onFail("1", "unpaid");
        } else {
            listener.onError("500", "network error");
        }
    }

    public interface OnHttpBackListener {
        void onSuccess();

        void onFail(String stringCode, String msg);

        void onError(String stringCode, String msg);
    }
}
