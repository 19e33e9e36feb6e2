package com.ixvirio.app.feature.forum.model;

/**
 * An ad of an ad SDK among the replies: the SDK's ad object (NativeDataRef, TTNativeExpressAd or
 * NativeExpressADView) and the platform code it came from (201 iFlytek, 202 CSJ, 203 GDT).
 */
public class TopicReplyGDTAdModel extends ItemModel {
    private final Object adEntity;
    private final int platform;
    private int site;

    public TopicReplyGDTAdModel(Object adEntity, int platform) {
        super(TYPE_SDK_AD);
        this.adEntity = adEntity;
        this.platform = platform;
    }

    public Object getAdEntity() {
        return adEntity;
    }

    public int getPlatform() {
        return platform;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }
}
