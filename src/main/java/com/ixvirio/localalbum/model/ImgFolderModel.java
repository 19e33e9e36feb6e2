package com.ixvirio.localalbum.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A directory of local pictures: its name, its path and the pictures in it.
 */
public class ImgFolderModel {
    private String title;
    private String path;
    private final List<String> imgs = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addImg(String imgPath) {
        imgs.add(imgPath);
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getCount() {
        return imgs.size();
    }

    /**
     * The first picture, shown as the cover of the directory; null when empty.
     */
    public String getCover() {
        return imgs.isEmpty() ? null : imgs.get(0);
    }
}
