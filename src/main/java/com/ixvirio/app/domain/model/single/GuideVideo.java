/*
 * Single-field holder for a video URL, set and read through its getter and setter.
 */
package com.ixvirio.app.domain.model.single;

/**
 * The guide video to play.
 */
public class GuideVideo {

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
