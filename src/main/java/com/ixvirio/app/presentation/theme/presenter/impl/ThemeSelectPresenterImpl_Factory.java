/*
 * Builds ThemeSelectPresenterImpl instances for Dagger from three providers of use cases: one
 * fetches the theme list, one downloads a theme and one checks local themes. The factory keeps the
 * providers. On each get() it asks every provider for a value and passes the three to the
 * presenter's constructor in that fixed order. create wraps providers in a new factory, while
 * newThemeSelectPresenterImpl skips providers and takes use cases already in hand.
 */
package com.ixvirio.app.presentation.theme.presenter.impl;

import com.ixvirio.app.domain.interactor.theme.CheckLocalThemeUseCase;
import com.ixvirio.app.domain.interactor.theme.DownloadThemeUseCase;
import com.ixvirio.app.domain.interactor.theme.GetThemeListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeSelectPresenterImpl_Factory implements Factory<ThemeSelectPresenterImpl> {
  private final Provider<GetThemeListUseCase> getThemeListUseCaseProvider;

  private final Provider<DownloadThemeUseCase> downloadThemeUseCaseProvider;

  private final Provider<CheckLocalThemeUseCase> checkLocalThemeUseCaseProvider;

  public ThemeSelectPresenterImpl_Factory(
      Provider<GetThemeListUseCase> getThemeListUseCaseProvider,
      Provider<DownloadThemeUseCase> downloadThemeUseCaseProvider,
      Provider<CheckLocalThemeUseCase> checkLocalThemeUseCaseProvider) {
    this.getThemeListUseCaseProvider = getThemeListUseCaseProvider;
    this.downloadThemeUseCaseProvider = downloadThemeUseCaseProvider;
    this.checkLocalThemeUseCaseProvider = checkLocalThemeUseCaseProvider;
  }

  @Override
  public ThemeSelectPresenterImpl get() {
    // Each call builds a new presenter; whether the use cases inside are fresh or shared depends
    // on the providers passed in.
    return provideInstance(getThemeListUseCaseProvider, downloadThemeUseCaseProvider, checkLocalThemeUseCaseProvider);
  }

  public static ThemeSelectPresenterImpl provideInstance(
      Provider<GetThemeListUseCase> getThemeListUseCaseProvider,
      Provider<DownloadThemeUseCase> downloadThemeUseCaseProvider,
      Provider<CheckLocalThemeUseCase> checkLocalThemeUseCaseProvider) {
    return new ThemeSelectPresenterImpl(getThemeListUseCaseProvider.get(), downloadThemeUseCaseProvider.get(), checkLocalThemeUseCaseProvider.get());
  }

  public static ThemeSelectPresenterImpl_Factory create(
      Provider<GetThemeListUseCase> getThemeListUseCaseProvider,
      Provider<DownloadThemeUseCase> downloadThemeUseCaseProvider,
      Provider<CheckLocalThemeUseCase> checkLocalThemeUseCaseProvider) {
    return new ThemeSelectPresenterImpl_Factory(getThemeListUseCaseProvider, downloadThemeUseCaseProvider, checkLocalThemeUseCaseProvider);
  }

  /**
   * Constructs the presenter straight from ready use cases, with no provider lookups.
   */
  public static ThemeSelectPresenterImpl newThemeSelectPresenterImpl(
      GetThemeListUseCase getThemeListUseCase, DownloadThemeUseCase downloadThemeUseCase, CheckLocalThemeUseCase checkLocalThemeUseCase) {
    return new ThemeSelectPresenterImpl(getThemeListUseCase, downloadThemeUseCase, checkLocalThemeUseCase);
  }
}
