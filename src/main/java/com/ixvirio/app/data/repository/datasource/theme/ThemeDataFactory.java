package com.ixvirio.app.data.repository.datasource.theme;

import com.ixvirio.app.data.entity.theme.ThemeEntity;
import com.ixvirio.app.data.net.theme.ThemeApi;
import com.ixvirio.app.domain.model.theme.Theme;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Where the themes come from: the list and the files from the server, the downloaded files from
 * this device.
 */
public class ThemeDataFactory {
    private final ThemeApi themeApi;

    @Inject
    public ThemeDataFactory(ThemeApi themeApi) {
        this.themeApi = themeApi;
    }

    public Observable<List<ThemeEntity>> getThemeList(int limit, int offset) {
        return themeApi.getThemeList(limit, offset);
    }

    public Observable<Theme> downloadTheme(Theme theme) {
        return themeApi.downloadTheme(theme);
    }

    /**
     * Whether the theme's file was downloaded to its save path.
     */
    public boolean isThemeSaved(Theme theme) {
        return theme.getSavePath() != null && new File(theme.getSavePath()).isFile();
    }
}
