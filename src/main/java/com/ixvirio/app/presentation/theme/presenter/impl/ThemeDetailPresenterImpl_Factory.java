/*
 * Builds ThemeDetailPresenterImpl for Dagger from providers of its two use cases. get pulls a
 * fresh DownloadThemeUseCase and CheckLocalThemeUseCase from the providers on every call and
 * passes them to the injected constructor, so each call yields a new presenter. create wraps the
 * providers in a factory, and newThemeDetailPresenterImpl builds a presenter from ready instances.
 */
package com.ixvirio.app.presentation.theme.presenter.impl;

import com.ixvirio.app.domain.interactor.theme.CheckLocalThemeUseCase;
import com.ixvirio.app.domain.interactor.theme.DownloadThemeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeDetailPresenterImpl_Factory implements Factory<ThemeDetailPresenterImpl> {
    private final Provider<DownloadThemeUseCase> downloadThemeUseCaseProvider;
    private final Provider<CheckLocalThemeUseCase> checkLocalThemeUseCaseProvider;

    public ThemeDetailPresenterImpl_Factory(Provider<DownloadThemeUseCase> downloadThemeUseCaseProvider, Provider<CheckLocalThemeUseCase> checkLocalThemeUseCaseProvider) {
        this.downloadThemeUseCaseProvider = downloadThemeUseCaseProvider;
        this.checkLocalThemeUseCaseProvider = checkLocalThemeUseCaseProvider;
    }

    @Override
    public ThemeDetailPresenterImpl get() {
        // Each call builds a new presenter; whether the use cases are shared depends on what the
        // providers return.
        return provideInstance(this.downloadThemeUseCaseProvider, this.checkLocalThemeUseCaseProvider);
    }

    public static ThemeDetailPresenterImpl provideInstance(Provider<DownloadThemeUseCase> downloadThemeUseCaseProvider, Provider<CheckLocalThemeUseCase> checkLocalThemeUseCaseProvider) {
        return new ThemeDetailPresenterImpl(downloadThemeUseCaseProvider.get(), checkLocalThemeUseCaseProvider.get());
    }

    public static ThemeDetailPresenterImpl_Factory create(Provider<DownloadThemeUseCase> downloadThemeUseCaseProvider, Provider<CheckLocalThemeUseCase> checkLocalThemeUseCaseProvider) {
        return new ThemeDetailPresenterImpl_Factory(downloadThemeUseCaseProvider, checkLocalThemeUseCaseProvider);
    }

    /**
     * For callers that already hold the use case instances and need no providers.
     */
    public static ThemeDetailPresenterImpl newThemeDetailPresenterImpl(DownloadThemeUseCase downloadThemeUseCase, CheckLocalThemeUseCase checkLocalThemeUseCase) {
        return new ThemeDetailPresenterImpl(downloadThemeUseCase, checkLocalThemeUseCase);
    }
}
