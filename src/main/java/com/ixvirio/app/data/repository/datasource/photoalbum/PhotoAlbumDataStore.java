package com.ixvirio.app.data.repository.datasource.photoalbum;

import java.util.Collection;

import rx.Observable;

/**
 * Where the album's photos go.
 */
public interface PhotoAlbumDataStore {

    /**
     * @param dataJson {"url", "width", "height", "is_origin", "fsize"}
     */
    Observable<Boolean> addFromChat(String dataJson);

    /**
     * Uploads local pictures and adds them to the album; emits one true per picture.
     */
    Observable<Boolean> addFromLocal(Collection<String> paths);
}
