package com.ixvirio.app.feature.anniversary.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.feature.anniversary.view.AnniversaryDetailView;

/**
 * The detail of one anniversary, and deleting it.
 */
public interface AnniversaryDetailPresenter extends Presenter {

    void setView(AnniversaryDetailView view);

    void deleteAnniversary(long id);

    /**
     * Id 0 is the couple's own day; it loads without a spinner or an error shown.
     */
    void getAnniversaryDetail(int id);
}
