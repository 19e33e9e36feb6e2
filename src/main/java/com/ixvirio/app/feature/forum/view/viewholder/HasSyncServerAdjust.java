package com.ixvirio.app.feature.forum.view.viewholder;

/**
 * A row that shows times and needs the difference (seconds) between the server's clock and the
 * device's.
 */
public interface HasSyncServerAdjust {

    void setServerAdjust(long serverAdjust);
}
