/*
 * Sends one custom analytics event to Umeng, to the promo SDK or to both. onEventCustomMean picks
 * the targets from a type code, and promoEvent and umengEvent each send either the bare id or the
 * id with one key/value pair.
 */
package com.gallavik.backstage;

import com.gallavik.Xlab;
import com.gallavik.ad.AdUtils;
import com.gallavik.internal.Umeng;
import com.gallavik.promo.PromoSDK;

public class UpEventUtil {
    //友盟+推广同时上报
    private static final int EVENT_TYPE_ALL = 0;
    //上报到友盟
    private static final int EVENT_TYPE_UMENG= 1;
    //上报到推广
    private static final int EVENT_TYPE_PROMO = 2;
    public static void onEventCustomMean(int eventType, String eventId, String key, String value) {

        // An out-channel result overrides the caller's type, so even type 0 or 1 reaches the promo
        // SDK only. An unknown type such as 5 sends nothing.
        if(AdUtils.isOutChannel()) {
            eventType = EVENT_TYPE_PROMO;
        }
        switch (eventType) {
            case EVENT_TYPE_ALL:
                //友盟上报
                umengEvent(eventId, key, value);
                //推广上报
                promoEvent(eventId, key, value);
                break;
            case EVENT_TYPE_UMENG:
                umengEvent(eventId, key, value);
                break;
            case EVENT_TYPE_PROMO:
                promoEvent(eventId, key, value);
                break;
            default:
                break;
        }
    }

    public static void promoEvent(String eventId, String key, String value) {
        // A null or empty key drops the value as well, so the call ("E", "", "x") logs only "E".
        if(key == null || key.length() < 1) {
            PromoSDK.eventLog(eventId);
        } else {
            PromoSDK.eventLog(eventId, key, value);
        }
    }
    public static void umengEvent(String eventId, String key, String value) {
        if(key == null || key.length() < 1) {
            Umeng.upEvent(Xlab.getContext(), eventId);
        } else {
            Umeng.upEvent(Xlab.getContext(), eventId, key, value);
        }
    }
}
