/*
 * Turns touches on a RecyclerView or GridView of faces into taps and long-press previews. On a
 * down it finds the child view under the finger by checking each child's bounds, then schedules
 * mLongPressed after MIN_DURATION, which opens the FacePreviewWindow for that child. A move after
 * that threshold moves the preview to whichever child is now under the finger. An up or cancel
 * closes the preview and reports onBannedScroll(true). A quick up on the same child that took the
 * down is reported as a click with that child's image URL.
 */
package com.ixvirio.app.presentation.store.view;

import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.classes.chat.input.faces.FacePreviewWindow;

/**
 * Describe:预览表情的滑动监听
 */
public class OnPreviewTouchListener implements View.OnTouchListener {
    /**
     * Milliseconds separating a tap from a long press; used both as the post delay and as the
     * limit on event time minus down time.
     */
    private static final int MIN_DURATION = 500;
    /**
     * Kept from earlier events, so it keeps its last value when the listener is attached to a view
     * of some other type.
     */
    ViewGroup mLayout;
    View mPressView;
    /**
     * Index among the container's current child views, not an adapter position; -1 means the down
     * hit no child or a click was already delivered.
     */
    int mDownPosition = -1;
    private OnFaceListener onFaceListener;
    private FacePreviewWindow mFacePreviewWindow;
    /**
     * Created on the constructing thread's looper, which is where mLongPressed runs.
     */
    final Handler mHandler = new Handler();

    public OnPreviewTouchListener(FacePreviewWindow facePreviewWindow, OnFaceListener faceListener) {
        mFacePreviewWindow = facePreviewWindow;
        onFaceListener = faceListener;
    }

    /**
     * Runs MIN_DURATION ms after a down on a child unless an up, cancel or move removes it first;
     * it replaces any open preview with one for mPressView and reports onBannedScroll(false).
     */
    Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            mFacePreviewWindow.dismiss();
            mFacePreviewWindow.showPreview(mPressView, onFaceListener.getImageUrl(mDownPosition), mDownPosition);
            if (onFaceListener != null) {
                onFaceListener.onBannedScroll(false);
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view this listener is attached to decides the container; other view types leave
        // mLayout unchanged.
        if (v instanceof RecyclerView) {
            mLayout = (RecyclerView) v;
        } else if (v instanceof GridView) {
            mLayout = (GridView) v;
        }

        // Until a RecyclerView or GridView has been seen there is nothing to hit-test, so the
        // event is left to the view.
        if (null == mLayout) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosition = -1;
                // Child bounds from getLeft, getTop, getRight and getBottom are in the parent's
                // coordinates, the same space as event.getX and getY here. For example, a child
                // spanning x 0..100 and y 0..100 contains a touch at (40, 60), so its index
                // becomes mDownPosition.
                for (int i = 0; i < mLayout.getChildCount(); i++) {
                    View childView = mLayout.getChildAt(i);
                    Rect frame = new Rect(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                    if (frame.contains((int) event.getX(), (int) event.getY())) {
                        mDownPosition = i;
                        mPressView = childView;
                        mHandler.postDelayed(mLongPressed, MIN_DURATION);
                        break;
                    }
                }

                break;

            // A cancel ends the gesture without a click: the pending long press is dropped and
            // scrolling is allowed again.
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mLongPressed);
                mFacePreviewWindow.dismiss();
                if (onFaceListener != null) {
                    onFaceListener.onBannedScroll(true);
                }

                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(mLongPressed);
                mFacePreviewWindow.dismiss();
                if (onFaceListener != null) {
                    onFaceListener.onBannedScroll(true);
                }

                // A click needs the up to land on the child that took the down, and the gesture to
                // last under MIN_DURATION. For example, a down at 1000 ms and an up at 1300 ms
                // give 300, which is a click; an up at 1600 ms gives 600, which is not.
                for (int i = 0; i < mLayout.getChildCount(); i++) {
                    View childView = mLayout.getChildAt(i);
                    Rect frame = new Rect(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                    if (frame.contains((int) event.getX(), (int) event.getY())) {
                        if (mDownPosition == i) {
                            long duration = event.getEventTime() - event.getDownTime();
                            if (duration < MIN_DURATION) {
                                if (onFaceListener != null) {
                                    onFaceListener.onClick(onFaceListener.getImageUrl(i));
                                }
                                // Reset so the same down cannot produce a second click.
                                mDownPosition = -1;
                            }
                        }
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                long duration = event.getEventTime() - event.getDownTime();
                // Any move drops the pending long press, so a short drag never opens a preview.
                mHandler.removeCallbacks(mLongPressed);
                // The preview follows the finger only once it has been down longer than
                // MIN_DURATION.
                if (duration > MIN_DURATION) {// 按下且不是点击事件
                    for (int i = 0; i < mLayout.getChildCount(); i++) {
                        View childView = mLayout.getChildAt(i);
                        Rect frame = new Rect(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                        // Skipping the child already being previewed avoids reopening the window
                        // on every move inside one item.
                        if (frame.contains((int) event.getX(), (int) event.getY()) && mFacePreviewWindow.getPosition() != i) {
                            mFacePreviewWindow.dismiss();
                            String imageUrl = onFaceListener.getImageUrl(i);
                            if (imageUrl != null) {
                                mFacePreviewWindow.showPreview(childView, imageUrl, i);
                            }
                            if (onFaceListener != null) {
                                onFaceListener.onBannedScroll(false);
                            }
                            break;
                        }
                    }
                }
                break;
        }
        // Returning true consumes the event, so the view's own onTouchEvent does not run for it.
        return true;
    }

    /**
     * Callbacks supplied by the owner: getImageUrl receives the child index, onBannedScroll(false)
     * is sent when a preview opens and onBannedScroll(true) when it closes.
     */
    public interface OnFaceListener {
        void onClick(String imageUrl);

        String getImageUrl(int datasPosition);

        void onBannedScroll(boolean scroll);
    }

}
