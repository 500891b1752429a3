/*
 * Two static helpers: one finds where a character occurs for the n-th time in a string, the other
 * looks up a string resource by name through the context that Xlab.getContext returns.
 */
package com.gallavik.utils;

import android.content.Context;

import com.gallavik.Xlab;

public class StringUtils {
    /**
     * 获取字符串str中第index次出现letter字符的索引
     */
    public static int getIndex(String str, char letter, int index) {
        int len = str.length();
        char[] chars = str.toCharArray();
        // count is 1-based, so index 1 returns the first match. For "a-b-c" with '-' and index 2
        // the result is 3, and an index of 0 or below never matches, giving -1.
        int count = 1;
        for (int i = 0; i < len; i++) {
            if (letter == chars[i] && count == index) {
                return i;
            } else {
                if (letter == chars[i]) {
                    count++;
                }
            }
        }

        return -1;
    }

    /**
     * 获取R.string.string中对应的字符串
     */
    public static String getId(String string){
        // Stays "0" when the lookup throws, e.g. when getIdentifier finds no resource, returns 0
        // and getString then fails.
        String stringData="0";
        Context c= Xlab.getContext();
        try {
            /*
             * 根据Resource的名称, 获得值.
             * string--Resource的名称.
             * defType--定义类型, 比如: string或者attr等等
             * */
            int id = c.getResources().getIdentifier(string, "string", c.getPackageName());
        /*
         * 根据资源id, 获得Resource里面的值
         */
            stringData= c.getResources().getString(id);
        }catch (Exception e){
            LogUtils.e("getId error:"+e.getMessage());
        }


        return  stringData;
    }
}
