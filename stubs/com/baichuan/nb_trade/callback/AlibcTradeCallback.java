/*
 * Stand-in for Alibaba Baichuan (trade SDK), which can't be had: the outcome of an open request.
 */
package com.baichuan.nb_trade.callback;

public interface AlibcTradeCallback {
    void onSuccess(int code);

    void onFailure(int code, String msg);
}
