/*
 * Shows web sticker thumbnails in a RecyclerView and reports which sticker the user taps. It asks
 * for more stickers when a row close to the end of a list of at least ten items is attached. The
 * constructor takes one object and uses it as the selection listener, the load-more listener, or
 * both, depending on which interfaces it implements. The data list is kept by reference and
 * changed in place by refreshData, addNewData and resetData.
 */
package com.ixvirio.app.classes.chat.input.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.sticker.WebSticker;

import java.util.ArrayList;
import java.util.List;

public class WebStickerAdapter extends RecyclerView.Adapter<WebStickerAdapter.WebStickerViewHolder> {
    private List<WebSticker> mData;
    private OnStickerSelectedListener mSelectedStickerListener;
    private OnLoadMoreStickerListener mLoadMoreListener;
    /**
     * How many rows from the end the attached row must be for the load-more request. With the
     * default of 1, it fires for the last row.
     */
    private int mAutoLoadThreshold = 1;

    public WebStickerAdapter(@NonNull List<WebSticker> data, Object obj) {
        // A null list is swapped for a new empty list, so later calls never see null. A non-null
        // list is shared with the caller, and this adapter's changes to it also change the
        // caller's list.
        this.mData = (null != data) ? data : new ArrayList<>();
        if (obj instanceof OnStickerSelectedListener) {
            mSelectedStickerListener = (OnStickerSelectedListener) obj;
        }
        if (obj instanceof OnLoadMoreStickerListener) {
            mLoadMoreListener = (OnLoadMoreStickerListener) obj;
        }
    }

    @NonNull
    @Override
    public WebStickerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
            R.layout.view_simple_draweeview, viewGroup, false);
        return new WebStickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WebStickerViewHolder holder, int position) {
        holder.mIvSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((null != mSelectedStickerListener) && !mData.isEmpty()) {
                    // The index is read at click time and checked against the current size,
                    // because the data may have changed since binding.
                    int index = holder.getLayoutPosition();
                    if (index != RecyclerView.NO_POSITION && index < mData.size()) {
                        WebSticker data = mData.get(index);
                        mSelectedStickerListener.onStickerSelected(data);
                    }
                }
            }
        });
        holder.render(mData.get(position));
    }

    /**
     * Clears the shared list and then copies data into it. Passing the adapter's own list would
     * empty it first.
     */
    public void refreshData(@NonNull List<WebSticker> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addNewData(@NonNull List<WebSticker> data) {
        int oldSize = mData.size();
        mData.addAll(data);
        // Only the appended range is announced, starting at the old size. For example, 20 existing
        // items plus 5 new ones gives positions 20 to 24.
        notifyItemRangeInserted(oldSize, data.size());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull WebStickerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Lists with fewer than 10 items never ask for more.
        if (mData.size() < 10) return;
        // Fires only when size minus position equals the threshold exactly. For example, with 30
        // items and a threshold of 1, the row at position 29 triggers it, and no other row does.
        if (mData.size() - holder.getAdapterPosition() == mAutoLoadThreshold) {
            if (null != mLoadMoreListener) {
                mLoadMoreListener.onLoadMoreSticker();
            }
        }
    }

    public void setAutoLoadThreshold(int autoLoadThreshold) {
        this.mAutoLoadThreshold = autoLoadThreshold;
    }

    public void setLoadMoreListener(OnLoadMoreStickerListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    public void setSelectedStickerListener(OnStickerSelectedListener selectedStickerListener) {
        mSelectedStickerListener = selectedStickerListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void resetData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public interface OnLoadMoreStickerListener {
        void onLoadMoreSticker();
    }

    public interface OnStickerSelectedListener {
        void onStickerSelected(WebSticker sticker);
    }

    static class WebStickerViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvSticker;
        private final int mMaxHeight;

        public WebStickerViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvSticker = (ImageView) itemView.findViewById(R.id.iv_sticker);
            mMaxHeight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.web_sticker_height);
        }

        public void render(WebSticker webSticker) {
            // Each cell is a square whose side is web_sticker_height in pixels.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(mMaxHeight, mMaxHeight);
            itemView.setLayoutParams(layoutParams);
            // Uses the GIF thumbnail first, then the static thumbnail, and the main image only
            // when both are empty.
            String url = StringUtils.isEmpty(webSticker.getGifThumb()) ? webSticker.getThumb() : webSticker.getGifThumb();
            if (StringUtils.isEmpty(url)) {
                // 如果缩略图不存在,取主图
                url = webSticker.getMain();
            }
            GlideApp.with(mIvSticker.getContext())
                .load(url)
                .decodeDefault()
                .defaultOptions(url)
                .into(mIvSticker);
        }
    }
}
