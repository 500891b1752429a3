/*
 * Turns a spot name sent by the game into the actions set for it in the plan JSON, and runs those
 * actions. init parses planConfig.getData() and walks the objects keyed "点0", "点1" and so on. For
 * each spot name in an object that equals the given name, it passes every configured action name
 * to exeName along with that action's position in the list. exeName schedules a UI-thread runnable
 * whose delay grows by 100 ms per position. Inside it, the action name is matched against alias
 * arrays to show or hide ads, chain an ad after an interstitial closes, log in, or report an
 * event. Names joined by "和" with "轮流" or "随机" pick one alias per call, and the rotation position
 * is kept in the static loopMap.
 */
package com.gallavik.spot;

import com.gallavik.GamePlan;
import com.gallavik.XlabHelper;
import com.gallavik.XlabMean;
import com.gallavik.ad.AdShowListener;
import com.gallavik.ad.AdUtils;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.FeedAdHelper;
import com.gallavik.ad.FeedAdHelper2;
import com.gallavik.ad.FeedAdHelper3;
import com.gallavik.ad.FeedAdHelper4;
import com.gallavik.ad.FeedAdHelper5;
import com.gallavik.ad.HalfInterstitialAdHelper;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.backstage.backstageControlMean;
import com.gallavik.backstage.jsondata.planConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据游戏传入的埋点名称，执行方案中配置的操作
 * 方案名称匹配时不区分大小写
 */
public class SpotMean {

    private static final String TAG = "SpotMean.";

    // 广告方案json中的json key
    public static final String 埋点 = "埋点";
    /**
     * Read by getPosition; its value is one or more comma-separated position words such as "顶部" or
     * "右下角".
     */
    public static final String 位置 = "位置";
    public static final String 边距 = "边距";
    public static final String 宽度 = "宽度";
    public static final String 高度 = "高度";
    public static final String 透明度 = "透明度";
    public static final String 刷新 = "刷新";
    public static final String 刷新间隔 = "刷新间隔";
    public static final String 右边距 = "右边距";
    public static final String 下边距 = "下边距";
    public static final String 关闭按钮虚拟大小 = "关闭按钮虚拟大小";
    public static final String 关闭按钮大小 = "关闭按钮大小";
    public static final String 上边距 = "上边距";
    public static final String 左边距 = "左边距";
    public static final String 内容样式 = "内容样式";
    public static final String 多广告同屏 = "多广告同屏";
    public static final String 广告类型 = "广告类型";
    public static final String 序号 = "序号";
    public static final String 执行 = "执行";

    // 友盟上报的名称打点
    private static final String[] umengOnlineName = {"umeng", "友盟", "上报友盟", "友盟上报"};
    // SDK的方案的名称打点
    private static final String[] bannerOnlineName = {"Banner"};
    /**
     * Each array holds the aliases for one action, and stringIsInArr compares them ignoring case,
     * so "native" and "NATIVE" both select the native ad.
     */
    private static final String[] nativeOnlineName = {"Native", "信息流"};
    private static final String[] interOnlineName = {"Inter", "插屏"};
    private static final String[] halfInterOnlineName = {"halfInter", "半插屏", "半屏插屏"};
    private static final String[] rewardOnlineName = {"Reward", "激励"};
    private static final String[] SquareOnlineName = {"Square", "gezi", "格子"};
    // 自渲染广告方案的名称打点
    private static final String[] feedBannerOnlineName = {"feedBanner", "自渲染Banner", "原生Banner"};
    private static final String[] feedNativeOnlineName = {"feedNative", "自渲染信息流", "原生信息流"};
    private static final String[] feedSquareOnlineName = {"feedSquare", "自渲染格子", "原生格子"};
    // 关闭广告方案的名称打点
    private static final String[] CloseBannerOnlineName = {"关闭Banner"};
    private static final String[] CloseSquareOnlineName = {"关闭格子"};
    private static final String[] CloseFeedBannerOnlineName = {"关闭自渲染Banner", "关闭feedBanner", "关闭FeedBanner"};
    private static final String[] CloseFeedSquareOnlineName = {"关闭自渲染格子"};
    private static final String[] CloseFeedNativeOnlineName = {"关闭自渲染信息流", "关闭FeedNative"};
    private static final String[] CloseNativeOnlineName = {"关闭信息流", "关闭Native"};
    private static final String[] CloseAndShowFeedNativeOnlineName = {"清除后展示自渲染信息流"};
    // 插屏关闭后续广告方案的名称打点
    private static final String[] DoubleInterOnlineName = {"插屏关闭后展示插屏"};
    private static final String[] InterAfterNativeOnlineName = {"插屏关闭后展示信息流"};
    private static final String[] InterAfterHalfInterOnlineName = {"插屏关闭后展示半插屏"};
    private static final String[] InterAfterRewardOnlineName = {"插屏关闭后展示激励"};
    // 轮流和随机
    private static Map<String, Integer> loopMap = new HashMap<String, Integer>();
    /**
     * These words are tested with contains rather than equality, so they may sit anywhere inside
     * an action name.
     */
    private static final String[] andWord = {"和"};
    private static final String[] loopWord = {"轮流"};
    private static final String[] randomWord = {"随机"};
    // SDK功能
    private static final String[] LoginOnlineName = {"Login", "登录"};
    private static final String[] EventRegisterOnlineName = {"EventRegister", "注册上报"};
    private static final String[] EventPurchaseOnlineName = {"EventPurchase", "付费上报"};

