package com.ixvirio.app.feature.forum.model;

import com.dorrotro.lib.ads.entity.AdEntity;

/**
 * One banner ad above a forum list: the ad and the URL of its image.
 */
public class ForumDataBannerModel {
    private final AdEntity adEntity;
    private final String imageUrl;

    public ForumDataBannerModel(AdEntity adEntity, String imageUrl) {
        this.adEntity = adEntity;
        this.imageUrl = imageUrl;
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
