/*
 * Plays a full-screen rocket animation when the popup is shown and reports completion through
 * onDialogListener.onEnd. setDown chooses the path before showing. With true it shows
 * imageView_down and slides it down off the screen; with false it shows imageView, flies it up off
 * the screen and then shrinks textView to nothing. Both paths fade the moving image from opaque to
 * transparent over 1500 ms. onCreate looks up the three views, and onDismiss clears their
 * animations and drops the references.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.dorrotro.lib.ui.util.AnimationManager;
import com.dorrotro.lib.utils.ScreenUtils;
import com.ixvirio.app.R;

public class RocketDialog extends FullScreenPopupView {
    private TextView mTextView;
    private ImageView mImageView;
    private ImageView mDownImg;
    private onDialogListener mOnDialogListener;
    /**
     * This flag is read only in onShow, so setDown must be called before the popup is shown to
     * take effect.
     */
    boolean isDown;
    long time = SystemClock.uptimeMillis();
    public RocketDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * onEnd is called once, at the end of the chosen animation path. onShow calls it without a
     * null check, so a listener must be set before showing.
     */
    public interface onDialogListener {
        void onEnd();
    }

    public void setOnDialogListener(onDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_rocket;
    }

    /**
     * The animations are cleared before the fields are nulled, so any later use of the views
     * depends on onCreate assigning them again.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        mTextView.clearAnimation();
        mImageView.clearAnimation();
        mDownImg.clearAnimation();
        mTextView = null;
        mImageView = null;
        mDownImg = null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTextView = findViewById(R.id.textView);
        mImageView = findViewById(R.id.imageView);
        mDownImg = findViewById(R.id.imageView_down);
        mTextView.clearAnimation();
        mImageView.clearAnimation();
        mDownImg.clearAnimation();
    }

    /**
     * On a 2000 px screen, the down path moves the image from 0 to +2000 px in 1500 ms and then
     * calls onEnd. The up path moves it to -2000 px in 1500 ms and then scales the text for 1000
     * ms, so onEnd fires about 2500 ms after showing.
     */
    @Override
    protected void onShow() {
        super.onShow();
        time = SystemClock.uptimeMillis();
        if (isDown) {
            mImageView.setVisibility(View.GONE);
            mDownImg.setVisibility(View.VISIBLE);
            startDownAppearanceAnimation(mDownImg, 1f, 0f, 1500, ScreenUtils.getScreenHeight(), new AnimationManager.TextViewAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOnDialogListener.onEnd();
                }
            });
        } else {
            mImageView.setVisibility(View.VISIBLE);
            mDownImg.setVisibility(View.GONE);
            // In this path the listener's start callback fires when the text starts scaling, not
            // when the image starts flying, because only scale forwards it.
            startAppearanceAnimation(mImageView, mTextView, 1f, 0f, 1500, 1000, -ScreenUtils.getScreenHeight(), new AnimationManager.TextViewAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOnDialogListener.onEnd();
                }
            });
        }

    }

    /**
     * 飞入动画
     *
     * @param view
     * @param duration
     * @param toY
     */
    public void startAppearanceAnimation(View view, View textView, final float startAlpha, final float endAlpha, long duration, long animationTextTime, final float toY, final AnimationManager.TextViewAnimationListener animationListener) {


        //飞入动画
        final TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, toY);
        //alpha变化
        final AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);

        // Passing true makes both children share the set's interpolator, and the set's duration
        // applies to both the move and the fade, so they finish together. setFillAfter keeps the
        // image off-screen and transparent after the end instead of snapping back.
        AnimationSet animationSet = new AnimationSet(true);

        animationSet.setFillAfter(true);
        animationSet.setDuration(duration);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The text stays hidden while the image flies and is shown only when the shrink
                // starts.
                textView.setVisibility(View.INVISIBLE);
                time = SystemClock.uptimeMillis();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                time = SystemClock.uptimeMillis();
                // scale starts before the text is made visible in this same callback, so the text
                // appears at full size and shrinks from there.
                scale(textView, animationTextTime, animationListener);
                textView.setVisibility(View.VISIBLE);
            }

        });
        view.startAnimation(animationSet);
    }


    /**
     * 下入动画
     *
     * @param view
     * @param duration
     * @param toY
     */
    public void startDownAppearanceAnimation(View view, final float startAlpha, final float endAlpha, long duration, final float toY, final AnimationManager.TextViewAnimationListener animationListener) {


        //飞入动画
        final TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, toY);
        //alpha变化
        final AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);

        AnimationSet animationSet = new AnimationSet(true);

        animationSet.setFillAfter(true);
        animationSet.setDuration(duration);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                time = SystemClock.uptimeMillis();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Unlike the fly-up path, this path forwards only the end callback, and the
                // listener's start callback is never called.
                animationListener.onAnimationEnd(animation);
                time = SystemClock.uptimeMillis();
            }

        });
        view.startAnimation(animationSet);
    }

    /**
     * 缩放动画
     *
     * @param view
     * @param duration
     * @param animationListener
     */
    public void scale(View view, long duration, AnimationManager.TextViewAnimationListener animationListener) {
        // Both axes scale from 1 to 0 around the view's own center (0.5, 0.5 relative to itself).
        // There is no fill-after, so the view is hidden at the end rather than springing back to
        // full size.
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);

                // The text is hidden before the end is forwarded, so it is already invisible when
                // onEnd runs.
                animationListener.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationStart(Animation animation) {
                time = SystemClock.uptimeMillis();
                animationListener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Declares the same start and end callback pair, but the animation methods in this class take
     * AnimationManager.TextViewAnimationListener rather than this type.
     */
    public interface TextViewAnimationListener {
        /**
         * onAnimationStart方法回调中调用
         *
         * @param animation
         */
        public void onAnimationStart(Animation animation);

        /**
         * onAnimationEnd方法回调中调用
         *
         * @param animation
         */
        public void onAnimationEnd(Animation animation);
    }
}
