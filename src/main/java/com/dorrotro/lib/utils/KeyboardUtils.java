/*
 * Shows or hides the soft keyboard through the system InputMethodManager, doing nothing when the
 * view, activity or manager is null.
 */
package com.dorrotro.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = getManager();
        if (imm == null) return;
        // A view that isn't focusable in touch mode cannot take focus, and the keyboard serves the
        // focused view, so both flags are set before requestFocus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = getManager();
        if (imm == null) return;
        // Hiding needs only the window token, so any view attached to the window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏该页面当前焦点的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    private static InputMethodManager getManager() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
