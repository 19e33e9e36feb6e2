package com.ixvirio.app.presentation.theme.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.presentation.theme.model.ThemeModel;
import com.ixvirio.app.presentation.theme.view.ThemeDetailView;

/**
 * A theme's detail: whether it is on this device, the download permission and the download.
 */
public interface ThemeDetailPresenter extends Presenter {

    void setView(ThemeDetailView view);

    void checkThemeAvailable(ThemeModel theme);

    void judgmentDownPermission(long themeId, ThemeModel content);

    void downloadTheme(ThemeModel themeModel);
}
