/*
 * Builds a signature for request parameters as an MD5 hex digest.
 */
package com.veldanix.meten;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: MD5 over the parameters sorted by key, joined as k1=v1&k2=v2.
 */
public class SignUtil {

    public static String signatureParams(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in String order, so {b=2, a=1} signs "a=1&b=2" whatever the input
        // order; a null key throws.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Values are appended with String.valueOf, so null becomes the text null.
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return EncryptUtils.encryptMD5ToString(builder.toString());
    }
}
