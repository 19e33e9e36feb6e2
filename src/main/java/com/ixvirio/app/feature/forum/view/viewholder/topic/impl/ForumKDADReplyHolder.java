/*
 * Binds a forum reply row to a native ad held in a TopicReplyGDTAdModel. render reads a
 * NativeDataRef from the model and fills the avatar, provider name, label, title and single image,
 * or collapses the row when the entity is null. The layout params captured at construction are put
 * back on each render that has an ad, because a recycled holder may have been collapsed by an
 * earlier bind. Clicks on the label pass the row's index tag to the adapter callback as a close-ad
 * click.
 */
package com.ixvirio.app.feature.forum.view.viewholder.topic.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.voiceads.conn.NativeDataRef;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.ItemModel;
import com.ixvirio.app.feature.forum.model.TopicReplyAdModel;
import com.ixvirio.app.feature.forum.model.TopicReplyGDTAdModel;
import com.ixvirio.app.feature.forum.view.adapter.ForumTopicAdapter;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.utils.extras.ScreenUtils;

public class ForumKDADReplyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final Activity activity;
    private TopicReplyAdModel mReplyAdModel;
    private ConstraintLayout mAdContainer;
    private CircleImageView mIvAvatar;
    private TextView mTvAdProviderName;
    private TextView mTvAdLabel;
    private TextView mTvAdTitle;
    private ImageView singleImageV;
    private ForumTopicAdapter.OnItemViewClick mOnItemViewClickListener;
    /**
     * Layout params as inflated, kept so render can undo the zero-height collapse when this holder
     * is reused for a row that has an ad.
     */
    private final ViewGroup.LayoutParams layoutParams;

    public ForumKDADReplyHolder(Activity activity, View itemView, ForumTopicAdapter.OnItemViewClick onItemViewClickListener) {
        super(itemView);
        this.activity = activity;
        this.mOnItemViewClickListener = onItemViewClickListener;
        layoutParams = itemView.getLayoutParams();
        initView(itemView);
    }

    private void initView(View view) {
        mAdContainer = view.findViewById(R.id.cl_ad_reply_container);
        mIvAvatar =view.findViewById(R.id.iv_ad_avatar);
        mTvAdProviderName = view.findViewById(R.id.tv_ad_provider_name);
        mTvAdLabel = view.findViewById(R.id.tv_ad_label);
        mTvAdTitle = view.findViewById(R.id.tv_ad_title);
        singleImageV = view.findViewById(R.id.single_image_view);
        // Both views get this listener, but onClick acts only on the label, so a click on the
        // container does nothing here.
        mAdContainer.setOnClickListener(this);
        mTvAdLabel.setOnClickListener(this);
    }

    /**
     * Input that is not a TopicReplyGDTAdModel is ignored, and the views keep whatever the
     * previous bind set.
     */
    public void render(ItemModel data) {
        if (data instanceof TopicReplyGDTAdModel) {
            TopicReplyGDTAdModel dataModel=(TopicReplyGDTAdModel) data;
            // The cast throws ClassCastException if the model carries an entity of another class;
            // a null entity passes the cast and takes the collapse branch.
            NativeDataRef adEntity = (NativeDataRef)dataModel.getAdEntity();
            if (adEntity != null) {
                // Restores the original params and visibility, reversing any collapse left by an
                // earlier bind of this recycled holder.
                itemView.setLayoutParams(layoutParams);
                itemView.setVisibility(View.VISIBLE);
                GlideApp.with(activity)
                        .load(
                                new GlideUriBuilder("https://statics.example/icon/recommend_icon.jpg")
                                        .build()
                        )
                        .placeholder(R.drawable.avatar_round)
                        .defaultOptions("https://statics.example/icon/recommend_icon.jpg")
                        .into(mIvAvatar);

                mTvAdProviderName.setText("推荐");
                mTvAdLabel.setText("广告 " + adEntity.getAdSourceMark());
                mTvAdTitle.setText(adEntity.getTitle());
                // The entity's image URL is used both as the load source and, through
                // defaultOptions, as the fallback.
                GlideApp.with(activity).load(
                        new GlideUriBuilder(adEntity.getImgUrl())
                                .build()
                )
                        .defaultOptions(adEntity.getImgUrl())
                        .into(singleImageV);
                // The model is stored twice on each clickable view: as the plain tag and under the
                // R.id.id_data key.
                mAdContainer.setTag(dataModel);
                mAdContainer.setTag(R.id.id_data, dataModel);

                mTvAdLabel.setTag(dataModel);
                mTvAdLabel.setTag(R.id.id_data, dataModel);

            } else {
                // Collapse the item when no ad is available
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(itemView.getContext()), 0));
                itemView.setVisibility(View.GONE);
            }
        }
    }


    public TopicReplyAdModel getReplyAdModel() {
        return mReplyAdModel;
    }

    @Override
    public void onClick(View v) {
        // Copies the row index from itemView onto the clicked label, because the callback receives
        // only the view and needs it to know which row to close.
        if (v.getId() == R.id.tv_ad_label) {
            itemView.getTag(R.id.tag_item_index);
            v.setTag(R.id.tag_item_index, itemView.getTag(R.id.tag_item_index));
            mOnItemViewClickListener.onClick(v, ForumConstant.CLICK_TYPE_CLOSE_AD);

        }
    }
}
