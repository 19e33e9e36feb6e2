/*
 * Binds a topic model to the row's avatar, name, time, title, text and reply count, and keeps that
 * model for the next click. A click tags the row view with the topic and the open action, then
 * passes it to the base class, which forwards it to the list's listener if one is set. A model of
 * another type is ignored, and the previously bound topic stays in place.
 */
package com.ixvirio.app.feature.forum.view.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.ForumDataAuthorModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;
import com.ixvirio.app.feature.forum.model.ForumDataTopicModel;
import com.ixvirio.app.utils.TimeUtils;

/**
 * A topic row of a forum list: author, time, title, text and reply count. A click on the row opens
 * the topic.
 */
public class ForumListTopicViewHolder extends ForumListItemBaseViewHolder {

    private final ImageView mImageViewIcon;
    private final TextView mTextViewName;
    private final TextView mTextViewTime;
    private final TextView mTextViewTitle;
    private final TextView mTextViewDesc;
    private final TextView mTextViewReplyCount;
    /**
     * Last topic bound; it stays null until the first topic render, and until then a click is
     * forwarded without tags.
     */
    private ForumDataTopicModel mTopicModel;

    public ForumListTopicViewHolder(View itemView) {
        super(itemView);
        mImageViewIcon = itemView.findViewById(R.id.image_icon);
        mTextViewName = itemView.findViewById(R.id.txt_name);
        mTextViewTime = itemView.findViewById(R.id.txt_time);
        mTextViewTitle = itemView.findViewById(R.id.txt_title);
        mTextViewDesc = itemView.findViewById(R.id.txt_desc);
        mTextViewReplyCount = itemView.findViewById(R.id.txt_reply_count);
        itemView.setOnClickListener(this);
    }

    @Override
    public void render(ForumDataBaseModel model, boolean showCheckModel) {
        super.render(model, showCheckModel);
        if (!(model instanceof ForumDataTopicModel)) {
            return;
        }
        mTopicModel = (ForumDataTopicModel) model;
        ForumDataAuthorModel author = mTopicModel.getAuthorModel();
        // A topic without an author gets the default avatar and an empty name instead of a null
        // dereference.
        String avatar = author == null ? null : author.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            GlideApp.with(mImageViewIcon.getContext())
                    .load(new GlideUriBuilder(avatar).build())
                    .defaultOptions(avatar)
                    .into(mImageViewIcon);
        } else {
            // Clearing first cancels any Glide load still pending for this reused row, so an
            // earlier avatar cannot land on top of the placeholder.
            GlideApp.with(mImageViewIcon.getContext()).clear(mImageViewIcon);
            mImageViewIcon.setImageResource(R.drawable.avatar_round);
        }
        mTextViewName.setText(author == null ? null : author.getNickName());
        // Created time is in seconds and the formatter takes milliseconds; for example, 120
        // becomes 120000, and the long literal keeps the product in long arithmetic.
        mTextViewTime.setText(TimeUtils.forumUpdateTimestampFormat(mTopicModel.getCreatedTs() * 1000L));
        mTextViewTitle.setText(mTopicModel.getTitle());
        mTextViewDesc.setText(mTopicModel.getContent());
        // Empty text hides the line with GONE so it leaves no blank space in the row.
        mTextViewDesc.setVisibility(TextUtils.isEmpty(mTopicModel.getContent()) ? View.GONE : View.VISIBLE);
        mTextViewReplyCount.setText(String.valueOf(mTopicModel.getReplyCount()));
    }

    @Override
    public void onClick(View v) {
        // Both tags are written on the clicked view itself, which is the row, so the listener
        // reads the topic and action from the view it receives.
        if (mTopicModel != null) {
            v.setTag(R.id.id_key_1, mTopicModel);
            v.setTag(R.id.id_key_2, ForumConstant.CLICK_ACTION_TYPE_OPEN);
        }
        super.onClick(v);
    }
}
