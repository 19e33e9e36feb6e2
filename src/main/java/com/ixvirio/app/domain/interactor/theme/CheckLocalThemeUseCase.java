/*
 * Use case that passes a list of themes to ThemeRepository.checkLocalTheme and emits the list the
 * repository gives back. Params is a mutable holder, so setThemes must run before the use case is
 * executed, or a null list reaches the repository.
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
 * Marks each theme available when its file is on this device.
 */
public class CheckLocalThemeUseCase extends UseCase<List<Theme>, CheckLocalThemeUseCase.Params> {
    private final ThemeRepository themeRepository;

    @Inject
    public CheckLocalThemeUseCase(ThemeRepository themeRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.themeRepository = themeRepository;
    }

    @Override
    protected Observable<List<Theme>> buildUseCaseObservable(Params params) {
        return themeRepository.checkLocalTheme(params.themes);
    }

    /**
     * This class is not final and is built with its default constructor, so one holder can be
     * refilled through setThemes and reused.
     */
    public static class Params {
        private List<Theme> themes;

        public void setThemes(List<Theme> themes) {
            this.themes = themes;
        }
    }
}
