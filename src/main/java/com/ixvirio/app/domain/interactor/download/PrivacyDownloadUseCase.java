/*
 * Downloads a private file by passing its url to DownloadRepository.downloadPrivacyFile and
 * emitting the DownloadResult it produces.
 */
package com.ixvirio.app.domain.interactor.download;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.DownloadResult;
import com.ixvirio.app.domain.repository.DownloadRepository;

import rx.Observable;

/**
 * Downloads one private file; the parameter is its url.
 */
public class PrivacyDownloadUseCase extends UseCase<DownloadResult, String> {
    /**
     * Repository that performs the download; fixed at construction.
     */
    private final DownloadRepository mDownloadRepository;

    public PrivacyDownloadUseCase(DownloadRepository downloadRepository, ThreadExecutor threadExecutor,
                                  PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.mDownloadRepository = downloadRepository;
    }

    @Override
    protected Observable<DownloadResult> buildUseCaseObservable(String url) {
        return mDownloadRepository.downloadPrivacyFile(url);
    }
}
