package com.ixvirio.app.net.lib.http;

import android.util.SparseArray;

import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;

/**
 * Texts of the error codes of the helper HTTP stack: the last message the server gave for a code,
 * else the generic network error.
 */
public final class ErrorCode {
    /**
     * No usable answer (no connection, HTTP error, not the app's envelope).
     */
    public static final int NO_RESPONSE = -1;

    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    private ErrorCode() {
    }

    public static synchronized void putErrorMsg(int code, String msg) {
        if (msg != null && !msg.isEmpty()) {
            MESSAGES.put(code, msg);
        }
    }

    public static synchronized String getErrorMsg(int code) {
        String msg = MESSAGES.get(code);
        return msg != null ? msg : Utils.getApp().getString(R.string.network_error);
    }
}
