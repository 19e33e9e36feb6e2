package com.ixvirio.app.feature.anniversary.view.listener;

import com.ixvirio.app.domain.model.ImageData;

/**
 * Taps on the background picker and the downloads of the backgrounds it starts.
 */
public interface AnniversaryBackgroundItemListener {

    /**
     * The add button: pick a picture of the user's own.
     */
    void addBackground();

    void onSelected(ImageData data);

    void onDownloadStart(ImageData data);

    void onDownloadFailed(ImageData data);

    void onDownloadCompleted(ImageData data);
}
