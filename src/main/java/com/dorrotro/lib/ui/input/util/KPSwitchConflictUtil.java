/*
 * Sets touch and click listeners that switch between the soft keyboard and a panel made of
 * sub-panels. The panel is VISIBLE when a trigger opens a sub-panel, INVISIBLE while the keyboard
 * is up so it keeps the space, and GONE when both are closed. The listeners read this visibility
 * as the current state, so other code that changes it changes what the next tap does.
 */
package com.dorrotro.lib.ui.input.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 软键盘与面板（表情等）之间的切换：触发按钮在两者间切换，点输入框回到软键盘。
 */
public final class KPSwitchConflictUtil {

    /**
     * 触发按钮切换后的回调
     */
    public interface SwitchClickListener {
        /**
         * @param switchToPanel true 切到面板，false 切到软键盘
         */
        void onClickSwitch(View view, boolean switchToPanel);
    }

    /**
     * 面板中的一个子面板及打开它的按钮
     */
    public static class SubPanelAndTrigger {
        final View subPanelView;
        final View triggerView;

        public SubPanelAndTrigger(View subPanelView, View triggerView) {
            this.subPanelView = subPanelView;
            this.triggerView = triggerView;
        }
    }

    private KPSwitchConflictUtil() {
    }

    /**
     * 点输入框时，若面板显示则收起子面板并弹出软键盘
     */
    public static void attach(View panelLayout, View focusView) {
        attach(panelLayout, focusView, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void attach(final View panelLayout, final View focusView, final SwitchClickListener switchClickListener,
                              final SubPanelAndTrigger... subPanelAndTriggers) {
        if (focusView != null) {
            // This replaces any touch listener already on focusView; returning false lets the
            // input field still handle the touch for focus and the cursor, and the switch runs
            // only on finger up.
            focusView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && anySubPanelVisible(panelLayout, subPanelAndTriggers)) {
                    hideSubPanels(subPanelAndTriggers);
                    panelLayout.setVisibility(View.INVISIBLE);
                    if (switchClickListener != null) switchClickListener.onClickSwitch(v, false);
                }
                return false;
            });
        }
        // Each trigger toggles. Tapping it while its own sub-panel shows returns to the keyboard,
        // or sets the panel to GONE when there is no input field. Otherwise it shows only its
        // sub-panel, hides the keyboard and shows the panel.
        for (final SubPanelAndTrigger item : subPanelAndTriggers) {
            // An item without a trigger is still shown or hidden along with the others, so its
            // subPanelView must not be null.
            if (item.triggerView == null) continue;
            item.triggerView.setOnClickListener(v -> {
                boolean switchToPanel;
                if (panelLayout.getVisibility() == View.VISIBLE && item.subPanelView.getVisibility() == View.VISIBLE) {
                    hideSubPanels(subPanelAndTriggers);
                    if (focusView != null) showKeyboard(panelLayout, focusView); else panelLayout.setVisibility(View.GONE);
                    switchToPanel = false;
                } else {
                    for (SubPanelAndTrigger other : subPanelAndTriggers) {
                        other.subPanelView.setVisibility(other == item ? View.VISIBLE : View.GONE);
                    }
                    if (focusView != null) KeyboardUtil.hideKeyboard(focusView);
                    panelLayout.setVisibility(View.VISIBLE);
                    switchToPanel = true;
                }
                if (switchClickListener != null) switchClickListener.onClickSwitch(v, switchToPanel);
            });
        }
    }

    /**
     * 弹出软键盘，面板作为占位隐藏内容
     */
    public static void showKeyboard(View panelLayout, View focusView) {
        KeyboardUtil.showKeyboard(focusView);
        // Only a VISIBLE panel becomes INVISIBLE; a GONE panel stays GONE.
        if (panelLayout.getVisibility() == View.VISIBLE) {
            panelLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 收起软键盘与面板
     */
    public static void hidePanelAndKeyboard(View panelLayout) {
        // The keyboard is hidden from the focused view when the context is an Activity with a
        // focus; otherwise panelLayout is passed instead.
        View focus = panelLayout.getContext() instanceof Activity
                ? ((Activity) panelLayout.getContext()).getCurrentFocus() : null;
        KeyboardUtil.hideKeyboard(focus != null ? focus : panelLayout);
        panelLayout.setVisibility(View.GONE);
    }

    private static boolean anySubPanelVisible(View panelLayout, SubPanelAndTrigger[] items) {
        if (panelLayout.getVisibility() != View.VISIBLE) return false;
        for (SubPanelAndTrigger item : items) {
            if (item.subPanelView.getVisibility() == View.VISIBLE) return true;
        }
        // With no sub-panels registered, a visible panel on its own counts as open.
        return items.length == 0;
    }

    private static void hideSubPanels(SubPanelAndTrigger[] items) {
        for (SubPanelAndTrigger item : items) {
            item.subPanelView.setVisibility(View.GONE);
        }
    }
}
