/*
 * Turns a config string into a boolean, where only exactly "1" is true.
 */
package com.gallavik.backstage.jsondata;

public class ConfigUtils {

    public static boolean backBoolean(String string) {
        // A null argument throws NullPointerException here.
        if (string.equals("1")) {
            return true;
        }
        return false;
    }
}
