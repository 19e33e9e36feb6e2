package com.ixvirio.app.classes.chat.history;

/**
 * A message of the history editor was picked (true) or let go (false).
 */
public interface GetDelCountCallback {
    void onClick(boolean isAdd);
}
