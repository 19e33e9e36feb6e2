package com.ixvirio.app.model;

/**
 * A red dot the server asks to show on an entry (such as the sticker store's), by the entry's
 * route.
 */
public class RedHintsInfo {
    private final boolean show;

    public RedHintsInfo(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
