package com.ixvirio.app.presentation.home.model;

/**
 * Whether the lover's app version can play the game; tip says why not.
 */
public class GameVersionModel {
    private boolean is_ok;
    private String tip;

    public boolean isIs_ok() {
        return is_ok;
    }

    public void setIs_ok(boolean is_ok) {
        this.is_ok = is_ok;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
