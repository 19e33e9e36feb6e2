/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: passes the host's share outcome to the runtime.
 */
package com.bytedance.pangolin.empower.appbrand.share;

import com.tt.option.share.OnShareEventListener;

public class ShareEventListenerAdapter {
    private final OnShareEventListener listener;

    public ShareEventListenerAdapter(OnShareEventListener listener) {
        this.listener = listener;
    }

    public void onSuccess(String channel) {
        if (listener != null) listener.onSuccess(channel);
    }

    public void onFail(String channel, String reason) {
        if (listener != null) listener.onFail(channel, reason);
    }

    public void onCancel(String channel) {
        if (listener != null) listener.onCancel(channel);
    }
}
