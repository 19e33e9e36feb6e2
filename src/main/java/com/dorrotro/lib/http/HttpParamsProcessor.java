package com.dorrotro.lib.http;

import java.util.Map;

/**
 * 应用向每个请求加入公共参数的钩子（如登录账号的 token），由 {@link HttpExecutor#setParamsProcessor} 设置。
 * GET 的参数进查询串，POST 的参数进表单；{@link HttpExecutor#processJson} 也经过它。
 */
public interface HttpParamsProcessor {

    /**
     * 向 params 加入或改写公共参数。params 可修改，已含调用者给的参数。
     */
    void process(Map<String, Object> params);
}
