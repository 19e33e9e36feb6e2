package com.ixvirio.app.common.view;

/**
 * A screen that shows the profile; told when the account was updated.
 */
public interface OnProfileChangedListener {
    void onProfileUpdate();
}
