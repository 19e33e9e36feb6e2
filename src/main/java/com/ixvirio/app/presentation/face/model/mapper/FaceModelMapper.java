/*
 * Copies each field of FaceCollectionData into a new FaceCollectionModel. The list method maps
 * element by element and drops null entries, so its result can be shorter than the input but is
 * never null.
 */
package com.ixvirio.app.presentation.face.model.mapper;

import com.ixvirio.app.domain.model.face.FaceCollectionData;
import com.ixvirio.app.presentation.face.model.FaceCollectionModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Collected faces of the domain to the models of the face panel, in the same order.
 */
public class FaceModelMapper {

    @Inject
    public FaceModelMapper() {
    }

    /**
     * Null in gives null out; otherwise a fresh model, so later changes to it do not touch the
     * domain object.
     */
    public FaceCollectionModel transformFaceModel(FaceCollectionData data) {
        if (data == null) {
            return null;
        }
        FaceCollectionModel model = new FaceCollectionModel();
        model.setId(data.getId());
        model.setUrl(data.getUrl());
        model.setLocalPath(data.getLocalPath());
        model.setWidth(data.getWidth());
        model.setHeight(data.getHeight());
        model.setImageSize(data.getImageSize());
        model.setOriginal(data.isOriginal());
        model.setSort(data.getSort());
        model.setCreatedTs(data.getCreatedTs());
        return model;
    }

    /**
     * A null list gives an empty, mutable list. For example, [a, null, b] gives two models, for a
     * and b, in that order.
     */
    public List<FaceCollectionModel> transformFaceModelList(List<FaceCollectionData> list) {
        List<FaceCollectionModel> models = new ArrayList<>();
        if (list == null) {
            return models;
        }
        for (FaceCollectionData data : list) {
            FaceCollectionModel model = transformFaceModel(data);
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }
}
