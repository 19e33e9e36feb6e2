package com.ixvirio.app.feature.anniversary.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.model.ImageData;

import java.util.List;

/**
 * The screen changing the background of an anniversary.
 */
public interface AnniversaryBackgroundView extends LoadDataView {

    /**
     * The preset backgrounds (null when none came).
     */
    void renderBackgroundList(List<ImageData> datas);

    /**
     * Whether the anniversary was saved with its new background.
     */
    void renderUpdateResult(boolean result);

    /**
     * The uploaded picture; null when the upload failed.
     */
    void renderUploadResult(ImageResult result);
}
