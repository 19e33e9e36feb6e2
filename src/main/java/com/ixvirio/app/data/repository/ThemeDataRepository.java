/*
 * Turns the theme data factory's results into domain Theme objects. List entries are copied field
 * by field through transform, and downloads pass through untouched. checkLocalTheme marks each
 * given theme with whether the factory reports it saved.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.theme.ThemeEntity;
import com.ixvirio.app.data.repository.datasource.theme.ThemeDataFactory;
import com.ixvirio.app.domain.model.theme.Theme;
import com.ixvirio.app.domain.repository.ThemeRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * ThemeRepository over the theme data factory.
 */
public class ThemeDataRepository implements ThemeRepository {
    private final ThemeDataFactory dataFactory;

    @Inject
    public ThemeDataRepository(ThemeDataFactory dataFactory) {
        this.dataFactory = dataFactory;
    }

    @Override
    public Observable<List<Theme>> getThemeList(int limit, int offset) {
        // Limit comes before offset here and is passed to the factory in that order, and the
        // entries keep the factory's order.
        return dataFactory.getThemeList(limit, offset).map(entities -> {
            List<Theme> themes = new ArrayList<>();
            for (ThemeEntity entity : entities) {
                themes.add(transform(entity));
            }
            return themes;
        });
    }

    @Override
    public Observable<Theme> downloadTheme(Theme theme) {
        return dataFactory.downloadTheme(theme);
    }

    @Override
    public Observable<List<Theme>> checkLocalTheme(List<Theme> themes) {
        // fromCallable defers the saved-file checks until subscription. It then emits the same
        // list it received, with each Theme changed in place rather than copied.
        return Observable.fromCallable(() -> {
            for (Theme theme : themes) {
                theme.setAvailable(dataFactory.isThemeSaved(theme));
            }
            return themes;
        });
    }

    /**
     * Copies seven fields and leaves available as a new Theme holds it; checkLocalTheme is what
     * sets available.
     */
    private static Theme transform(ThemeEntity entity) {
        Theme theme = new Theme();
        theme.setId(entity.getId());
        theme.setTitle(entity.getTitle());
        theme.setCover(entity.getCover());
        theme.setCapture(entity.getCapture());
        theme.setImages(entity.getImages());
        theme.setDescription(entity.getDescription());
        theme.setUrl(entity.getUrl());
        return theme;
    }
}
