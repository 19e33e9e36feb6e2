/*
 * Shows a love-track item's comment list in a RecyclerView, with one header row at position 0, one
 * footer row after the last comment, and a row per comment between them. Adapter positions map
 * onto mContents shifted by one. getItemViewType picks the row kind, onCreateViewHolder builds the
 * holder for it, and onBindViewHolder fills only comment holders. Header and footer are
 * caller-supplied views, or empty Space views when none is set. A click on a comment goes to the
 * CommentListener with the clicked entity and its row view.
 */
package com.ixvirio.app.presentation.home.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.presentation.home.view.widget.CommentItemView;

import java.util.LinkedList;

/**
 * 情侣空间详情评论
 */
public class TrackDetailCommentAdapter extends RecyclerView.Adapter {

    /**
     * Row kinds returned by getItemViewType; def is produced only for a negative position.
     */
    private interface ViewType {

        int def = 0, header = 1, footer = 2, comment = 3;
    }

    public interface CommentListener {
        void onCommentClick(LoveTrackReplyEntity entity, View view);
    }

    /**
     * The caller's list itself is kept, not a copy, so changes to it appear only after the
     * RecyclerView is told to refresh.
     */
    private LinkedList<LoveTrackReplyEntity> mContents;
    private CommentListener mListener;
    private View mHeaderView;
    private View mFooterView;

    public TrackDetailCommentAdapter(LinkedList<LoveTrackReplyEntity> contents,
                                     CommentListener listener) {

        mContents = contents;
        mListener = listener;
    }

    /**
     * Takes effect only if called before the header holder is created, because onCreateViewHolder
     * otherwise stores a Space in mHeaderView and builds the holder around it.
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ViewType.header:
                // Without a header view an empty Space fills the slot, so the first comment row
                // still sits at position 1.
                if (null == mHeaderView) {
                    mHeaderView = new Space(parent.getContext());
                }
                // ViewHolder is abstract, hence the empty anonymous subclass.
                holder = new RecyclerView.ViewHolder(mHeaderView) {
                };
                break;
            case ViewType.comment:
                holder = new CommentHolder(parent);
                break;
            case ViewType.footer:
                if (null == mFooterView) {
                    mFooterView = new Space(parent.getContext());
                }
                holder = new RecyclerView.ViewHolder(mFooterView) {
                };
                break;
            case ViewType.def:
            default:
                holder = new RecyclerView.ViewHolder(new Space(parent.getContext())) {
                };
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Subtracts one for the header, so position 1 binds the first entry, position 2 the
        // second.
        if (holder instanceof CommentHolder) {

            ((CommentHolder) holder).setData(mContents.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {

        // Header and footer are always counted, so an empty list still gives 2 rows.
        return mContents.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {

        int type = ViewType.def;
        if (position == 0) {

            type = ViewType.header;
        } else if (position == mContents.size() + 1) {

            type = ViewType.footer;
        } else if (position > 0) {

            type = ViewType.comment;
        }

        return type;
    }

    private class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CommentItemView mCommentView;
        private LoveTrackReplyEntity mContent;

        CommentHolder(ViewGroup parent) {

            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_love_track_detail_comment, parent, false));

            mCommentView = itemView.findViewById(R.id.comment_item);
            mCommentView.setOnClickListener(this);
        }

        public void setData(LoveTrackReplyEntity content) {

            mContent = content;
            // A reply to the lover shows the receiver's name; any other comment passes null as the
            // receiver.
            if (content.isReplyToLover()) {

                mCommentView.setComment(content.getSenderName(), content.getReceiverName(), content.getContent());
            } else {

                mCommentView.setComment(content.getSenderName(), null, content.getContent());
            }
        }

        @Override
        public void onClick(View v) {

            // Sends the whole row view rather than the clicked comment view, with the entity from
            // the last setData call.
            mListener.onCommentClick(mContent, itemView);
        }
    }
}
