package com.ixvirio.app.presentation.theme.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.presentation.theme.model.ThemeModel;
import com.ixvirio.app.presentation.theme.view.ThemeSelectView;

/**
 * The theme list: its pages, the download permission and the downloads.
 */
public interface ThemeSelectPresenter extends Presenter {

    void setView(ThemeSelectView view);

    /**
     * The first page, with the default theme first.
     */
    void getThemeList();

    /**
     * The next page from lastId on.
     */
    void getThemeList(int lastId);

    void judgmentDownPermission(long themeId, ThemeModel content);

    void downloadTheme(ThemeModel themeModel);
}
