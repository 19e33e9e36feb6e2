package com.ixvirio.app.feature.anniversary.view.listener;

import com.ixvirio.app.domain.model.anniversary.AnniversaryData;

/**
 * Taps on a row of the anniversary list.
 */
public interface AnniversaryItemListener {

    /**
     * The remove button of a suggested anniversary (type 2).
     */
    void onRemove(AnniversaryData anniversaryData);

    /**
     * The add button of a suggested anniversary (type 2).
     */
    void onAdd(AnniversaryData anniversaryData);

    void onItemClick(AnniversaryData anniversaryData);
}
