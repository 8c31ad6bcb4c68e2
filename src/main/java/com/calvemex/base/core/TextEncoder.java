package com.calvemex.base.core;

import java.nio.charset.Charset;

/**
 * Reversible text encoding (Base64 over UTF-8) for values kept in the preferences.
 */
public class TextEncoder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64Codec.encode(text.getBytes(UTF8));
    }

    /** Returns null for null or malformed input. */
    public static String decode(String text) {
        byte[] bytes = Base64Codec.decode(text);
        return bytes == null ? null : new String(bytes, UTF8);
    }
}
