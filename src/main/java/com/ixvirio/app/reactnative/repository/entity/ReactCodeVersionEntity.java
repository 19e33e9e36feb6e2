/*
 * Gson mapping of the bundle check reply, where the JSON keys fat, smart and interval become two
 * package descriptors and an integer.
 */
package com.ixvirio.app.reactnative.repository.entity;

import com.google.gson.annotations.SerializedName;

public class ReactCodeVersionEntity {

    /**
     * Of the two packages, only fat is read by XCheckUpdateDataSource.
     */
    @SerializedName("fat")
    private JsBundlePackageEntity fat;
    @SerializedName("smart")
    private JsBundlePackageEntity smart;
    /**
     * If the key is missing, the field keeps Java's default of 0.
     */
    @SerializedName("interval")
    private int interval;

    public JsBundlePackageEntity getFat() {
        return fat;
    }

    public void setFat(JsBundlePackageEntity fat) {
        this.fat = fat;
    }

    public JsBundlePackageEntity getSmart() {
        return smart;
    }

    public void setSmart(JsBundlePackageEntity smart) {
        this.smart = smart;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

}
