package com.ixvirio.app.feature.forum.model;

/**
 * An ad row of a forum list. adModel is the SDK's ad object (NativeExpressADView,
 * TTNativeExpressAd or NativeDataRef); index is the topic position of the ad tactics it was
 * loaded for, site the ad site it fills and importTs the time (seconds) that places it in the
 * list.
 */
public class ForumDataBaseAdModel extends ForumDataBaseModel {
    private int index;
    private int site;
    private long importTs;
    private Object adModel;
    private ForumDataAuthorModel authorModel;

    public ForumDataBaseAdModel(int dataType) {
        super(dataType);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public long getImportTs() {
        return importTs;
    }

    public void setImportTs(long importTs) {
        this.importTs = importTs;
    }

    public Object getAdModel() {
        return adModel;
    }

    public void setAdModel(Object adModel) {
        this.adModel = adModel;
    }

    public ForumDataAuthorModel getAuthorModel() {
        return authorModel;
    }

    public void setAuthorModel(ForumDataAuthorModel authorModel) {
        this.authorModel = authorModel;
    }
}
