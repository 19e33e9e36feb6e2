package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.theme.Theme;

import java.util.List;

import rx.Observable;

/**
 * The themes of the store and their files on this device.
 */
public interface ThemeRepository {

    Observable<List<Theme>> getThemeList(int limit, int offset);

    /**
     * Downloads the theme's file to its save path, emitting the theme as the download goes on.
     */
    Observable<Theme> downloadTheme(Theme theme);

    /**
     * The same themes, each marked available when its file is on this device.
     */
    Observable<List<Theme>> checkLocalTheme(List<Theme> themes);
}
