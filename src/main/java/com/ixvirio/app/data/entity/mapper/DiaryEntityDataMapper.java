/*
 * Turns server diaries into domain Diary objects. It copies the plain fields and rebuilds the
 * image list from the JSON text in ext_info; the list form applies the single form to each entry.
 */
package com.ixvirio.app.data.entity.mapper;

import com.dorrotro.common.tools.AppTools;
import com.google.gson.JsonParseException;
import com.ixvirio.app.data.entity.diary.DiaryEntity;
import com.ixvirio.app.data.entity.diary.ImageEntity;
import com.ixvirio.app.domain.model.diary.Diary;
import com.ixvirio.app.domain.model.diary.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Diaries from their server entities to the domain.
 */
public class DiaryEntityDataMapper {
    /**
     * A null list gives an empty list, not null.
     */
    public List<Diary> transform(List<DiaryEntity> entities) {
        List<Diary> list = new ArrayList<>();
        if (entities != null) {
            for (DiaryEntity entity : entities) {
                list.add(transform(entity));
            }
        }
        return list;
    }

    public Diary transform(DiaryEntity entity) {
        Diary diary = new Diary();
        diary.setId(entity.getId());
        diary.setExcerpt(entity.getExcerpt());
        diary.setContent(entity.getContent());
        // True only when the answer carried content; excerpt-only entries from a list answer give
        // false.
        diary.setFullContentInfo(entity.getContent() != null);
        diary.setMine(entity.isMine());
        diary.setUpdatedByMe(entity.isUpdatedByMe());
        diary.setUpdatedTs(entity.getUpdatedTs());
        List<Image> images = new ArrayList<>();
        // imageList always returns a list, so an empty or broken ext_info just gives no images.
        for (ImageEntity image : imageList(entity.getExtInfo())) {
            images.add(new Image(image.getUrl(), image.getWidth(), image.getHeight()));
        }
        diary.setImageList(images);
        return diary;
    }

    /** The images of an ext_info text; none when it is empty or unreadable. */
    private List<ImageEntity> imageList(String extInfo) {
        if (extInfo == null || extInfo.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            // Example: "{}" parses to an ExtInfo whose imageList is null, and the check below
            // turns it into an empty list. Malformed text throws JsonParseException, which is
            // caught below and also gives an empty list.
            DiaryEntity.ExtInfo info = AppTools.getGson().fromJson(extInfo, DiaryEntity.ExtInfo.class);
            return info == null || info.imageList == null ? new ArrayList<>() : info.imageList;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }
}
