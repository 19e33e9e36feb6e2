/*
 * Wraps the server's face-collection endpoints: listing the collection, adding an image that is
 * already uploaded, and uploadFaceCollection, which chains a picture upload through
 * FilesBatchUploadApi into the add call. Requests go through the inherited getGsonResponseEntity,
 * and the nested wrappers expose the JSON "data" field.
 */
package com.ixvirio.app.data.net.face;

import android.content.Context;

import com.ixvirio.app.data.entity.face.FaceCollectionEntity;
import com.ixvirio.app.data.net.BaseApi_MembersInjector;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.net.upload.FilesBatchUploadApi;

import java.io.File;
import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The faces the user collected, on the server.
 */
public class FaceCollectionApi extends ServerBaseApi {
    public static final String API_COLLECTION_LIST = "expression/v1/collection/list";
    public static final String API_COLLECTION_ADD = "expression/v1/collection/add";
    /**
     * Upload type passed to FilesBatchUploadApi.upload for collected faces.
     */
    static final String UPLOAD_TYPE_FACE = "face";

    @Inject
    public FaceCollectionApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    public Observable<List<FaceCollectionEntity>> getFaceCollectionList() {
        // Uses the overload without parameters. A null data field becomes a new empty list instead
        // of null.
        return getGsonResponseEntity(API_COLLECTION_LIST, FaceListResponse.class, METHOD_GET, false)
                .map(response -> response.data == null ? new ArrayList<FaceCollectionEntity>() : response.data)
                .toObservable();
    }

    /**
     * Collects an image already on the image server.
     */
    public Observable<FaceCollectionEntity> addFaceCollection(String url, int width, int height, long size) {
        // Numbers are sent as decimal strings, e.g. width 240 becomes "240"; uploadFaceCollection
        // passes the size in bytes.
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("size", String.valueOf(size));
        // The last flag is true here, unlike every other call in this class.
        return getGsonResponseEntity(API_COLLECTION_ADD, params, FaceResponse.class, METHOD_POST, true)
                .map(response -> response.data)
                .toObservable();
    }

    /**
     * Uploads a local picture to the image server and collects it.
     */
    public Observable<FaceCollectionEntity> uploadFaceCollection(String imagePath) {
        // The upload API is built by hand, so this instance's Gson and settings are copied in, in
        // the same two steps the Dagger factories use.
        FilesBatchUploadApi uploadApi = new FilesBatchUploadApi(mContext, mHttpParamsProcessor, mHttpErrorProcessProxy);
        BaseApi_MembersInjector.injectMGson(uploadApi, mGson);
        BaseApi_MembersInjector.injectMAppSettingsRepository(uploadApi, mAppSettingsRepository);
        // Only a finished result that carries an image model passes the filter. Its key is sent as
        // the url, with the local file's length in bytes read at that moment. If no such result
        // arrives, nothing is collected and the stream emits nothing.
        return uploadApi.upload(Collections.singletonList(imagePath), UPLOAD_TYPE_FACE)
                .filter(result -> result.getProgress() == 100 && result.getImageModel() != null)
                .concatMap(result -> addFaceCollection(result.getImageModel().getKey(), result.getImageModel().getWidth(),
                        result.getImageModel().getHeight(), new File(imagePath).length()));
    }

    /**
     * Gson targets: the payload sits under data.
     */
    static class FaceListResponse {
        List<FaceCollectionEntity> data;
    }

    static class FaceResponse {
        FaceCollectionEntity data;
    }
}
