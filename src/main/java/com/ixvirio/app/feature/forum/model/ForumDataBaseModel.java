package com.ixvirio.app.feature.forum.model;

/**
 * One row of a forum topic list; its data type picks the row's view. Only topics count as
 * positions for the ad sites; banners and ads (5, 32 to 36) do not.
 */
public abstract class ForumDataBaseModel {
    public static final int DATA_TYPE_TOPIC = 2;
    public static final int DATA_TYPE_BANNER = 5;
    /**
     * An ad of the app's own ad server (ForumDataAdModel).
     */
    public static final int DATA_TYPE_AD = 32;
    public static final int DATA_TYPE_GDT_AD = 33;
    public static final int DATA_TYPE_CSJ_AD = 34;
    public static final int DATA_TYPE_KD_AD = 35;

    private final int dataType;

    protected ForumDataBaseModel(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }
}
