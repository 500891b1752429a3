package com.gallavik.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallavik.Config;
import com.gallavik.Constants;
import com.gallavik.R;
import com.gallavik.backstage.backstageControlMean;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.FeedNativeConfig;
import com.gallavik.backstage.jsondata.HalfInterConfig;
import com.gallavik.backstage.jsondata.InterConfig;
import com.gallavik.backstage.jsondata.NativeConfig;
import com.gallavik.backstage.jsondata.RewardConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {
    private static int[] idNum = new int[10];
    private static final String TAG = "AdUtils.";
    public static final String AllAd = "AllAd";

    /**
     * NativeDialogAd has the same value as NativeAd, so equals cannot tell them apart.
     */
    public static final String InterstitialAd = "InterstitialAd",
            RewardVideoAd = "RewardVideoAd",
            NativeAd = "NativeAd",
            NativeDialogAd = "NativeAd",
            BannerAd = "BannerAd",
            HalfInterstitialAd = "HalfInterstitialAd",
            FeedAd = "FeedAd",
            FeedAd2 = "FeedAd2",
            FeedAd3 = "FeedAd3",
            FeedAd4 = "FeedAd4",
            FeedAd5 = "FeedAd5",
            FeedSplashAd = "FeedSplashAd",
            FeedInterstitialAd = "FeedInterstitialAd",
            FeedDialogAd = "FeedDialogAd";
    public static final String reLoadAndShow = "need load and show ad";
    private static boolean canShowAdBack = true;
    private static String canShowAdBack2 = "true";
    private static boolean openCdOver = false;

    /**
     * 跟广告展示有关参数检查，返回true为可以展示广告，false不可以展示。
     *
     * @param tags
     * @return : boolean
     */
    public static boolean canShowAd(String tags, String AdType) {
        // The result lives in a static field and is reset here on every call. Reward video
        // bypasses the game switch and the cooldown but never Constants.PREF_CAN_SHOW_AD.
        canShowAdBack = true;

        /**
         * switch判断
         */
        if (!Constants.PREF_CAN_SHOW_AD) {
            LogUtils.d(tags + "show." +
                    "Ym switch is close,can not show");
            canShowAdBack = false;
        }
        if (!SPUtils.getBoolean("game_control_ad_switch", true)
                && !AdType.equals(RewardVideoAd)) {
            LogUtils.d(tags + "show." +
                    "Game switch is close,can not show");
            canShowAdBack = false;
        }
        if (isExamine()) {
            LogUtils.d(tags + "is Examine");
            if (!AdType.equals(RewardVideoAd)
                    && !AdType.equals(RewardVideoAd)) {
                LogUtils.d(tags + "show." +
                        "Game is examine,can not show");
                canShowAdBack = false;
            }
        }

        /**
         * 时间判断
         */
        int openCd = SPUtils.getInt("first_show_ad_cd", 0);
        // The cooldown counts from the first call that would otherwise have allowed a non-reward
        // ad, not from app start. openCdOver is never reset, so it applies once per process. With
        // first_show_ad_cd = 30, such ads are refused for 30 s after that call. Reward video
        // always skips it.
        if (openCd > 0 && !openCdOver) {
            LogUtils.d(tags + "openCd=" + openCd + ",ad is close");
            if (!AdType.equals(RewardVideoAd)) {
                if (canShowAdBack) {
                    canShowAdBack = false;
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        LogUtils.d(tags + "openCd=" + openCd + ",ad is open");
                        openCdOver = true;
                    }, (long) openCd * 1000);
                }
            }
        }
        return canShowAdBack;
    }

    /**
     * 跟广告展示有关参数检查，返回true为可以展示广告
     * 其他字符为否
     *
     * @param tags
     * @return : java.lang.String
     */
    public static String canShowAd2(String tags, String AdType) {
        // The result is "true" or the reason from the last failing check, since later checks
        // overwrite earlier ones. For example, a closed game switch followed by a matching examine
        // rule returns "game is examine".
        canShowAdBack2 = "true";

        if (!Constants.PREF_CAN_SHOW_AD) {
            LogUtils.d(tags + "show." +
                    "Ym switch is close,can not show");
            canShowAdBack2 = "switch is close";
        }
        if (!SPUtils.getBoolean("game_control_ad_switch", true)
                && !AdType.equals(RewardVideoAd)) {
            LogUtils.d(tags + "show." +
                    "Game switch is close,can not show");
            canShowAdBack2 = "game switch is close";
        }
        if (isExamine()) {
            LogUtils.d(tags + "is Examine");
            if (!AdType.equals(RewardVideoAd)
                    && !AdType.equals(RewardVideoAd)) {
                LogUtils.d(tags + "show." +
                        "Game is examine,can not show");
                canShowAdBack2 = "game is examine";
            }
        }

        int openCd = SPUtils.getInt("first_show_ad_cd", 0);
        // This is the same one-time cooldown as in canShowAd and shares openCdOver, so whichever
        // method runs first starts the timer for both. It only replaces the result when every
        // earlier check passed.
        if (openCd > 0 && !openCdOver) {
            LogUtils.d(tags + "openCd=" + openCd + ",ad is close");
            if (!AdType.equals(RewardVideoAd)) {
                if (canShowAdBack2.equals("true")) {
                    canShowAdBack2 = "open cd";
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        LogUtils.d(tags + "openCd=" + openCd + ",ad is open");
                        openCdOver = true;
                    }, (long) openCd * 1000);
                }
            }
        }
        return canShowAdBack2;
    }

    /**
     * 获取信息流广告融合需要的广告id，默认按循环方式取
     *
     * @param
     * @return : java.lang.String
     */
    public static String getFeedId(String idType, boolean isNeedLastID) {
        // This defaults to loop mode 1, where isNeedLastID has no effect.
        return getFeedId(idType, isNeedLastID, 1);
    }

    public static final String feedIdTypeNative = "native";
    public static final String feedIdTypeBanner = "banner";
    public static final String feedIdTypeSquare = "square";
    public static final String feedIdTypeSplash = "splash";
    public static int getFeedIdLoopNum = 0;

    public static String getFeedId(String idType, boolean isNeedLastID, int mode) {
        String retId = "0";
        String[] idArr = Config.AD_ID_FEED_ARR;
        // An empty config returns "0", the same id used when nothing is chosen.
        if (idArr.length == 0) {
            LogUtils.d("getFeedId." + "id is null");
            return "0";
        }
        boolean isType = Config.AD_ID_FEED_ARR[0].contains(":");
        if (isType) {
            LogUtils.d("getFeedId." + "id type is " + idType);
            for (int i = 0; i < Config.AD_ID_FEED_ARR.length; i++) {
                String strId = Config.AD_ID_FEED_ARR[i];
                // Typed entries look like "native:id1_id2" and are matched by contains, so the
                // last entry containing idType wins.
                if (strId.contains(idType)) {
                    String strArrId = strId.split(":")[1];
                    if (strArrId.contains("_")) {
                        idArr = strArrId.split("_");
                    } else {
                        idArr = new String[]{strArrId};
                    }
                }
            }
        }

        int idLength = idArr.length;
        if (idLength == 1) {
            retId = idArr[0];
        } else {
            if (mode == 0) {
                // When there are more than two ids, the last one is kept out of the random pick
                // and returned only on request. With 4 ids, random choice covers indices 0 to 2
                // and isNeedLastID returns index 3.
                if (isNeedLastID && idLength > 2) {
                    LogUtils.d("getFeedId." + "needUseLastId");
                    retId = idArr[idLength - 1];
                } else {
                    if (idLength > 1) {
                        if (idLength > 2) {
                            LogUtils.d("getFeedId." + "idArr.length-1");
                            retId = idArr[(int) (Math.random() * (idArr.length - 1))];
                        } else {
                            LogUtils.d("getFeedId." + "idArr.length");
                            retId = idArr[(int) (Math.random() * (idArr.length))];
                        }
                    } else {
                        if (idLength == 1) {
                            LogUtils.d("getFeedId." + "idArr[0]");
                            retId = idArr[0];
                        } else {
                            LogUtils.d("getFeedId." + "AD_ID_FEED");
                            retId = Config.AD_ID_FEED;
                        }
                    }
                }
            } else if (mode == 1) {
                // the loop counter is shared by all id types, so it may exceed a shorter list
                if (getFeedIdLoopNum >= idLength) {
                    getFeedIdLoopNum = 0;
                }
                // The counter is advanced and wrapped after each pick, so the next call takes the
                // following id.
                retId = idArr[getFeedIdLoopNum];
                getFeedIdLoopNum++;
                if (getFeedIdLoopNum >= idLength) {
                    getFeedIdLoopNum = 0;
                }
            }
        }

        LogUtils.d("getFeedId.getAdIdFeedArr," + "feed id is " + retId);
        return retId;
    }

    /**
     * 获取通用广告id，modeOne 为 0 时随机取，为 1 时循环取
     * 目前支持原生、插屏、半屏插屏、激励、横幅
     */
    public static String getMoreId(String adtType, int modeOne) {

        String retId = "0";
        String[] idArr;
        int length = 0;
        int idTypeNum = 0;

        if (adtType.equals("native")) {
            idArr = Config.AD_ID_NATIVE_ARR;
            LogUtils.d("idArr = " + idArr.toString());
            length = idArr.length;
            idNum[0]++;
            idTypeNum = 0;
        } else if (adtType.equals("inter")) {
            idArr = Config.AD_ID_INTER_ARR;
            length = idArr.length;
            idNum[1]++;
            idTypeNum = 1;
        } else if (adtType.equals("halfInter")) {
            idArr = Config.AD_ID_HALFINTER_ARR;
            length = idArr.length;
            idNum[2]++;
            idTypeNum = 2;
        } else if (adtType.equals("reward")) {
            idArr = Config.AD_ID_REWARD_ARR;
            length = idArr.length;
            idNum[3]++;
            idTypeNum = 3;
        } else if (adtType.equals("banner")) {
            idArr = Config.AD_ID_BANNER_ARR;
            length = idArr.length;
            idNum[4]++;
            idTypeNum = 4;
        } else {
            LogUtils.d("getMoreId.AdType " + adtType + " is error");
            return "0";
        }

        // An unknown type or an empty list returns "0". Callers must treat "0" as no id.
        if (length == 0) {
            LogUtils.d("getMoreId." + adtType + " id is null");
            return "0";
        }

        if (length == 1) {
            retId = idArr[0];
        } else {
            if (modeOne == 0) {
                // The random choice covers every id equally, with no reserved last id.
                int randomNum = new Random().nextInt(length);
                LogUtils.d("getMoreId.randomNum=" + randomNum);
                retId = idArr[randomNum];
            } else if (modeOne == 1) {
                // The counter is bumped before this read, so a loop starts at index 1. With 3 ids,
                // successive calls return idArr[1], idArr[2], idArr[0], idArr[1]. Every call for
                // the type bumps the counter, including random mode and single-id lists, which
                // shifts where later loop calls land.
                if (idNum[idTypeNum] >= length) {
                    idNum[idTypeNum] = 0;
                    retId = idArr[idNum[idTypeNum]];
                } else {
                    retId = idArr[idNum[idTypeNum]];
                }
            }
        }

        return retId;
    }

    /**
     * 获取字符串参数中需要的具体参数
     */
    public static final String paraSplitTag = "_:_";

    public static String getParaValue(String paras, String key) {
        String retPara = "";
        if (paras == null || paras.length() < 1) {
            return retPara;
        }

        if (!paras.contains(paraSplitTag)) {
            return retPara;
        }

        // Only the first key_:_value pair is read. For example, "uid_:_42" with key "uid" returns
        // "42". Any other key returns "".
        String[] paraArr = paras.split(paraSplitTag);
        if (paraArr[0].equals(key)) {
            retPara = paraArr[1];
        }

        return retPara;
    }

    /**
     * 分析专用广告数据，按照指定数组顺序返回数据
     * 数据：[0]iTpye,[1]iX,[2]iY,[3]iLength,[4]iWidth,[5]iRefresh,[6]iMore.
     */
    public static int[] analysisSpecialAd(String tags, int nativeType
            , int iTpye, int iX, int iY, int iLength, int iWidth
            , int iRefresh, int iMore, String jsonData) {
        LogUtils.d(tags + "analysis ad data=" + jsonData);

        // Only slots 0 to 6 are filled. The remaining slots stay 0.
        int[] msgs = new int[10];
        switch (nativeType) {
            case 3:
                iTpye = 3;
                iX = 20;
                iY = 100;
                iLength = 80;
                iWidth = 80;
                iRefresh = 0;//不用刷新
                //点击广告中心
                iMore = 1;
                break;
            case 4:
                boolean isPortrait = isPortrait();
                if (isPortrait) {
                    iTpye = 4;
                    iX = 0;
                    iY = 0;
                    iLength = 320;
                    iWidth = 0;
                    iRefresh = 0;
                    iMore = 1;
                } else {
                    iTpye = 4;
                    iX = 0;
                    iY = -1;
                    iLength = 80;
                    iWidth = 400;
                    iRefresh = 0;
                    iMore = 1;
                }
                break;
            case 5:
                iTpye = 5;
                iX = 0;
                iY = 0;
                iLength = 320;
                iWidth = 0;
                iRefresh = 0;
                iMore = 1;
                break;
            default:
                break;
        }

        try {
            // jsonData is either underscore-separated name:value pairs, such as "x:10_y:-1_h:80",
            // or a JSON object with the position keys below. The values above are only defaults
            // for nativeType 3, 4 or 5, and the data overrides them. If parsing fails partway,
            // pairs read before the failure are kept.
            if (jsonData.contains("_")) {
                String[] data = jsonData.split("_");
                for (int i = 0; i < data.length; i++) {
                    String name = data[i].split(":")[0];
                    switch (name) {
                        case "type":
                            iTpye = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "x":
                            iX = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "y":
                            iY = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "h":
                            iLength = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "w":
                            iWidth = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "refresh":
                            iRefresh = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "more":
                            iMore = Integer.parseInt(data[i].split(":")[1]);
                            break;
                    }
                }

                // The feed_refresh_square fallback applies only to the underscore format.
                if (iRefresh == 0) {
                    iRefresh = SPUtils.getInt("feed_refresh_square", 0);
                }
            } else {
                String position = getJsonValue(jsonData, "位置", "左上");
                int iUp = Integer.parseInt(getJsonValue(jsonData, "上边距", "0"));
                int iDown = Integer.parseInt(getJsonValue(jsonData, "下边距", "0"));
                int iLeft = Integer.parseInt(getJsonValue(jsonData, "左边距", "0"));
                int iRight = Integer.parseInt(getJsonValue(jsonData, "右边距", "0"));

                // Coordinates are signed. A positive value is measured from the left or top edge
                // and offset by 1, so 0 can mean centred. A negative value is measured from the
                // right or bottom. For example, 底部 with 下边距 20 gives iY = -21, and 左上 with 左边距 0
                // gives iX = 1.
                if (position.equals("顶部") || position.equals("上")) {
                    iY = iUp + 1;
                    iX = 0;
                } else if (position.equals("居中") || position.equals("中")) {
                    iX = 0;
                    iY = 0;
                } else if (position.equals("底部") || position.equals("下")) {
                    iY = -1 - iDown;
                    iX = 0;
                } else if (position.equals("左上") || position.equals("左上角")) {
                    iX = iLeft + 1;
                    iY = iUp + 1;
                } else if (position.equals("右上") || position.equals("右上角")) {
                    iX = -1 - iRight;
                    iY = iUp + 1;
                } else if (position.equals("左下") || position.equals("左下角")) {
                    iX = iLeft + 1;
                    iY = -1 - iDown;
                } else if (position.equals("右下") || position.equals("右下角")) {
                    iX = -1 - iRight;
                    iY = -1 - iDown;
                }
            }
        } catch (Exception e) {
            LogUtils.e(true, tags + "show." +
                    "analysisSpecialAd error,e=" + e);
        }

        msgs[0] = iTpye;
        msgs[1] = iX;
        msgs[2] = iY;
        msgs[3] = iLength;
        msgs[4] = iWidth;
        msgs[5] = iRefresh;
        msgs[6] = iMore;
        LogUtils.d(tags + "analysis ad data return,"
                + "iTpye=" + iTpye
                + ",iX=" + iX
                + ",iY=" + iY
                + ",iH=" + iLength
                + ",iW=" + iWidth
                + ",iMore=" + iMore
                + ",iRefresh=" + iRefresh
        );

        return msgs;
    }

    public static JSONObject parasToJson(int iType, String jsonData) {
        LogUtils.d(TAG+"para=" + jsonData);
        //存储配置
        JSONObject configJson = new JSONObject();
        int iX = 0, iY = 0, iW = 350, iH = 300;
        if (iType == 5) {
            isPortrait();
        } else if (iType == 3) {
            iH = 80;
            iW = 80;
            try {
                configJson.put("边距", "左边距20,上边距80");
            } catch (JSONException e) {
                LogUtils.e(true, TAG + "parasToJson error,e=" + e);
            }
        } else {
            iW = 0;
            iH = 0;
        }
        try {
            // Only the underscore format fills 位置, 高度 and 宽度. Otherwise the result holds at most
            // the 边距 entry for type 3.
            if (jsonData.contains("_")) {
                String[] data = jsonData.split("_");
                int iRefresh = 0;
                for (int i = 0; i < data.length; i++) {
                    String name = data[i].split(":")[0];
                    switch (name) {
                        case "type":
                            String value = data[i].split(":")[1];
                            configJson.put("广告类型", value);
                            break;
                        case "x":
                            iX = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "y":
                            iY = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "h":
                            iH = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "w":
                            iW = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "refresh":
                            iRefresh = Integer.parseInt(data[i].split(":")[1]);
                            break;
                        case "more":
                            // A non-numeric "more" value throws here and stops all later puts.
                            Integer.parseInt(data[i].split(":")[1]);
                            break;
                    }
                }

                if (iRefresh == 0) {
                    iRefresh = SPUtils.getInt("feed_refresh_square", 0);
                }

                // This maps the signs back to the 位置 labels used by analysisSpecialAd. A mixed
                // case such as x > 0 with y == 0 adds no 位置.
                if (iX > 0 && iY > 0) {
                    configJson.put("位置", "左上角");
                } else if (iX < 0 && iY > 0) {
                    configJson.put("位置", "右上角");
                } else if (iX > 0 && iY < 0) {
                    configJson.put("位置", "左下角");
                } else if (iX < 0 && iY < 0) {
                    configJson.put("位置", "右下角");
                } else if (iX == 0 && iY > 0) {
                    configJson.put("位置", "顶部");
                } else if (iX == 0 && iY < 0) {
                    configJson.put("位置", "底部");
                } else if (iX == 0 && iY == 0) {
                    configJson.put("位置", "居中");
                }

                if (iType == 3) {
                    configJson.put("刷新", "定时");
                }

                configJson.put("高度", "" + iH);
                configJson.put("宽度", "" + iW);
            }
        } catch (Exception e) {
            LogUtils.e(true, TAG + "parasToJson error,e=" + e);
        }

        return configJson;
    }

    /**
     * 设置信息流关闭按钮样式，根据后台配置修改
     *
     * @param tag:      日志 tag
     * @param closeButton  关闭按钮
     * @param fromType: 布局来源（1 或 2）
     */
    public static void setFeedAdCloseBut(String tag, ImageView closeButton, int fromType) {
        try {
            String sizeType = SPUtils.getString("feed_close_size", "1");
            // The delay is parsed before any styling, so a non-numeric feed_delay_show_close skips
            // the drawable change too. The delay is in milliseconds, and the button stays hidden
            // until it runs out.
            int iDelayShow = Integer.parseInt(SPUtils.getString("feed_delay_show_close", "0"));
            // A size type other than 0, 1 or 2, or a fromType other than 1 or 2, leaves the
            // current background unchanged.
            if (sizeType.equals("0")) {
                if (fromType == 1) {
                    closeButton.setBackgroundResource(R.drawable.ic_feed_ad_close_1);
                } else if (fromType == 2) {
                    closeButton.setBackgroundResource(R.drawable.ic_feed_ad_close_2);
                }
            } else if (sizeType.equals("1")) {
                if (fromType == 1) {
                    closeButton.setBackgroundResource(R.drawable.ic_feed_ad_close_1_1);
                } else if (fromType == 2) {
                    closeButton.setBackgroundResource(R.drawable.ic_feed_ad_close_2_1);
                }
            } else if (sizeType.equals("2")) {
                if (fromType == 1) {
                    closeButton.setBackgroundResource(R.drawable.ic_feed_ad_close_1_2);
                } else if (fromType == 2) {
                    closeButton.setBackgroundResource(R.drawable.ic_feed_ad_close_2_2);
                }
            }

            if (iDelayShow > 0) {
                closeButton.setVisibility(View.GONE);
                ThreadUtils.runOnUiThreadDelayed(() ->
                        closeButton.setVisibility(View.VISIBLE), iDelayShow);
            }
        } catch (Exception e) {
            LogUtils.d(tag + "Set feed ad close but error,e=" + e);
        }
    }

    /**
     * 判断安装渠道（AS_AD_CHANNEL）是否在 OUT_CHANNEL 列表中，结果写入 AS_IS_OUT_CHANNEL。
     *
     * @return : boolean
     */
    public static boolean isOutChannel() {
        try {
            String[] outChannel = Config.OUT_CHANNEL.split(",");
            String channel = Config.getId("AS_AD_CHANNEL");
            for (int i = 0; i < outChannel.length; i++) {
                if (outChannel[i].equals(channel)) {
                    // The result is also stored under AS_IS_OUT_CHANNEL. Channels are matched
                    // exactly, so spaces after commas in OUT_CHANNEL stop a match.
                    SPUtils.put("AS_IS_OUT_CHANNEL", "true");
                    return true;
                }
            }
            SPUtils.put("AS_IS_OUT_CHANNEL", "false");
            return false;
        } catch (Exception e) {
            LogUtils.e("isOutChannel error:" + e.getMessage());
            return false;
        }
    }

    /**
     * 判断是否为过审包：配置为 1 时是，为 0 或空时否，
     * 否则按逗号分隔的国家或城市列表与当前国家、城市比较。
     *
     * @return : boolean
     */
    public static boolean isExamine() {
        String isExamine = SPUtils.getString("is_examine");
        if (isExamine.equals("1")) {
            return true;
        } else if (isExamine.equals("0")) {
            return false;
        } else if (isExamine.length() == 0) {
            return false;
        } else {
            String country = SPUtils.getString("AS_COUNTRY");
            String city = SPUtils.getString("AS_CITY");
            LogUtils.d("isExamine.country=" + country + ",isExamine=" + isExamine);
            // A comma list matches either country or city, but a single value is compared with the
            // country only. Matching ignores case.
            if (isExamine.contains(",")) {
                String[] stringArr = isExamine.split(",");
                for (int i = 0; i < stringArr.length; i++) {
                    if (stringArr[i].equalsIgnoreCase(country)) {
                        return true;
                    } else if (stringArr[i].equalsIgnoreCase(city)) {
                        return true;
                    }
                }
            } else {
                if (isExamine.equalsIgnoreCase(country)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static ImageView NativeViewCloseIv;

    public static View getNativeView(String tag, Activity activity
            , ViewGroup bgAdLayout, AdShowListener onListener) {

        String showClose = NativeConfig.getShowClose();
        String closeInsideAd = NativeConfig.getCloseInsideAd();
        //位置随机
        int closeChance = NativeConfig.getCloseChance();
        int closePosition = NativeConfig.getClosePosition();
        boolean isTopon = false;
        if (AppUtils.getAdChannel().equals("topon")
                || AppUtils.getChannel().contains("topon")) {
            isTopon = true;
        }
        LogUtils.d(tag + "isTopon=" + isTopon);
        int layoutId;
        // Topon channels use the same layout whatever closeInsideAd says.
        if (closeInsideAd.equals("0")) {
            if (isTopon) {
                layoutId = R.layout.layout_native_topon_ad_inside;
            } else {
                layoutId = R.layout.layout_native_ad;
            }
        } else {
            if (isTopon) {
                layoutId = R.layout.layout_native_topon_ad_inside;
            } else {
                layoutId = R.layout.layout_native_ad_inside;
            }
        }
        View view = LayoutInflater.from(activity)
                .inflate(layoutId, bgAdLayout, false);

        int[] idsBack = {R.id.iv_close_02, R.id.iv_close_01, R.id.iv_close_02, R.id.iv_close_03, R.id.iv_close_04};
        int[] idsFont = {R.id.iv_close_06, R.id.iv_close_05, R.id.iv_close_06, R.id.iv_close_07, R.id.iv_close_08};
        for (int i = 0; i < 5; i++) {
            view.findViewById(idsBack[i]).setVisibility(View.GONE);
        }
        boolean randonChance = backstageControlMean.
                randomExecute(closeChance);
        // Position 5 means a random slot from 0 to 4. Slots 0 and 2 map to the same view ids.
        int closeiv = closePosition == 5 ? new Random().nextInt(5) : closePosition;
        // When the chance hits on a topon channel, the front close view is used instead of the
        // back one. Only back views were hidden above, so front views keep their layout
        // visibility.
        closeiv = randonChance && isTopon ? idsFont[closeiv] : idsBack[closeiv];
        // This static field holds only the close view from the latest call.
        NativeViewCloseIv = view.findViewById(closeiv);
        if (showClose.equals("0")) {
            NativeViewCloseIv.setVisibility(View.GONE);
        } else {
            NativeViewCloseIv.setVisibility(View.VISIBLE);
        }

        // When the chance hits, the shown close button is made non-clickable and gets no listener,
        // so it never calls onClose.
        if (randonChance) {
            LogUtils.d(tag + "random true");
            NativeViewCloseIv.setClickable(false);
        } else {
            LogUtils.d(tag + "random false");
            NativeViewCloseIv.setOnClickListener(v -> {
                LogUtils.d(tag + "click close");
                if (onListener != null) {
                    onListener.onClose();
                }
            });
        }

        return view;
    }

    /**
     * 根据保存的屏幕方向配置判断是否为竖屏
     */
    public static boolean isPortrait() {
        boolean isPortrait = true;
        String av = SPUtils.getString("AS_ORIENTATION");
        // Any stored orientation containing "landscape" counts as landscape. Missing or other
        // values count as portrait.
        if (av.contains("landscape")) {
            isPortrait = false;
        }
        return isPortrait;
    }

    /**
     * 判断当前页面是否是主界面
     *
     * @return
     */
    public static boolean isGameActivity() {
        String[] activityName = new String[]{
                "com.crazy.craft.StartActivity",
                "com.crazy.craft.MainActivity",
                "com.gallavik.ui.SplashActivity",
                "com.example.magnifier.ui.language.LanguageActivity"
        };
        String[] activityMarker = new String[]{"com.tocaboca.activity"};
        String activityMain = AppUtils.getUnityActivityName();
        String activityNow = ActivityLifecycleTracker.getCurrentActivity().getClass().getName();

        // The loop bounds are fixed to the array lengths, 4 and 1, and must change with them.
        for (int i = 0; i < 4; i++) {
            if (activityNow.equals(activityName[i])) {
                return true;
            }
        }

        for (int i = 0; i < 1; i++) {
            if (activityNow.contains(activityMarker[i])) {
                return true;
            }
        }

        if (activityNow.equals(activityMain)) {
            return true;
        }

        LogUtils.e("activityMain=" + activityMain + "\nactivityNow=" + activityNow);
        return false;
    }

    /**
     * 获取与上次调用（同一 tag）的时间间隔（秒），首次调用返回 -1
     */
    private static Map<String, Integer> intervalLastTime = new HashMap<>();

    public static String timeInterval(String tag) {
        String timeIntervalStr;
        int timeNow = (int) (System.currentTimeMillis() / 1000);
        int lastTime;
        try {
            // An unseen tag unboxes null and throws. That exception lands here and is treated as
            // time 0.
            lastTime = intervalLastTime.get(tag);
        } catch (Exception e) {
            lastTime = 0;
        }
        intervalLastTime.put(tag, timeNow);
        int timeInterval = timeNow - lastTime;

        // Any tag seen before returns the whole seconds between calls. For example, calls at 100 s
        // and 107 s give "7". The stored time is updated before this check.
        if (lastTime == 0) {
            LogUtils.d("lastTime=0");
            timeIntervalStr = "-1";
        } else {
            LogUtils.d("timeInterval=" + timeInterval);
            timeIntervalStr = timeInterval + "";
        }
        LogUtils.d("timeInterval=" + timeIntervalStr);

        return timeIntervalStr;
    }

    /**
     * 判断是否为新用户
     *
     * @return
     */
    private static Long newUserTime;

    public static boolean isNewUser() {
        newUserTime = SPUtils.getLong("newUserTime", 0L);
        Long timeNow = System.currentTimeMillis();

        boolean isNewBack;

        // The first call stores now and counts as new. After that the user stays new for
        // getToLtvTime minutes. For example, 30 gives 1,800,000 ms.
        if (newUserTime == 0L) {
            SPUtils.put("newUserTime", timeNow);
            isNewBack = true;
        } else {
            // The minute count is widened to long before multiplying, so large values do not
            // overflow int.
            long ltvTime = (long) AdConfig.getToLtvTime() * 60 * 1000;
            if ((timeNow - newUserTime) > ltvTime) {
                isNewBack = false;
            } else {
                isNewBack = true;
            }
        }

        return isNewBack;
    }

    public static String getJsonValue(String jsonStr, String keyString, String defValue) {
        try {
            // Any parse or lookup failure returns defValue instead of throwing.
            JSONObject jsonObject = new JSONObject(jsonStr);
            return backstageControlMean.getJSONString(jsonObject, keyString, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static String getJsonValue(JSONObject jsonObject, String keyString, String defValue) {
        try {
            return backstageControlMean.getJSONString(jsonObject, keyString, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 按当前屏幕方向获取屏幕宽度
     */
    public static int getScreenWidth() {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;

        // Portrait takes the shorter side as width and landscape the longer, whatever the current
        // metrics orientation.
        if (isPortrait()) {
            return width < height ? width : height;
        } else {
            return width > height ? width : height;
        }
    }

    /**
     * 按当前屏幕方向获取屏幕高度
     */
    public static int getScreenHeight() {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;

        // Portrait takes the longer side as height and landscape the shorter.
        if (isPortrait()) {
            return height < width ? width : height;
        } else {
            return height > width ? width : height;
        }
    }

    /**
     * 判断其他广告是否展示在界面上,返回false表示没有展示
     *
     * @param isCheckOpen:传递是否开启
     * @return
     */
    public static boolean otherAdIsShow(boolean isCheckOpen) {
        boolean isBack = false;
        try {
            if (!isCheckOpen) {
                LogUtils.d("otherAdIsShow is not open");
                return isBack;
            }
            // True if any of the five ad types reports showing. An exception from any check is
            // swallowed and gives false.
            if (NativeConfig.getIsShowing()) {
                isBack = true;
            } else if (FeedNativeConfig.getIsShowing()) {
                isBack = true;
            } else if (HalfInterConfig.getIsShowing()) {
                isBack = true;
            } else if (InterConfig.getIsShowing()) {
                isBack = true;
            } else if (RewardConfig.getIsShowing()) {
                isBack = true;
            }
        } catch (Exception e) {

        }
        return isBack;
    }

    public static JSONObject StringToJson(String tags, String jsonData) {
        JSONObject jsonObject;
        // This never returns null. Empty or malformed input yields an empty object.
        if (jsonData == null || jsonData.equals("")) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(jsonData);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
                LogUtils.d(tags + "jsonObject error," +
                        "jsonData=" + jsonData + "," +
                        "e=" + e.toString());
            }
        }

        return jsonObject;
    }

    public static boolean getChance(int percent) {
        // nextInt(100) gives 0 to 99, so a percent of 0 or less never passes and 100 or more
        // always does. For example, 30 passes for 30 of the 100 values.
        return new Random().nextInt(100) < percent;
    }
}
