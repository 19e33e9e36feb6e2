/*
 * Adds photos to the server album by sending an entry built with AlbumEntityDataMapper to
 * AlbumApi.addFromChat. The entry is either parsed from chat JSON, or built from each local
 * picture whose batch upload result reaches progress 100 with an image model.
 */
package com.ixvirio.app.data.repository.datasource.photoalbum;

import com.ixvirio.app.data.entity.mapper.AlbumEntityDataMapper;
import com.ixvirio.app.data.net.apps.AlbumApi;
import com.ixvirio.app.data.net.upload.FilesBatchUploadApi;
import com.ixvirio.app.database.bean.AlbumData;

import java.util.Collection;

import org.json.JSONException;

import rx.Observable;

/**
 * The album on the server: uploads go to the image server first, then the album API adds them.
 */
class CloudPhotoAlbumDataStore implements PhotoAlbumDataStore {
    /**
     * Passed as the upload type with every batch upload started by addFromLocal.
     */
    static final String UPLOAD_TYPE_ALBUM = "album";

    private final AlbumApi albumApi;
    private final FilesBatchUploadApi filesBatchUploadApi;
    private final AlbumEntityDataMapper mapper;

    CloudPhotoAlbumDataStore(AlbumApi albumApi, FilesBatchUploadApi filesBatchUploadApi, AlbumEntityDataMapper mapper) {
        this.albumApi = albumApi;
        this.filesBatchUploadApi = filesBatchUploadApi;
        this.mapper = mapper;
    }

    @Override
    public Observable<Boolean> addFromChat(String dataJson) {
        // defer runs the JSON parsing at subscription, so a JSONException arrives as onError
        // rather than being thrown to the caller.
        return Observable.defer(() -> {
            try {
                AlbumData album = mapper.transform(dataJson);
                // Emits true when the API emits a non-null value and false for null.
                return albumApi.addFromChat(mapper.transform(album).toString()).map(url -> url != null);
            } catch (JSONException e) {
                return Observable.error(e);
            }
        });
    }

    @Override
    public Observable<Boolean> addFromLocal(Collection<String> paths) {
        // Drops results with any other progress value or without an image model, so only uploads
        // that meet both conditions are added to the album.
        return filesBatchUploadApi.upload(paths, UPLOAD_TYPE_ALBUM)
                .filter(result -> result.getProgress() == 100 && result.getImageModel() != null)
                .concatMap(result -> {
                    // concatMap adds pictures one at a time in the order results arrive. Each
                    // entry copies key, width and height from the image model and is marked as
                    // original, and a JSONException ends the whole stream with an error.
                    AlbumData album = new AlbumData();
                    album.setUrl(result.getImageModel().getKey());
                    album.setWidth(result.getImageModel().getWidth());
                    album.setHeight(result.getImageModel().getHeight());
                    album.setIsOrigin(true);
                    try {
                        return albumApi.addFromChat(mapper.transform(album).toString()).map(url -> url != null);
                    } catch (JSONException e) {
                        return Observable.error(e);
                    }
                });
    }
}
