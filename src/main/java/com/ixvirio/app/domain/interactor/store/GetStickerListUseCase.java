/*
 * Use case that loads the store's sticker packs with one fixed request to
 * StoreStickerRepository.getStickerList. Its params are never read: every call passes the same two
 * numbers, 0 and PAGE_SIZE (100), so the result cannot be paged through this class.
 */
package com.ixvirio.app.domain.interactor.store;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.model.store.StickerData;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import java.util.List;

import rx.Observable;

/**
 * The packs of the store (one page of PAGE_SIZE from the start).
 */
public class GetStickerListUseCase extends UseCase<List<StickerData>, UseCaseParams> {
    /**
     * How many packs the store screen asks for.
     */
    static final int PAGE_SIZE = 100;

    private final StoreStickerRepository mRepository;

    public GetStickerListUseCase(StoreStickerRepository repository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.mRepository = repository;
    }

    @Override
    protected Observable<List<StickerData>> buildUseCaseObservable(UseCaseParams params) {
        // Since params is never used, a null UseCaseParams is accepted.
        return mRepository.getStickerList(0, PAGE_SIZE);
    }
}
