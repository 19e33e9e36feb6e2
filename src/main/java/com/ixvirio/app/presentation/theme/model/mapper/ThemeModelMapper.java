/*
 * Copies theme data field by field between the domain Theme and the presentation ThemeModel in
 * both directions, plus a list form for whole result sets. Presenters convert models to domain
 * objects before starting downloads or local checks, and convert domain results back to models for
 * rendering. Eleven fields are copied each way, so a field added to one class but not to both
 * transforms is lost on a round trip.
 */
package com.ixvirio.app.presentation.theme.model.mapper;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.domain.model.theme.Theme;
import com.ixvirio.app.presentation.theme.model.ThemeModel;

import java.util.ArrayList;
import java.util.List;

public class ThemeModelMapper {

    public ThemeModelMapper() {
    }

    /**
     * Builds a new list in the same order as the input; an empty input gives an empty list, and a
     * null input throws NullPointerException in the for-each.
     */
    public static List<ThemeModel> transform(List<Theme> themes) {
        List<ThemeModel> themeModels = new ArrayList<>();
        for (Theme theme : themes) {
            themeModels.add(transform(theme));
        }

        return themeModels;
    }

    public static Theme transform(ThemeModel themeModel) {
        // Logs the whole model through ThemeModel.toString before converting it.
        LogUtil.d("主题model数据:{}", themeModel);
        Theme theme = new Theme();
        theme.setId(themeModel.getId());
        theme.setTitle(themeModel.getTitle());
        theme.setCapture(themeModel.getCapture());
        theme.setDescription(themeModel.getDescription());
        theme.setImages(themeModel.getImages());
        theme.setProgress(themeModel.getProgress());
        theme.setAvailable(themeModel.isAvailable());
        theme.setCover(themeModel.getCover());
        theme.setUrl(themeModel.getUrl());
        theme.setUsing(themeModel.isUsing());
        theme.setSavePath(themeModel.getSavePath());
        return theme;
    }

    /**
     * Mirror of the method above; both must list the same fields to keep a round trip lossless.
     */
    public static ThemeModel transform(Theme theme) {
        ThemeModel themeModel = new ThemeModel();
        themeModel.setId(theme.getId());
        themeModel.setTitle(theme.getTitle());
        themeModel.setCapture(theme.getCapture());
        themeModel.setDescription(theme.getDescription());
        themeModel.setImages(theme.getImages());
        themeModel.setProgress(theme.getProgress());
        themeModel.setAvailable(theme.isAvailable());
        themeModel.setCover(theme.getCover());
        themeModel.setUrl(theme.getUrl());
        themeModel.setUsing(theme.isUsing());
        themeModel.setSavePath(theme.getSavePath());
        return themeModel;
    }
}
