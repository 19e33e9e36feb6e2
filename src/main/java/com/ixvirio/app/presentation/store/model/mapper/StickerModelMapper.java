/*
 * Converts sticker packs between the domain StickerData and the presentation StickerModel in both
 * directions, and converts StickerItemData into StickerItemModel one way only. Each list method
 * walks its input and calls the transformItem overload that matches the element type. The overload
 * is chosen by the compile-time argument type. Each item conversion is a straight field-by-field
 * copy through setters and getters.
 */
package com.ixvirio.app.presentation.store.model.mapper;

import com.ixvirio.app.domain.model.store.StickerData;
import com.ixvirio.app.domain.model.store.StickerItemData;
import com.ixvirio.app.presentation.store.model.StickerItemModel;
import com.ixvirio.app.presentation.store.model.StickerModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 表情商店数据适配器
 */
public class StickerModelMapper {


    /**
     * Has no state or dependencies, so Dagger can inject it anywhere and one instance can serve
     * any number of conversions.
     */
    @Inject
    public StickerModelMapper(){

    }

    /**
     * Always returns a new list, which is empty for a null or empty input. A null element maps to
     * a null entry, so [a, null] becomes [modelA, null].
     */
    public List<StickerModel> transformStickerList(List<StickerData> stickerDataList) {
        List<StickerModel> result = new ArrayList<>();
        if(stickerDataList != null && !stickerDataList.isEmpty()){
            for(StickerData item : stickerDataList){
                result.add(transformItem(item));
            }
        }
        return result;
    }


    /**
     * Returns null for null input. Copies every field StickerModel has except isMoveMode, which
     * stays false on the new model.
     */
    public StickerModel transformItem(StickerData data) {
        StickerModel model = null;
        if(data != null){
            model = new StickerModel();
            model.setId(data.getId());
            model.setName(data.getName());
            model.setIntro(data.getIntro());
            model.setThumbUrl(data.getThumbUrl());
            model.setCount(data.getCount());
            model.setCoverUrl(data.getCoverUrl());
            model.setCoverBgUrl(data.getCoverBgUrl());
            model.setPrice(data.getPrice());
            model.setVipPrice(data.getVipPrice());
            model.setPurchased(data.isPurchased());
            model.setFree(data.getFree());
            model.setSort(data.getSort());
            model.setNew(data.getNew());
            model.setDownload(data.getDownload());
            model.setUpdateTs(data.getUpdateTs());
            model.setZipUrl(data.getZipUrl());
        }
        return model;
    }


    /**
     * Same contract as transformStickerList in the other direction: a new list every time, empty
     * for a null or empty input, with null elements kept as null.
     */
    public List<StickerData> transformStickerDataList(List<StickerModel> stickerModelList) {
        List<StickerData> result = new ArrayList<>();
        if (stickerModelList != null && !stickerModelList.isEmpty()) {
            for (StickerModel item : stickerModelList) {
                result.add(transformItem(item));
            }
        }
        return result;
    }

    /**
     * Null in gives null out. isMoveMode is not carried over, so a model sent to StickerData and
     * back returns with move mode off.
     */
    public StickerData transformItem(StickerModel data) {
        StickerData model = null;
        if (data != null) {
            model = new StickerData();
            model.setId(data.getId());
            model.setName(data.getName());
            model.setIntro(data.getIntro());
            model.setThumbUrl(data.getThumbUrl());
            model.setCount(data.getCount());
            model.setCoverUrl(data.getCoverUrl());
            model.setCoverBgUrl(data.getCoverBgUrl());
            model.setPrice(data.getPrice());
            model.setVipPrice(data.getVipPrice());
            model.setPurchased(data.isPurchased());
            model.setFree(data.getFree());
            model.setSort(data.getSort());
            model.setNew(data.isNew());
            model.setDownload(data.isDownload());
            model.setUpdateTs(data.getUpdateTs());
            model.setZipUrl(data.getZipUrl());
        }
        return model;
    }


    /**=========================================================贴纸===============================================================**/

    public List<StickerItemModel> transformStickerItemList(List<StickerItemData> itemDatas){
        // A null or empty input yields an empty list, and null items become null entries, as in
        // the pack lists.
        List<StickerItemModel> result = new ArrayList<>();
        if (itemDatas != null && !itemDatas.isEmpty()) {
            for (StickerItemData item : itemDatas) {
                result.add(transformItem(item));
            }
        }
        return result;
    }

    /**
     * 贴纸数据模型，即表情
     */
    public StickerItemModel transformItem(StickerItemData data) {
        // Copies only id, stickerId, rank and url; a null input returns null.
        StickerItemModel model = null;
        if (data != null) {
            model = new StickerItemModel();
            model.setId(data.getId());
            model.setStickerId(data.getStickerId());
            model.setRank(data.getRank());
            model.setUrl(data.getUrl());
        }
        return model;
    }

}
