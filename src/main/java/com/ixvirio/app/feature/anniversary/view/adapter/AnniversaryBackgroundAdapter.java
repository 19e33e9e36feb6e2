/*
 * Feeds a RecyclerView with background choices, where position 0 is always shown as an "add
 * background" button and every later position is shown as an image cell. Default and custom
 * entries use the same layout and holder; only the add entry has its own. Binding gives each image
 * holder its ImageData and starts the add holder's bounce animation. The adapter keeps the
 * caller's list itself and passes one shared listener to every holder it creates.
 */
package com.ixvirio.app.feature.anniversary.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.domain.model.ImageData;
import com.ixvirio.app.feature.anniversary.R;
import com.ixvirio.app.feature.anniversary.view.listener.AnniversaryBackgroundItemListener;
import com.ixvirio.app.feature.anniversary.view.viewholder.AnniversaryAddBackgroundViewHolder;
import com.ixvirio.app.feature.anniversary.view.viewholder.AnniversaryBackgroundItemViewHolder;

import java.util.List;

public class AnniversaryBackgroundAdapter extends RecyclerView.Adapter {

    private List<ImageData> mDatas;

    private AnniversaryBackgroundItemListener mListener;

    /**
     * View type codes returned by getItemViewType; def and custom both build the same image
     * holder, so only add gets a different layout.
     */
    private interface ViewType {
        //正常item
        int def = 0;
        //自定义添加按钮
        int add = 1;
        //自定义item
        int custom = 2;
    }

    public AnniversaryBackgroundAdapter(List<ImageData> datas, AnniversaryBackgroundItemListener listener) {
        mDatas = datas;
        mListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ViewType.def:
            case ViewType.custom:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_background_item, parent, false);
                viewHolder = new AnniversaryBackgroundItemViewHolder(itemView, mListener);
                break;
            case ViewType.add:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_add_background, parent, false);
                viewHolder = new AnniversaryAddBackgroundViewHolder(view, mListener);

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The add holder never reads the list entry at its position; it only starts its one-time
        // animation.
        if (holder instanceof AnniversaryBackgroundItemViewHolder) {
            ((AnniversaryBackgroundItemViewHolder) holder).render(mDatas.get(position));
        } else if (holder instanceof AnniversaryAddBackgroundViewHolder) {
            ((AnniversaryAddBackgroundViewHolder) holder).showAnim();
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero items, so RecyclerView never calls
        // getItemViewType or onBindViewHolder on them.
        if (mDatas != null && !mDatas.isEmpty()) {
            return mDatas.size();
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // The entry is fetched before the position check, so index 0 must exist even though its
        // data is ignored; every later entry must be non-null because isCustom is called on it.
        ImageData imageData = mDatas.get(position);
        // Index 0 is reserved for the add button: a list of 3 entries shows add, then two image
        // cells.
        if (position == 0) {
            return ViewType.add;
        } else if (imageData.isCustom()) {
            return ViewType.custom;
        }
        return ViewType.def;
    }

}
