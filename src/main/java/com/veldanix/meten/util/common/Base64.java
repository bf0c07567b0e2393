package com.veldanix.meten.util.common;

import java.io.UnsupportedEncodingException;

/**
 * Base64 without line breaks.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        // NO_WRAP leaves out line breaks; the output uses the standard alphabet with padding.
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Encodes the UTF-8 bytes of the text.
     */
    public static byte[] encode(String text) throws UnsupportedEncodingException {
        // UTF-8 is always supported, so the checked exception does not occur.
        return encode(text.getBytes("UTF-8"));
    }
}
