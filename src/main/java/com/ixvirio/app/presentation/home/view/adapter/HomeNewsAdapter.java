/*
 * Lists reply entities with an optional footer row after the last one, built on
 * RefreshRecyclerViewAdapter's adapter-level hooks. Item count and view type both place the footer
 * at index mDatas.size() when mHasFoot is set; positions before it are HomeNewsViewHolder rows
 * inflated from view_home_reply_item and given the listener when created. Binding also tags the
 * last row's view with a divider marker, a 1dp height and a grey colour, and clears the marker and
 * height on other rows.
 */
package com.ixvirio.app.presentation.home.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.presentation.home.view.viewholder.HomeNewsViewHolder;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerViewAdapter;
import com.ixvirio.app.utils.ScreenUtils;

import java.util.List;

public class HomeNewsAdapter extends RefreshRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private boolean                       mHasFoot = true;
    private View                          mFooterView;
    /**
     * Held by reference, so the caller's later changes show after a notify; null counts as empty.
     */
    private List<LoveTrackReplyEntity>    mDatas;
    /**
     * Passed to each holder at creation, so setListener must run before rows are created for them
     * to receive it.
     */
    private ReplyItemListener mListener;

    public HomeNewsAdapter(List<LoveTrackReplyEntity> datas) {
        mDatas = datas;
    }

    public void setFooterView(final View footerView) {
        mFooterView = footerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateAdapterViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case ViewType.item:
                return new HomeNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_reply_item, parent, false), mListener);

            case ViewType.more:
                // Without setFooterView a blank View is used; the same footer view serves every
                // footer holder.
                if (mFooterView == null) {
                    mFooterView = new View(parent.getContext());
                }
                return new RecyclerView.ViewHolder(mFooterView) {
                };

            case ViewType.def:
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }


    @Override
    public int getAdapterItemCount() {
        // E.g. 5 replies with the footer on give 6 positions, the footer at index 5.
        return (mDatas != null ? mDatas.size() : 0) + (mHasFoot ? 1 : 0);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        if (mHasFoot && position == (mDatas != null ? mDatas.size() : 0)) {
            return ViewType.more;
        }
        return ViewType.item;
    }

    @Override
    public void onBindAdapterViewHolder(RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The footer holder is not a HomeNewsViewHolder, so mDatas.get is never reached for the
        // footer position.
        if (holder != null && holder instanceof HomeNewsViewHolder) {
            ((HomeNewsViewHolder) holder).render(mDatas.get(position));
        }

        if (holder != null) {
            // The last position is the footer when mHasFoot is set, otherwise the last reply; with
            // 5 replies and a footer, position 5 gets the tags.
            if (position == getAdapterItemCount() - 1) {
                holder.itemView.setTag(R.id.tag_home_item_decoration, "special_divider");
                holder.itemView.setTag(R.id.tag_home_item_decoration_height, ScreenUtils.dip2px(1.0F));
                holder.itemView.setTag(R.id.tag_home_item_decoration_color, Color.parseColor("#d8d8d8"));
            } else {
                // Recycled views lose the marker and height set above.
                holder.itemView.setTag(R.id.tag_home_item_decoration, null);
                holder.itemView.setTag(R.id.tag_home_item_decoration_height, null);
            }
        }
    }

    public void setListener(ReplyItemListener listener) {
        mListener = listener;
    }

    /**
     * Changes the count without notifying, so the caller must notify the adapter afterwards.
     */
    public void setHasFoot(boolean hasFoot) {
        mHasFoot = hasFoot;
    }

    public boolean hasFoot() {
        return mHasFoot;
    }

    /**
     * def is returned only for view types this adapter does not produce.
     */
    private interface ViewType {
        int def  = 0;
        int more = 1;
        int item = 2;
    }

    public interface ReplyItemListener {
        void onReplyItemClick(final LoveTrackReplyEntity entity);

        void onReplyItemLongClick(final LoveTrackReplyEntity entity);
    }
}
