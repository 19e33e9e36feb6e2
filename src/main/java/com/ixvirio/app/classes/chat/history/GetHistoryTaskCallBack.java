package com.ixvirio.app.classes.chat.history;

/**
 * Outcome of a GetHistoryTask.
 */
public interface GetHistoryTaskCallBack {
    /**
     * data: {"messages": [message JSON, oldest first]} (see Message.toJson).
     */
    void onSuccess(String data);

    void onFail();
}
