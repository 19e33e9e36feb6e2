/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): the channel picked in the share dialog, or its dismissal.
 */
package com.tt.option.share;

public interface OnShareDialogEventListener {
    void onItemClick(String channel);

    void onCancel();
}
