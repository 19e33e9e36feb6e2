package com.ixvirio.app.presentation.theme.view;

import com.ixvirio.app.common.view.LoadDataView;
import com.ixvirio.app.presentation.theme.model.ThemeModel;

/**
 * The theme detail screen.
 */
public interface ThemeDetailView extends LoadDataView {

    void renderProgress(long themeId, long progress, long capture);

    void onDownloadComplete(long themeId);

    void onDownloadFailed(long themeId);

    /**
     * The answer of the download permission check (JSON with "tips", empty when allowed).
     */
    void judgmentDownPermission(String result, ThemeModel content);
}
