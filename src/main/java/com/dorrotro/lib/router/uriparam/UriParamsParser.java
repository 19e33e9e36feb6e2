/*
 * Typed parameter reader over one URI. Every opt method goes through optString, so a subclass that
 * overrides only optString changes the source for all types. A missing key and text that fails to
 * convert both give the caller's default instead of an exception.
 */
package com.dorrotro.lib.router.uriparam;

import android.net.Uri;

/**
 * 从 URI 读取跳转参数。子类只需实现 {@link #optString(String, String)}（参数原文），
 * 其它类型由它转换；缺少或无法转换时返回默认值。默认实现读取查询参数。
 */
public class UriParamsParser {

    private final Uri uri;

    public UriParamsParser(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * 参数原文，没有时为 defaultValue
     */
    public String optString(String key, String defaultValue) {
        // Opaque URIs such as mailto:x have no query part, and getQueryParameter throws on them,
        // so they go straight to the default.
        if (uri == null || uri.isOpaque()) return defaultValue;
        String value = uri.getQueryParameter(key);
        return value == null ? defaultValue : value;
    }

    public boolean has(String key) {
        return optString(key, null) != null;
    }

    public int optInt(String key, int defaultValue) {
        String value = optString(key, null);
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal text falls back to a double cast, which drops the fraction toward zero:
                // "3.9" gives 3 and "-2.5" gives -2; values past the int range clamp, so "1e10"
                // gives Integer.MAX_VALUE.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public long optLong(String key, long defaultValue) {
        String value = optString(key, null);
        if (value == null) return defaultValue;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Same fallback for long: "12.7" gives 12.
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public double optDouble(String key, double defaultValue) {
        String value = optString(key, null);
        if (value == null) return defaultValue;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "true"/"false"（不分大小写），或数字（非 0 为 true）
     */
    public boolean optBoolean(String key, boolean defaultValue) {
        String value = optString(key, null);
        if (value == null) return defaultValue;
        String text = value.trim();
        if ("true".equalsIgnoreCase(text)) return true;
        if ("false".equalsIgnoreCase(text)) return false;
        try {
            // Any number other than zero is true, so "2" and "0.5" give true, "0.0" gives false,
            // and "NaN" also gives true.
            return Double.parseDouble(text) != 0;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return "UriParamsParser{" + uri + "}";
    }
}
