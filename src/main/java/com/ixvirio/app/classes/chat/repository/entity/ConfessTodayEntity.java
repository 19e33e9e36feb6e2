package com.ixvirio.app.classes.chat.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the couple already confessed today (the day's packet was given).
 */
public class ConfessTodayEntity {
    @SerializedName("has_love")
    private boolean hasLove;

    public boolean isHasLove() {
        return hasLove;
    }
}
