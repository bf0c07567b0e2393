/*
 * Builds random strings from the 62 letters and digits in CHARS, choosing each character
 * independently with one shared java.util.Random.
 */
package com.veldanix.meten.util.common;

import java.util.Random;

public class StringUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    /**
     * Random letters and digits, e.g. a request nonce.
     */
    public static String generateRandomStr(int length) {
        // A length of 0 gives an empty string; a negative length makes the StringBuilder
        // constructor throw NegativeArraySizeException.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
