/*
 * Use case that lists the stickers of one store pack: it reads the pack id from UseCaseParams and
 * returns StoreStickerRepository.getAllStickerItem for that id. It is built by hand, with the
 * repository as the first argument.
 */
package com.ixvirio.app.domain.interactor.store;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.UseCaseParams;
import com.ixvirio.app.domain.model.store.StickerItemData;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import java.util.List;

import rx.Observable;

/**
 * The stickers of the pack "sticker_id".
 */
public class GetAllStickerItemUseCase extends UseCase<List<StickerItemData>, UseCaseParams> {
    private final StoreStickerRepository mRepository;

    public GetAllStickerItemUseCase(StoreStickerRepository repository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.mRepository = repository;
    }

    @Override
    protected Observable<List<StickerItemData>> buildUseCaseObservable(UseCaseParams params) {
        // 0 is the default handed to getInt for "sticker_id", so callers that want a real pack
        // must set the id.
        return mRepository.getAllStickerItem(params.getInt("sticker_id", 0));
    }
}
