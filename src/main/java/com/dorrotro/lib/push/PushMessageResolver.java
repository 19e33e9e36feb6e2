package com.dorrotro.lib.push;

import android.content.Context;

/**
 * Receives the content of a push message (a notification click or a pass-through message).
 */
public interface PushMessageResolver {

    /**
     * @param context the receiver's or activity's context
     * @param content the message content, "" when the message carried none
     * @param from    the channel that delivered it (the ROM name, or "Funtouch")
     */
    void parse(Context context, String content, String from);
}
