package com.ixvirio.app.feature.anniversary.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.view.AnniversaryView;

/**
 * The list of the couple's anniversaries, the couple's own day first.
 */
public interface AnniversaryListPresenter extends Presenter {

    void setView(AnniversaryView view);

    void getAnniversaryList();

    void deleteAnniversary(AnniversaryData anniversaryData);
}
