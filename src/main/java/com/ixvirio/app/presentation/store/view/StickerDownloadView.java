package com.ixvirio.app.presentation.store.view;

/**
 * The sticker pack download screen.
 */
public interface StickerDownloadView {

    /**
     * @param progress     percent
     * @param downloadSize bytes written so far
     * @param totalSize    bytes of the zip
     */
    void updateProgress(int progress, long downloadSize, long totalSize);

    void downloadSuccess();

    void downloadFailed();
}
