/*
 * Use case that downloads a sticker zip through StoreStickerRepository.downloadZip and emits its
 * DownloadResult values. The source URL and the target file path come from a generic UseCaseParams
 * under two string keys, and the constructor has no @Inject, so it is built by hand.
 */
package com.ixvirio.app.domain.interactor.store;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.model.DownloadResult;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import rx.Observable;

/**
 * Downloads the zip "sticker_zip_url" to "sticker_zip_file_path", with its progress.
 */
public class DownloadZipUseCase extends UseCase<DownloadResult, UseCaseParams> {
    private final StoreStickerRepository mRepository;

    public DownloadZipUseCase(StoreStickerRepository repository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.mRepository = repository;
    }

    @Override
    protected Observable<DownloadResult> buildUseCaseObservable(UseCaseParams params) {
        // Callers must put both keys under exactly these names, because nothing here checks them.
        return mRepository.downloadZip(params.getString("sticker_zip_url"), params.getString("sticker_zip_file_path"));
    }
}
