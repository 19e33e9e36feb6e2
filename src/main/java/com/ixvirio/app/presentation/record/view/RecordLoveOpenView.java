package com.ixvirio.app.presentation.record.view;

/**
 * A screen that learns whether the record-love feature is open.
 */
public interface RecordLoveOpenView {

    /**
     * The feature is open (just opened, or the check says so).
     */
    void successOpen();

    /**
     * The feature is not open, or opening failed.
     */
    void failOpen();
}
