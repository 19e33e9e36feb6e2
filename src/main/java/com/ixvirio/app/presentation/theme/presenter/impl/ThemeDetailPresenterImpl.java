/*
 * Drives the theme detail screen. It starts theme downloads through the shared
 * ThemeDownloadManager, relays that manager's progress, error and completion events to the view,
 * re-checks whether a theme is present locally, and asks the account repository whether the user
 * may download a theme. setView must run before the other methods, since it stores the view that
 * all callbacks use and registers the download listener that destroy later unregisters. Lifecycle
 * hooks other than destroy do nothing.
 */
package com.ixvirio.app.presentation.theme.presenter.impl;

import android.text.TextUtils;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.domain.interactor.theme.CheckLocalThemeUseCase;
import com.ixvirio.app.domain.interactor.theme.DownloadThemeUseCase;
import com.ixvirio.app.domain.model.theme.Theme;
import com.ixvirio.app.presentation.theme.model.ThemeModel;
import com.ixvirio.app.presentation.theme.model.mapper.ThemeModelMapper;
import com.ixvirio.app.presentation.theme.presenter.ThemeDetailPresenter;
import com.ixvirio.app.presentation.theme.subscriber.ThemeDownloadManager;
import com.ixvirio.app.presentation.theme.view.ThemeDetailView;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class ThemeDetailPresenterImpl implements ThemeDetailPresenter {

    private DownloadThemeUseCase downloadThemeUseCase;
    private CheckLocalThemeUseCase checkLocalThemeUseCase;
    private ThemeDetailView view;
    /**
     * Kept so destroy can unregister the exact instance that setView registered.
     */
    private ThemeDownloadManager.ThemeDownloadListener downloadListener;
    /**
     * Created on the first permission check and reused for later ones.
     */
    private AccountRepository accountRepository;
    /**
     * Holds the most recent permission subscriber so destroy can unsubscribe a request still in
     * flight; each new check replaces it.
     */
    private DefaultSubscriber<String> permissionSubscriber;

    @Inject
    public ThemeDetailPresenterImpl(DownloadThemeUseCase downloadThemeUseCase,
                                    CheckLocalThemeUseCase checkLocalThemeUseCase){
        this.downloadThemeUseCase = downloadThemeUseCase;
        this.checkLocalThemeUseCase = checkLocalThemeUseCase;
    }

    @Override
    public void setView(ThemeDetailView view) {
        this.view = view;

        // Each event is forwarded with the theme id so the view can tell which theme it concerns.
        this.downloadListener = new ThemeDownloadManager.ThemeDownloadListener() {
            @Override
            public void onProgress(Theme theme) {
                ThemeDetailPresenterImpl.this.view.renderProgress(theme.getId(), theme.getProgress(), theme.getCapture());
            }

            @Override
            public void onError(Theme theme, Throwable error) {
                ThemeDetailPresenterImpl.this.view.onDownloadFailed(theme.getId());
            }

            @Override
            public void onComplete(Theme theme) {
                ThemeDetailPresenterImpl.this.view.onDownloadComplete(theme.getId());
            }
        };

        // Registration is static on ThemeDownloadManager, so the listener outlives this screen
        // until destroy removes it.
        ThemeDownloadManager.registerThemeDownloadListener(this.downloadListener);
    }

    @Override
    public void downloadTheme(ThemeModel themeModel) {
        // The manager works on domain objects, so the model is converted before the download is
        // queued.
        Theme theme = ThemeModelMapper.transform(themeModel);
        ThemeDownloadManager.addDownloadTheme(theme, downloadThemeUseCase);
    }

    @Override
    public void checkThemeAvailable(final ThemeModel theme) {
        LogUtil.d("主题下载");
        final CheckLocalThemeUseCase.Params params = new CheckLocalThemeUseCase.Params();
        // The use case checks a list, so the single theme is wrapped in a one-element list and the
        // result is read back at index 0.
        List<Theme> themes = new LinkedList<>();
        themes.add(ThemeModelMapper.transform(theme));
        params.setThemes(themes);
        checkLocalThemeUseCase.execute(new DefaultSubscriber<List<Theme>>() {
            @Override
            public void onNext(List<Theme> themes) {
                super.onNext(themes);
                // Notifies only on a change: a model passed in as unavailable whose check result
                // comes back available counts as a completed download, while a theme that was
                // already available triggers nothing.
                if (!theme.isAvailable() && themes.get(0).isAvailable()) {
                    view.onDownloadComplete(theme.getId());
                }
            }
        }, params);
    }

    @Override
    public void judgmentDownPermission(long themeId, final ThemeModel content){
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        }
        // Shows loading on start and hides it on error or completion; onNext forwards the
        // permission content together with the model so the view can decide what to do.
        permissionSubscriber = new DefaultSubscriber<String>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("judgmentDownPermission onError - {}", e.getMessage());
                view.hideLoading();
            }

            @Override
            public void onNext(String permissionContent) {
                super.onNext(permissionContent);
                LogUtil.e("judgmentDownPermission onNext - {}", permissionContent);
                // A null or empty answer shows nothing further to the user.
                if(!TextUtils.isEmpty(permissionContent)){
                    view.judgmentDownPermission(permissionContent, content);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.e("judgmentDownPermission onStart - ");
                view.showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.e("judgmentDownPermission onCompleted - ");
                view.hideLoading();
            }

        };
        accountRepository.judgmentDownPermission(themeId, permissionSubscriber);
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Unregisters the listener, disposes the local-check use case and cancels a pending
        // permission request; permissionSubscriber is still null if no check was ever made.
        ThemeDownloadManager.unregisterThemeDownloadListener(this.downloadListener);
        this.checkLocalThemeUseCase.dispose();
        if (permissionSubscriber != null) {
            permissionSubscriber.unsubscribe();
        }
    }
}
