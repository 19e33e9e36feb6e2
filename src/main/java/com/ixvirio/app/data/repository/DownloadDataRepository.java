/*
 * Turns the data layer's download stream for a privacy file into domain DownloadResult items.
 * downloadPrivacyFile asks DownloadDataFactory for the stream by URL and passes each emitted item
 * through DownloadResultDataMapper.transform. Both collaborators are injected once and held in
 * final fields.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.mapper.DownloadResultDataMapper;
import com.ixvirio.app.data.repository.datasource.download.DownloadDataFactory;
import com.ixvirio.app.domain.model.DownloadResult;
import com.ixvirio.app.domain.repository.DownloadRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * DownloadRepository of the data layer: the download's progress as domain results.
 */
@Singleton
public class DownloadDataRepository implements DownloadRepository {
    private final DownloadDataFactory mDownloadDataFactory;
    private final DownloadResultDataMapper mDownloadResultDataMapper;

    @Inject
    public DownloadDataRepository(DownloadDataFactory downloadDataFactory,
                                  DownloadResultDataMapper downloadResultDataMapper) {
        this.mDownloadDataFactory = downloadDataFactory;
        this.mDownloadResultDataMapper = downloadResultDataMapper;
    }

    @Override
    public Observable<DownloadResult> downloadPrivacyFile(String url) {
        // Each item is mapped as it is emitted, so errors and completion from the factory's stream
        // pass through unchanged.
        return mDownloadDataFactory.downloadPrivacyFile(url).map(mDownloadResultDataMapper::transform);
    }
}
