/*
 * Moves collected faces along two paths: from API entity to database row with transformToDB, and
 * from database row to domain FaceCollectionData with transform, for one entry or a list.
 */
package com.ixvirio.app.data.entity.mapper.face;

import com.ixvirio.app.data.entity.face.FaceCollectionEntity;
import com.ixvirio.app.database.bean.FaceCollectionDBEntity;
import com.ixvirio.app.domain.model.face.FaceCollectionData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Collected faces between the face API, the user database and the domain.
 */
public class FaceCollectionEntityDataMapper {

    @Inject
    public FaceCollectionEntityDataMapper() {
    }

    /**
     * The API entity has no sort, so the caller passes it in. The arguments follow the order in
     * which transform reads the row back, so null fills the local path and true fills the original
     * flag.
     */
    public FaceCollectionDBEntity transformToDB(FaceCollectionEntity entity, int sort) {
        return new FaceCollectionDBEntity(entity.getId(), entity.getUrl(), null, entity.getWidth(),
                entity.getHeight(), entity.getSize(), true, sort, entity.getCreatedTs());
    }

    public FaceCollectionData transform(FaceCollectionDBEntity entity) {
        FaceCollectionData data = new FaceCollectionData();
        data.setId(entity.getId());
        data.setUrl(entity.getUrl());
        data.setLocalPath(entity.getLocalPath());
        data.setWidth(entity.getWidth());
        data.setHeight(entity.getHeight());
        data.setImageSize(entity.getImageSize());
        data.setOriginal(entity.getIsOriginal());
        data.setSort(entity.getSort());
        data.setCreatedTs(entity.getCreatedTs());
        return data;
    }

    /**
     * A null list gives an empty list; the order of entries is kept.
     */
    public List<FaceCollectionData> transform(List<FaceCollectionDBEntity> entities) {
        List<FaceCollectionData> list = new ArrayList<>();
        if (entities != null) {
            for (FaceCollectionDBEntity entity : entities) {
                list.add(transform(entity));
            }
        }
        return list;
    }
}
