/*
 * Parcelable model for one diary: id, excerpt, content, images, two ownership flags and last
 * update timestamp. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. equals and hashCode use only the id, so two models of the same diary with different
 * content compare equal. copy builds a new model that gets its own image list.
 */
package com.ixvirio.app.diary.model.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DiaryModel implements Parcelable{

    /**
     * diary id
     */
    private long id;

    /**
     * diary excerpt
     */
    private String excerpt;

    /**
     * diary content
     */
    private String content;

    private boolean fullContentInfo;

    /**
     * image list
     */
    private List<ImageModel> imageList;


    /**
     * 是否为个人上传
     */
    private boolean isMine;

    /**
     * 该日记是否被我最后更新的
     */
    private boolean updatedByMe;

    /**
     * 最后修改时间
     */
    private long updatedTs;

    public DiaryModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFullContentInfo() {
        return fullContentInfo;
    }

    public void setFullContentInfo(boolean fullContentInfo) {
        this.fullContentInfo = fullContentInfo;
    }

    public List<ImageModel> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageModel> imageList) {
        this.imageList = imageList;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public boolean isUpdatedByMe() {
        return updatedByMe;
    }

    public void setUpdatedByMe(boolean updatedByMe) {
        this.updatedByMe = updatedByMe;
    }

    public long getUpdatedTs() {
        return updatedTs;
    }

    public void setUpdatedTs(long updatedTs) {
        this.updatedTs = updatedTs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; a new field has to go in at
        // the same position in both.
        dest.writeLong(this.id);
        dest.writeString(this.excerpt);
        dest.writeString(this.content);
        // Booleans travel as one byte, 1 for true and 0 for false.
        dest.writeByte(this.fullContentInfo ? (byte) 1 : (byte) 0);
        // A null list is written as a marker, and createTypedArrayList then returns null, so null
        // survives the round trip.
        dest.writeTypedList(this.imageList);
        dest.writeByte(this.isMine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.updatedByMe ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updatedTs);
    }

    protected DiaryModel(Parcel in) {
        this.id = in.readLong();
        this.excerpt = in.readString();
        this.content = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written above.
        this.fullContentInfo = in.readByte() != 0;
        // ImageModel.CREATOR rebuilds each image in the order they were written.
        this.imageList = in.createTypedArrayList(ImageModel.CREATOR);
        this.isMine = in.readByte() != 0;
        this.updatedByMe = in.readByte() != 0;
        this.updatedTs = in.readLong();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiaryModel that = (DiaryModel) o;

        // Identity is the id alone, so collections treat an edited copy as the same diary.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, as Long.hashCode does; id 5 gives 5. It stays
        // consistent with equals because it also uses only the id.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * diaryModel must not be null; every field is read from it.
     */
    public static DiaryModel copy(DiaryModel diaryModel){
        DiaryModel copy = new DiaryModel();
        copy.setId(diaryModel.getId());
        copy.setMine(diaryModel.isMine());
        copy.setUpdatedTs(diaryModel.getUpdatedTs());
        copy.setContent(diaryModel.getContent());
        copy.setExcerpt(diaryModel.getExcerpt());
        copy.setFullContentInfo(diaryModel.isFullContentInfo());
        copy.setUpdatedByMe(diaryModel.isUpdatedByMe());
        // A shallow copy: the new list can be changed on its own, but the ImageModel objects are
        // shared. A null list stays null.
        copy.setImageList(diaryModel.getImageList() == null ? null : new ArrayList<>(diaryModel.getImageList()));
        return copy;
    }

    /**
     * Lets Android rebuild a DiaryModel, or an array of them, from a Parcel through the protected
     * constructor.
     */
    public static final Creator<DiaryModel> CREATOR = new Creator<DiaryModel>() {
        @Override
        public DiaryModel createFromParcel(Parcel in) {
            return new DiaryModel(in);
        }

        @Override
        public DiaryModel[] newArray(int size) {
            return new DiaryModel[size];
        }
    };


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
}
