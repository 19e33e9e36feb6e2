/*
 * Drives the theme list screen: loads pages of themes, gives each a local save path, checks which
 * are present locally, marks the theme in use and renders the list, with a built-in default entry
 * first on refresh. It also starts downloads through ThemeDownloadManager, forwards that manager's
 * events to the view, and asks the account repository for download permission. Data flows from
 * getThemeList into checkLocalTheme and then into renderThemeList. setView must run first to store
 * the view and register the listener; destroy disposes both use cases and unregisters it.
 */
package com.ixvirio.app.presentation.theme.presenter.impl;

import android.text.TextUtils;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Md5Utils;
import com.ixvirio.app.domain.interactor.theme.CheckLocalThemeUseCase;
import com.ixvirio.app.domain.interactor.theme.DownloadThemeUseCase;
import com.ixvirio.app.domain.interactor.theme.GetThemeListUseCase;
import com.ixvirio.app.domain.model.theme.Theme;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.presentation.theme.model.ThemeModel;
import com.ixvirio.app.presentation.theme.model.mapper.ThemeModelMapper;
import com.ixvirio.app.presentation.theme.presenter.ThemeSelectPresenter;
import com.ixvirio.app.presentation.theme.subscriber.ThemeDownloadManager;
import com.ixvirio.app.presentation.theme.view.ThemeSelectView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ThemeSelectPresenterImpl implements ThemeSelectPresenter {

    /**
     * 默认分页
     */
    private static final int DEF_LIMIT = 20;

    private GetThemeListUseCase getThemeListUseCase;
    private DownloadThemeUseCase downloadThemeUseCase;
    private CheckLocalThemeUseCase checkLocalThemeUseCase;
    private ThemeDownloadManager.ThemeDownloadListener downloadListener;
    private ThemeSelectView view;
    private AccountRepository accountRepository;

    @Inject
    public ThemeSelectPresenterImpl(GetThemeListUseCase getThemeListUseCase,
                                    DownloadThemeUseCase downloadThemeUseCase,
                                    CheckLocalThemeUseCase checkLocalThemeUseCase) {
        this.getThemeListUseCase = getThemeListUseCase;
        this.downloadThemeUseCase = downloadThemeUseCase;
        this.checkLocalThemeUseCase = checkLocalThemeUseCase;
    }

    @Override
    public void setView(ThemeSelectView view) {
        this.view = view;
        this.downloadListener = new ThemeDownloadManager.ThemeDownloadListener() {
            @Override
            public void onProgress(Theme theme) {
                // The list view gets only the id and progress, unlike the detail screen.
                ThemeSelectPresenterImpl.this.view.refreshProgress(theme.getId(), theme.getProgress());
            }

            @Override
            public void onError(Theme theme, Throwable error) {
                ThemeSelectPresenterImpl.this.view.onDownloadFailed(theme.getId());
            }

            @Override
            public void onComplete(Theme theme) {
                LogUtil.d("主题下载完成回调");
                ThemeSelectPresenterImpl.this.view.onDownloadComplete(theme.getId());
            }
        };
        ThemeDownloadManager.registerThemeDownloadListener(this.downloadListener);
    }

    @Override
    public void destroy() {
        getThemeListUseCase.dispose();
        checkLocalThemeUseCase.dispose();
        ThemeDownloadManager.unregisterThemeDownloadListener(downloadListener);
    }

    @Override
    public void judgmentDownPermission(long themeId, final ThemeModel content){
        // Created on the first permission check and reused for later ones.
        if (accountRepository == null) {
            accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        }
        // Shows loading on start and hides it on error or completion; a non-empty answer is handed
        // to the view with the model, while an empty or null one shows nothing further.
        accountRepository.judgmentDownPermission(themeId, new DefaultSubscriber<String>(){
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

        });
    }

    @Override
    public void getThemeList() {
        final GetThemeListUseCase.Params params = new GetThemeListUseCase.Params();
        params.setLimit(DEF_LIMIT);
        // The first page always starts at offset 0.
        params.setOffset(0);

        getThemeListUseCase.execute(new DefaultSubscriber<List<Theme>>() {

            // On a load failure the list falls back to just the default theme, rendered as a
            // refresh and marked as the last page so the view stops paging.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                List<ThemeModel> themes = new ArrayList<>();
                themes.add(generateDefaultTheme());
                view.renderThemeList(themes, true, true);
            }

            @Override
            public void onNext(List<Theme> themes) {
                super.onNext(themes);
                if (themes != null && !themes.isEmpty()) {
                    for (Theme theme : themes) {
                        // For example, id 7 gives "<skin dir>/7_<md5 of url>"; checkLocalTheme
                        // later matches the current skin by the id prefix before "_".
                        theme.setSavePath(SkinManager.getInstance().getSkinDownloadDir() + File.separator + theme.getId() + "_" + Md5Utils.encrypt(theme.getUrl()));
                    }
                    checkLocalTheme(themes, true);
                } else {
                    // An empty or null page shows only the default theme, marked as the last page.
                    List<ThemeModel> localThemes = new ArrayList<>();
                    localThemes.add(generateDefaultTheme());
                    view.renderThemeList(localThemes, true, true);
                }
            }
        }, params);
    }

    /**
     * lastId is passed straight through as the offset; a failure or an empty page renders an
     * empty, non-refresh list marked as the last page, which ends paging.
     */
    @Override
    public void getThemeList(int lastId) {

        final GetThemeListUseCase.Params params = new GetThemeListUseCase.Params();
        params.setLimit(DEF_LIMIT);
        params.setOffset(lastId);

        getThemeListUseCase.execute(new DefaultSubscriber<List<Theme>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                List<ThemeModel> models = new ArrayList<>();
                view.renderThemeList(models, false, true);
            }

            @Override
            public void onNext(List<Theme> themes) {
                super.onNext(themes);

                if (themes != null && !themes.isEmpty()) {

                    for (Theme theme : themes) {
                        // Same save path format as the first page, so that local checks and
                        // current-skin matching work for later pages too.
                        theme.setSavePath(SkinManager.getInstance().getSkinDownloadDir() + File.separator + theme.getId() + "_" + Md5Utils.encrypt(theme.getUrl()));
                    }

                    checkLocalTheme(themes, false);
                } else {
                    List<ThemeModel> models = new ArrayList<>();
                    view.renderThemeList(models, false, true);
                }
            }
        }, params);
    }

    @Override
    public void downloadTheme(ThemeModel themeModel) {
        Theme theme = ThemeModelMapper.transform(themeModel);
        ThemeDownloadManager.addDownloadTheme(theme, downloadThemeUseCase);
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

    /**
     * 本地主题检测
     *
     * @param themes
     * @param refresh 是否是刷新
     */
    private void checkLocalTheme(final List<Theme> themes, final boolean refresh) {
        // Collects models in onNext and renders them in onCompleted; onError renders at once, with
        // the last-page flag false so the view may load more.
        CheckLocalThemeUseCase.Params params = new CheckLocalThemeUseCase.Params();
        params.setThemes(themes);
        checkLocalThemeUseCase.execute(new DefaultSubscriber<List<Theme>>() {
            // Holds the converted models between onNext and onCompleted of this one subscription.
            private List<ThemeModel> themes;

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                themes = new ArrayList<>();
                // Only a refresh puts the default theme at the head of the list; appended pages
                // never repeat it.
                if (refresh) {
                    themes.add(generateDefaultTheme());
                }
                view.renderThemeList(themes, refresh, false);
            }

            @Override
            public void onNext(List<Theme> localThemes) {
                super.onNext(localThemes);
                themes = new ArrayList<>();
                if (refresh) {
                    themes.add(generateDefaultTheme());
                }

                // For a downloaded skin, the file name of the current skin package starts with its
                // theme id, as in "7_..." from the save path above, so strings[0] holds that id.
                String currentSkin = SkinManager.getInstance().getCurrentSkinPkg();

                File file = new File(currentSkin);

                String fileName = file.getName();

                String[] strings = fileName.split("_");

                // Skipped while the default skin is active or when the name has no "_"; a
                // non-numeric prefix makes Integer.valueOf throw NumberFormatException.
                if(!SkinManager.getInstance().isDefaultSkin() && strings.length > 1) {
                    int id = Integer.valueOf(strings[0]);

                    for (Theme theme : localThemes) {
                        // Only the first theme with a matching id is marked as in use.
                        if (theme.getId() == id) {
                            theme.setUsing(true);
                            break;
                        }
                    }
                }

                if (localThemes != null && (!localThemes.isEmpty())) {
                    // Converted themes follow the default entry when this is a refresh.
                    themes.addAll(ThemeModelMapper.transform(localThemes));
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The count includes the default entry: a refresh returning 19 themes renders 20
                // models, which is not below 20, so it is not treated as the last page.
                ThemeSelectPresenterImpl.this.view.renderThemeList(themes, refresh, themes.size() < DEF_LIMIT);
            }
        }, params);
    }

    /**
     * Built in place, not loaded: it has the fixed id -2, is always available, and is marked as in
     * use whenever SkinManager reports the default skin; title, cover and url stay null.
     */
    private ThemeModel generateDefaultTheme() {
        ThemeModel themeModel = new ThemeModel();
        themeModel.setId(-2);
        themeModel.setAvailable(true);
        themeModel.setUsing(SkinManager.getInstance().isDefaultSkin());
        return themeModel;
    }
}
