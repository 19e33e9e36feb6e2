/*
 * Gson-mapped title, description and image list of one ad, nested in AdEntity.
 */
package com.dorrotro.lib.ads.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 广告素材：标题、描述、图片
 */
public class MaterialEntity implements Serializable {

    private String title;
    private String desc;
    /**
     * Null, not empty, when the JSON has no image_list key, so check it before iterating.
     */
    @SerializedName("image_list")
    private List<ResourceEntity> imageList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this entity.
     */
    public List<ResourceEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<ResourceEntity> imageList) {
        this.imageList = imageList;
    }
}
