/*
 * Int result codes reported to AdRequestCallback.onResponse.
 */
package com.dorrotro.lib.ads;

/**
 * AdRequestCallback 的结果码
 */
public final class AdSDKCode {
    /**
     * 请求成功，列表里至少有一条广告
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 请求成功但没有广告
     */
    public static final int CODE_NO_AD = 1;
    /**
     * 网络或服务端出错
     */
    public static final int CODE_ERROR = 2;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private AdSDKCode() {
    }
}
