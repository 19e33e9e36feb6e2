/*
 * Binds one reply row of the message centre's reply list: sender avatar and name, the reply or a
 * deleted label, time and source. The bound reply is kept so that the row's tap and long-press
 * handlers can pass it to HomeReplyListAdapter's listener. The listener may be null, in which case
 * taps do nothing.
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
import com.ixvirio.app.presentation.home.view.adapter.HomeReplyListAdapter;
import com.ixvirio.app.utils.TimeUtils;

/**
 * Describe : 消息中心页面的回复列表viewHolder
 */
public class HomeReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View
        .OnLongClickListener {
    private ImageView mIvAvatar;
    private TextView mTvNickname;
    private TextView mTvReplyContent;
    private TextView mTvDeleteLabel;
    private TextView mTvReplyTime;
    private TextView mTvFrom;
    /**
     * The reply most recently bound, read by both touch handlers. It is null until a non-null
     * reply is rendered.
     */
    private LoveTrackReplyEntity mReplyData;
    private HomeReplyListAdapter.ReplyItemListener mListener;

    public HomeReplyViewHolder(View itemView, HomeReplyListAdapter.ReplyItemListener listener) {
        super(itemView);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvNickname = itemView.findViewById(R.id.tv_nickname);
        mTvReplyContent = itemView.findViewById(R.id.tv_reply_content);
        mTvDeleteLabel = itemView.findViewById(R.id.tv_delete_label);
        mTvReplyTime = itemView.findViewById(R.id.tv_reply_time);
        mTvFrom = itemView.findViewById(R.id.tv_from);
        // Touch handling sits on the row view itself, so taps anywhere in the row report the same
        // reply.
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
        // On null input the holder keeps showing, and reporting, whatever reply it held before.
        if (null == data) {
            return;
        }
        mReplyData = data;
        mTvNickname.setText(data.getSenderName());
        // A circular avatar with a 17 dp crop radius.
        GlideApp.with(mIvAvatar.getContext())
                .load(new GlideUriBuilder(data.getSenderIconUrl()).build())
                .circleCrop(SizeUtils.dp2px(17.0f))
                .defaultOptions(data.getSenderIconUrl())
                .into(mIvAvatar);
        // Deletion swaps the content view for the label; the two visibilities are always opposite.
        mTvDeleteLabel.setVisibility(data.isDelete() ? View.VISIBLE : View.GONE);
        mTvReplyContent.setVisibility(data.isDelete() ? View.GONE : View.VISIBLE);
        // Emoji faces are converted to spans sized from the text view's current pixel text size.
        // This happens even for deleted replies whose text is hidden.
        mTvReplyContent.setText(ClassicFaceFactory.getInstance().getEmojiSpannableString(itemView
                .getContext(), data.getContent(),
                (int) mTvReplyContent.getTextSize()));
        // createdTs is in seconds; multiplying by 1000L yields milliseconds as a long.
        mTvReplyTime.setText(TimeUtils.forumUpdateTimestampFormat(data.getCreatedTs() * 1000L));
        mTvFrom.setText(data.getSource());
    }

    @Override
    public void onClick(View view) {
        if (null != mListener) {
            // The stored reply is passed on, not the tapped view.
            mListener.onReplyItemClick(mReplyData);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (null != mListener) {
            mListener.onReplyItemLongClick(mReplyData);
        }
        // The long press is not consumed, so a normal click may follow on release.
        return false;
    }
}
