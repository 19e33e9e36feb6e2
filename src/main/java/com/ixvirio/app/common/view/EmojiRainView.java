/*
 * Plays a short rain of one drawable over the view. startDropping gives each of 24 drops a random
 * column, size, start delay and speed, then runs a linear 0-to-1 animator over 3 seconds. Each
 * animation frame stores the progress and redraws. onDraw turns progress into each drop's fall
 * position. The drops are cleared when the animator ends or is cancelled, so nothing more is
 * drawn. setEmoji must come before startDropping, or nothing falls.
 */
package com.ixvirio.app.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * An emoji rain over the chat: copies of one drawable fall from the top at random places, sizes
 * and speeds, for a few seconds.
 */
public class EmojiRainView extends View {
    /**
     * The number of drops in one rain; each run creates this many.
     */
    private static final int DROP_COUNT = 24;
    private static final long DURATION_MS = 3000;

    private final Random random = new Random();
    /**
     * Each drop is {x share 0..1, size in px, delay 0..0.5, speed 0.8..1.5}; onDraw reads them by
     * these indexes.
     */
    private final List<float[]> drops = new ArrayList<>();
    private Drawable emoji;
    private ValueAnimator animator;
    /**
     * The animator's current value, 0 at the start of a run and 1 at its end.
     */
    private float progress;

    public EmojiRainView(Context context) {
        super(context);
    }

    public EmojiRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiRainView setEmoji(int resId) {
        emoji = ContextCompat.getDrawable(getContext(), resId);
        return this;
    }

    public void startDropping() {
        // Cancels a run still in progress, so its animator no longer writes progress over the new
        // one.
        stopDropping();
        if (emoji == null) {
            return;
        }
        drops.clear();
        // Sizes are 24 to 47 dp, turned into pixels for this screen.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < DROP_COUNT; i++) {
            // x as a share of the width, size in px, delay and speed as shares of the run
            drops.add(new float[]{random.nextFloat(), (24 + random.nextInt(24)) * density,
                    random.nextFloat() * 0.5f, 0.8f + random.nextFloat() * 0.7f});
        }
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without drops onDraw returns early, so the last frame disappears once it
                // redraws.
                drops.clear();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopDropping() {
        if (animator != null) {
            // Cancelling also fires onAnimationEnd, which clears the drops as well.
            animator.cancel();
            animator = null;
        }
        drops.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (emoji == null || drops.isEmpty()) {
            return;
        }
        for (float[] drop : drops) {
            // A drop with delay 0.2 and speed 1.0 stays hidden until progress passes 0.2, and ends
            // at run 0.8. A drop with delay 0.5 and speed 0.8 reaches only run 0.4 by the end.
            float run = (progress - drop[2]) * drop[3];
            if (run <= 0) {
                continue;
            }
            int size = (int) drop[1];
            // Scaling by width minus size keeps the whole drop inside the view.
            int left = (int) (drop[0] * (getWidth() - size));
            // At run 0 the drop sits just above the top (top = -size). At run 1 it sits just below
            // the bottom (top = height).
            int top = (int) (run * (getHeight() + size)) - size;
            // One drawable is shared by all drops, so its bounds are set again before each draw.
            emoji.setBounds(left, top, left + size, top + size);
            emoji.draw(canvas);
        }
    }
}
