/*
 * Dagger module for the chat fragments: it binds StickerRepository and InputPresenter to their
 * implementations and builds the TrendingStickerUseCase from a repository and two executors.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.classes.chat.persenter.InputPresenter;
import com.ixvirio.app.classes.chat.persenter.impl.InputPresenterImpl;
import com.ixvirio.app.data.repository.StickerDataRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.sticker.TrendingStickerUseCase;
import com.ixvirio.app.domain.internal.di.PerFragment;
import com.ixvirio.app.domain.repository.StickerRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The chat input's bindings: the web sticker repository, the trending use case and the input's
 * presenter.
 */
@Module
public class ChatFragmentModule {

    /**
     * Unscoped, so the component keeps no StickerRepository; each request asks again for a
     * StickerDataRepository.
     */
    @Provides
    StickerRepository providerStickerRepository(StickerDataRepository stickerDataRepository) {
        return stickerDataRepository;
    }

    @Provides
    @PerFragment
    TrendingStickerUseCase providerTrendingStickerUseCase(StickerRepository stickerRepository, ThreadExecutor threadExecutor,
                                                          PostExecutionThread postExecutionThread) {
        return new TrendingStickerUseCase(stickerRepository, threadExecutor, postExecutionThread);
    }

    /**
     * Binds InputPresenter to InputPresenterImpl, one per fragment component.
     */
    @Provides
    @PerFragment
    InputPresenter provideShortVideoPreviewPresenter(InputPresenterImpl presenter) {
        return presenter;
    }
}
