/*
 * URL-encodes and decodes text as UTF-8 form encoding, so a space becomes "+" and back again; null
 * gives "".
 */
package com.dorrotro.lib.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL 编解码（UTF-8）
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String urlEncode(String input) {
        if (input == null) return "";
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrap into an unchecked exception is
            // not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String urlDecode(String input) {
        if (input == null) return "";
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
