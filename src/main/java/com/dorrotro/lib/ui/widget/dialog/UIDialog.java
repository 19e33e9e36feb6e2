/*
 * Base dialog with the UI_Dialog theme by default, plus MessageDialogBuilder. The builder collects
 * a title, a message, an ordered list of actions and a cancelable flag. create turns these into a
 * vertical layout: the title, the message, then a right-aligned row with one button per action.
 * Each button click goes to its UIDialogAction along with the dialog and the action's position in
 * the list. divider builds a thin separator line for use within the package.
 */
package com.dorrotro.lib.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotro.lib.ui.R;
import com.dorrotro.lib.ui.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框基类：无标题栏、透明窗口背景（主题 R.style.UI_Dialog），内容由子类 setContentView。
 * {@link MessageDialogBuilder} 创建标题 + 文字 + 操作按钮的对话框。
 */
public class UIDialog extends Dialog {

    /**
     * Applies the same UI_Dialog theme that TipDialog passes explicitly.
     */
    public UIDialog(Context context) {
        this(context, R.style.UI_Dialog);
    }

    public UIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 标题、文字与一行操作按钮的对话框
     */
    public static class MessageDialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * Actions keep their insertion order, and that order sets both the button order in the row
         * and the index passed to listeners. Duplicates are allowed: adding the same action twice
         * gives two buttons with different indexes.
         */
        private final List<UIDialogAction> actions = new ArrayList<>();
        private boolean cancelable = true;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The resource overloads resolve text right away through context.getText, so the text is
         * fixed at the time of the call, not at create.
         */
        public MessageDialogBuilder setTitle(int resId) {
            return setTitle(context.getText(resId));
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setMessage(int resId) {
            return setMessage(context.getText(resId));
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder addAction(int textResId, UIDialogAction.ActionListener listener) {
            return addAction(new UIDialogAction(context, textResId, listener));
        }

        public MessageDialogBuilder addAction(CharSequence text, UIDialogAction.ActionListener listener) {
            // The CharSequence overload always uses the NEUTRAL style. To get another style, pass
            // a UIDialogAction built with that prop.
            return addAction(new UIDialogAction(text, UIDialogAction.ACTION_PROP_NEUTRAL, listener));
        }

        public MessageDialogBuilder addAction(UIDialogAction action) {
            actions.add(action);
            return this;
        }

        /**
         * Can be called more than once. Each call builds a fresh dialog and fresh views from the
         * current builder state.
         */
        public UIDialog create() {
            final UIDialog dialog = new UIDialog(context);
            int padding = DisplayHelper.dp2px(context, 20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundResource(R.drawable.ui_dialog_background_lib);
            // The minimum width is three quarters of the screen width, e.g. 1080px gives 810px.
            root.setMinimumWidth(DisplayHelper.getScreenWidth(context) * 3 / 4);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTextColor(context.getResources().getColor(R.color.ui_config_color_black));
                // The title has no bottom padding and the message has half the top padding (10dp),
                // so the two sit close together. The message's full bottom padding separates it
                // from the button row.
                titleView.setPadding(padding, padding, padding, 0);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setTextColor(context.getResources().getColor(R.color.ui_config_color_black));
                messageView.setPadding(padding, padding / 2, padding, padding);
                root.addView(messageView);
            }
            if (!actions.isEmpty()) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.END);
                for (int i = 0; i < actions.size(); i++) {
                    // The index is copied into a final local because the click lambda needs an
                    // effectively final value, and i keeps changing through the loop.
                    final int index = i;
                    final UIDialogAction action = actions.get(i);
                    TextView button = new TextView(context);
                    button.setText(action.getText());
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    button.setTextColor(action.textColor(context));
                    button.setGravity(Gravity.CENTER);
                    button.setPadding(padding, padding / 2, padding, padding / 2);
                    // A click does not dismiss the dialog by itself; closing it is up to the
                    // listener. An action with a null listener does nothing, and the dialog stays
                    // open.
                    button.setOnClickListener(v -> action.onClick(dialog, index));
                    row.addView(button);
                }
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(root);
            // With false, the back key no longer cancels the dialog, so one of the actions has to
            // close it.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

    static View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(context.getResources().getColor(R.color.ui_config_color_separator));
        // The height is half of 1dp in pixels, but at least 1px: density 3 gives 3/2 = 1px, and
        // density 1 gives 1/2 = 0, which is raised to 1.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, DisplayHelper.dp2px(context, 1) / 2)));
        return line;
    }
}
