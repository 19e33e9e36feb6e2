package com.ixvirio.app.presentation.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel.TrackList;

/**
 * One row of the couple home feed: its view type, its track and when it was cached.
 */
public class HomeMultipleItem implements MultiItemEntity {
    private int itemType;
    private TrackList data;
    private int cache_ts;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public TrackList getData() {
        return data;
    }

    public void setData(TrackList data) {
        this.data = data;
    }

    public int getCache_ts() {
        return cache_ts;
    }

    public void setCache_ts(int cache_ts) {
        this.cache_ts = cache_ts;
    }
}
