/*
 * Number formatting and lenient int parsing helpers.
 */
package com.veldanix.meten.util;

public class NumberUtils {

    /**
     * Drops a zero fraction: 3.0f gives "3" and 3.5f gives "3.5".
     */
    public static String getNumDes(float number) {
        int flag = (int) number;
        if (flag - number == 0.0F) {
           return String.valueOf(flag);
        }
        return String.valueOf(number);
    }

    /**
     * 解析int数据，不抛出异常。
     *
     * @return 解析后的int数据。或者默认的int值。
     */
    public static int optInt(String intString, int defaultValue) {
        // Any failure, including null or "abc", returns defaultValue.
        try {
            return Integer.valueOf(intString);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
