package com.ixvirio.app.presentation.theme.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.presentation.theme.model.ThemeModel;

import java.util.List;

/**
 * The theme list screen.
 */
public interface ThemeSelectView extends LoadDataView {

    /**
     * @param isFirst  the first page (replaces the list)
     * @param isNoMore no page follows
     */
    void renderThemeList(List<ThemeModel> contents, boolean isFirst, boolean isNoMore);

    void refreshProgress(long id, long progress);

    void onDownloadComplete(long id);

    void onDownloadFailed(long id);

    /**
     * The answer of the download permission check (JSON with "tips", empty when allowed).
     */
    void judgmentDownPermission(String result, ThemeModel content);
}
