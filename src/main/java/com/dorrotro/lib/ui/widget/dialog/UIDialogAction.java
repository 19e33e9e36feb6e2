/*
 * Immutable description of one dialog button: its text, a style constant and an optional listener.
 * The dialog builder reads the text and asks textColor for the color. Clicks go through onClick,
 * which drops them when no listener was given.
 */
package com.dorrotro.lib.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框里的一个操作：文字、样式与点击回调。
 */
public class UIDialogAction {

    /**
     * 普通
     */
    public static final int ACTION_PROP_NEUTRAL = 0;
    /**
     * 确认（强调色）
     */
    public static final int ACTION_PROP_POSITIVE = 1;
    /**
     * 否定（红色）
     */
    public static final int ACTION_PROP_NEGATIVE = 2;
    /**
     * 危险操作（红色加粗）
     */
    public static final int ACTION_PROP_DANGER = 3;

    /**
     * 点击回调
     */
    public interface ActionListener {
        /**
         * @param dialog 所在对话框
         * @param index  该操作在对话框中的序号
         */
        void onClick(Dialog dialog, int index);
    }

    private final CharSequence text;
    private final int prop;
    private final ActionListener listener;

    /**
     * The resource constructors resolve the text once, through context.getText. The two-argument
     * form always uses the NEUTRAL style.
     */
    public UIDialogAction(Context context, int textResId, ActionListener listener) {
        this(context.getText(textResId), ACTION_PROP_NEUTRAL, listener);
    }

    public UIDialogAction(Context context, int textResId, int prop, ActionListener listener) {
        this(context.getText(textResId), prop, listener);
    }

    public UIDialogAction(CharSequence text, int prop, ActionListener listener) {
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    public CharSequence getText() {
        return text;
    }

    public int getProp() {
        return prop;
    }

    public ActionListener getListener() {
        return listener;
    }

    /**
     * 文字颜色
     */
    int textColor(Context context) {
        // NEGATIVE and DANGER share the red color. Any other prop value, NEUTRAL or not, falls to
        // black.
        switch (prop) {
            case ACTION_PROP_POSITIVE:
                return context.getResources().getColor(com.dorrotro.lib.ui.R.color.ui_config_color_blue);
            case ACTION_PROP_NEGATIVE:
            case ACTION_PROP_DANGER:
                return context.getResources().getColor(com.dorrotro.lib.ui.R.color.ui_config_color_red);
            default:
                return context.getResources().getColor(com.dorrotro.lib.ui.R.color.ui_config_color_black);
        }
    }

    /**
     * A null listener turns the click into a no-op; the index is the button's position as assigned
     * by the builder.
     */
    void onClick(Dialog dialog, int index) {
        if (listener != null) {
            listener.onClick(dialog, index);
        }
    }
}
