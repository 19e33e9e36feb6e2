/*
 * Binds one reply of the latest-news list, showing sender avatar, name, reply text or a deleted
 * label, time and source. render stores the reply so that the row's tap and long-press handlers
 * can pass it to the adapter's ReplyItemListener.
 */
package com.ixvirio.app.presentation.home.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.presentation.home.view.adapter.HomeNewsAdapter;
import com.ixvirio.app.utils.TimeUtils;

/**
 * Describe : 最新动态的viewHolder
 */
public class HomeNewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View
        .OnLongClickListener {
    private ImageView mIvAvatar;
    private TextView mTvNickname;
    private TextView mTvReplyContent;
    private TextView mTvDeleteLabel;
    private TextView mTvReplyTime;
    private TextView mTvFrom;
    /**
     * This is the last reply bound. It stays null until render receives a non-null value.
     */
    private LoveTrackReplyEntity mReplyData;
    private HomeNewsAdapter.ReplyItemListener mListener;

    public HomeNewsViewHolder(View itemView, HomeNewsAdapter.ReplyItemListener listener) {
        super(itemView);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvNickname = itemView.findViewById(R.id.tv_nickname);
        mTvReplyContent = itemView.findViewById(R.id.tv_reply_content);
        mTvDeleteLabel = itemView.findViewById(R.id.tv_delete_label);
        mTvReplyTime = itemView.findViewById(R.id.tv_reply_time);
        mTvFrom = itemView.findViewById(R.id.tv_from);
        // The whole row, not a child view, takes taps and long presses.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        mListener = listener;
    }

    /**
     * 渲染数据
     *
     * @param data 回复数据
     */
    public void render(LoveTrackReplyEntity data) {
        // A null reply leaves the views and mReplyData as they were, so taps still report the
        // previous reply.
        if (null == data) {
            return;
        }
        mReplyData = data;
        mTvNickname.setText(data.getSenderName());
        // The avatar is cropped to a circle with a 17 dp radius.
        GlideApp.with(mIvAvatar.getContext())
                .load(new GlideUriBuilder(data.getSenderIconUrl()).build())
                .circleCrop(SizeUtils.dp2px(17.0f))
                .defaultOptions(data.getSenderIconUrl())
                .into(mIvAvatar);
        // The deleted label and the reply text are shown in turn: exactly one of them is visible.
        mTvDeleteLabel.setVisibility(data.isDelete() ? View.VISIBLE : View.GONE);
        mTvReplyContent.setVisibility(data.isDelete() ? View.GONE : View.VISIBLE);
        // Text is set even when hidden. Emoji spans are sized to the view's text size in pixels.
        mTvReplyContent.setText(ClassicFaceFactory.getInstance().getEmojiSpannableString(itemView
                .getContext(), data.getContent(),
                (int) mTvReplyContent.getTextSize()));
        // The timestamp is in seconds and is scaled to milliseconds for formatting.
        mTvReplyTime.setText(TimeUtils.forumUpdateTimestampFormat(data.getCreatedTs() * 1000L));
        mTvFrom.setText(data.getSource());
    }

    @Override
    public void onClick(View view) {
        if (null != mListener) {
            // When render was never given data, the listener gets null.
            mListener.onReplyItemClick(mReplyData);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (null != mListener) {
            mListener.onReplyItemLongClick(mReplyData);
        }
        // Returning false leaves the long press unconsumed, so Android may also deliver onClick
        // when the finger lifts.
        return false;
    }
}
