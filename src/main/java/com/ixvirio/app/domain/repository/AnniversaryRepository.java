package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.ImageData;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.domain.model.home.anniversary.AnniversaryDetailData;

import java.util.List;

import rx.Observable;

/**
 * The couple's anniversaries and the backgrounds offered for them.
 */
public interface AnniversaryRepository {

    Observable<List<AnniversaryData>> getAnniversaryList();

    /**
     * Id 0 is the couple's own day (the day they got together).
     */
    Observable<AnniversaryDetailData> getAnniversaryDetail(long id);

    /**
     * Emits the anniversary as the server saved it (with its id).
     */
    Observable<AnniversaryData> addAnniversary(AnniversaryData anniversaryData);

    Observable<Boolean> updateAnniversary(AnniversaryData anniversaryData);

    Observable<Boolean> deleteAnniversary(long id);

    /**
     * The preset backgrounds.
     */
    Observable<List<ImageData>> getBackgroundList();
}
