package com.ixvirio.app.feature.anniversary.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.view.AnniversaryAddView;

/**
 * Adding an anniversary, or loading and saving the changes of one.
 */
public interface AnniversaryAddPresenter extends Presenter {

    void setView(AnniversaryAddView view);

    void addAnniversary(AnniversaryData anniversaryData);

    void updateAnniversary(AnniversaryData anniversaryData);

    /**
     * Loads the anniversary of the id (0: the couple's own day) for editing.
     */
    void getAnniversaryData(int anniversaryRemindId);
}
