package com.ixvirio.app.feature.forum.model;

import com.dorrotro.lib.ads.entity.AdEntity;

/**
 * An ad of the app's own ad server among the replies. site is the ad position it was asked for
 * (0: the one after the last configured position); without an ad entity it is a place where an
 * ad may be shown later. expiryTs (seconds) is when the ad stops being shown.
 */
public class TopicReplyAdModel extends ItemModel {
    private AdEntity adEntity;
    private int site;
    private long expiryTs;

    public TopicReplyAdModel() {
        super(TYPE_AD);
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public long getExpiryTs() {
        return expiryTs;
    }

    public void setExpiryTs(long expiryTs) {
        this.expiryTs = expiryTs;
    }
}
