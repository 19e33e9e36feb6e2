package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.DownloadResult;

import rx.Observable;

/**
 * Files the user may fetch only with their session, such as the short videos of the chat.
 */
public interface DownloadRepository {

    /**
     * Emits the progress of the download; the last result (100 %) carries the file.
     */
    Observable<DownloadResult> downloadPrivacyFile(String url);
}
