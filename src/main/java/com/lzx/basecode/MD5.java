/*
 * Computes MD5 digests and renders the 16 hash bytes as 32 lowercase hex characters. On any
 * failure both methods print the stack trace and return null.
 */
package com.lzx.basecode;

import java.security.MessageDigest;

public class MD5 {
    private final static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };


    public static String hexdigest(String text) {
        String str = null;
        try {
            // getBytes uses the platform default charset; null text throws inside the try and
            // yields null.
            str = hexdigest(text.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String hexdigest(byte[] data) {
        String str = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] hash = digest.digest();
            char[] chars = new char[32];
            int i = 0;
            for (int k = 0; k < 16; ++k) {
                int j = hash[k];
                // j is the sign-extended byte, so masking after >>>4 keeps only the high nibble.
                // Byte 0xAB becomes int 0xFFFFFFAB and gives 'a' then 'b'.
                chars[(i++)] = hexDigits[(j >>> 4 & 0xF)];
                chars[(i++)] = hexDigits[(j & 0xF)];
            }
            str = new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
