/*
 * Binds a reply row to a NativeExpressADView carried by a TopicReplyGDTAdModel. render sets the
 * fixed avatar and provider text, then places the ad view in the ll_gdt_ad slot and calls its
 * render, or hides the reply container when the entity is null. If the slot already shows this
 * exact ad view, render stops early. The model is tagged onto the container and the label. Label
 * clicks pass the row's index tag to the adapter callback as a close-ad click.
 */
package com.ixvirio.app.feature.forum.view.viewholder.topic.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.ItemModel;
import com.ixvirio.app.feature.forum.model.TopicReplyGDTAdModel;
import com.ixvirio.app.feature.forum.view.adapter.ForumTopicAdapter;
import com.ixvirio.app.ui.component.view.CircleImageView;

public class ForumTopicGDTAdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ConstraintLayout mAdContainer;
    private CircleImageView mIvAvatar;
    private TextView mTvAdProviderName;
    private TextView mTvAdLabel;

    private TopicReplyGDTAdModel mForumTopicAdModel;

    private ForumTopicAdapter.OnItemViewClick mOnItemViewClickListener;
    private ViewGroup mViewAd;
    /**
     * Resolves to the same view as mAdContainer (cl_ad_reply_container) and is used to show or
     * hide the whole ad block.
     */
    private ViewGroup mViewLayout;
    private Activity activity;

    /**
     * Instantiates a new Forum topic view holder.
     * @param itemView the item view
     * @param listener the listener
     */
    public ForumTopicGDTAdViewHolder(Activity roomDubbingActivity, View itemView, ForumTopicAdapter.OnItemViewClick listener) {
        super(itemView);
        activity = roomDubbingActivity;
        initView(itemView);
        this.mOnItemViewClickListener = listener;
    }

    private void initView(View itemView) {
        mAdContainer = itemView.findViewById(R.id.cl_ad_reply_container);
        mTvAdProviderName = itemView.findViewById(R.id.tv_ad_provider_name);
        mIvAvatar = itemView.findViewById(R.id.iv_ad_avatar);
        mTvAdLabel = itemView.findViewById(R.id.tv_ad_label);

        mViewAd = itemView.findViewById(R.id.ll_gdt_ad);
        mViewLayout = itemView.findViewById(R.id.cl_ad_reply_container);

    }


    /**
     * Render.
     *
     * @param data the data
     */
    public void render(ItemModel data) {
        if (data instanceof TopicReplyGDTAdModel) {
            mForumTopicAdModel = ((TopicReplyGDTAdModel) data);

            mTvAdLabel.setTag(mForumTopicAdModel);
            // The listener is registered on every render rather than in initView, and each call
            // replaces the previous one.
            mTvAdLabel.setOnClickListener(this);
            GlideApp.with(activity)
                    .load(
                            new GlideUriBuilder("https://statics.example/icon/recommend_icon.jpg")
                                    .build()
                    )
                    .placeholder(R.drawable.avatar_round)
                    .defaultOptions("https://statics.example/icon/recommend_icon.jpg")
                    .into(mIvAvatar);
            mTvAdProviderName.setText("推荐");
            // The cast throws ClassCastException for an entity of another class; a null entity
            // passes and leads to the hide branch.
            NativeExpressADView adVal = (NativeExpressADView) mForumTopicAdModel.getAdEntity();
            // Compares identity with the first child. If the same ad view is bound again, render
            // returns here, which also skips the tag updates below, so the tags from the previous
            // bind stay.
            if (mViewAd.getChildCount() > 0 && mViewAd.getChildAt(0) == adVal) {
                // The ad view is already attached; nothing to do
                return;
            } else {
                // Removes the previous bind's ad view so the slot never holds two ads.
                if (mViewAd.getChildCount() > 0) {
                    mViewAd.removeAllViews();
                }
                // addView throws IllegalStateException for a view that still has a parent, so an
                // ad view moved from another recycled holder's slot is detached first.
                if (adVal != null && adVal.getParent() != null) {
                    ((ViewGroup) adVal.getParent()).removeView(adVal);
                }
                // A null entity hides the whole container, and the slot stays empty after the
                // removal above.
                if (adVal != null) {
                    mViewLayout.setVisibility(View.VISIBLE);
                    mViewAd.addView(adVal);
                    adVal.render();
                } else {
                    mViewLayout.setVisibility(View.GONE);
                }
            }
            // The model is stored on both clickable views, as the plain tag and under
            // R.id.id_data, including when the ad is null.
            mAdContainer.setTag(mForumTopicAdModel);
            mAdContainer.setTag(R.id.id_data, mForumTopicAdModel);

            mTvAdLabel.setTag(mForumTopicAdModel);
            mTvAdLabel.setTag(R.id.id_data, mForumTopicAdModel);

        }
    }

    /**
     * On click.
     *
     * @param v the v
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        if (mOnItemViewClickListener != null) {
            // Only the label is handled. The row index is copied from itemView onto the label
            // because the callback receives only the view.
            if (v.getId() == R.id.tv_ad_label) {
                itemView.getTag(R.id.tag_item_index);
                v.setTag(R.id.tag_item_index, itemView.getTag(R.id.tag_item_index));
                mOnItemViewClickListener.onClick(v, ForumConstant.CLICK_TYPE_CLOSE_AD);
            }
        }
    }

}
