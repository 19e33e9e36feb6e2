/*
 * Keeps the tips in its own list and adds one single-line TextView per tip as a child of the
 * flipper. The flipper shows one child at a time and moves to the next every 3 seconds. Each
 * view's click listener looks up its tip by position in that list, so startWithList rebuilds the
 * views and the list together to keep positions matching.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixvirio.app.presentation.home.model.HomeCouplesPointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tips one after another, each sliding up over the last; a click reports the tip shown.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public interface OnItemClickListener {
        void onItemClick(int position, View view, HomeCouplesPointModel.Tips tips);
    }

    private final List<HomeCouplesPointModel.Tips> mTips = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        // Relative-to-self Y values of 1 and -1 move a whole view height, so the new tip enters
        // from below while the old one leaves upward, both over 500 ms.
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the tips and starts flipping when there is more than one.
     */
    public void startWithList(List<HomeCouplesPointModel.Tips> tips) {
        // Stopping and clearing first means a second call never mixes old views with the new tips.
        stopFlipping();
        removeAllViews();
        mTips.clear();
        if (tips != null) {
            mTips.addAll(tips);
        }
        for (int i = 0; i < mTips.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setText(mTips.get(i).getContent());
            textView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v, mTips.get(position));
                }
            });
            addView(textView);
        }
        // A single tip stays still, and an empty or null list leaves the flipper with no children.
        if (mTips.size() > 1) {
            startFlipping();
        }
    }

    public List<HomeCouplesPointModel.Tips> getTips() {
        // Returns the live list, not a copy; the click listeners read from it too.
        return mTips;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
