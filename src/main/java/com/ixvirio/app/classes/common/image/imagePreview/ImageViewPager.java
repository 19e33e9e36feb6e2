package com.ixvirio.app.classes.common.image.imagePreview;

/**
 * A screen paging through images that can add the shown image to the couple's album.
 */
public interface ImageViewPager {

    /**
     * @param key the image's key on the image server
     */
    void uploadToAlbum(String key, int width, int height, boolean isOriginal);
}
