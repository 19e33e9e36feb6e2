package com.ixvirio.app.utils;

import android.app.Activity;

/**
 * The soft keyboard listener of the rich text editor, with its listener set on the instance.
 */
public class SoftKeyBoardListener extends com.ixvirio.app.diary.view.richtext.SoftKeyBoardListener {

    public SoftKeyBoardListener(Activity activity) {
        super(activity);
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        setOnSoftKeyBoardChangeListener(listener);
    }
}
