/*
 * Holds the one HTTP executor given at construction and hands it back unchanged.
 */
package com.dorrotro.lib.http;

/**
 * 网络执行器的持有者（AppTools.getNetExecutors()）。
 */
public class NetExecutors {

    private final HttpExecutor httpExecutor;

    public NetExecutors(HttpExecutor httpExecutor) {
        this.httpExecutor = httpExecutor;
    }

    public HttpExecutor getHttpExecutor() {
        return httpExecutor;
    }
}
