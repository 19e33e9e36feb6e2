/*
 * Use case that asks ThemeRepository for one page of themes and emits that list. Params is filled
 * through setters before execution, and any field left unset stays 0.
 */
package com.ixvirio.app.domain.interactor.theme;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.theme.Theme;
import com.ixvirio.app.domain.repository.ThemeRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * A page of the store's themes: limit themes from offset.
 */
public class GetThemeListUseCase extends UseCase<List<Theme>, GetThemeListUseCase.Params> {
    private final ThemeRepository themeRepository;

    @Inject
    public GetThemeListUseCase(ThemeRepository themeRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.themeRepository = themeRepository;
    }

    @Override
    protected Observable<List<Theme>> buildUseCaseObservable(Params params) {
        // Limit goes before offset here, the reverse of TrendingStickerUseCase: setLimit(20) and
        // setOffset(40) give getThemeList(20, 40), which asks for up to 20 themes starting at 40.
        return themeRepository.getThemeList(params.limit, params.offset);
    }

    public static class Params {
        private int limit;
        private int offset;

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
