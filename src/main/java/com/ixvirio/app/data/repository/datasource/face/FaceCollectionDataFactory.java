/*
 * Keeps the server's face collection list mirrored in FaceCollectionDatabase. A list fetch
 * replaces the stored rows and reads them back, and an upload appends one row carrying its local
 * path.
 */
package com.ixvirio.app.data.repository.datasource.face;

import com.ixvirio.app.data.database.face.FaceCollectionDatabase;
import com.ixvirio.app.data.entity.face.FaceCollectionEntity;
import com.ixvirio.app.data.entity.mapper.face.FaceCollectionEntityDataMapper;
import com.ixvirio.app.data.net.face.FaceCollectionApi;
import com.ixvirio.app.database.bean.FaceCollectionDBEntity;
import com.ixvirio.app.domain.model.face.FaceCollectionData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Where the collected faces come from: the server's list, kept in the user database (which is read
 * when the server cannot be reached); a new face is uploaded, collected and stored.
 */
public class FaceCollectionDataFactory {
    private final FaceCollectionApi faceCollectionApi;
    private final FaceCollectionDatabase database;
    private final FaceCollectionEntityDataMapper mapper;

    @Inject
    public FaceCollectionDataFactory(FaceCollectionApi faceCollectionApi, FaceCollectionDatabase database,
                                     FaceCollectionEntityDataMapper mapper) {
        this.faceCollectionApi = faceCollectionApi;
        this.database = database;
        this.mapper = mapper;
    }

    public Observable<List<FaceCollectionData>> getFaceCollectionList() {
        // Any error from the request, the mapping or the database steps is replaced by the rows
        // currently stored, read when the fallback is subscribed. A failed fetch therefore still
        // emits the last saved list.
        return faceCollectionApi.getFaceCollectionList()
                .map(entities -> {
                    List<FaceCollectionDBEntity> rows = new ArrayList<>();
                    // Passes each entity's index in the server reply to transformToDB, for example
                    // 0, 1 and 2 for three entries.
                    for (int i = 0; i < entities.size(); i++) {
                        rows.add(mapper.transformToDB(entities.get(i), i));
                    }
                    // Replaces the stored rows with the reply, then emits what the database reads
                    // back rather than the mapped reply itself.
                    database.replaceFaceCollections(rows);
                    return mapper.transform(database.getFaceCollections());
                })
                .onErrorResumeNext(error -> Observable.fromCallable(() -> mapper.transform(database.getFaceCollections())));
    }

    /**
     * Collects a local picture; emits true once it is stored.
     */
    public Observable<Boolean> addFaceCollection(final String imagePath) {
        return faceCollectionApi.uploadFaceCollection(imagePath)
                .map((FaceCollectionEntity entity) -> {
                    // Passes the count of stored rows. With three rows stored this is 3, one past
                    // the 0 to 2 that a three-entry list refresh passes.
                    FaceCollectionDBEntity row = mapper.transformToDB(entity, database.getFaceCollections().size());
                    // Sets the local path only here; rows written by getFaceCollectionList come
                    // from transformToDB alone.
                    row.setLocalPath(imagePath);
                    database.saveFaceCollection(row);
                    return true;
                });
    }
}
