/*
 * Lists reply entities with an optional footer row after the last one, built on
 * RefreshRecyclerViewAdapter's adapter-level hooks. Item count and view type both put the footer
 * at index mDatas.size() when mHasFoot is set; earlier positions are HomeReplyViewHolder rows
 * inflated from view_home_reply_item, each given the listener when created. Binding tags the last
 * row's view with a divider marker, a 1dp height and a grey colour, and clears the marker and
 * height on every other row.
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
import com.ixvirio.app.presentation.home.view.viewholder.HomeReplyViewHolder;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerViewAdapter;
import com.ixvirio.app.utils.ScreenUtils;

import java.util.List;

public class HomeReplyListAdapter extends RefreshRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private boolean                       mHasFoot = true;
    private View                          mFooterView;
    /**
     * Held by reference, so entries the caller adds show after a notify; null is counted as zero
     * replies.
     */
    private List<LoveTrackReplyEntity>    mDatas;
    /**
     * Handed to each holder when it is created, so setListener must be called before rows are
     * built for them to get it.
     */
    private HomeReplyListAdapter.ReplyItemListener mListener;

    public HomeReplyListAdapter(List<LoveTrackReplyEntity> datas) {
        mDatas = datas;
    }

    public void setFooterView(final View footerView) {
        mFooterView = footerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateAdapterViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case ViewType.item:
                return new HomeReplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_reply_item, parent, false), mListener);

            case ViewType.more:
                // A blank View stands in when setFooterView was not called; every footer holder
                // shares this one view.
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
        // E.g. 3 replies with the footer on give 4 positions; with it off, 3.
        return (mDatas != null ? mDatas.size() : 0) + (mHasFoot ? 1 : 0);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The footer sits right after the last reply, at index 3 for 3 replies.
        if (mHasFoot && position == (mDatas != null ? mDatas.size() : 0)) {
            return ViewType.more;
        }
        return ViewType.item;
    }

    @Override
    public void onBindAdapterViewHolder(RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The footer holder is not a HomeReplyViewHolder, so mDatas.get is skipped for the footer
        // position.
        if (holder != null && holder instanceof HomeReplyViewHolder) {
            ((HomeReplyViewHolder) holder).render(mDatas.get(position));
        }

        if (holder != null) {
            // The last position is the footer when mHasFoot is set, otherwise the last reply, so
            // exactly one row carries the divider tags.
            if (position == getAdapterItemCount() - 1) {
                holder.itemView.setTag(R.id.tag_home_item_decoration, "special_divider");
                holder.itemView.setTag(R.id.tag_home_item_decoration_height, ScreenUtils.dip2px(1.0F));
                holder.itemView.setTag(R.id.tag_home_item_decoration_color, Color.parseColor("#d8d8d8"));
            } else {
                // Recycled views drop the marker and height set on a former last row.
                holder.itemView.setTag(R.id.tag_home_item_decoration, null);
                holder.itemView.setTag(R.id.tag_home_item_decoration_height, null);
            }
        }
    }

    public void setListener(HomeReplyListAdapter.ReplyItemListener listener) {
        mListener = listener;
    }

    public void setHasFoot(boolean hasFoot) {
        // Changes the count without a notify; the caller must notify the adapter so positions are
        // recomputed.
        mHasFoot = hasFoot;
    }

    public boolean hasFoot() {
        return mHasFoot;
    }

    /**
     * def is reached only for view types this adapter never returns.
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
