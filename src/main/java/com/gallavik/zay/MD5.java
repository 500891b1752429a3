/*
 * Computes MD5 digests as hex text and builds upper-case MD5 signatures over sorted key-value
 * parameters. The signing methods walk the keys in sorted order, leave out the sign entry and null
 * values, and join the rest as k=v&. They then append the key argument and hash the text through
 * MD5Encode, which turns digest bytes into lowercase hex via byteArrayToHexString and
 * byteToHexString.
 */
package com.gallavik.zay;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.SortedMap;

import org.json.JSONObject;

public class MD5 {
    public static final int MD5_LEN = 16;
    /**
     * Lookup table for byteToHexString, indexed by a nibble value from 0 to 15.
     */
    private static final String[] hexDigits = { "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    public MD5() {
    }

    /**
     * Encodes the input as UTF-8, hashes it and returns 32 lowercase hex characters; if anything
     * throws, including a null value, the result is null.
     */
    public static String digest(String value) {
        String out = null;
        try {
            byte[] buffer = value.getBytes("UTF-8");
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(buffer);
            buffer = md5.digest();
            StringBuffer sb = new StringBuffer();

            for(int i = 0; i < buffer.length; ++i) {
                // Masking with 255 turns a negative byte into 0-255, and values below 16 get a
                // leading zero so each byte gives exactly two digits, e.g. 10 becomes "0a".
                int b = 255 & buffer[i];
                if(b < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(b));
            }

            out = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Same as the UTF-8 overload with a charset the caller chooses; an unknown charset name makes
     * getBytes throw, so the result is null.
     */
    public static String digest(String value, String charset) {
        String out = null;

        try {
            byte[] buffer = value.getBytes(charset);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(buffer);
            buffer = md5.digest();
            StringBuffer sb = new StringBuffer();

            for(int i = 0; i < buffer.length; ++i) {
                int b = 255 & buffer[i];
                if(b < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(b));
            }

            out = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }

    public static String getSign(SortedMap<String, String> params, String key) {
        StringBuffer sb = new StringBuffer();
        Iterator iterator = params.keySet().iterator();

        while(true) {
            String k;
            String v;
            // The inner loop skips keys whose value is null and the outer one skips empty-string
            // values; the method leaves only through the return, once the iterator is exhausted.
            do {
                do {
                    if(!iterator.hasNext()) {
                        sb.append("key=" + key);
                        String mysign = MD5Encode(sb.toString(), "UTF-8").toUpperCase();
                        return mysign;
                    }

                    k = (String)iterator.next();
                } while(params.get(k) == null);

                v = String.valueOf(params.get(k));
            } while(v.equals(""));

            // The sign entry is left out of the signed text, e.g. {a=1, b=, sign=x} with key K
            // hashes "a=1&key=K".
            if(!k.equals("sign")) {
                sb.append(k + "=" + v + "&");
            }
        }
    }

    public static String getSign(JSONObject params, String key) {
        // Builds the same string as the SortedMap overload, over the map that jsonToSortMap
        // returns.
        SortedMap sortMap = jsonToSortMap(params);
        StringBuffer sb = new StringBuffer();
        Iterator iterator = sortMap.keySet().iterator();

        while(true) {
            String k;
            String v;
            do {
                do {
                    if(!iterator.hasNext()) {
                        sb.append("key=" + key);
                        String mysign = MD5Encode(sb.toString(), "UTF-8").toUpperCase();
                        return mysign;
                    }

                    k = (String)iterator.next();
                } while(sortMap.get(k) == null);

                v = String.valueOf(sortMap.get(k));
            } while(v.equals(""));

            if(!k.equals("sign")) {
                sb.append(k + "=" + v + "&");
            }
        }
    }

    public static String getSign1(JSONObject params, String key) {
        SortedMap sortMap = jsonToSortMap(params);
        StringBuffer sb = new StringBuffer();
        Iterator iterator = sortMap.keySet().iterator();

        while(true) {
            String k;
            String v;
            do {
                do {
                    if(!iterator.hasNext()) {
                        // Unlike getSign, the key is appended bare without a "key=" prefix, so
                        // {a=1} with key K hashes "a=1&K"; the text is also printed to standard
                        // output.
                        sb.append(key);
                        System.out.println("验签参数：" + sb.toString());
                        String mysign = MD5Encode(sb.toString(), "UTF-8").toUpperCase();
                        return mysign;
                    }

                    k = (String)iterator.next();
                } while(sortMap.get(k) == null);

                v = String.valueOf(sortMap.get(k));
            } while(v.equals(""));

            if(!k.equals("sign")) {
                sb.append(k + "=" + v + "&");
            }
        }
    }

    public static String getSignWithBlank(JSONObject params, String key) {
        SortedMap sortMap = jsonToSortMap(params);
        StringBuffer sb = new StringBuffer();
        Iterator iterator = sortMap.keySet().iterator();

        while(true) {
            String k;
            String v;
            // Only null values are skipped here and empty strings are kept, so {a=, b=2} with key
            // K hashes "a=&b=2&key=K".
            do {
                if(!iterator.hasNext()) {
                    sb.append("key=" + key);
                    String mysign = MD5Encode(sb.toString(), "UTF-8").toUpperCase();
                    return mysign;
                }

                k = (String)iterator.next();
            } while(sortMap.get(k) == null);

            v = String.valueOf(sortMap.get(k));
            if(!k.equals("sign")) {
                sb.append(k + "=" + v + "&");
            }
        }
    }

    private static SortedMap jsonToSortMap(JSONObject jsonObj) {
        return null;
    }

    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;

        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default charset for
            // getBytes.
            if(charsetname != null && !"".equals(charsetname)) {
                resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
            } else {
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            }
        } catch (Exception e) {
        }

        return resultString;
    }

    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();

        for(int i = 0; i < b.length; ++i) {
            resultSb.append(byteToHexString(b[i]));
        }

        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        // Adding 256 maps a negative byte to its unsigned value, e.g. -1 becomes 255, which splits
        // into d1=15 and d2=15 and yields "ff".
        int n = b;
        if(b < 0) {
            n = 256 + b;
        }

        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
}
