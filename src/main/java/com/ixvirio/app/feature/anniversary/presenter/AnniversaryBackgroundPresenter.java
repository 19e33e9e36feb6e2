package com.ixvirio.app.feature.anniversary.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.view.AnniversaryBackgroundView;

/**
 * The backgrounds of an anniversary: the presets, uploading one of the user's own, saving the
 * chosen one.
 */
public interface AnniversaryBackgroundPresenter extends Presenter {

    void setView(AnniversaryBackgroundView view);

    void getBackgroundList();

    void updateAnniversary(AnniversaryData anniversaryData);

    /**
     * Uploads the local picture at path.
     */
    void uploadBackground(String path);
}
