package com.ixvirio.app.presentation.home.view.decoration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.presentation.home.view.adapter.HomeIconSortAdapter;

/**
 * Rows of the icon sort list move up and down by dragging (a long press or the icon); they are
 * never swiped away.
 */
public class HomeIconSortTouchHelper extends ItemTouchHelper.Callback {

    private final HomeIconSortAdapter mAdapter;

    public HomeIconSortTouchHelper(HomeIconSortAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
