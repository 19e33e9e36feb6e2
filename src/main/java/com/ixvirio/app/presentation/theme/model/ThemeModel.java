/*
 * Holds one theme as the presentation layer sees it (identity, texts, cover, image list, download
 * progress, state flags, source URL and local save path) and lets it travel between Android
 * components as a Parcelable. Values are filled through plain setters, mostly by ThemeModelMapper.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order and
 * with the same types, because a Parcel carries no field names. CREATOR is what the framework uses
 * to rebuild instances from a Parcel.
 */
package com.ixvirio.app.presentation.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ThemeModel implements Parcelable {
    private long id;
    private String title;
    private String cover;
    private long progress;
    private long capture;
    /**
     * The detail presenter treats this flag turning from false to true after a local check as a
     * finished download.
     */
    private boolean available;
    private ArrayList<String> images;
    private String description;
    /**
     * Set to true by the list presenter for the theme whose id matches the prefix of the current
     * skin file name, or for the default entry while the default skin is active.
     */
    private boolean isUsing;
    private String url;
    /**
     * The list presenter builds this as the skin download directory, a separator, the id, "_" and
     * the MD5 of the url.
     */
    private String savePath;

    /**
     * Leaves every field at its default (0, false or null) so the mapper can fill it through
     * setters.
     */
    public ThemeModel() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getCapture() {
        return capture;
    }

    public void setCapture(long capture) {
        this.capture = capture;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isUsing() {
        return isUsing;
    }

    public void setUsing(boolean using) {
        isUsing = using;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeLong(this.progress);
        dest.writeLong(this.capture);
        // Booleans go into the Parcel as a single byte, 1 or 0, and the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.images);
        dest.writeString(this.description);
        dest.writeByte(this.isUsing ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeString(this.savePath);
    }

    /**
     * Must read in exactly the order writeToParcel writes; a new field has to be added at the same
     * position in both methods, or every later value is read into the wrong field.
     */
    protected ThemeModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.cover = in.readString();
        this.progress = in.readLong();
        this.capture = in.readLong();
        this.available = in.readByte() != 0;
        this.images = in.createStringArrayList();
        this.description = in.readString();
        this.isUsing = in.readByte() != 0;
        this.url = in.readString();
        this.savePath = in.readString();
    }

    /**
     * The Parcelable framework looks this field up by its name; newArray supplies typed arrays for
     * bulk unparcelling.
     */
    public static final Parcelable.Creator<ThemeModel> CREATOR = new Parcelable.Creator<ThemeModel>() {
        @Override
        public ThemeModel createFromParcel(Parcel source) {
            return new ThemeModel(source);
        }

        @Override
        public ThemeModel[] newArray(int size) {
            return new ThemeModel[size];
        }
    };

    /**
     * Prints every field; the mapper's debug log relies on this to show the whole model.
     */
    @Override
    public String toString() {
        return "ThemeModel{" +
                   "id=" + id +
                   ", title='" + title + '\'' +
                   ", cover='" + cover + '\'' +
                   ", progress=" + progress +
                   ", capture=" + capture +
                   ", available=" + available +
                   ", images=" + images +
                   ", description='" + description + '\'' +
                   ", isUsing=" + isUsing +
                   ", url='" + url + '\'' +
                   ", savePath='" + savePath + '\'' +
                   '}';
    }
}
