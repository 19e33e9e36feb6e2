/*
 * Converts domain Diary objects and their Image lists into the DiaryModel and ImageModel classes,
 * copying field by field.
 */
package com.ixvirio.app.diary.model.mapper;

import com.ixvirio.app.diary.model.entry.DiaryModel;
import com.ixvirio.app.diary.model.entry.ImageModel;
import com.ixvirio.app.domain.model.diary.Diary;
import com.ixvirio.app.domain.model.diary.Image;

import java.util.ArrayList;
import java.util.List;

public class DiaryDataMapper {

    public List<DiaryModel> transformList(List<Diary> diaryList) {
        // diaryList must not be null. The list is presized to the input and keeps its order, since
        // each element goes through transform.
        List<DiaryModel> list = new ArrayList<>(diaryList.size());
        for (Diary diary:diaryList){
            list.add(transform(diary));
        }
        return list;
    }

    /**
     * Transform a {@link Diary} into an {@link DiaryModel}.
     *
     * @param diary Object to be transformed.
     * @return {@link DiaryModel}.
     */
    public DiaryModel transform(Diary diary) {
        DiaryModel diaryModel = new DiaryModel();
        // A null diary yields a model with default values (id 0, null strings, false flags) rather
        // than null.
        if (null != diary) {
            diaryModel.setContent(diary.getContent());
            diaryModel.setExcerpt(diary.getExcerpt());
            diaryModel.setFullContentInfo(diary.isFullContentInfo());
            diaryModel.setId(diary.getId());
            diaryModel.setImageList(toImageList(diary.getImageList()));
            diaryModel.setUpdatedTs(diary.getUpdatedTs());
            diaryModel.setUpdatedByMe(diary.isUpdatedByMe());
            diaryModel.setMine(diary.isMine());
        }
        return diaryModel;
    }


    private List<ImageModel> toImageList(List<Image> list) {
        // Null passes through as null, so a missing image list stays different from an empty one.
        if (list == null) {
            return null;
        }
        List<ImageModel> newList = new ArrayList<ImageModel>(list.size());
        for (Image image : list) {
            // Only width, height and url are copied to each new image.
            ImageModel newImage = new ImageModel();
            newImage.setWidth(image.getWidth());
            newImage.setHeight(image.getHeight());
            newImage.setUrl(image.getUrl());
            newList.add(newImage);
        }
        return newList;
    }


}
