/*
 * Builds the banner row from a banners model. Each render empties the container and adds one image
 * per ad at a fixed width and full height, then loads the picture through Glide. Each image's tap
 * posts an ad-click event, and a show event is posted for ads not yet reported. A model of any
 * other type leaves the row as it was.
 */
package com.ixvirio.app.feature.forum.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrotro.common.event.AdReportEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.model.ForumDataBannerModel;
import com.ixvirio.app.feature.forum.model.ForumDataBannersModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;

/**
 * The banner row at the top of a forum list: the banner ads side by side; a tap opens the ad.
 */
public class ForumListBannerViewHolder extends ForumListItemBaseViewHolder {

    private final LinearLayout mBanners;

    public ForumListBannerViewHolder(View itemView) {
        super(itemView);
        mBanners = itemView.findViewById(R.id.ll_banner);
    }

    @Override
    public void render(ForumDataBaseModel model, boolean showCheckModel) {
        super.render(model, showCheckModel);
        if (!(model instanceof ForumDataBannersModel)) {
            return;
        }
        // Rows are reused, so the images from the previous bind are removed first; otherwise each
        // bind would append another set of banners.
        mBanners.removeAllViews();
        int width = itemView.getResources().getDimensionPixelSize(R.dimen.forum_banner_width);
        for (ForumDataBannerModel banner : ((ForumDataBannersModel) model).getAds()) {
            ImageView image = new ImageView(itemView.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every slot takes the forum_banner_width dimension, so three ads take three times
            // that width; CENTER_CROP fills each slot regardless of the picture's shape.
            mBanners.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            GlideApp.with(image.getContext())
                    .load(new GlideUriBuilder(banner.getImageUrl()).build())
                    .defaultOptions(banner.getImageUrl())
                    .into(image);
            // The lambda captures this iteration's banner, so each image reports its own ad
            // entity.
            image.setOnClickListener(v -> EventBus.postMain(AdReportEvent.class).onAdClickAction(v.getContext(), banner.getAdEntity()));
            // The show event is posted only while isReportShow is false, so a rebind after the
            // flag is set does not post it again.
            if (!banner.getAdEntity().isReportShow()) {
                EventBus.postMain(AdReportEvent.class).onAdShowAction(itemView.getContext(), banner.getAdEntity());
            }
        }
    }
}
