package com.ixvirio.app.feature.forum.model;

/**
 * A row of text between parts of the reply list (e.g. "all replies" below the replies of a
 * notification).
 */
public class DividerItemModel extends ItemModel {
    private boolean clickable = true;
    private String mText;

    public DividerItemModel(int type) {
        super(type);
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }
}
