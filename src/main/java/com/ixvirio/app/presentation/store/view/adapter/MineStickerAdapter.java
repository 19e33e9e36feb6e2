/*
 * Feeds a RecyclerView with the user's own stickers, optionally followed by one trailing entry
 * that opens the collection manager screen. Data rows use MineStickerViewHolder, which reports
 * remove taps to the listener given through setOnItemClickListener. Drag and swipe callbacks from
 * an item-touch helper arrive through onItemMove and onItemDismiss. A move reports the model pair
 * to OnMoveListener and then swaps the list in place. A dismissal is only forwarded as a remove
 * request. The list is the caller's own reference, so reordering here is visible to the caller.
 */
package com.ixvirio.app.presentation.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.viewholder.MineCollectionViewHolder;
import com.ixvirio.app.presentation.store.view.viewholder.MineStickerViewHolder;
import com.ixvirio.app.ui.component.view.recyclerview.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class MineStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private static int TYPE_DATA_LIST = 0;
    private static int TYPE_JUMP_TO_COLLECTION = 1;
    /**
     * When true, getItemCount adds one and the last position becomes the collection entry; the
     * setter does not notify the adapter, so a caller changing it on a shown list has to refresh
     * the view itself.
     */
    private boolean showCollectionEntr = true;


    public boolean isShowCollectionEntr() {
        return showCollectionEntr;
    }

    public void setShowCollectionEntr(boolean showCollectionEntr) {
        this.showCollectionEntr = showCollectionEntr;
    }

    /**
     * Receives the two models as they sit before the swap.
     */
    public interface OnMoveListener {
        void updateSwap(StickerModel startModel, StickerModel endModel);
    }

    private Context mContext;
    /**
     * Held by reference, not copied; onItemMove reorders it in place.
     */
    private List<StickerModel> mList;
    private OnMoveListener mListener;

    private MineStickerViewHolder.OnItemClickListener mOnItemClickListener;


    public MineStickerAdapter(Context context, List<StickerModel> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The entry row gets its click handler here, which opens the collection manager with the
        // two animation constants passed to setAnimal.
        if (viewType == TYPE_JUMP_TO_COLLECTION) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_mine_sticker_collect_item, null);
            MineCollectionViewHolder mineCollectionViewHolder = new MineCollectionViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //收藏
                    Router.Chat.createFaceCollectionManagerStation().setAnimal(AnimalStation.ANIMAL_DOWN2TOP, AnimalStation.ANIMAL_TOP2DOWN).start(mContext);
                }
            });
            return mineCollectionViewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_mine_sticker_item, null);
            MineStickerViewHolder instance = new MineStickerViewHolder(view);
            // The click listener is captured when the holder is created, so a listener set later
            // reaches only holders created after that.
            instance.setListener(mOnItemClickListener);
            return instance;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entry rows need no binding. Position indexes mList directly, which works because the
        // entry is the last position, so data positions 0..size-1 match list indices.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_DATA_LIST) {
            MineStickerViewHolder viewHolder = (MineStickerViewHolder) holder;
            if (mList != null && !mList.isEmpty()) {
                viewHolder.render(mList.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 stickers with the entry shown gives 4; a null list with the entry shown gives
        // 1, just the entry.
        int size = mList != null ? mList.size() : 0;
        if (showCollectionEntr) {
            return size + 1;
        } else return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCollectionEntr) {
            // Example: with 3 stickers the count is 4, so position 3 is the entry and positions 0
            // to 2 are data.
            if (position == getItemCount() - 1) {
                return TYPE_JUMP_TO_COLLECTION;
            } else
                return TYPE_DATA_LIST;
        } else {
            return TYPE_DATA_LIST;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // With no OnMoveListener set, nothing is swapped or notified, yet true is still returned
        // to the touch helper.
        if (mListener != null) {
            // The listener sees both models in their pre-swap positions; the swap and
            // notifyItemMoved then keep the list and the display in the same order.
            mListener.updateSwap(mList.get(fromPosition), mList.get(toPosition));
            Collections.swap(mList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Neither the list nor the adapter is changed here; removal is left to the listener's
        // onRemoveClick.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onRemoveClick(mList.get(position));
        }
    }

    public void setListener(OnMoveListener listener) {
        mListener = listener;
    }


    public void setOnItemClickListener(MineStickerViewHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
