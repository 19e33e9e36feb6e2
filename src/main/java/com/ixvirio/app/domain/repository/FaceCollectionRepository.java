package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.face.FaceCollectionData;

import java.util.List;

import rx.Observable;

/**
 * The pictures the user collected as faces.
 */
public interface FaceCollectionRepository {

    Observable<List<FaceCollectionData>> getFaceCollectionList();

    /**
     * Collects a local picture; emits true once it is collected.
     */
    Observable<Boolean> addFaceCollection(String imagePath);
}
