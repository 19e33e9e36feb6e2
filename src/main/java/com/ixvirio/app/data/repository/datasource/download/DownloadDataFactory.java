package com.ixvirio.app.data.repository.datasource.download;

import com.ixvirio.app.data.entity.DownloadEntity;
import com.ixvirio.app.data.net.download.PrivacyDownloadApi;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Where the downloads of the chat come from: the server, through the private download API.
 */
@Singleton
public class DownloadDataFactory {
    private final PrivacyDownloadApi mPrivacyDownloadApi;

    @Inject
    public DownloadDataFactory(PrivacyDownloadApi privacyDownloadApi) {
        this.mPrivacyDownloadApi = privacyDownloadApi;
    }

    public Observable<DownloadEntity> downloadPrivacyFile(String url) {
        return mPrivacyDownloadApi.download(url);
    }
}
