/*
 * Copies the five text fields of a domain share content into a freshly created view model, one
 * field at a time.
 */
package com.ixvirio.app.singleton.home.model.mapper;

import com.ixvirio.app.domain.model.single.ShareContent;
import com.ixvirio.app.singleton.home.model.ShareContentModel;

public final class ShareContentModelMapper {

    private ShareContentModelMapper() {
    }

    public static ShareContentModel transform(ShareContent src) {
        // Each call returns a new model, so callers never share one.
        ShareContentModel model = new ShareContentModel();
        model.title = src.getTitle();
        model.content = src.getContent();
        model.shortContent = src.getShortContent();
        model.imageUrl = src.getImageUrl();
        model.thumbUrl = src.getThumbUrl();
        return model;
    }
}
