/*
 * Stores a first-open timestamp in epoch milliseconds through SPUtils under one key, and reads it
 * back.
 */
package com.gallavik.utils;

public class TimeUtils {
    public static final String FIRST_OPEN_TIME="first_open_time";//首次打开时间
    //设置
    public static void setFirstOpenTime(){
        SPUtils.put(FIRST_OPEN_TIME,System.currentTimeMillis());
    }
    //获取
    public static Long getFirstOpenTime(){
        // If nothing was stored under the key, this returns the current time.
        return SPUtils.getLong(FIRST_OPEN_TIME,System.currentTimeMillis());
    }
}
