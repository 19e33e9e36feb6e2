/*
 * Shows each StickerItemModel in the given list as a single image cell, with one view type and no
 * click handling. The list is kept by reference, so its size at the time of the query drives
 * getItemCount, and a null list shows nothing.
 */
package com.ixvirio.app.presentation.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerItemModel;
import com.ixvirio.app.presentation.store.view.viewholder.StickerDetailItemViewHolder;

import java.util.List;

public class StickerDetailItemAdapter extends RecyclerView.Adapter<StickerDetailItemViewHolder> {

    private Context mContext;
    private List<StickerItemModel> mList;

    public StickerDetailItemAdapter(Context context, List<StickerItemModel> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public StickerDetailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_sticker_detail_item, null);
        return new StickerDetailItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerDetailItemViewHolder holder, int position) {
        if (holder != null) {
            // Since getItemCount is 0 for a null or empty list, this guard only matters if binding
            // is reached anyway; in that case the holder is left as it was.
            if (mList != null && !mList.isEmpty()) {
                holder.render(mList.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mList != null ? mList.size() : 0;
    }
}
