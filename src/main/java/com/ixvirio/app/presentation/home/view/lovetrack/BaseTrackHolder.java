package com.ixvirio.app.presentation.home.view.lovetrack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.presentation.home.view.widget.CommentItemView;

import java.util.LinkedList;
import java.util.List;

/**
 * Base holder for love track rows. It wires body, long-press, content, comment and option clicks,
 * and draws the comment list and unread dot. Subclasses draw the body in render().
 */
public abstract class BaseTrackHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private boolean mIsSpecial;
    private View mUnreadDot;
    private ViewGroup mCommentContainer;
    private View mCommentTip;
    private View mCommentBtn;
    protected View mOptionBtn;
    protected TrackItemListener mListener;
    private LinkedList<CommentItemView> mCommentItems = new LinkedList<>();
    protected LoveTrackEntity mContent;
    private View.OnClickListener mCommentClickListener;
    private CommentItemProvider mCommentItemProvider;

    public interface TrackItemListener {
        void onLongClick(LoveTrackEntity trackEntity, View v);

        void onBodyClick(LoveTrackEntity trackEntity, View v);

        void onOptionClick(LoveTrackEntity trackEntity, View parent, View anchor);

        void onCommentBtnClick(LoveTrackEntity trackEntity, View parent, View anchor);

        void onContentClick(LoveTrackEntity trackEntity, View v);

        void onCommentClick(LoveTrackEntity trackEntity, LoveTrackReplyEntity replyEntity, View parent, View anchor);
    }

    /**
     * Pool of comment views shared between holders. Views taken in renderComments go back through
     * recycleCommentItem.
     */
    public interface CommentItemProvider {
        CommentItemView getCommentItemView();

        void recycleCommentItem(CommentItemView commentItem);
    }

    public BaseTrackHolder(View itemView, TrackItemListener listener, CommentItemProvider commentItemProvider) {
        super(itemView);
        mListener = listener;
        mCommentItemProvider = commentItemProvider;
        // The unread dot, the comment views and the content view may be missing from a layout, and
        // they are null-checked wherever they are used.
        mUnreadDot = itemView.findViewById(R.id.v_love_track_unread_dot);
        mCommentContainer = itemView.findViewById(R.id.container_love_track_comment);
        mCommentTip = itemView.findViewById(R.id.iv_love_track_comment_tip);
        mCommentBtn = itemView.findViewById(R.id.btn_love_track_comment);
        mOptionBtn = itemView.findViewById(R.id.btn_love_track_option);
        View deleteBtn = itemView.findViewById(R.id.btn_love_track_delete);
        View contentView = itemView.findViewById(R.id.v_love_track_content);
        // Reads mContent at click time, so the listener always gets the entity last bound by
        // setData.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBodyClick(mContent, v);
            }
        });
        itemView.setOnLongClickListener(this);
        if (contentView != null) {
            contentView.setOnClickListener(this);
        }
        if (mCommentBtn != null) {
            mCommentBtn.setOnClickListener(this);
        }
        // One listener is shared by every comment row, and the reply comes from the clicked view's
        // tag set in renderComments. The reply's data type is overwritten with the track's before
        // the callback.
        mCommentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoveTrackReplyEntity) v.getTag()).setDataType(mContent.getDataType());
                mListener.onCommentClick(mContent, (LoveTrackReplyEntity) v.getTag(), itemView, v);
            }
        };
    }

    public boolean isSpecial() {
        return mIsSpecial;
    }

    public void setSpecial(boolean special) {
        mIsSpecial = special;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected abstract void render();

    /**
     * mContent must be set first because every render step reads it. The tag lets callers get the
     * entity back from itemView.
     */
    public void setData(LoveTrackEntity content) {
        mContent = content;
        itemView.setTag(mContent);
        renderComments();
        renderUnread();
        render();
    }

    private void renderUnread() {
        if (mUnreadDot != null) {
            if (mContent.isNew()) {
                mUnreadDot.setVisibility(View.VISIBLE);
            } else {
                mUnreadDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Comments appear only when allowed and neither deleted flag is set. A null or empty list
     * hides the tip and container but keeps the comment button. Views are appended without
     * clearing, so recycleCommentItem must run before drawing again, as refreshItem type 1 does.
     */
    private void renderComments() {
        if (mCommentTip != null && mCommentBtn != null && mCommentContainer != null) {
            if (mContent.isAllowComment() && !(mContent.isContentDelete() || mContent.isLoverDelete())) {
                mCommentBtn.setVisibility(View.VISIBLE);
                List<LoveTrackReplyEntity> comments = mContent.getTrackReplyDataList();
                if (comments == null || comments.isEmpty()) {
                    mCommentTip.setVisibility(View.GONE);
                    mCommentContainer.setVisibility(View.GONE);
                } else {
                    mCommentTip.setVisibility(View.VISIBLE);
                    mCommentContainer.setVisibility(View.VISIBLE);
                    for (LoveTrackReplyEntity comment : comments) {
                        CommentItemView commentItem = mCommentItemProvider.getCommentItemView();
                        // The cast requires LinearLayout params. A pooled view with none yet gets
                        // full width and wrapped height.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentItem.getLayoutParams();
                        if (params == null) {
                            params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        commentItem.setLayoutParams(params);
                        // The receiver name is passed only for replies to the partner.
                        if (comment.isReplyToLover()) {
                            commentItem.setComment(comment.getSenderName(), comment.getReceiverName(), comment.getContent());
                        } else {
                            commentItem.setComment(comment.getSenderName(), null, comment.getContent());
                        }
                        commentItem.setTag(comment);
                        commentItem.setOnClickListener(mCommentClickListener);
                        mCommentContainer.addView(commentItem);
                        mCommentItems.add(commentItem);
                    }

                }
            } else {
                mCommentTip.setVisibility(View.GONE);
                mCommentBtn.setVisibility(View.GONE);
                mCommentContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void refresh(int refreshType) {
        render();
    }

    /**
     * Type 1 rebuilds comments and type 2 redraws the unread dot; other values do neither.
     * refresh(type) always runs afterwards, and the base version re-renders the body.
     */
    public void refreshItem(int type) {
        switch (type) {
            case 1:
                recycleCommentItem();
                renderComments();
                break;
            case 2:
                renderUnread();
                break;
        }
        refresh(type);
    }

    /**
     * Empties the container, blanks each view's text and returns it to the provider, then forgets
     * it. This keeps a pooled view from being added while still attached here.
     */
    public void recycleCommentItem() {
        if (mCommentContainer != null) {
            mCommentContainer.removeAllViews();
            for (CommentItemView commentItem : mCommentItems) {
                commentItem.setText("");
                mCommentItemProvider.recycleCommentItem(commentItem);
            }
            mCommentItems.clear();
        }

    }

    @Override
    public void onClick(View v) {
        // Body clicks and long clicks call mListener without this check, so a holder needs a
        // non-null listener.
        if (mListener != null) {
            int id = v.getId();
            if (id == R.id.v_love_track_content) {
                // Reports itemView rather than the clicked content view.
                mListener.onContentClick(mContent, itemView);
            } else if (id == R.id.btn_love_track_comment) {
                mListener.onCommentBtnClick(mContent, itemView, v);
            } else if (id == R.id.btn_love_track_option || id == R.id.btn_love_track_delete) {
                mListener.onOptionClick(mContent, itemView, v);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        mListener.onLongClick(mContent, v);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
