package com.ixvirio.app.feature.forum.model;

import com.dorrotro.lib.ads.entity.AdEntity;

/**
 * An ad row of the app's own ad server. Without an ad entity it holds the place of its site until
 * an ad is fetched for it; expiryTs (seconds, 0: none) is when the ad stops being shown.
 */
public class ForumDataAdModel extends ForumDataBaseAdModel {
    private AdEntity adEntity;
    private long expiryTs;

    public ForumDataAdModel() {
        super(DATA_TYPE_AD);
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    public long getExpiryTs() {
        return expiryTs;
    }

    public void setExpiryTs(long expiryTs) {
        this.expiryTs = expiryTs;
    }
}
