/*
 * Builds a fixed-height top bar on a RelativeLayout: a lazily created centered title or a custom
 * center view, plus buttons that stack inward from the left and right edges. Each left view
 * anchors to the end of the previous left view, and each right view to the start of the previous
 * right view, by view id; two lists keep that order. The title text color is stored so the title
 * and text buttons made later use it, and setTitleTextColor repaints the existing ones.
 */
package com.dorrotro.lib.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.lib.ui.R;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.widget.alpha.AlphaImageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面顶栏：居中标题（或自定义中间视图），左侧自左向右、右侧自右向左排列的按钮。
 */
public class TopBarLayout extends RelativeLayout {

    private static final int BAR_HEIGHT_DP = 48;
    /**
     * Width of one image button; the title's side margins are twice this.
     */
    private static final int ITEM_WIDTH_DP = 48;

    /**
     * Views in the order added; the last entry is the anchor for the next view on that side.
     */
    private final List<View> leftViews = new ArrayList<>();
    private final List<View> rightViews = new ArrayList<>();
    private TextView titleView;
    private View centerView;
    private int titleTextColor = Color.WHITE;

    public TopBarLayout(Context context) {
        this(context, null);
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(DisplayHelper.dp2px(context, BAR_HEIGHT_DP));
    }

    /**
     * 顶栏高度固定（父布局给定确切高度时除外），其中按钮与标题的 MATCH_PARENT 高度即为此高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 3 with no padding, a wrap_content or at-most height becomes exactly
        // 144 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = DisplayHelper.dp2px(getContext(), BAR_HEIGHT_DP) + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TextView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public TextView setTitle(String title) {
        TextView view = ensureTitleView();
        view.setText(title);
        // A null or empty title hides the title view instead of showing a blank one.
        view.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return view;
    }

    public TextView getTitleView() {
        return ensureTitleView();
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
        if (titleView != null) titleView.setTextColor(color);
        for (View view : leftViews) {
            // Button is a TextView, so text buttons get the color; AlphaImageButton is not, so
            // image buttons are unchanged.
            if (view instanceof TextView) ((TextView) view).setTextColor(color);
        }
        for (View view : rightViews) {
            if (view instanceof TextView) ((TextView) view).setTextColor(color);
        }
    }

    /**
     * 用自定义视图代替标题，居中显示
     */
    public void setCenterView(View view) {
        // Only one custom center view is kept; the previous one is removed first.
        if (centerView != null) removeView(centerView);
        // Hidden, not removed: a later setTitle with text makes it visible again.
        if (titleView != null) titleView.setVisibility(GONE);
        centerView = view;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centered without the side margins the title gets.
        params.addRule(CENTER_IN_PARENT);
        addView(view, params);
    }

    /**
     * 返回按钮（id 为 R.id.ui_topbar_item_left_back）
     */
    public AlphaImageButton addLeftBackImageButton() {
        return addLeftImageButton(R.drawable.ui_topbar_back_lib, R.id.ui_topbar_item_left_back);
    }

    public AlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        AlphaImageButton button = createImageButton(drawableResId);
        addLeftView(button, viewId, itemParams());
        return button;
    }

    public AlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        AlphaImageButton button = createImageButton(drawableResId);
        addRightView(button, viewId, itemParams());
        return button;
    }

    public Button addLeftTextButton(int stringResId, int viewId) {
        return addLeftTextButton(getContext().getString(stringResId), viewId);
    }

    public Button addLeftTextButton(String text, int viewId) {
        Button button = createTextButton(text);
        addLeftView(button, viewId, textParams());
        return button;
    }

    public Button addRightTextButton(int stringResId, int viewId) {
        return addRightTextButton(getContext().getString(stringResId), viewId);
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = createTextButton(text);
        addRightView(button, viewId, textParams());
        return button;
    }

    /**
     * 加到左侧最后一个视图的右边
     */
    public void addLeftView(View view, int viewId, LayoutParams params) {
        // The id is set before adding because the next view on this side anchors to it, so each
        // viewId should be distinct within the bar for the anchor to resolve to this view.
        view.setId(viewId);
        if (leftViews.isEmpty()) {
            params.addRule(ALIGN_PARENT_START);
        } else {
            // Example: after the back button, a left text button gets END_OF the back button's id
            // and sits just right of it.
            params.addRule(END_OF, leftViews.get(leftViews.size() - 1).getId());
        }
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        leftViews.add(view);
    }

    /**
     * 加到右侧最后一个视图的左边
     */
    public void addRightView(View view, int viewId, LayoutParams params) {
        view.setId(viewId);
        if (rightViews.isEmpty()) {
            params.addRule(ALIGN_PARENT_END);
        } else {
            // A second right view goes left of the first, so right views read from the edge
            // inward.
            params.addRule(START_OF, rightViews.get(rightViews.size() - 1).getId());
        }
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        rightViews.add(view);
    }

    public void removeAllLeftViews() {
        for (View view : leftViews) removeView(view);
        // After clearing, the next left view is pinned to the parent's start edge again.
        leftViews.clear();
    }

    public void removeAllRightViews() {
        for (View view : rightViews) removeView(view);
        rightViews.clear();
    }

    private TextView ensureTitleView() {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setId(R.id.ui_topbar_title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(titleTextColor);
            // 96dp on each side leaves room for two 48dp items per side, so a long title
            // ellipsizes instead of running under them; at density 3 that is 288 px per side.
            int margin = DisplayHelper.dp2px(getContext(), ITEM_WIDTH_DP * 2);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(titleView, params);
        }
        return titleView;
    }

    private AlphaImageButton createImageButton(int drawableResId) {
        AlphaImageButton button = new AlphaImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setImageResource(drawableResId);
        button.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        return button;
    }

    private Button createTextButton(String text) {
        Button button = new Button(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        // Both TextView's min width and View's minimum width are cleared, so the button can shrink
        // to its text plus 12dp padding per side.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        // Keeps the text as given instead of upper-casing it.
        button.setAllCaps(false);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(titleTextColor);
        int padding = DisplayHelper.dp2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    private LayoutParams itemParams() {
        int size = DisplayHelper.dp2px(getContext(), ITEM_WIDTH_DP);
        // One 48dp-wide cell spanning the bar's full height.
        return new LayoutParams(size, LayoutParams.MATCH_PARENT);
    }

    private LayoutParams textParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
