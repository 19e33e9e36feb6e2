package com.ixvirio.app.domain;

/**
 * Progress of the upload of one local image: 0 when it starts, 100 when done, and then
 * {@link #getImageModel()} describes the uploaded image.
 */
public class ImageResult {
    private final String originImagePath;
    private final int progress;
    private final ImageModel imageModel;

    public ImageResult(String originImagePath, int progress, ImageModel imageModel) {
        this.originImagePath = originImagePath;
        this.progress = progress;
        this.imageModel = imageModel;
    }

    public String getOriginImagePath() {
        return originImagePath;
    }

    public int getProgress() {
        return progress;
    }

    public ImageModel getImageModel() {
        return imageModel;
    }

    @Override
    public String toString() {
        return "ImageResult{originImagePath='" + originImagePath + "', progress=" + progress + ", imageModel=" + imageModel + '}';
    }
}
