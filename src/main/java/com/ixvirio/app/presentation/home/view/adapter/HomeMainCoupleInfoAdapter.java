/*
 * Shows a list of HomeMainCoupleItemInfoModel rows, each inflated from view_home_main_couple_item
 * and filled by HomeMainCoupleInfoHolder.render. The adapter keeps its own list: refresh copies
 * the given items into it, replacing the old contents, and redraws every row, so later changes to
 * the caller's list do not show until refresh runs again.
 */
package com.ixvirio.app.presentation.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.model.HomeMainCoupleItemInfoModel;
import com.ixvirio.app.presentation.home.view.viewholder.HomeMainCoupleInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeMainCoupleInfoAdapter extends RecyclerView.Adapter<HomeMainCoupleInfoHolder> {

    private Context mContext;
    private List<HomeMainCoupleItemInfoModel> mList = new ArrayList<>();

    public HomeMainCoupleInfoAdapter(Context context) {
        this.mContext = context;

    }

    @NonNull
    @Override
    public HomeMainCoupleInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params while leaving
        // attachment to RecyclerView.
        return new HomeMainCoupleInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.view_home_main_couple_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeMainCoupleInfoHolder holder, int position) {
        HomeMainCoupleItemInfoModel model = mList.get(position);
        holder.render(model);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A null list throws from addAll after the old items have already been cleared.
     */
    public void refresh(List<HomeMainCoupleItemInfoModel> list) {
        mList.clear();
        mList.addAll(list);
        this.notifyDataSetChanged();
    }
}
