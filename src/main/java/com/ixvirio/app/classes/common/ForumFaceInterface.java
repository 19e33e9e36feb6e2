package com.ixvirio.app.classes.common;

import android.widget.EditText;

/**
 * A face keyboard that types faces into an input: the input it writes to.
 */
public interface ForumFaceInterface {
    EditText getEditText();
}
