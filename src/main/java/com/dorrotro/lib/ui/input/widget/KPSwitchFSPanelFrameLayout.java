/*
 * Placeholder panel whose height follows the soft keyboard's height and which records whether the
 * keyboard is showing. KeyboardUtil's layout listener calls refreshHeight while the keyboard is up
 * and onKeyboardShowing on each change. recordKeyboardStatus reads the stored flag when the page
 * pauses.
 */
package com.dorrotro.lib.ui.input.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 软键盘与表情等面板共用的占位面板：高度跟随软键盘高度，由 KeyboardUtil 与 KPSwitchConflictUtil 控制显示。
 */
public class KPSwitchFSPanelFrameLayout extends FrameLayout {

    private boolean keyboardShowing;

    public KPSwitchFSPanelFrameLayout(Context context) {
        this(context, null);
    }

    public KPSwitchFSPanelFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPSwitchFSPanelFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 软键盘显示或隐藏时调用；软键盘收起时，作占位的隐藏面板一并收起
     */
    public void onKeyboardShowing(boolean showing) {
        keyboardShowing = showing;
        // INVISIBLE marks a panel holding space under the keyboard; once the keyboard hides, it
        // becomes GONE so that space collapses, while a VISIBLE panel is left as is.
        if (!showing && getVisibility() == INVISIBLE) {
            setVisibility(GONE);
        }
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * 面板高度改为软键盘高度
     */
    public void refreshHeight(int keyboardHeight) {
        // Zero or negative heights are ignored, so the panel keeps its last size.
        if (keyboardHeight <= 0) return;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Params are null before the view has a parent, so nothing changes then; the equality
        // check avoids a new layout request on every layout pass of the keyboard listener.
        if (params != null && params.height != keyboardHeight) {
            params.height = keyboardHeight;
            setLayoutParams(params);
        }
    }

    /**
     * 页面暂停时记下软键盘状态：软键盘未显示时清除焦点，回到页面时不会自动弹出
     */
    public void recordKeyboardStatus(Window window) {
        View focus = window == null ? null : window.getCurrentFocus();
        if (focus != null && !keyboardShowing) {
            focus.clearFocus();
        }
    }
}
