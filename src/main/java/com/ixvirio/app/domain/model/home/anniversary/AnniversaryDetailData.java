/*
 * Read-only holder for one anniversary from the detail answer. Gson fills its fields by
 * reflection, three of them from snake_case keys, and the class has only getters, so callers
 * cannot change a parsed value.
 */
package com.ixvirio.app.domain.model.home.anniversary;

import com.google.gson.annotations.SerializedName;

/**
 * One anniversary as the server's detail answer gives it (fields as in AnniversaryData).
 */
public class AnniversaryDetailData {
    private long id;
    private int type;
    private String content;
    @SerializedName("remind_ts")
    private long remindTs;
    @SerializedName("calendar_type")
    private int calendarType;
    @SerializedName("repeat_type")
    private int repeatType;
    @SerializedName("background_url")
    private String backgroundUrl;
    /**
     * Has no SerializedName, so Gson reads it from the JSON key remain_day exactly as spelled;
     * renaming the field would break that mapping.
     */
    private int remain_day;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getRemindTs() {
        return remindTs;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getRemain_day() {
        return remain_day;
    }
}
