/*
 * Serves the face collection. getFaceCollectionList relays the list from FaceCollectionDataFactory
 * and, as each list passes, stores it in the FaceCollectionManager singleton for later reads.
 * addFaceCollection forwards an image path to the same factory and returns its Boolean stream.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.mapper.face.FaceCollectionEntityDataMapper;
import com.ixvirio.app.data.net.face.FaceCollectionManager;
import com.ixvirio.app.data.repository.datasource.face.FaceCollectionDataFactory;
import com.ixvirio.app.domain.model.face.FaceCollectionData;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * FaceCollectionRepository over the face data factory; the list is also kept in
 * {@link FaceCollectionManager} for the chat input.
 */
public class FaceCollectionDataRepository implements FaceCollectionRepository {
    private final FaceCollectionDataFactory dataFactory;
    private final FaceCollectionEntityDataMapper mapper;

    @Inject
    public FaceCollectionDataRepository(FaceCollectionDataFactory dataFactory, FaceCollectionEntityDataMapper mapper) {
        this.dataFactory = dataFactory;
        this.mapper = mapper;
    }

    @Override
    public Observable<List<FaceCollectionData>> getFaceCollectionList() {
        return dataFactory.getFaceCollectionList()
                .doOnNext(list -> FaceCollectionManager.getInstance().setFaces(list));
    }

    @Override
    public Observable<Boolean> addFaceCollection(String imagePath) {
        return dataFactory.addFaceCollection(imagePath);
    }
}
