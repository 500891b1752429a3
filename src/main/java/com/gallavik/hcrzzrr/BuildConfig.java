package com.gallavik.hcrzzrr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.gzcc.rghft233.meta";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "metaRangerPro";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.0.3";
    public static final String FLAVOR_AD = "meta";
    public static final String FLAVOR_VERSION = "pro";
    public static final String FLAVOR_PROMO = "ranger";
}
