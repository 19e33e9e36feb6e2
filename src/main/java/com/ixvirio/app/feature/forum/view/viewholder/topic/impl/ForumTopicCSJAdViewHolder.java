/*
 * Binds a reply row to a TTNativeExpressAd carried by a TopicReplyGDTAdModel. render sets the
 * fixed avatar and provider text, then moves the ad's express view into the ll_gdt_ad slot and
 * calls the ad's render. When the entity is null it hides the reply container instead. The model
 * is then tagged onto the container and the label. Label clicks pass the row's index tag to the
 * adapter callback as a close-ad click. Views are looked up once in initView, while render runs on
 * every bind of the recycled holder.
 */
package com.ixvirio.app.feature.forum.view.viewholder.topic.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.ItemModel;
import com.ixvirio.app.feature.forum.model.TopicReplyGDTAdModel;
import com.ixvirio.app.feature.forum.view.adapter.ForumTopicAdapter;
import com.ixvirio.app.ui.component.view.CircleImageView;

public class ForumTopicCSJAdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
    public ForumTopicCSJAdViewHolder(Activity roomDubbingActivity, View itemView, ForumTopicAdapter.OnItemViewClick listener) {
        super(itemView);
        activity = roomDubbingActivity;
        initView(itemView);
        // Set after initView, which registers no listener; onClick checks it for null.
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
            // The listener is registered on every render rather than once, and each call replaces
            // the previous one.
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
            // The cast throws ClassCastException if the entity is another class; a null entity
            // passes and takes the hide branch.
            TTNativeExpressAd adVal = (TTNativeExpressAd) mForumTopicAdModel.getAdEntity();
            LogUtil.d("csj ad={}", adVal);
            if (adVal != null) {
                mViewLayout.setVisibility(View.VISIBLE);
                // Clears any express view an earlier bind left in the slot, so the slot holds at
                // most this one ad.
                mViewAd.removeAllViews();
                View expressView = adVal.getExpressAdView();
                // A view may have only one parent, and addView throws IllegalStateException for a
                // view still attached elsewhere, so the express view is detached first.
                if (expressView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) expressView.getParent()).removeView(expressView);
                }
                mViewAd.addView(expressView);
                adVal.render();
            } else {
                mViewLayout.setVisibility(View.GONE);
            }
            // The tags are set even when the ad is null and the block is hidden.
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
            // Copies the row index from itemView onto the label so the callback, which receives
            // only the view, can tell which row to close.
            if (v.getId() == R.id.tv_ad_label) {
                itemView.getTag(R.id.tag_item_index);
                v.setTag(R.id.tag_item_index, itemView.getTag(R.id.tag_item_index));
                mOnItemViewClickListener.onClick(v, ForumConstant.CLICK_TYPE_CLOSE_AD);
            }
        }
    }

}
