/*
 * Stand-in for Alibaba Baichuan (trade SDK), which can't be had: the outcome of the SDK's start.
 */
package com.baichuan.nb_trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
