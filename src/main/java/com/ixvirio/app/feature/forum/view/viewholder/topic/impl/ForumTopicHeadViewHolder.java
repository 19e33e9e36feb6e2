/*
 * Fills the topic header from a topic model plus the follow flags and image flag passed in by the
 * caller. It sets the avatar, name, time, title, text, formatted reply count and follow button,
 * and builds a column of images afresh on every render. The follow button and each image view
 * share this holder's click handler. The handler tells them apart by view id and image tag, then
 * hands a follow or image-preview click to the adapter listener. No model is stored, and apart
 * from the image index no data is tagged on the clicked views.
 */
package com.ixvirio.app.feature.forum.view.viewholder.topic.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.domain.ImageModel;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.ForumTopicModel;
import com.ixvirio.app.feature.forum.view.adapter.ForumTopicAdapter;
import com.ixvirio.app.utils.TimeUtils;

/**
 * The topic at the head of the topic screen: author with the follow button, time, title, text,
 * images and the number of replies. A tap on an image previews it (its index under
 * R.id.tag_image_index), one on the follow button follows the author.
 */
public class ForumTopicHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView mIvAvatar;
    private final TextView mTvName;
    private final TextView mTvTime;
    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final LinearLayout mLlImages;
    private final TextView mBtnFollow;
    private final TextView mTvReplyCount;
    /**
     * May be null, which makes every click here a no-op.
     */
    private final ForumTopicAdapter.OnItemViewClick mOnItemViewClickListener;

    public ForumTopicHeadViewHolder(View itemView, ForumTopicAdapter.OnItemViewClick listener) {
        super(itemView);
        mOnItemViewClickListener = listener;
        mIvAvatar = itemView.findViewById(R.id.image_icon);
        mTvName = itemView.findViewById(R.id.txt_name);
        mTvTime = itemView.findViewById(R.id.txt_time);
        mTvTitle = itemView.findViewById(R.id.txt_title);
        mTvContent = itemView.findViewById(R.id.txt_content);
        mLlImages = itemView.findViewById(R.id.ll_images);
        mBtnFollow = itemView.findViewById(R.id.btn_follow);
        mTvReplyCount = itemView.findViewById(R.id.txt_reply_count);
        mBtnFollow.setOnClickListener(this);
    }

    /**
     * showFollow: the author is another user (whose follow state is isFollow); loadImages: the
     * images load now (else they stay placeholders).
     */
    public void render(ForumTopicModel model, boolean showFollow, boolean isFollow, boolean loadImages) {
        if (!TextUtils.isEmpty(model.getAvatar())) {
            GlideApp.with(mIvAvatar.getContext())
                    .load(new GlideUriBuilder(model.getAvatar()).build())
                    .defaultOptions(model.getAvatar())
                    .into(mIvAvatar);
        } else {
            mIvAvatar.setImageResource(R.drawable.avatar_round);
        }
        mTvName.setText(model.getNickName());
        // Topic time is in seconds; multiplying by the long literal 1000L gives the milliseconds
        // the formatter expects, for example 90 becomes 90000, in long arithmetic.
        mTvTime.setText(TimeUtils.forumUpdateTimestampFormat(model.getTime() * 1000L));
        mTvTitle.setText(model.getTitle());
        mTvContent.setText(model.getContent());
        // The count is formatted into the forum_topic_reply_count template rather than shown as a
        // bare number.
        mTvReplyCount.setText(mTvReplyCount.getContext().getString(R.string.forum_topic_reply_count, model.getReplyCount()));
        // Visibility, label and selected state are all set on every render because the holder is
        // reused and must not keep an earlier topic's follow state.
        mBtnFollow.setVisibility(showFollow ? View.VISIBLE : View.GONE);
        mBtnFollow.setText(isFollow ? R.string.forum_followed : R.string.forum_follow);
        mBtnFollow.setSelected(isFollow);
        // Images are rebuilt on each render; without clearing, a reused header would append a
        // second set below the first.
        mLlImages.removeAllViews();
        int size = mLlImages.getResources().getDimensionPixelSize(R.dimen.forum_topic_image_size);
        // getImages() is iterated directly, so it must not be null; an empty list leaves the
        // column empty.
        for (int i = 0; i < model.getImages().size(); i++) {
            ImageModel image = model.getImages().get(i);
            ImageView imageView = new ImageView(mLlImages.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder stays when loadImages is false or the URL is empty, so each image
            // keeps its full height and stays tappable.
            imageView.setImageResource(R.drawable.bg_loading_placeholder);
            // The preview click relies on this tag; for example, tapping the third image carries
            // index 2.
            imageView.setTag(R.id.tag_image_index, i);
            imageView.setOnClickListener(this);
            // Each image fills the container's width and takes the fixed forum_topic_image_size
            // dimension as its height.
            mLlImages.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            if (loadImages && !TextUtils.isEmpty(image.getUrl())) {
                GlideApp.with(imageView.getContext())
                        .load(new GlideUriBuilder(image.getUrl()).build())
                        .defaultOptions(image.getUrl())
                        .into(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemViewClickListener == null) {
            return;
        }
        // The follow button is matched by id first; any other view only counts if it carries an
        // image index, so other taps are ignored.
        if (v.getId() == R.id.btn_follow) {
            mOnItemViewClickListener.onClick(v, ForumConstant.CLICK_TYPE_FOLLOW);
        } else if (v.getTag(R.id.tag_image_index) != null) {
            mOnItemViewClickListener.onClick(v, ForumConstant.CLICK_TYPE_IMAGE_PREVIEW);
        }
    }
}
