/*
 * A compound view that inflates a tip text between an up arrow and a down arrow and shows only one
 * of the arrows at a time. The first two constructors chain to the three-argument one. It inflates
 * the layout, then reads the tipsText and arrowPosition attributes and applies them through the
 * public setters, which callers can also use later.
 */
package com.ixvirio.app.classes.chat.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;

public class ShortVideoTipsView extends LinearLayout {
    private LinearLayout mRootView;
    private View mVArrowUp;
    private TextView mTvTips;
    private View mVArrowDown;

    public ShortVideoTipsView(Context context) {
        this(context, null);
    }

    public ShortVideoTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShortVideoTipsView);
        String tipsText = typedArray.getString(R.styleable.ShortVideoTipsView_tipsText);
        // Without the attribute the default 0 applies, so a view declared without arrowPosition
        // shows the top arrow.
        int arrowPosition = typedArray.getInt(R.styleable.ShortVideoTipsView_arrowPosition, 0);

        setTipsText(tipsText);
        // 0 = top, 1 = bottom, anything else falls back to top
        switch (arrowPosition) {
            case 0: {
                showTopArrow();
            }
            break;
            case 1: {
                showDownArrow();
            }
            break;
            default:
                showTopArrow();

        }
    }

    private void initView(Context context) {
        // With this view as the root, the layout is attached as its children and inflate returns
        // this view, so mRootView is the view itself.
        mRootView = (LinearLayout) LinearLayout.inflate(context, R.layout.view_short_video_tips, this);
        mVArrowUp = mRootView.findViewById(R.id.v_arrow_up);
        mTvTips = (TextView) mRootView.findViewById(R.id.tv_tips);
        mVArrowDown = mRootView.findViewById(R.id.v_arrow_down);
    }

    public void setTipsText(String text) {
        // Null or empty text is ignored, so a missing tipsText attribute keeps whatever text the
        // layout itself defines.
        if (mTvTips != null && !StringUtils.isEmpty(text)) {
            mTvTips.setText(text);
        }
    }

    public void setTipsText(int res) {
        if (mTvTips != null) {
            mTvTips.setText(getResources().getString(res));
        }
    }

    public void showTopArrow() {
        mVArrowUp.setVisibility(VISIBLE);
        mVArrowDown.setVisibility(GONE);
    }

    public void showDownArrow() {
        mVArrowUp.setVisibility(GONE);
        mVArrowDown.setVisibility(VISIBLE);
    }
}
