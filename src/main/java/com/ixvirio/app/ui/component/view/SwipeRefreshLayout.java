/*
 * Extends the AndroidX pull-to-refresh layout with a load-more gesture, and the mode decides which
 * gestures work. Refresh is enabled only for PULL_FROM_START and BOTH. dispatchTouchEvent asks for
 * load-more once per gesture when all of these hold: the finger has moved up more than the touch
 * slop, a listener is set, the mode is PULL_FROM_END or BOTH, nothing is refreshing, and the list
 * cannot scroll further down. Every event still goes on to the parent's handling.
 */
package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A pull-to-refresh layout that also loads more: pulling up at the end of the list calls
 * {@link OnLoadListener#onLoad()}. {@link #setMode(Mode)} chooses which of the two gestures work.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * The system's distance in pixels before a move counts as a drag; a move up no longer than
     * this never loads.
     */
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnLoadListener mOnLoadListener;
    private int[] mBottomColors;
    private float mDownY;
    /**
     * Set once load-more is asked in the current gesture and cleared on the next down, so one pull
     * asks once.
     */
    private boolean mLoadAsked;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(Mode mode) {
        this.mMode = mode;
        // With PULL_FROM_END or DISABLED the pull-down refresh is turned off.
        setEnabled(mode == Mode.PULL_FROM_START || mode == Mode.BOTH);
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    /**
     * Colours (resource ids) of the refresh indicator.
     */
    public void setTopColor(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        setColorSchemeResources(colorRes1, colorRes2, colorRes3, colorRes4);
    }

    /**
     * Colours (resource ids) of the load-more indicator.
     */
    public void setBottomColor(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        mBottomColors = new int[]{colorRes1, colorRes2, colorRes3, colorRes4};
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLoadAsked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Down y minus current y is the upward travel; with a slop of 8 px, a down at 500
                // and a move to 491 gives 9 and asks to load.
                if (!mLoadAsked && canLoad() && mDownY - event.getY() > mTouchSlop) {
                    mLoadAsked = true;
                    mOnLoadListener.onLoad();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        if (mOnLoadListener == null || isRefreshing() || !(mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)) {
            return false;
        }
        // The list is the child that is not the refresh indicator.
        View target = null;
        for (int i = 0; i < getChildCount() && target == null; i++) {
            if (!(getChildAt(i) instanceof ImageView)) {
                target = getChildAt(i);
            }
        }
        return target != null && !target.canScrollVertically(1);
    }
}
