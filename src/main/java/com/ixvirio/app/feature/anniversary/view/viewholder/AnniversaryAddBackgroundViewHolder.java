/*
 * Runs the "add background" cell: a click calls the listener's addBackground, and showAnim plays a
 * short upward bounce at most once per holder instance, starting 300 ms after it is called.
 */
package com.ixvirio.app.feature.anniversary.view.viewholder;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.feature.anniversary.view.listener.AnniversaryBackgroundItemListener;
import com.ixvirio.app.utils.extras.ScreenUtils;

public class AnniversaryAddBackgroundViewHolder extends RecyclerView.ViewHolder {

    private ObjectAnimator mJumpAnimator;

    private boolean mHasPlayed;

    public AnniversaryAddBackgroundViewHolder(View view, AnniversaryBackgroundItemListener listener) {
        super(view);
        // The animated fraction scales a 3 dp upward offset; the custom interpolator can return
        // values above 1, so the real peak is a multiple of 3 dp.
        mJumpAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -ScreenUtils.dip2px(view.getContext(), 3));
        mJumpAnimator.setInterpolator(new JumpInterpolator());
        mJumpAnimator.setDuration(1000);
        // A repeat count of 2 plays the one-second bounce three times in total.
        mJumpAnimator.setRepeatCount(2);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.addBackground();
            }
        });
    }

    public void showAnim() {
        // The flag is set when the start is scheduled, not when it runs, so rebinding during the
        // 300 ms delay does not queue a second start.
        if (mJumpAnimator != null && !mHasPlayed) {
            itemView.postDelayed(() -> mJumpAnimator.start(), 300);
            mHasPlayed = true;
        }
    }

    /**
     * Maps time to three shrinking parabolic hops that each return to 0: peaks of 4 at v=0.125, 2
     * at v=0.375 and 1 at v=0.625, so with the 3 dp offset the view rises 12, 6 and 3 dp.
     */
    private class JumpInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float v) {
            float result = 0f;
            if (v >= 0f && v < 0.25) {
                result = -256 * (v * v) + 64 * v;
            } else if (v > 0.25 && v < 0.5) {
                result = -128 * (v * v) + 96 * v - 16;
            } else if (v > 0.5 && v <= 0.75) {
                result = -64 * (v * v) + 80 * v - 24;
            }
            return result;
        }
    }
}
