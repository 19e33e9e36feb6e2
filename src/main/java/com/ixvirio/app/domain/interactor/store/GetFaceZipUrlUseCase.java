/*
 * Use case that emits, as a String, the zip URL that StoreStickerRepository.getFaceZipUrl gives
 * for the pack id stored under "sticker_id" in UseCaseParams. It is built by hand, with the
 * repository as the first argument.
 */
package com.ixvirio.app.domain.interactor.store;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import rx.Observable;

/**
 * Where the zip of the pack "sticker_id" is downloaded from.
 */
public class GetFaceZipUrlUseCase extends UseCase<String, UseCaseParams> {
    private final StoreStickerRepository mRepository;

    public GetFaceZipUrlUseCase(StoreStickerRepository repository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.mRepository = repository;
    }

    @Override
    protected Observable<String> buildUseCaseObservable(UseCaseParams params) {
        // As in GetAllStickerItemUseCase, getInt gets 0 as the default for this key.
        return mRepository.getFaceZipUrl(params.getInt("sticker_id", 0));
    }
}
