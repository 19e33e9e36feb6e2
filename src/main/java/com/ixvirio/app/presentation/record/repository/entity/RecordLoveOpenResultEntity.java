package com.ixvirio.app.presentation.record.repository.entity;

/**
 * Whether the account has opened the record-love feature (cached in the user prefs as JSON).
 */
public class RecordLoveOpenResultEntity {
    /** 1 opened */
    public int is_open;
    /** when it was opened, epoch seconds */
    public long open_ts;

    public boolean isOpen() {
        return is_open == 1;
    }
}
