/*
 * Builds and shows a small centered tip dialog. Builder.create assembles a vertical LinearLayout
 * holding an optional icon and an optional line of text, then sets it as the content of a new
 * TipDialog. The icon is a LoadingView for the loading type and a white text glyph for the other
 * types. showAutoDismiss shows the dialog and schedules its own dismissal after a delay. The
 * builder keeps no link to the dialog it returns, so each create call yields a separate dialog.
 */
package com.dorrotro.lib.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotro.lib.ui.R;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.widget.LoadingView;

/**
 * 居中的提示框：加载中、成功、失败或信息，可带一行文字，可定时自动关闭。
 */
public class TipDialog extends UIDialog {

    public TipDialog(Context context) {
        super(context, R.style.UI_Dialog);
    }

    /**
     * 显示，duration 毫秒后自动关闭
     */
    public void showAutoDismiss(long duration) {
        show();
        // The delayed task is posted to the window's decor view, so it runs on the UI thread after
        // duration milliseconds. If the dialog was already closed by then, the isShowing check
        // skips the dismiss.
        getWindow().getDecorView().postDelayed(() -> {
            if (isShowing()) {
                try {
                    dismiss();
                } catch (IllegalArgumentException ignored) {
                    // 所在页面已销毁
                }
            }
        }, duration);
    }

    /**
     * Collects an icon type and a tip text; create reads both when it is called. Values set later
     * do not affect dialogs that were already created.
     */
    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context context;
        private int iconType = ICON_TYPE_NOTHING;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param iconType ICON_TYPE_*
         */
        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public TipDialog create() {
            TipDialog dialog = new TipDialog(context);
            // One 16dp padding is used on all four sides. The 120dp minimum width keeps a very
            // short tip from collapsing into a narrow box.
            int padding = DisplayHelper.dp2px(context, 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setBackgroundResource(R.drawable.ui_tip_background_lib);
            root.setPadding(padding, padding, padding, padding);
            root.setMinimumWidth(DisplayHelper.dp2px(context, 120));
            // Only ICON_TYPE_LOADING gets the 32dp square LoadingView. Every other nonzero value
            // takes the glyph branch, including values outside the constants: anything that is not
            // SUCCESS or FAIL shows "!", so type 7 also shows "!".
            if (iconType == ICON_TYPE_LOADING) {
                int size = DisplayHelper.dp2px(context, 32);
                root.addView(new LoadingView(context), new LinearLayout.LayoutParams(size, size));
            } else if (iconType != ICON_TYPE_NOTHING) {
                TextView icon = new TextView(context);
                icon.setText(iconType == ICON_TYPE_SUCCESS ? "✓" : iconType == ICON_TYPE_FAIL ? "✕" : "!");
                icon.setTextColor(Color.WHITE);
                icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                icon.setGravity(Gravity.CENTER);
                root.addView(icon);
            }
            // A null or empty tip adds no text view. With an icon above it, the text gets top
            // padding of half the 16dp padding (8dp); with no icon it gets none, so a text-only
            // tip stays evenly padded.
            if (!TextUtils.isEmpty(tipWord)) {
                TextView word = new TextView(context);
                word.setText(tipWord);
                word.setTextColor(Color.WHITE);
                word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                word.setGravity(Gravity.CENTER);
                word.setPadding(0, iconType == ICON_TYPE_NOTHING ? 0 : padding / 2, 0, 0);
                root.addView(word);
            }
            dialog.setContentView(root);
            return dialog;
        }
    }
}
