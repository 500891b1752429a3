/*
 * Forwards an ad event to PromoSDK's event log only when the configured upload platform is
 * "channel".
 */
package com.gallavik.backstage;

import com.gallavik.Config;
import com.gallavik.promo.PromoSDK;

public class uploadPlatform {
    public static void uploadAdData(String event, String name, String data){
        // Matching ignores case; any other platform value silently drops the event.
        if (Config.UPLOAD_PLATFORM.equalsIgnoreCase("channel")) {
            PromoSDK.eventLog(event, name, data);
        }
    }
}
