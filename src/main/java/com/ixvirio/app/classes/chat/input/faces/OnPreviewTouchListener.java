/*
 * Turns touches on a face grid into taps and hold-to-preview. ACTION_DOWN finds the touched child
 * and, on previewing pages, schedules longPressed after MIN_DURATION; that runnable shows the
 * preview and locks the pager. Later moves swap the preview to the child under the finger. UP or
 * CANCEL drops the pending runnable, hides the preview and unlocks paging, and a quick UP on the
 * pressed child reports a click.
 */
package com.ixvirio.app.classes.chat.input.faces;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvirio.app.widget.CustomViewPager;

/**
 * Touches on a page of faces: a tap picks the face, holding a face shows it enlarged (and moving
 * the finger shows the one under it) while the pager stands still.
 */
public class OnPreviewTouchListener implements View.OnTouchListener {
    /**
     * Milliseconds a press must last to count as a hold; a release before that is a tap.
     */
    private static final int MIN_DURATION = 500;

    public interface OnFaceListener {
        void onClickByPosition(int position);

        String getImageUrl(int position);

        void onClick(String url);

        void onBannedScroll(boolean isAllow);
    }

    private final CustomViewPager viewPager;
    private final FacePreviewWindow previewWindow;
    private final OnFaceListener listener;
    /**
     * 0 for a page whose faces are only tapped; any other value also previews them.
     */
    private final int type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View pressView;
    private int downPosition = -1;
    private AdapterView<?> layout;

    public OnPreviewTouchListener(CustomViewPager viewPager, FacePreviewWindow previewWindow, OnFaceListener listener, int type) {
        this.viewPager = viewPager;
        this.previewWindow = previewWindow;
        this.listener = listener;
        this.type = type;
    }

    /**
     * downPosition is a child index, so it is turned into an adapter position for the url, while
     * the window keeps the child index.
     */
    private final Runnable longPressed = new Runnable() {
        @Override
        public void run() {
            if (pressView == null) {
                return;
            }
            previewWindow.dismiss();
            String url = listener.getImageUrl(adapterPosition(downPosition));
            if (url != null && !url.isEmpty()) {
                previewWindow.showPreview(pressView, url, downPosition);
            }
            listener.onBannedScroll(false);
            if (viewPager != null) {
                viewPager.setPagingEnabled(false);
            }
        }
    };

    private int adapterPosition(int childIndex) {
        // Child index 2 with first visible position 8 gives adapter position 10.
        return layout == null ? childIndex : layout.getFirstVisiblePosition() + childIndex;
    }

    /**
     * Hit-tests children in the touched view's own coordinates; -1 when the point is between or
     * outside children.
     */
    private int childAt(float x, float y) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            Rect frame = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (frame.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof AdapterView)) {
            return false;
        }
        layout = (AdapterView<?>) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = childAt(event.getX(), event.getY());
                if (downPosition >= 0) {
                    pressView = layout.getChildAt(downPosition);
                    if (type != 0) {
                        handler.postDelayed(longPressed, MIN_DURATION);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves in the first MIN_DURATION do nothing; removing longPressed keeps it from
                // firing late over a preview the move already set.
                if (type != 0 && event.getEventTime() - event.getDownTime() > MIN_DURATION) {
                    handler.removeCallbacks(longPressed);
                    int index = childAt(event.getX(), event.getY());
                    // Only a different cell rebuilds the popup, so small moves inside one cell do
                    // not reload it.
                    if (index >= 0 && previewWindow.getPosition() != index) {
                        previewWindow.dismiss();
                        String url = listener.getImageUrl(adapterPosition(index));
                        if (url != null && !url.isEmpty()) {
                            previewWindow.showPreview(layout.getChildAt(index), url, index);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressed);
                previewWindow.dismiss();
                release();
                int upIndex = childAt(event.getX(), event.getY());
                // A tap needs the release on the pressed child within MIN_DURATION; down at 0 ms
                // and up at 300 ms on child 3 clicks, up at 600 ms only ends the preview.
                if (upIndex >= 0 && upIndex == downPosition && event.getEventTime() - event.getDownTime() < MIN_DURATION) {
                    int position = adapterPosition(upIndex);
                    listener.onClickByPosition(position);
                    listener.onClick(listener.getImageUrl(position));
                }
                downPosition = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressed);
                previewWindow.dismiss();
                release();
                downPosition = -1;
                break;
            default:
                break;
        }
        // Consuming every event keeps the grid's own click handling from seeing them.
        return true;
    }

    private void release() {
        listener.onBannedScroll(true);
        if (viewPager != null) {
            viewPager.setPagingEnabled(true);
        }
    }
}
