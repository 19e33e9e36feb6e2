/*
 * Use case that loads one page of trending web stickers by passing offset and perPage from Params
 * straight to StickerRepository.getTrendingStickers. Its constructor has no @Inject, so it is
 * built by hand with the repository as the first argument, and Params can only come from
 * Params.create.
 */
package com.ixvirio.app.domain.interactor.sticker;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.sticker.WebSticker;
import com.ixvirio.app.domain.repository.StickerRepository;

import java.util.List;

import rx.Observable;

/**
 * One page of the trending web stickers.
 */
public class TrendingStickerUseCase extends UseCase<List<WebSticker>, TrendingStickerUseCase.Params> {
    private final StickerRepository mStickerRepository;

    public TrendingStickerUseCase(StickerRepository stickerRepository, ThreadExecutor threadExecutor,
                                  PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.mStickerRepository = stickerRepository;
    }

    @Override
    protected Observable<List<WebSticker>> buildUseCaseObservable(Params params) {
        // Nothing checks the numbers here, so a negative offset or a zero page size goes to the
        // repository as given.
        return mStickerRepository.getTrendingStickers(params.offset, params.perPage);
    }

    public static final class Params {
        private final int offset;
        private final int perPage;

        private Params(int offset, int perPage) {
            this.offset = offset;
            this.perPage = perPage;
        }

        public static Params create(int offset, int perPage) {
            return new Params(offset, perPage);
        }
    }
}
