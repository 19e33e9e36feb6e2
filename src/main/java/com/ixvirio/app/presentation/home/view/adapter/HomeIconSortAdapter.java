/*
 * Keeps its own list of icons and binds each row through the holder. A touch-down on a row's icon
 * image asks the ItemTouchHelper from setItemTouchHelper to start a drag, and onItemMove reorders
 * the list as the drag passes other rows. Until setItemTouchHelper is called, touches on the icon
 * start nothing. After a drag, getIconSortData holds the new order.
 */
package com.ixvirio.app.presentation.home.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.model.HomeGridModel;
import com.ixvirio.app.presentation.home.view.viewholder.HomeIconSortHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home icons in their order; touching a row's icon starts dragging it to a new place.
 */
public class HomeIconSortAdapter extends RecyclerView.Adapter<HomeIconSortHolder> {

    private final Context mContext;
    private final List<HomeGridModel> mIconSortData = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;

    public HomeIconSortAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.mItemTouchHelper = itemTouchHelper;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to data are not seen;
     * null leaves the adapter empty.
     */
    public void setIconSortData(List<HomeGridModel> data) {
        mIconSortData.clear();
        if (data != null) {
            mIconSortData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The icons in the order shown.
     */
    public List<HomeGridModel> getIconSortData() {
        // Returns the adapter's own list, not a copy, so a caller's changes alter what is shown
        // without any notify call.
        return mIconSortData;
    }

    /**
     * Moves the icon at from to to.
     */
    public void onItemMove(int from, int to) {
        // Swapping one neighbour at a time shifts the rows in between by one place. For example,
        // moving from 1 to 3 on [a,b,c,d] gives [a,c,b,d] and then [a,c,d,b], the same order that
        // notifyItemMoved animates.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mIconSortData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mIconSortData, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public HomeIconSortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeIconSortHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_icon_sort, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull HomeIconSortHolder holder, int position) {
        holder.render(mIconSortData.get(position));
        holder.itemView.findViewById(R.id.icon_sort_img).setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mItemTouchHelper != null) {
                mItemTouchHelper.startDrag(holder);
            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mIconSortData.size();
    }
}
