/*
 * Static, process-wide settings that Station reads when it starts or rebuilds itself: an optional
 * interceptor consulted before each launch, and an optional factory for URI parameter readers.
 * Both are plain static fields. Each lookup falls back to default behaviour while its field is
 * null.
 */
package com.dorrotro.lib.router;

import android.net.Uri;

import com.dorrotro.lib.router.uriparam.UriParamsParser;
import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;

/**
 * 跳转的全局设置：拦截器与 URI 参数读取器工厂（由 Router.init 设置），供 {@link Station} 使用。
 */
public final class Jumper {

    private static StationInterpolator<? extends Station> sInterpolator;
    private static UriParamsParserFactory sUriParamsParserFactory;

    private Jumper() {
    }

    public static void setInterpolator(StationInterpolator<? extends Station> interpolator) {
        sInterpolator = interpolator;
    }

    public static void setUriParamsParserFactory(UriParamsParserFactory factory) {
        sUriParamsParserFactory = factory;
    }

    public static UriParamsParserFactory getUriParamsParserFactory() {
        return sUriParamsParserFactory;
    }

    /**
     * 用设置的工厂为 uri 创建参数读取器；未设置工厂时读取查询参数
     */
    public static UriParamsParser createUriParamsParser(Uri uri) {
        UriParamsParserFactory factory = sUriParamsParserFactory;
        // Station.setDataFromBundle also comes through here, so a parser rebuilt from a Bundle
        // matches one made by the configured factory.
        return factory == null ? new UriParamsParser(uri) : factory.createUriParamsParser(uri);
    }

    /**
     * 交给拦截器；返回 true 表示已拦截
     */
    @SuppressWarnings("unchecked")
    static boolean interpolate(Object runFrom, Station station, int requestCode) {
        // The cast drops the wildcard so the stored interceptor can be called with a plain
        // Station; when no interceptor is set, nothing is intercepted.
        StationInterpolator<Station> interpolator = (StationInterpolator<Station>) sInterpolator;
        return interpolator != null && interpolator.interpolate(runFrom, station, requestCode);
    }
}
