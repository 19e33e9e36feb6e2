package com.ixvirio.app.ui.component.view.bottomTabLayout;

/**
 * Told when a tab of a BottomTabLayout becomes the selected one.
 */
public interface OnCustomTabSelectedListener {
    void onCustomTabSelected(BottomTabLayout.Tab tab);
}
