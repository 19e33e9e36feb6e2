package com.ixvirio.app.domain.model.forum;

/**
 * The user's forum settings kept on the device: the order of the replies (1 oldest first, 0
 * newest first) and whether images load by themselves only on Wi-Fi.
 */
public class ForumProfile {

    private int replyOrder = 1;
    private boolean onlyWifiLoadImage;

    public int getReplyOrder() {
        return replyOrder;
    }

    public void setReplyOrder(int replyOrder) {
        this.replyOrder = replyOrder;
    }

    public boolean isOnlyWifiLoadImage() {
        return onlyWifiLoadImage;
    }

    public void setOnlyWifiLoadImage(boolean onlyWifiLoadImage) {
        this.onlyWifiLoadImage = onlyWifiLoadImage;
    }
}
