/*
 * Binds a ForumDataAdModel's ad entity to the ad row layout and turns clicks into view tags that
 * the list's shared click listener reads. render fills in the title, the text and the material's
 * first image. While the model has no entity, the row collapses to zero height. The layout params
 * taken at construction are used to restore the row's size when a later bind brings an entity.
 * Clicks tag the view with the model and an open or close action before the base class handles
 * them.
 */
package com.ixvirio.app.feature.forum.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.event.AdReportEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.model.ForumDataAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;

/**
 * An ad row of the app's own ad server in a forum list: title, text and image. The row reports
 * its ad shown when it shows one; a row without an ad takes no room. A click on the row opens the
 * ad, one on the close area closes it.
 */
public class ForumListAdViewHolder extends ForumListItemBaseViewHolder {

    private final TextView mTextViewTitle;
    private final TextView mTextViewDesc;
    private final ImageView mImageAD;
    private final View mLayoutClose;
    /**
     * These are captured at construction, before any collapse, so they hold the row's original
     * size.
     */
    private final ViewGroup.LayoutParams layoutParams;
    private ForumDataAdModel mAdModel;

    public ForumListAdViewHolder(View itemView) {
        super(itemView);
        mTextViewTitle = itemView.findViewById(R.id.txt_title);
        mTextViewDesc = itemView.findViewById(R.id.txt_desc);
        mImageAD = itemView.findViewById(R.id.image_ad);
        mLayoutClose = itemView.findViewById(R.id.ll_close);
        layoutParams = itemView.getLayoutParams();
        itemView.setOnClickListener(this);
        mLayoutClose.setOnClickListener(this);
    }

    @Override
    public void render(ForumDataBaseModel model, boolean showCheckModel) {
        super.render(model, showCheckModel);
        if (!(model instanceof ForumDataAdModel)) {
            return;
        }
        mAdModel = (ForumDataAdModel) model;
        AdEntity ad = mAdModel.getAdEntity();
        if (ad == null) {
            // The height is set to zero as well as the row being hidden, so the list leaves no
            // space for it. A later bind with an entity restores both.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            itemView.setVisibility(View.GONE);
            return;
        }
        // A recycled holder may have been collapsed by an earlier empty bind, so its size and
        // visibility are set back on every bind.
        itemView.setLayoutParams(layoutParams);
        itemView.setVisibility(View.VISIBLE);
        String image = null;
        if (ad.getMaterial() != null) {
            mTextViewTitle.setText(ad.getMaterial().getTitle());
            mTextViewDesc.setText(ad.getMaterial().getDesc());
            // Only the first image is shown. A null or empty image list, or no material at all,
            // hides the image view.
            if (ad.getMaterial().getImageList() != null && !ad.getMaterial().getImageList().isEmpty()) {
                image = ad.getMaterial().getImageList().get(0).getUrl();
            }
        }
        if (image != null) {
            mImageAD.setVisibility(View.VISIBLE);
            GlideApp.with(mImageAD.getContext())
                    .load(new GlideUriBuilder(image).build())
                    .defaultOptions(image)
                    .into(mImageAD);
        } else {
            mImageAD.setVisibility(View.GONE);
        }
        // The show is reported only while isReportShow is false, and this holder does not set that
        // flag itself.
        if (!ad.isReportShow()) {
            EventBus.postMain(AdReportEvent.class).onAdShowAction(itemView.getContext(), ad);
        }
    }

    @Override
    public void onClick(View v) {
        // Before the first render, mAdModel is null and the click passes on untagged.
        if (mAdModel != null) {
            v.setTag(R.id.id_key_1, mAdModel);
            // The whole row and the close area share this handler, and the view's id picks the
            // action.
            v.setTag(R.id.id_key_2, v.getId() == R.id.ll_close ? ForumConstant.CLICK_ACTION_TYPE_CLOSE : ForumConstant.CLICK_ACTION_TYPE_OPEN);
        }
        super.onClick(v);
    }
}
