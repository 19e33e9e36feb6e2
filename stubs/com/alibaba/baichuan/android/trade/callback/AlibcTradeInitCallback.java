/*
 * Stand-in for Alibaba Baichuan (trade SDK, older package), which can't be had: the outcome of
 * the SDK's start.
 */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
