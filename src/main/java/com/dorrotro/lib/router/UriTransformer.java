package com.dorrotro.lib.router;

/**
 * 路由匹配前对原始 URI 文本的改写（补 scheme、规范写法等）。
 */
public interface UriTransformer {

    /**
     * @return 改写后的 URI 文本
     */
    String transform(String uri);
}
