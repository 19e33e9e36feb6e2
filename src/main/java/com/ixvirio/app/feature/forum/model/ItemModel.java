package com.ixvirio.app.feature.forum.model;

/**
 * One row of the topic screen's list; its type picks the row's view.
 */
public abstract class ItemModel {
    public static final int TYPE_REPLY = 0;
    public static final int TYPE_TOPIC = 1;
    /**
     * An ad of the app's own ad server (TopicReplyAdModel).
     */
    public static final int TYPE_AD = 2;
    /**
     * An ad of an ad SDK (TopicReplyGDTAdModel).
     */
    public static final int TYPE_SDK_AD = 3;
    public static final int TYPE_DIVIDER = 5;

    private final int type;

    protected ItemModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
