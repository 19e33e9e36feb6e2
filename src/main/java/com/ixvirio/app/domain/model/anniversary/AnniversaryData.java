package com.ixvirio.app.domain.model.anniversary;

import com.google.gson.annotations.SerializedName;

/**
 * An anniversary of the couple: what it is (content, type), its date (remindTs, seconds) on the
 * lunar (calendarType 0) or solar calendar, how it repeats (repeatType) and its background.
 */
public class AnniversaryData {
    private long id;
    private int type;
    private String content;
    @SerializedName("remind_ts")
    private long remindTs;
    /**
     * 1 solar unless set (a new anniversary is picked on the solar calendar).
     */
    @SerializedName("calendar_type")
    private int calendarType = 1;
    @SerializedName("repeat_type")
    private int repeatType;
    @SerializedName("background_url")
    private String backgroundUrl;
    /**
     * Days to the next time it comes (0: today); negative: the days since a date that does not
     * come again, and for the couple's own day (type 1) the days together.
     */
    private int remain_day;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getRemindTs() {
        return remindTs;
    }

    public void setRemindTs(long remindTs) {
        this.remindTs = remindTs;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getRemain_day() {
        return remain_day;
    }

    public void setRemain_day(int remain_day) {
        this.remain_day = remain_day;
    }

    @Override
    public String toString() {
        return "AnniversaryData{id=" + id + ", type=" + type + ", content='" + content + "', remindTs=" + remindTs
                + ", calendarType=" + calendarType + ", repeatType=" + repeatType + ", remain_day=" + remain_day + '}';
    }
}
