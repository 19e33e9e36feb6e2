/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): the outcome of a share.
 */
package com.tt.option.share;

public interface OnShareEventListener {
    void onSuccess(String channel);

    void onFail(String channel, String reason);

    void onCancel(String channel);
}