    // 游戏传入的打点名称，转化成方案中的打点名称，得到json,进行执行
    public static void init(String gameSpotName) {
        // A plan string that is not valid JSON throws JSONException in the constructor below; it
        // is caught at the end, so no action runs.
        try {
            // 记录游戏传入的打点名称
            LogUtils.d(TAG + "游戏传入的埋点名称:" + gameSpotName);
            // Every call is reported with the raw spot name, even when no plan object matches it.
            XlabHelper.onEventCustom("SDK_GAME_SPOT", "AD_PARA_MSG", gameSpotName);
            // 循环方案
            JSONObject planJson = new JSONObject(planConfig.getData());
            int jsonLength = planJson.length();
            LogUtils.d(TAG + "获得方案的长度:" + jsonLength);
            // Keys are probed as "点0" up to "点(length-1)", so a plan with three objects is fully
            // read only when they are named 点0, 点1 and 点2.
            for (int i = 0; i < jsonLength; i++) {
                // Entries that are not JSON objects are logged and skipped rather than ending the
                // scan.
                if (!backstageControlMean.isJSONObject(planJson, "点" + i)) {
                    LogUtils.e(TAG + "点" + i + "输入有误，不是json");
                    continue;
                }
                JSONObject dianJsonObj = planJson.getJSONObject("点" + i);
                // gameSpot
                String[] planName = planConfig.gameSpotName(dianJsonObj);
                for (int j = 0; j < planName.length; j++) {
                    // Spot names are compared with equals, so this match is case-sensitive, unlike
                    // the action names. A spot name listed twice in one object runs its actions
                    // twice.
                    if (gameSpotName.equals(planName[j])) {
                        // exeName
                        String[] exeName = planConfig.gameExeName(dianJsonObj);
                        for (int k = 0; k < exeName.length; k++) {
                            // 在线参数进行执行
                            LogUtils.d(TAG + "执行 " + exeName[k]);
                            // k becomes the delay slot: the first action runs after 1 ms, the
                            // second after 101 ms and the third after 201 ms.
                            exeName(exeName[k], dianJsonObj, k);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // 方案不是合法的json
            LogUtils.d(TAG + "error,is need json." + "e=" + e);
        }

    }

    /**
     * Posts the action to the UI thread after order*100+1 ms, so order 3 waits 301 ms. The exact
     * alias arrays are checked before the "和" compound form, so a name equal to an alias is never
     * treated as a rotation. A name that matches nothing does nothing.
     */
    public static void exeName(String adName, final JSONObject jsonObject, int order) {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // 判断adName进行哪种操作
                // Banner
                if (stringIsInArr(adName, bannerOnlineName)) {
                    // Each ad-show branch first reports a *_01_CALL event carrying
                    // AdUtils.timeInterval for that same key, then shows the ad.
                    XlabHelper.onEventCustom("AD_BANNER_01_CALL", "AD_PARA_MSG",
                            AdUtils.timeInterval("AD_BANNER_01_CALL"));
                    showBannerAd(jsonObject);
                    // 信息流
                } else if (stringIsInArr(adName, nativeOnlineName)) {
                    XlabHelper.onEventCustom("AD_NATIVE_01_CALL", "AD_PARA_MSG",
                            AdUtils.timeInterval("AD_NATIVE_01_CALL"));
                    showNativeAd(jsonObject);
                    // 插屏
                } else if (stringIsInArr(adName, interOnlineName)) {
                    XlabHelper.onEventCustom("AD_FULLSCREEN_01_CALL", "AD_PARA_MSG",
                            AdUtils.timeInterval("AD_FULLSCREEN_01_CALL"));
                    showInter(jsonObject);
                    // 半插屏
                } else if (stringIsInArr(adName, halfInterOnlineName)) {
                    XlabHelper.onEventCustom("AD_HALFSCREEN_01_CALL", "AD_PARA_MSG",
                            AdUtils.timeInterval("AD_HALFSCREEN_01_CALL"));
                    showHalfInter(jsonObject);
                    // 激励
                } else if (stringIsInArr(adName, rewardOnlineName)) {
                    XlabHelper.onEventCustom("AD_REWARD_01_CALL", "AD_PARA_MSG",
                            AdUtils.timeInterval("AD_REWARD_01_CALL"));
                    showReward(jsonObject);
                    // 格子
                } else if (stringIsInArr(adName, SquareOnlineName)) {
                    // The square branch shows without reporting a *_CALL event first.
                    showSquare(jsonObject);
                    // 自渲染Banner
                } else if (stringIsInArr(adName, feedBannerOnlineName)) {
                    XlabHelper.onEventCustom("AD_FEED_BANNER_01_CALL", "AD_PARA_MSG",
                            AdUtils.timeInterval("AD_FEED_BANNER_01_CALL"));
                    showFeedBannerAd(jsonObject);
                    // 自渲染信息流
                } else if (stringIsInArr(adName, feedNativeOnlineName)) {
                    XlabHelper.onEventCustom("AD_FEED_NATIVE_01_CALL", "AD_PARA_MSG",
                            AdUtils.timeInterval("AD_FEED_NATIVE_01_CALL"));
                    showFeedNativeAd(jsonObject);
                    // 自渲染格子
                } else if (stringIsInArr(adName, feedSquareOnlineName)) {
                    XlabHelper.onEventCustom("AD_FEED_SQUARE_01_CALL", "AD_PARA_MSG",
                            AdUtils.timeInterval("AD_FEED_SQUARE_01_CALL"));
                    showFeedSquare(jsonObject);
                    // 关闭Banner
                } else if (stringIsInArr(adName, CloseBannerOnlineName)) {
                    // The close branches ignore the plan object and only post a hide to the UI
                    // thread.
                    closeBannerAd(jsonObject);
                    // 关闭自渲染Banner
                } else if (stringIsInArr(adName, CloseFeedBannerOnlineName)) {
                    closeFeedBannerAd(jsonObject);
                    // 关闭信息流
                } else if (stringIsInArr(adName, CloseNativeOnlineName)) {
                    closeNativeAd(jsonObject);
                    // 关闭自渲染信息流
                } else if (stringIsInArr(adName, CloseFeedNativeOnlineName)) {
                    closeFeedNativeAd(jsonObject);
                    // 清除后展示自渲染信息流
                } else if (stringIsInArr(adName, CloseAndShowFeedNativeOnlineName)) {
                    // Hides the self-rendered natives first and shows the new one 1000 ms later,
                    // so the hide posted to the UI thread runs before the show.
                    closeFeedNativeAd(jsonObject);
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            XlabHelper.onEventCustom("AD_FEED_NATIVE_01_CALL", "AD_PARA_MSG",
                                    AdUtils.timeInterval("AD_FEED_NATIVE_01_CALL"));
                            showFeedNativeAd(jsonObject);
                        }
                    }, 1000L);
                    // 插屏关闭后展示插屏
                } else if (stringIsInArr(adName, DoubleInterOnlineName)) {
                    // These chains ignore the plan object; showInterAfter shows an interstitial
                    // and picks the follow-up only when it closes.
                    showInterAfter("inter");
                    // 插屏关闭后展示信息流
                } else if (stringIsInArr(adName, InterAfterNativeOnlineName)) {
                    showInterAfter("native");
                    // 插屏关闭后展示半插屏
                } else if (stringIsInArr(adName, InterAfterHalfInterOnlineName)) {
                    showInterAfter("halfInter");
                    // 插屏关闭后展示激励
                } else if (stringIsInArr(adName, InterAfterRewardOnlineName)) {
                    showInterAfter("reward");
                    // 和
                } else if (adName.contains(andWord[0])) {
                    // 轮流
                    if (adName.contains(loopWord[0])) {
                        // 按"和"分割得到候选数量
                        String[] candidates = adName.split(andWord[0]);
                        // The split keeps the 轮流 suffix on the last piece, which still gives one
                        // entry per alias: "Banner和插屏轮流" splits into "Banner" and "插屏轮流", a count
                        // of 2.
                        int candidateCount = candidates.length;
                        // 判断adName是否包含在map,如果包含就+1并%长度
                        if (!loopMap.containsKey(adName)) {
                            // The first call stores index 0. Later calls add one and wrap by the
                            // count, so with two aliases the picks go 0, 1, 0, 1.
                            loopMap.put(adName, 0);
                        } else {
                            int addInt = loopMap.get(adName);
                            addInt++;
                            int remainder = addInt % candidateCount;
                            loopMap.put(adName, remainder);
                        }
                        // 去掉"轮流"后按"和"分割，选择当前轮到的名称
                        String newAdName = adName.split(loopWord[0])[0].split(andWord[0])[loopMap.get(adName)];
                        // The text before 轮流 is split on 和 and indexed by the counter, so the
                        // second call for "Banner和插屏轮流" yields "插屏". The pick is fed back through
                        // exeName with order 0, about 1 ms later, and dispatched like any other
                        // action name.
                        LogUtils.d(TAG + "Loop:" + newAdName);
                        // 执行
                        exeName(newAdName, jsonObject, 0);
                    } else if (adName.contains(randomWord[0])) {
                        // 按"和"分割得到候选数量
                        String[] candidates = adName.split(andWord[0]);
                        int candidateCount = candidates.length;
                        // nextInt returns 0 to count-1 from a new Random each time, with no shared
                        // state, so "激励和插屏随机" picks index 0 or 1. A 和 name containing neither 轮流
                        // nor 随机 falls through both branches and does nothing.
                        int remainder = new Random().nextInt(candidateCount);
                        // 去掉"随机"后按"和"分割，选择随机到的名称
                        String newAdName = adName.split(randomWord[0])[0].split(andWord[0])[remainder];
                        LogUtils.d(TAG + "Random:" + newAdName);
                        // 执行
                        exeName(newAdName, jsonObject, 0);
                    }
                    // 登录
                } else if (stringIsInArr(adName, LoginOnlineName)) {
                    showLogin(jsonObject);
                    // 事件:注册上报
                } else if (stringIsInArr(adName, EventRegisterOnlineName)) {
                    // Register reporting runs 500 ms after this action and purchase reporting 50
                    // ms after it, on top of the slot delay.
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            XlabMean.onEventRegisterMean();
                        }
                    }, 500L);
                    // 事件:付费上报
                } else if (stringIsInArr(adName, EventPurchaseOnlineName)) {
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            XlabMean.onEventPurchaseMean();
                        }
                    }, 50L);
                }
            }
        }, (long) (order * 100f + 1f));
    }

    //插屏后续
    private static void showInterAfter(final String adName) {
        // Shows an interstitial tagged TYPE_SPOT with empty extra strings. onShown, onRewarded and
        // onError do nothing, so the follow-up is chosen only in onClose.
        InterstitialAdHelper.showAd(false, null, InterstitialAdHelper.TYPE_SPOT, "", "", new AdShowListener() {
            @Override
            public void onShown(JSONObject info) {

            }

            @Override
            public void onRewarded() {

            }

            @Override
            public void onClose() {
                // A second interstitial, tagged TYPE_AGAME with no listener, waits 1000 ms after
                // the close. The other follow-ups start right away and pass null, which their show
                // methods never read.
                if (adName.equals("inter")) {
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InterstitialAdHelper.showAd(false, null, InterstitialAdHelper.TYPE_AGAME, "", "", null);
                        }
                    }, 1000L);
                } else if (adName.equals("native")) {
                    showNativeAd(null);
                } else if (adName.equals("halfInter")) {
                    showHalfInter(null);
                } else if (adName.equals("reward")) {
                    showReward(null);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private static void showBannerAd(final JSONObject jsonObject) {
        // The position is read before posting and converted with XlabMean.convertGravity on the UI
        // thread; an object without 位置 gives 3, the bottom.
        final int position = getPosition(jsonObject);
        LogUtils.d(TAG + "gravity=" + position);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAdHelper.showAd(XlabMean.convertGravity(position));
            }
        });
    }

    private static void closeBannerAd(JSONObject jsonObject) {
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                BannerAdHelper.hideAd();
            }
        });
    }

    /**
     * Ignores its argument and always shows the ad centred with zero offsets, which is why
     * showInterAfter can pass null.
     */
    private static void showNativeAd(JSONObject jsonObject) {
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 2: 居中
                NativeAdHelper.showAd(XlabMean.convertGravity(2), 0, 0);
            }
        });
    }

    private static void closeNativeAd(JSONObject jsonObject) {
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                NativeAdHelper.hideAd(false);
            }
        });
    }

    /**
     * The argument is not read; the helper is always called with false on the UI thread.
     */
    private static void showInter(JSONObject jsonObject) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAdHelper.showAd(false);
            }
        });
    }

    private static void showHalfInter(JSONObject jsonObject) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HalfInterstitialAdHelper.showAd(false);
            }
        });
    }

    /**
     * Calls RewardVideoAdHelper on the current thread with a null argument instead of posting to
     * the UI thread; the plan object is not read.
     */
    private static void showReward(JSONObject jsonObject) {
        RewardVideoAdHelper.showAd(null);
    }

    // 格子
    private static void showSquare(JSONObject jsonObject) {
        // The event string is fixed: it becomes "Native_Special_type:3_x:-1_y:350_h:80_w:80", and
        // the plan object is not read.
        String endWord = "_type:3_x:" + -1 + "_y:" + 350 + "_h:" + 80 + "_w:" + 80;
        GamePlan.ymAdEvent("showSquareAdMean", "Native_Special" + endWord);
    }

    // 自渲染Banner
    private static void showFeedBannerAd(final JSONObject jsonObject) {
        final int position = getPosition(jsonObject);
        // jsonObject must be non-null because its toString is logged; exeName always passes the
        // plan object taken from getJSONObject, which is never null.
        LogUtils.d(TAG + "gravity=" + position + ",jsonObject=" + jsonObject.toString());
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeedAdHelper4.showAd(XlabMean.convertGravity(position), jsonObject, false);
            }
        });
    }

    private static void closeFeedBannerAd(JSONObject jsonObject) {
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FeedAdHelper4.hideAd();
            }
        });
    }

    // 自渲染信息流
    private static void showFeedNativeAd(JSONObject jsonObject) {
        // Called without a UI-thread post, from inside the exeName runnable or the delayed
        // runnable that follows a clear.
        FeedAdHelper5.showAd(jsonObject);
    }

    private static void closeFeedNativeAd(JSONObject jsonObject) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides all three self-rendered native helpers with false, so the clear-then-show
                // action removes whichever of them is visible before FeedAdHelper5 shows again.
                FeedAdHelper5.hideAd(false);
                FeedAdHelper2.hideAd(false);
                FeedAdHelper.hideAd(false);
            }
        });
    }

    // 自渲染格子
    private static void showFeedSquare(final JSONObject jsonObject) {
        LogUtils.d("showFeedSquare");
        try {
            LogUtils.d("getPosition=" + getPosition(jsonObject));
            // Passes the position code, two zeros, 2, the plan as a string and false. Any
            // exception thrown in this block falls back to the same fixed event that showSquare
            // sends.
            FeedAdHelper3.showAd(jsonObject, getPosition(jsonObject), 0, 0, 2, jsonObject.toString(), false);
        } catch (Exception e) {
            LogUtils.d("showFeedSquare,e=" + e.toString());
            String endWord = "_type:3_x:" + -1 + "_y:" + 350 + "_h:" + 80 + "_w:" + 80;
            GamePlan.ymAdEvent("showSquareAdMean", "Native_Special" + endWord);
        }

    }

    private static void showLogin(final JSONObject jsonObject) {
        LogUtils.d(TAG + "showLogin");
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logs in through PromoSDK with the activity that ActivityLifecycleTracker reports
                // as current and a null second argument; the plan object is not read.
                PromoSDK.login(ActivityLifecycleTracker.getCurrentActivity(), null);
            }
        });
    }

    // 位置: 1顶部 2居中 3底部 4左上 5右上 6左下 7右下
    private static int getPosition(final JSONObject jsonObject) {
        // Defaults to 3 (bottom) when 位置 is missing, empty or has no known word. Tokens are
        // applied left to right and each known one overwrites the last, so "顶部,右下" gives 7. Tokens
        // are not trimmed, so "顶部, 右下" stays 1 because " 右下" matches nothing.
        int gravity = 3;
        String gravityString = AdUtils.getJsonValue(jsonObject, 位置, "");
        String[] gravityAr;
        // Without a comma the whole string becomes a single token, the same result split would
        // give.
        if (gravityString.contains(",")) {
            gravityAr = gravityString.split(",");
        } else {
            gravityAr = new String[1];
            gravityAr[0] = gravityString;
        }
        for (int i = 0; i < gravityAr.length; i++) {
            if (gravityAr[i].equals("底部") || gravityAr[i].equals("下")) {
                gravity = 3;
            } else if (gravityAr[i].equals("居中") || gravityAr[i].equals("中")) {
                gravity = 2;
            } else if (gravityAr[i].equals("顶部") || gravityAr[i].equals("上")) {
                gravity = 1;
            } else if (gravityAr[i].equals("左上") || gravityAr[i].equals("左上角")) {
                gravity = 4;
            } else if (gravityAr[i].equals("右上") || gravityAr[i].equals("右上角")) {
                gravity = 5;
            } else if (gravityAr[i].equals("左下") || gravityAr[i].equals("左下角")) {
                gravity = 6;
            } else if (gravityAr[i].equals("右下") || gravityAr[i].equals("右下角")) {
                gravity = 7;
            }
        }

        return gravity;
    }

    //将位置整形转化为string
    private static String getPositionToString(final JSONObject jsonObject) {
        int positionInt = getPosition(jsonObject);
        String positionS = "";
        // Only codes 1 and 3 get a name; 2 and the corner codes 4 to 7 all return an empty string.
        switch (positionInt) {
            case 1:
                positionS = "Top";
                break;
            case 2:
                positionS = "";
                break;
            case 3:
                positionS = "Bottom";
                break;
        }
        return positionS;
    }

    private static boolean stringIsInArr(String string, String[] checkArr) {
        boolean isIn = false;
        // The loop does not stop at the first hit, but the result only says whether any alias
        // matches ignoring case. A null string throws NullPointerException when the array is
        // non-empty.
        for (int i = 0; i < checkArr.length; i++) {
            if (string.equalsIgnoreCase(checkArr[i])) {
                isIn = true;
            }
        }
        return isIn;
    }

}
