/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: passes the host's share dialog choice to the runtime.
 */
package com.bytedance.pangolin.empower.appbrand.share;

import com.tt.option.share.OnShareDialogEventListener;

public class ShareDialogListenerAdapter {
    private final OnShareDialogEventListener listener;

    public ShareDialogListenerAdapter(OnShareDialogEventListener listener) {
        this.listener = listener;
    }

    public void onItemClick(String channel) {
        if (listener != null) listener.onItemClick(channel);
    }

    public void onCancel() {
        if (listener != null) listener.onCancel();
    }
}
