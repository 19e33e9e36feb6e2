/*
 * Renders one reply (avatar, name, time and text) and turns taps into adapter callbacks. When the
 * reply answers someone, the text is prefixed with that name. The row and the more button share
 * one click handler. It tags the clicked view with the reply and the row's item index, then
 * reports a report-window click for the button or a reply-edit click otherwise. Clicks do nothing
 * until render has stored a model.
 */
package com.ixvirio.app.feature.forum.view.viewholder.topic.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.ForumReplyModel;
import com.ixvirio.app.feature.forum.view.adapter.ForumTopicAdapter;
import com.ixvirio.app.utils.TimeUtils;

/**
 * A reply of the topic screen. A tap on the row answers its author, one on the more button opens
 * the actions on the reply; the clicked view carries the reply under R.id.id_data.
 */
public class ForumReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView mIvAvatar;
    private final TextView mTvName;
    private final TextView mTvTime;
    private final TextView mTvContent;
    private final View mBtnMore;
    /**
     * Supplied by the adapter; when it is null every click is dropped.
     */
    private final ForumTopicAdapter.OnItemViewClick mOnItemViewClickListener;
    /**
     * Set by render and read by onClick, so it always reflects the latest bind of this reused row.
     */
    private ForumReplyModel mReplyModel;

    public ForumReplyViewHolder(View itemView, ForumTopicAdapter.OnItemViewClick listener) {
        super(itemView);
        mOnItemViewClickListener = listener;
        mIvAvatar = itemView.findViewById(R.id.image_icon);
        mTvName = itemView.findViewById(R.id.txt_name);
        mTvTime = itemView.findViewById(R.id.txt_time);
        mTvContent = itemView.findViewById(R.id.txt_content);
        mBtnMore = itemView.findViewById(R.id.iv_more);
        itemView.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
    }

    public void render(ForumReplyModel model) {
        mReplyModel = model;
        if (!TextUtils.isEmpty(model.getAvatar())) {
            GlideApp.with(mIvAvatar.getContext())
                    .load(new GlideUriBuilder(model.getAvatar()).build())
                    .defaultOptions(model.getAvatar())
                    .into(mIvAvatar);
        } else {
            mIvAvatar.setImageResource(R.drawable.avatar_round);
        }
        mTvName.setText(model.getNickName());
        mTvTime.setText(TimeUtils.forumUpdateTimestampFormat(model.getTime() * 1000L));
        // With a reply-to name, the forum_reply_to string is formatted with the name first and
        // then the content; otherwise the content is shown as it is.
        if (TextUtils.isEmpty(model.getReplyToName())) {
            mTvContent.setText(model.getContent());
        } else {
            mTvContent.setText(mTvContent.getContext().getString(R.string.forum_reply_to, model.getReplyToName(), model.getContent()));
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemViewClickListener == null || mReplyModel == null) {
            return;
        }
        v.setTag(R.id.id_data, mReplyModel);
        // The index is read from the row view's tag, so the listener can find the position whether
        // the row or the more button was tapped.
        v.setTag(R.id.tag_item_index, itemView.getTag(R.id.tag_item_index));
        // Only the more button's id selects the report window; a tap anywhere else on the row
        // opens the reply editor.
        mOnItemViewClickListener.onClick(v, v.getId() == R.id.iv_more
                ? ForumConstant.CLICK_TYPE_REPORT_WINDOW : ForumConstant.CLICK_TYPE_REPLY_EDIT);
    }
}
