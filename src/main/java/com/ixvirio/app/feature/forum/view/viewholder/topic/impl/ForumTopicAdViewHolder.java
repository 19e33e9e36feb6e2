/*
 * Shows one ad placed among the replies and routes its taps. render always keeps the model. With
 * no ad entity, it collapses the row to zero height and hides it. Otherwise it restores the layout
 * params captured at construction, fills in the provider name, title and first image, and posts a
 * show event unless the ad is already marked reported. A tap on the container posts an ad-click
 * event, while a tap on the label hands a close-ad click and the row's item index to the adapter
 * listener.
 */
package com.ixvirio.app.feature.forum.view.viewholder.topic.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.event.AdReportEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.TopicReplyAdModel;
import com.ixvirio.app.feature.forum.view.adapter.ForumTopicAdapter;
import com.ixvirio.app.utils.extras.ScreenUtils;

/**
 * An ad of the app's own ad server among the replies: provider, title and image. It reports the
 * ad shown; a tap opens the ad, one on the ad label closes it. Without an ad it takes no room.
 */
public class ForumTopicAdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView mTvAdProviderName;
    private final TextView mTvAdLabel;
    private final TextView mTvAdTitle;
    private final ImageView singleImageV;
    /**
     * Holds the params the inflated view had at construction, so a row collapsed for a missing ad
     * can be restored when it is reused for a real one.
     */
    private final ViewGroup.LayoutParams layoutParams;
    /**
     * May be null, in which case a tap on the label does nothing, while container taps still post
     * ad clicks.
     */
    private final ForumTopicAdapter.OnItemViewClick mOnItemViewClickListener;
    private TopicReplyAdModel mReplyAdModel;

    public ForumTopicAdViewHolder(View itemView, ForumTopicAdapter.OnItemViewClick listener) {
        super(itemView);
        mOnItemViewClickListener = listener;
        layoutParams = itemView.getLayoutParams();
        mTvAdProviderName = itemView.findViewById(R.id.tv_ad_provider_name);
        mTvAdLabel = itemView.findViewById(R.id.tv_ad_label);
        mTvAdTitle = itemView.findViewById(R.id.tv_ad_title);
        singleImageV = itemView.findViewById(R.id.single_image_view);
        itemView.findViewById(R.id.cl_ad_reply_container).setOnClickListener(this);
        mTvAdLabel.setOnClickListener(this);
    }

    public void render(TopicReplyAdModel model) {
        mReplyAdModel = model;
        AdEntity ad = model.getAdEntity();
        if (ad == null) {
            // A height of 0 together with GONE leaves no gap in the list; the width is the screen
            // width from ScreenUtils.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(itemView.getContext()), 0));
            itemView.setVisibility(View.GONE);
            return;
        }
        // Restoring the saved params and visibility undoes a collapse left by an earlier bind of
        // this reused row.
        itemView.setLayoutParams(layoutParams);
        itemView.setVisibility(View.VISIBLE);
        // A missing provider or material shows empty text instead of failing.
        mTvAdProviderName.setText(ad.getProvider() == null ? null : ad.getProvider().getName());
        mTvAdTitle.setText(ad.getMaterial() == null ? null : ad.getMaterial().getTitle());
        // Only the first image of the material is shown; a missing material, a null list or an
        // empty list clears the view so that a reused row keeps no earlier ad's picture.
        if (ad.getMaterial() != null && ad.getMaterial().getImageList() != null && !ad.getMaterial().getImageList().isEmpty()) {
            String url = ad.getMaterial().getImageList().get(0).getUrl();
            GlideApp.with(singleImageV.getContext())
                    .load(new GlideUriBuilder(url).build())
                    .defaultOptions(url)
                    .into(singleImageV);
        } else {
            GlideApp.with(singleImageV.getContext()).clear(singleImageV);
            singleImageV.setImageDrawable(null);
        }
        if (!ad.isReportShow()) {
            EventBus.postMain(AdReportEvent.class).onAdShowAction(itemView.getContext(), ad);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap before render or on a row without an ad does nothing, and this covers both the
        // label and the container.
        if (mReplyAdModel == null || mReplyAdModel.getAdEntity() == null) {
            return;
        }
        // The label asks the adapter to close the ad; the only other view registered here is the
        // container, and it counts as an ad click.
        if (v.getId() == R.id.tv_ad_label) {
            v.setTag(R.id.tag_item_index, itemView.getTag(R.id.tag_item_index));
            if (mOnItemViewClickListener != null) {
                mOnItemViewClickListener.onClick(v, ForumConstant.CLICK_TYPE_CLOSE_AD);
            }
        } else {
            EventBus.postMain(AdReportEvent.class).onAdClickAction(v.getContext(), mReplyAdModel.getAdEntity());
        }
    }
}
