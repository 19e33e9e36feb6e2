package com.ixvirio.app.classes.settings.feedback;

import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;

/**
 * A text of the feedback thread: the user's (user type 1) or support's answer (user type 2).
 */
public class FeedbackMessage extends TextMessage {

    /**
     * Seconds, as {@link com.dorrotro.common.tools.TimeTools#getAdjustCurrentSeconds()} gives them.
     */
    public void setTs(long ts) {
        setTs((int) ts);
    }
}
