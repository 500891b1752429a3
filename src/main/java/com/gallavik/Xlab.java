/*
 * Keeps the application context shared by SPUtils and AppUtils and sequences startup: init
 * registers lifecycle tracking and loads Config, initUmeng starts analytics and the remote
 * parameter fetch, initAdSDK starts ads, and cacheAd preloads each ad type. setContext has to come
 * first, because SPUtils returns defaults and drops writes while getContext() is null, and
 * Config.init writes channels there.
 */
package com.gallavik;

import android.app.Activity;
import android.content.Context;

import com.gallavik.ad.AdSDK;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.HalfInterstitialAdHelper;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.backstage.backstageUtil;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.internal.Umeng;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;

public class Xlab {
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        // Stores the application context so that a passed-in activity is not held by this static
        // field after it is destroyed.
        mContext = context.getApplicationContext();
        AppUtils.setContext(mContext);
    }

    /**
     * 开屏页调用：注册生命周期跟踪，初始化配置
     */
    public static void init(Activity activity) {
        ActivityLifecycleTracker.startTrack(activity.getApplication());
        Config.init();
        Constants.setConstants(activity.getApplication());
    }

    /**
     * 友盟与后台参数
     */
    public static void initUmeng(Context context) {
        Umeng.preInit(context);
        Umeng.init(context);
        backstageUtil.getAllData(context, null);
    }

    public static void initAdSDK(Context context) {
        AdSDK.init(context);
    }

    public static void initEvent(Context context) {
        LogUtils.d("initEvent,channel=" + Config.CHANNEL);
    }

    /**
     * 进入游戏后预缓存广告
     */
    public static void cacheAd() {
        InterstitialAdHelper.loadAd();
        HalfInterstitialAdHelper.loadAd();
        RewardVideoAdHelper.loadAd();
        NativeAdHelper.loadAd();
        BannerAdHelper.loadAd();
    }
}
