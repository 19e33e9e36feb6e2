package com.ixvirio.app.feature.forum.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner row at the top of a forum list.
 */
public class ForumDataBannersModel extends ForumDataBaseModel {
    private final List<ForumDataBannerModel> ads = new ArrayList<>();

    public ForumDataBannersModel() {
        super(DATA_TYPE_BANNER);
    }

    /**
     * Shows these banners instead of the ones before.
     */
    public void refreshAds(List<ForumDataBannerModel> banners) {
        ads.clear();
        if (banners != null) {
            ads.addAll(banners);
        }
    }

    public List<ForumDataBannerModel> getAds() {
        return ads;
    }
}
