/*
 * Keeps currentItem within the adapter's range and redraws through rebuild(), which replaces all
 * child rows after every change to the adapter, current item, row count or cyclic flag, handing
 * each old row back to the adapter for reuse. This view takes all touches: finger travel is added
 * up, each whole row height of it moves the current item one step, and on release a remainder over
 * half a row moves it once more. Listeners hear each drag's start and end from a copy of the list,
 * so they may add or remove listeners while being called.
 */
package com.ixvirio.app.ui.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvirio.app.ui.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item in the middle with visibleItems rows in all, turned by
 * dragging up or down one row height per item. A cyclic wheel wraps from the last item to the
 * first. Scrolling listeners hear when a drag starts and when it ends.
 */
public class WheelView extends LinearLayout {
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private boolean cyclic = false;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private float lastY;
    private float dragged;
    private boolean scrolling;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        setCurrentItem(currentItem);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        // Rows run from the current item minus visibleItems / 2, so with 4 rows the current item
        // sits third, with one row below it.
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out of range, a cyclic wheel wraps round and any other wheel keeps to its ends.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count > 0) {
            if (cyclic) {
                // The double modulo keeps negatives in range: with 10 items, -1 gives 9 and 12
                // gives 2; without wrapping, -3 gives 0 and 15 gives 9.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(count - 1, index));
            }
        } else {
            index = 0;
        }
        currentItem = index;
        rebuild();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int itemHeight() {
        return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    private void rebuild() {
        int count = itemsCount();
        int half = visibleItems / 2;
        // Old rows are collected before removeAllViews so that each can be passed as the convert
        // view of the same row.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem - half + row;
            // Near the ends of a non-cyclic wheel the index falls outside the items: with 5 rows
            // at item 0, the first two rows get -2 and -1 and become placeholders.
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View convert = row < old.size() ? old.get(row) : null;
            View item;
            if (count > 0 && index >= 0 && index < count) {
                item = viewAdapter.getItem(index, convert, this);
                item.setVisibility(VISIBLE);
                item.setAlpha(row == half ? 1f : 0.4f);
            } else {
                item = convert != null ? convert : new View(getContext());
                // INVISIBLE rather than GONE, so placeholders keep their height and the current
                // item stays in the middle row.
                item.setVisibility(INVISIBLE);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight());
            params.gravity = Gravity.CENTER_HORIZONTAL;
            addView(item, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Claims every touch, so child rows never receive one and all gestures reach onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                scrolling = true;
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes dragged positive and advances to later items: with 80
                // px rows, 200 px up gives two steps and leaves 40. The int cast truncates toward
                // zero, so -130 gives one step back and leaves -50.
                dragged += lastY - event.getY();
                lastY = event.getY();
                int rows = (int) (dragged / itemHeight());
                if (rows != 0) {
                    dragged -= rows * itemHeight();
                    setCurrentItem(currentItem + rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag pairs each finish with a start, so an UP or CANCEL with no DOWN before
                // it notifies nobody.
                if (scrolling) {
                    scrolling = false;
                    // The remainder must be strictly more than half a row: with 80 px rows, a
                    // remainder of 41 steps once more and 40 does not.
                    if (Math.abs(dragged) > itemHeight() / 2f) {
                        setCurrentItem(currentItem + (dragged > 0 ? 1 : -1));
                    }
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
