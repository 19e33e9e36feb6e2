/*
 * Event-bus listener, as an IEvent, receiving a list position, a mark flag and a remark name.
 */
package com.ixvirio.app.presentation.home.view;

import com.dorrotro.lib.eventbus.IEvent;

public interface MarkChangeListener extends IEvent {

    public void update(int positon, boolean isMark, String remarkName);

}
