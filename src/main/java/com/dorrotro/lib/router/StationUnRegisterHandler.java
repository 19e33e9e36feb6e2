package com.dorrotro.lib.router;

import android.net.Uri;

import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 处理路由表中没有的 URI。
 *
 * @param <T> 返回的跳转站类型
 */
public interface StationUnRegisterHandler<T extends Station> {

    /**
     * @param uri    改写后的完整 URI
     * @param parser 该 URI 的参数
     * @return 处理它的跳转站，无法处理时为 null
     */
    T handle(Uri uri, UriParamsParser parser);
}
