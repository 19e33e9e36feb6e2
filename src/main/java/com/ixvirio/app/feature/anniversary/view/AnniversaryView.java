package com.ixvirio.app.feature.anniversary.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;

import java.util.List;

/**
 * The anniversary list screen.
 */
public interface AnniversaryView extends LoadDataView {

    /**
     * The anniversaries to show, the couple's own day first.
     */
    void renderListView(List<AnniversaryData> dataList);

    /**
     * The answer of deleting anniversaryData.
     */
    void removeResult(boolean success, AnniversaryData anniversaryData);
}
