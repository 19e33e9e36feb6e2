package com.ixvirio.app.feature.anniversary.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.net.http.HttpError;

/**
 * The detail screen of one anniversary.
 */
public interface AnniversaryDetailView extends LoadDataView {

    void deleteResult(boolean success);

    /**
     * The anniversary to show; null when it no longer exists.
     */
    void renderDetail(AnniversaryData anniversaryData);

    /**
     * Loading the anniversary failed.
     */
    void handlerError(HttpError e);
}
