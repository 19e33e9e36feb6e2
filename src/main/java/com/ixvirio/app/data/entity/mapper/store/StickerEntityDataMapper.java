/*
 * Converts sticker packs three ways: API StickerEntity to StickerData, database StickerDBEntity to
 * StickerData, and StickerData plus a local path back to a database row. Each list form turns a
 * null list into an empty one and keeps the order.
 */
package com.ixvirio.app.data.entity.mapper.store;

import com.ixvirio.app.data.entity.store.StickerEntity;
import com.ixvirio.app.database.bean.StickerDBEntity;
import com.ixvirio.app.domain.model.store.StickerData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sticker packs between the store API, the user database and the domain.
 */
public class StickerEntityDataMapper {

    @Inject
    public StickerEntityDataMapper() {
    }

    /**
     * The API answer has no downloaded flag, so it stays at StickerData's default here; only the
     * database path sets it.
     */
    public StickerData transform(StickerEntity entity) {
        StickerData data = new StickerData();
        data.setId(entity.getId());
        data.setName(entity.getName());
        data.setIntro(entity.getIntro());
        data.setThumbUrl(entity.getThumbUrl());
        data.setCoverUrl(entity.getCoverUrl());
        data.setCoverBgUrl(entity.getCoverBgUrl());
        data.setCount(entity.getCount());
        data.setFree(entity.getFree());
        data.setPrice(entity.getPrice());
        data.setVipPrice(entity.getVipPrice());
        data.setPurchased(entity.isPurchased());
        data.setSort(entity.getSort());
        // The API's is_new reaches the domain as the new flag.
        data.setNew(entity.isNewSticker());
        data.setUpdateTs(entity.getUpdateTs());
        data.setZipUrl(entity.getZipUrl());
        return data;
    }

    public List<StickerData> transformEntities(List<StickerEntity> entities) {
        List<StickerData> list = new ArrayList<>();
        if (entities != null) {
            for (StickerEntity entity : entities) {
                list.add(transform(entity));
            }
        }
        return list;
    }

    /**
     * Copies the same fields as the API path, plus the downloaded flag that only the local row
     * records.
     */
    public StickerData transform(StickerDBEntity entity) {
        StickerData data = new StickerData();
        // The row key is a boxed Long, narrowed to StickerData's int id. Rows written by
        // transformToDB carry an int id widened to long, so narrowing gives it back unchanged.
        data.setId(entity.getId().intValue());
        data.setName(entity.getName());
        data.setIntro(entity.getIntro());
        data.setThumbUrl(entity.getThumbUrl());
        data.setCoverUrl(entity.getCoverUrl());
        data.setCoverBgUrl(entity.getCoverBgUrl());
        data.setCount(entity.getCount());
        data.setFree(entity.getFree());
        data.setPrice(entity.getPrice());
        data.setVipPrice(entity.getVipPrice());
        data.setPurchased(entity.getPurchased());
        data.setSort(entity.getSort());
        data.setNew(entity.getIsNew());
        data.setDownload(entity.getIsDownload());
        data.setUpdateTs(entity.getUpdateTs());
        data.setZipUrl(entity.getZipUrl());
        return data;
    }

    public List<StickerData> transformDBEntities(List<StickerDBEntity> entities) {
        List<StickerData> list = new ArrayList<>();
        if (entities != null) {
            for (StickerDBEntity entity : entities) {
                list.add(transform(entity));
            }
        }
        return list;
    }

    /**
     * The caller supplies the local path, and the int id is widened to the long key. The
     * downloaded flag and update time are copied as they are; StickerDatabaseImpl later filters
     * and sorts on them.
     */
    public StickerDBEntity transformToDB(StickerData data, String localPath) {
        return new StickerDBEntity((long) data.getId(), data.getName(), data.getIntro(), data.getThumbUrl(),
                data.getCoverUrl(), data.getCoverBgUrl(), data.getCount(), data.getFree(), data.getPrice(),
                data.getVipPrice(), data.isPurchased(), data.getSort(), data.isNew(), data.isDownload(),
                data.getUpdateTs(), data.getZipUrl(), localPath);
    }
}
