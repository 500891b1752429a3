/*
 * Initializes the Meta ad API at most once per process and records whether it succeeded. The app
 * key comes from the AD_APP_KEY field of a JSON asset when AssetsUtils.checkFile reports the
 * asset; otherwise it is the value StringUtils.getId returns for AD_APP_KEY. A failed first
 * attempt triggers one retry with the StringUtils.getId key. Ad classes poll isInit until the
 * success callback sets the flag.
 */
package com.gallavik.ad;

import android.app.Application;
import android.content.Context;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;
import com.gallavik.utils.AssetsUtils;
import com.gallavik.utils.JsonObjectUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdSDK {

    /**
     * Set on the first init call and never reset, so later calls return early even if both
     * attempts failed; initSuccess separately tracks the API's outcome.
     */
    private static final AtomicBoolean init = new AtomicBoolean();
    private static final AtomicBoolean initSuccess = new AtomicBoolean();

    /**
     * Reports initSuccess rather than init, so it becomes true only after a success callback
     * fires, not when init is merely started.
     */
    public static boolean isInit() {
        return initSuccess.get();
    }

    public static void initInApp(Application application) {
    }

    public static void initInBaseApp(Application application) {
    }

    /**
     * 初始化api，失败时用默认 key 再试一次
     */
    public static void init(final Context context) {

        // The atomic getAndSet lets only the first caller, even among concurrent ones, start
        // initialization.
        if (init.getAndSet(true)) {
            return;
        }

        String key = getConstantKey(context);

        LogUtils.d("AD_APP_KEY=" + key);

        // The context is cast to Application, so callers must pass an Application instance or the
        // cast throws ClassCastException.
        MetaAdApi.get().init(((Application) context), key, new InitCallback() {
            @Override
            public void onInitSuccess() {
                LogUtils.d("adSDK onInitSuccess");
                MetaAdApi.get().setPersonalRecommendAd(true);
                initSuccess.set(true);
            }

            @Override
            public void onInitFailed(int errorCode, String errMsg) {
                LogUtils.e("onInitFailed onInitFailed: " + errorCode + ", errorMsg:" + errMsg + ",key:" + key);
                // This is the same value getConstantKey falls back to, so when the asset is absent
                // the retry uses the identical key.
                final String id = StringUtils.getId("AD_APP_KEY");
                MetaAdApi.get().init(((Application) context), id, new InitCallback() {
                    @Override
                    public void onInitSuccess() {
                        LogUtils.d("adSDK onInitSuccess");
                        MetaAdApi.get().setPersonalRecommendAd(true);
                        initSuccess.set(true);
                    }

                    @Override
                    public void onInitFailed(int errorCode, String errMsg) {
                        // After the second failure nothing else happens: initSuccess stays false,
                        // so isInit keeps returning false and BannerAd.loadAd keeps rescheduling
                        // itself.
                        LogUtils.e("onInitFailed onInitFailed: " + errorCode + ", errorMsg:" + errMsg + ",key:" + id);
                    }
                });
            }
        });
    }

    /**
     * 获取调用平台 sdk 时需要的 key
     */
    public static String getConstantKey(Context context) {
        // When this check fails, the StringUtils.getId value is returned directly; it is also
        // passed to getString as the fallback for a missing field.
        if (AssetsUtils.checkFile("AdSDK", "233.txt")) {
            String json = AssetsUtils.readTextFileFromAssets(context, "233.txt");

            LogUtils.d("Constants data:" + json);

            // 根据需求从json中取出对应的值
            String key = JsonObjectUtils.getString(json, "AD_APP_KEY", StringUtils.getId("AD_APP_KEY"));

            LogUtils.d("Constant key:" + key);

            return key;
        } else {
            return StringUtils.getId("AD_APP_KEY");
        }
    }
}
