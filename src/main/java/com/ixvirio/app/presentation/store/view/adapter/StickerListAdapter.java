/*
 * Lists stickers as StickerModel rows, each rendered by StickerItemViewHolder, with taps reported
 * to an ItemClickListener. The listener is handed to each holder when the holder is created.
 * setItemClickListener therefore needs to run before the RecyclerView first creates rows, or the
 * rows created before it keep a null listener.
 */
package com.ixvirio.app.presentation.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.viewholder.StickerItemViewHolder;

import java.util.List;

public class StickerListAdapter extends RecyclerView.Adapter<StickerItemViewHolder> {

    private Context mContext;
    private List<StickerModel> mList;

    private StickerItemViewHolder.ItemClickListener mListener;

    public StickerListAdapter(Context context, List<StickerModel> list) {
        mContext = context;
        mList = list;
    }

    public void setItemClickListener(StickerItemViewHolder.ItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public StickerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_sticker_item, null);
        StickerItemViewHolder instance = new StickerItemViewHolder(view);
        // The holder keeps this reference, so later setItemClickListener calls do not reach
        // holders that already exist.
        instance.setListener(mListener);
        return instance;
    }

    @Override
    public void onBindViewHolder(StickerItemViewHolder holder, int position) {
        if (holder != null) {
            // For a null or empty list getItemCount is 0, so this guard only leaves the holder
            // untouched if binding happens anyway.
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
