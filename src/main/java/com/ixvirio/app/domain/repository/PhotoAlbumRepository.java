package com.ixvirio.app.domain.repository;

import rx.Observable;

/**
 * The couple's photo album.
 */
public interface PhotoAlbumRepository {

    /**
     * Adds an image already on the image server (a chat or diary photo) to the album.
     *
     * @param dataJson {"url", "width", "height", "is_origin", "fsize"}
     * @return true once the album has it
     */
    Observable<Boolean> addFromChat(String dataJson);
}
