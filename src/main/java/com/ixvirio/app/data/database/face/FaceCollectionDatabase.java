package com.ixvirio.app.data.database.face;

import com.ixvirio.app.database.bean.FaceCollectionDBEntity;

import java.util.List;

/**
 * The faces the user collected, kept on this device.
 */
public interface FaceCollectionDatabase {

    /**
     * In the user's order (sort, then newest first).
     */
    List<FaceCollectionDBEntity> getFaceCollections();

    void saveFaceCollection(FaceCollectionDBEntity face);

    /**
     * Replaces every stored face with these.
     */
    void replaceFaceCollections(List<FaceCollectionDBEntity> faces);
}
