package com.ixvirio.app.singleton.home.view;

import java.io.File;

/**
 * The guide video screen: download progress in percent, then the file to play or the failure.
 */
public interface GuideVideoView {

    void onDownloadProgress(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFailed();
}
