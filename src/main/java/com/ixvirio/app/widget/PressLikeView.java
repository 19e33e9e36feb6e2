/*
 * FrameLayout that, on each show, adds a new ImageView anchored at the bottom centre and animates
 * it. Several icons can be in flight at once, and each removes itself when its animation ends.
 */
package com.ixvirio.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvirio.app.R;

/**
 * Each show() lets an icon rise from the bottom of the view and fade out, then removes it.
 */
public class PressLikeView extends FrameLayout {

    private static final long DURATION = 1200;

    public PressLikeView(Context context) {
        super(context);
    }

    public PressLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the default icon, a heart.
     */
    public void show() {
        show(ContextCompat.getDrawable(getContext(), R.drawable.press_like_heart));
    }

    public void show(Drawable drawable) {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(drawable);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(icon, params);

        // Rises 80% of the view's height, for example 400 px in a 500 px view. It falls back to
        // 300 px when the view is not laid out yet and its height is 0.
        float rise = getHeight() > 0 ? getHeight() * 0.8f : 300f;
        AnimatorSet set = new AnimatorSet();
        // Movement, fade and growth from 0.6 to 1.2 scale run together over the same 1200 ms.
        set.playTogether(ObjectAnimator.ofFloat(icon, "translationY", 0f, -rise),
                ObjectAnimator.ofFloat(icon, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(icon, "scaleX", 0.6f, 1.2f),
                ObjectAnimator.ofFloat(icon, "scaleY", 0.6f, 1.2f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the animation is cancelled, so each added icon is removed either
                // way.
                removeView(icon);
            }
        });
        set.start();
    }
}
