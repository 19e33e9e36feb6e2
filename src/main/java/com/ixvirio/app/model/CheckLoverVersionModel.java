package com.ixvirio.app.model;

/**
 * Whether the lover's app is new enough; tip says what to do when not.
 */
public class CheckLoverVersionModel {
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
