package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that tells when the soft keyboard opens, closes or changes height, from how its
 * own height changes (the window resizes for the keyboard).
 */
public class ResizeLayout extends RelativeLayout {

    public interface OnResizeListener {
        void onSoftPop(int height);

        void onSoftClose(int height);

        void onSoftChangeHeight(int height);
    }

    private OnResizeListener mOnResizeListener;
    /**
     * The height without the keyboard, the largest seen.
     */
    private int mFullHeight;
    private boolean mSoftShown;

    public ResizeLayout(Context context) {
        this(context, null);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener onResizeListener) {
        this.mOnResizeListener = onResizeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > mFullHeight) {
            mFullHeight = h;
        }
        if (oldh == 0 || mOnResizeListener == null) {
            return;
        }
        int keyboardHeight = mFullHeight - h;
        // A shrink of more than a quarter of the screen is taken as the keyboard.
        boolean softShown = keyboardHeight > mFullHeight / 4;
        if (softShown && !mSoftShown) {
            mOnResizeListener.onSoftPop(keyboardHeight);
        } else if (!softShown && mSoftShown) {
            mOnResizeListener.onSoftClose(h - oldh);
        } else if (softShown && h != oldh) {
            mOnResizeListener.onSoftChangeHeight(keyboardHeight);
        }
        mSoftShown = softShown;
    }
}
