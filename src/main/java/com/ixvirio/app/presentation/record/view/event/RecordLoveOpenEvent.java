package com.ixvirio.app.presentation.record.view.event;

import com.dorrotro.lib.eventbus.IEvent;

/**
 * Posted when the feature has just been opened, to the screens showing the calendar.
 */
public interface RecordLoveOpenEvent extends IEvent {

    void successOpen();

    /**
     * Shows the "opened" result dialog.
     */
    void showOpenDialog();
}
