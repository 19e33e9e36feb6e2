/*
 * Shows and hides the soft keyboard through InputMethodManager, and detects whether it is showing
 * from layout changes. attach adds one global-layout listener to the activity's content view. On
 * each layout pass the listener measures how much of the root view lies below the visible window
 * frame. While the keyboard is up it resizes the panel to that height, and it notifies the panel
 * and then the listener only when the showing state flips.
 */
package com.dorrotro.lib.ui.input.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.dorrotro.lib.ui.input.widget.KPSwitchFSPanelFrameLayout;

/**
 * 软键盘：显示、隐藏，以及监听显示状态（以可见区域比根视图矮出 1/5 屏幕以上判断软键盘显示）。
 */
public final class KeyboardUtil {

    /**
     * 软键盘显示状态的回调
     */
    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    private KeyboardUtil() {
    }

    public static void showKeyboard(View view) {
        // Focus is requested first because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    /**
     * 监听该页面的软键盘：变化时更新面板（状态与高度）并回调 listener
     *
     * @return 加在内容视图上的监听
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, KPSwitchFSPanelFrameLayout panel,
                                                                 OnKeyboardShowingListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard already hidden fires no callback.
            private boolean lastShowing;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int rootHeight = content.getRootView().getHeight();
                int keyboardHeight = rootHeight - visible.bottom;
                // Example: root 2000 px and visible bottom 1200 gives 800 > 400, so showing; a
                // visible bottom of 1900 gives only 100, so a thin bottom strip is not taken for a
                // keyboard. The rootHeight > 0 check skips layouts that run before the root is
                // measured.
                boolean showing = rootHeight > 0 && keyboardHeight > rootHeight / 5;
                if (showing && panel != null) {
                    // Runs on every layout while the keyboard is up; refreshHeight skips heights
                    // that did not change.
                    panel.refreshHeight(keyboardHeight);
                }
                if (showing != lastShowing) {
                    lastShowing = showing;
                    if (panel != null) panel.onKeyboardShowing(showing);
                    if (listener != null) listener.onKeyboardShowing(showing);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Returned so the caller can later remove it from the content view's ViewTreeObserver.
        return layoutListener;
    }
}
