package com.ixvirio.app.classes.settings.feedback;

import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;

/**
 * Told when the user deleted a message of the feedback list.
 */
public interface OnDeleteListener {
    void onDelete(Message msg);
}
