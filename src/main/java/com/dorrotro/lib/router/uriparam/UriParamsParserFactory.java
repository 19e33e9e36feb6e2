package com.dorrotro.lib.router.uriparam;

import android.net.Uri;

/**
 * 为一个 URI 创建参数读取器（应用按自己的 URI 格式实现）。
 */
public interface UriParamsParserFactory {

    UriParamsParser createUriParamsParser(Uri uri);
}
