package com.dorrotro.common.db.entity;

/**
 * One day of the record-love calendar: the couple's mood and the actions marked that day.
 * action0 ... action12 hold the state of each action (0 not marked).
 */
public class RecordLoveData {

    /** The day, "yyyy-MM-dd" (the key). */
    public String date;
    /** When the row was last taken from the server, "yyyy-MM-dd HH:mm:ss"; null for local rows. */
    public String updateTime;
    /** Whether the server has the row. */
    public boolean isUpload;
    /** Whether the day is predicted rather than recorded. */
    public boolean isPrediction;
    public int emotionalState;
    public int action0;
    public int action1;
    public int action2;
    public int action3;
    public int action4;
    public int action5;
    public int action6;
    public int action7;
    public int action8;
    public int action9;
    public int action10;
    public int action11;
    public int action12;

    @Override
    public String toString() {
        return "RecordLoveData{date='" + date + "', isUpload=" + isUpload + ", emotionalState=" + emotionalState + "}";
    }
}
