/*
 * Converts text to and from Base64 through its UTF-8 bytes. NO_WRAP keeps line breaks out of the
 * encoded string, and null input gives "" in both directions.
 */
package com.dorrotro.lib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码（无换行）
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    /**
     * 文本（UTF-8）编码为 Base64 文本
     */
    public static String encodeString(String text) {
        if (text == null) return "";
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeString(String base64) {
        if (base64 == null) return "";
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
