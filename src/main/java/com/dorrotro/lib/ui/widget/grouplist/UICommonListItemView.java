/*
 * A horizontal list row with three parts: a weighted text container, a red dot, and an optional
 * accessory at the right end. The title and detail views are created once. layoutTexts re-parents
 * them into the text container whenever the orientation changes, so text set earlier survives the
 * switch. setAccessoryType replaces the trailing view. getSwitch returns the CheckBox only while
 * the switch type is active.
 */
package com.dorrotro.lib.ui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotro.lib.ui.R;
import com.dorrotro.lib.ui.util.DisplayHelper;

/**
 * 列表项：标题、说明文字（右侧或标题下方）、红点，右端为箭头、开关或无。
 */
public class UICommonListItemView extends LinearLayout {

    /**
     * These are this class's own values and differ from LinearLayout's, where HORIZONTAL is 0 and
     * VERTICAL is 1. Inside this class the bare names mean these constants, which is why the
     * layout calls spell out LinearLayout.HORIZONTAL and LinearLayout.VERTICAL.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_CHEVRON = 1;
    public static final int ACCESSORY_TYPE_SWITCH = 2;

    private final TextView textView;
    private final TextView detailView;
    private final ImageView redDot;
    private final LinearLayout textContainer;
    /**
     * Holds the current trailing view so the next setAccessoryType call can remove it; it is null
     * for ACCESSORY_TYPE_NONE.
     */
    private View accessoryView;
    private CheckBox switchView;
    /**
     * Starts as HORIZONTAL, and the constructor's first layoutTexts call builds that arrangement.
     */
    private int orientation = HORIZONTAL;

    public UICommonListItemView(Context context) {
        this(context, null);
    }

    public UICommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DisplayHelper.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);
        // Vertical padding is 0, so the 52dp minimum height together with CENTER_VERTICAL sets the
        // row's height for single-line content.
        setMinimumHeight(DisplayHelper.dp2px(context, 52));

        textContainer = new LinearLayout(context);
        textContainer.setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.ui_config_color_black));
        detailView = new TextView(context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        detailView.setTextColor(getResources().getColor(R.color.ui_config_color_gray));
        detailView.setVisibility(GONE);
        redDot = new ImageView(context);
        redDot.setImageResource(R.drawable.ui_red_dot_lib);
        redDot.setVisibility(GONE);
        // Must run after textView and detailView exist, because it adds both to the container.
        layoutTexts();
        // Width 0 with weight 1 makes the text container take whatever width the red dot and
        // accessory leave. The red dot therefore sits right of the texts, and an accessory added
        // later goes after the red dot.
        addView(textContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(redDot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * 说明文字，空时隐藏
     */
    public void setDetailText(CharSequence text) {
        detailView.setText(text);
        // Null or empty text hides the detail with GONE, so it takes no space in either
        // orientation.
        detailView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getDetailText() {
        return detailView.getText();
    }

    /**
     * 说明文字在标题右侧（HORIZONTAL）还是下方（VERTICAL）
     */
    public void setItemOrientation(int orientation) {
        // Passing the current value does nothing and avoids rebuilding the text container.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            layoutTexts();
        }
    }

    public void showRedDot(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * @param type ACCESSORY_TYPE_*
     */
    public void setAccessoryType(int type) {
        // The previous accessory is removed first so that repeated calls never stack views.
        // switchView is cleared so getSwitch returns null for any type other than SWITCH. An
        // unknown type behaves like NONE.
        if (accessoryView != null) {
            removeView(accessoryView);
            accessoryView = null;
        }
        switchView = null;
        if (type == ACCESSORY_TYPE_CHEVRON) {
            TextView chevron = new TextView(getContext());
            chevron.setText("›");
            chevron.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            chevron.setTextColor(getResources().getColor(R.color.ui_config_color_gray));
            chevron.setPadding(DisplayHelper.dp2px(getContext(), 8), 0, 0, 0);
            accessoryView = chevron;
        } else if (type == ACCESSORY_TYPE_SWITCH) {
            switchView = new CheckBox(getContext());
            accessoryView = switchView;
        }
        if (accessoryView != null) {
            // Appended as the last child, so the accessory always sits after the red dot.
            addView(accessoryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 开关，只有 ACCESSORY_TYPE_SWITCH 时有，否则为 null
     */
    public CheckBox getSwitch() {
        return switchView;
    }

    private void layoutTexts() {
        // Detaches both text views before they are added again, because a view can have only one
        // parent.
        textContainer.removeAllViews();
        if (orientation == VERTICAL) {
            textContainer.setOrientation(LinearLayout.VERTICAL);
            textContainer.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            textContainer.addView(detailView);
        } else {
            textContainer.setOrientation(LinearLayout.HORIZONTAL);
            // In horizontal mode the title gets weight 1, which pushes the detail to the right
            // end, and END gravity right-aligns the detail's own text.
            textContainer.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            detailView.setGravity(Gravity.END);
            textContainer.addView(detailView);
        }
    }
}
