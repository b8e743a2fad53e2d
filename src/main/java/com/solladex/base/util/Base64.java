/*
 * Wraps Android's Base64 with NO_WRAP, so encoded text has no line breaks and can go into a header
 * or JSON.
 */
package com.solladex.base.util;

/**
 * Base64 text without line breaks.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
    }
}
