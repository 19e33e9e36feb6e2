/*
 * Null-tolerant string checks and conversions, where null behaves like a string of length 0.
 */
package com.dorrotro.lib.utils;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * null、空或只含空白
     */
    public static boolean isSpace(String s) {
        // Character.isWhitespace is the test, so a non-breaking space (U+00A0) counts as content
        // and makes the result false.
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        // The same reference, including both being null, is equal; a single null or differing
        // lengths ends the check before any chars are read.
        if (a == null || b == null || a.length() != b.length()) return false;
        // Two Strings use String.equals; any other pairing is compared char by char, so a
        // StringBuilder holding "ab" equals the String "ab".
        if (a instanceof String && b instanceof String) return a.equals(b);
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i)) return false;
        }
        return true;
    }

    /**
     * null 按长度 0
     */
    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * null 变为 ""
     */
    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }
}
