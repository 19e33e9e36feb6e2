package com.ixvirio.app.ui.wheelview;

/**
 * Told when the user starts and stops turning a {@link WheelView}.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
