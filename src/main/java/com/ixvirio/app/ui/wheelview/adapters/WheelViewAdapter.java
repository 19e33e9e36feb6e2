package com.ixvirio.app.ui.wheelview.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a {@link com.ixvirio.app.ui.wheelview.WheelView}.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The view of the item at index; convertView is an earlier item view to reuse, or null.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
