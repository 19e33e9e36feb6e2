package com.ixvirio.app.classes.chat.view;

/**
 * The short video player's side of the download.
 */
public interface ShortVideoPreviewView {

    void updateProgress(int progress, long downloadLength, long totalLength);

    void downloadSuccess(String path);

    void downloadFailed();
}
