package com.ixvirio.app.feature.anniversary.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;

/**
 * The screen adding or editing an anniversary.
 */
public interface AnniversaryAddView extends LoadDataView {

    /**
     * The anniversary loaded for editing (null when none came).
     */
    void renderAnniversaryDetail(AnniversaryData anniversaryData);

    /**
     * The anniversary saved.
     */
    void renderResult(AnniversaryData anniversaryData);
}
