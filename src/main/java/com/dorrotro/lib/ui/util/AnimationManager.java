/*
 * Holds only the TextViewAnimationListener callback interface; the private constructor prevents
 * instances.
 */
package com.dorrotro.lib.ui.util;

import android.view.animation.Animation;

/**
 * 动画回调
 */
public final class AnimationManager {

    private AnimationManager() {
    }

    /**
     * 文字动画的开始与结束
     */
    public interface TextViewAnimationListener {
        void onAnimationStart(Animation animation);

        void onAnimationEnd(Animation animation);
    }
}
