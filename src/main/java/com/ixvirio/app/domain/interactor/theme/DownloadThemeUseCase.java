/*
 * Use case that hands one theme to ThemeRepository.downloadTheme and emits the Theme the
 * repository returns. Params is a mutable holder, so setTheme must be called before execution, or
 * a null theme reaches the repository.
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
 * Downloads a theme's file to its save path.
 */
public class DownloadThemeUseCase extends UseCase<Theme, DownloadThemeUseCase.Params> {
    private final ThemeRepository themeRepository;

    @Inject
    public DownloadThemeUseCase(ThemeRepository themeRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.themeRepository = themeRepository;
    }

    @Override
    protected Observable<Theme> buildUseCaseObservable(Params params) {
        // The theme is read when the observable is built, so a later setTheme does not change a
        // download that is already built.
        return themeRepository.downloadTheme(params.theme);
    }

    public static class Params {
        private Theme theme;

        public void setTheme(Theme theme) {
            this.theme = theme;
        }
    }
}
