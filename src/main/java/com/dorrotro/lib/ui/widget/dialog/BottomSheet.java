/*
 * Dialog pinned to the bottom of the screen at full width, which remembers its content view for
 * lookups. Both overridden setContentView overloads end in the View one, which stores the view and
 * then sets the window's gravity and size. BottomSheetBuilder supplies a given view or inflated
 * layout. When neither is set, BottomActionSheetBuilder builds a vertical list: an optional title,
 * a row per action, a gap and a cancel row. Each action row's click goes to that action with its
 * index.
 */
package com.dorrotro.lib.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotro.lib.ui.R;
import com.dorrotro.lib.ui.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出、占满宽度的对话框。内容来自 {@link BottomSheetBuilder#setContentView}，
 * 或由 {@link BottomActionSheetBuilder} 生成一列操作加取消按钮。
 */
public class BottomSheet extends Dialog {

    /**
     * 操作的点击回调
     */
    public interface OnActionClickListener extends UIDialogAction.ActionListener {
    }

    /**
     * The view last passed to setContentView; null until then.
     */
    private View contentView;

    public BottomSheet(Context context) {
        super(context, R.style.UI_BottomSheet);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
        // Placed after the content is set: bottom gravity, full width, height wrapping the
        // content.
        placeAtBottom();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the layout root's own layout params are not applied; it
        // goes through the View overload so contentView is recorded and the sheet is placed at the
        // bottom.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    /**
     * 内容视图，用来查找其中的控件
     */
    public View getContentView() {
        return contentView;
    }

    private void placeAtBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 以布局或视图为内容的底部对话框
     */
    @SuppressWarnings("unchecked")
    public static class BottomSheetBuilder<T> {
        protected final Context context;
        /**
         * 0 means no layout was given.
         */
        private int layoutResId;
        private View view;

        public BottomSheetBuilder(Context context) {
            this.context = context;
        }

        public BottomSheetBuilder<T> setContentView(int layoutResId) {
            this.layoutResId = layoutResId;
            // The two setters exclude each other, so the last call wins.
            this.view = null;
            return this;
        }

        public BottomSheetBuilder<T> setContentView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public BottomSheet build() {
            BottomSheet sheet = new BottomSheet(context);
            // With no content, the sheet is returned without a content view, and placeAtBottom
            // does not run because only setContentView calls it.
            View content = createContentView(sheet);
            if (content != null) {
                sheet.setContentView(content);
            }
            return sheet;
        }

        protected View createContentView(BottomSheet sheet) {
            // A given view takes precedence over a layout id.
            if (view != null) return view;
            if (layoutResId != 0) return LayoutInflater.from(context).inflate(layoutResId, null);
            return null;
        }
    }

    /**
     * 一列操作（可带标题）和取消按钮的底部对话框。点击操作调用其回调，是否关闭由回调决定。
     */
    public static class BottomActionSheetBuilder extends BottomSheetBuilder<BottomActionSheetBuilder> {
        private CharSequence title;
        /**
         * Rows appear in the order added, and the click index is a position in this list; the
         * title row is not counted.
         */
        private final List<UIDialogAction> actions = new ArrayList<>();

        public BottomActionSheetBuilder(Context context) {
            super(context);
        }

        public BottomActionSheetBuilder setTitle(int resId) {
            return setTitle(context.getText(resId));
        }

        public BottomActionSheetBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public BottomActionSheetBuilder addAction(int textResId, OnActionClickListener listener) {
            // getText keeps any styling in the string; these shorter overloads use the neutral
            // prop.
            return addAction(context.getText(textResId), UIDialogAction.ACTION_PROP_NEUTRAL, listener);
        }

        public BottomActionSheetBuilder addAction(CharSequence text, OnActionClickListener listener) {
            return addAction(text, UIDialogAction.ACTION_PROP_NEUTRAL, listener);
        }

        /**
         * @param prop UIDialogAction.ACTION_PROP_*
         */
        public BottomActionSheetBuilder addAction(CharSequence text, int prop, OnActionClickListener listener) {
            return addAction(new UIDialogAction(text, prop, listener));
        }

        public BottomActionSheetBuilder addAction(UIDialogAction action) {
            actions.add(action);
            return this;
        }

        @Override
        protected View createContentView(BottomSheet sheet) {
            // Content set through setContentView wins, and the title and actions are then ignored.
            View custom = super.createContentView(sheet);
            if (custom != null) return custom;
            // Height in pixels of every title, action and cancel row.
            int height = DisplayHelper.dp2px(context, 52);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // Example: a title plus two actions give three 52dp rows, each followed by a divider,
            // then an 8dp gap and the 52dp cancel row.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = item(title, context.getResources().getColor(R.color.ui_config_color_gray), 13);
                root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                root.addView(UIDialog.divider(context));
            }
            for (int i = 0; i < actions.size(); i++) {
                final int index = i;
                final UIDialogAction action = actions.get(i);
                TextView view = item(action.getText(), action.textColor(context), 16);
                // Passes the sheet and the action's index; the sheet stays open unless the
                // action's own handling closes it.
                view.setOnClickListener(v -> action.onClick(sheet, index));
                root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                root.addView(UIDialog.divider(context));
            }
            View gap = new View(context);
            gap.setBackgroundColor(context.getResources().getColor(R.color.ui_config_color_separator));
            // An 8dp band in the separator color sets the cancel row apart from the actions.
            root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayHelper.dp2px(context, 8)));
            TextView cancel = item(context.getText(R.string.ui_bottom_sheet_cancel),
                    context.getResources().getColor(R.color.ui_config_color_black), 16);
            // Uses cancel rather than dismiss, so a cancel listener set on the sheet runs before
            // it closes.
            cancel.setOnClickListener(v -> sheet.cancel());
            root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return root;
        }

        /**
         * Builds one centered row of text in the given color and size; the caller sets its height
         * and click handling.
         */
        private TextView item(CharSequence text, int color, int sizeSp) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return view;
        }
    }
}
