/*
 * Reports that a privacy agreement is required unless its configured value contains "false".
 */
package com.gallavik.ad;

import com.gallavik.Config;

public class PromoUtils {
    public static boolean isNeedPrivacyAgreement(){
        return !Config.getId("AS_NEED_AGREEMENT").contains("false");
    }
}
