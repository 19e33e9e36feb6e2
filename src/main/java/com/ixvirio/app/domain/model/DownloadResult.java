package com.ixvirio.app.domain.model;


/**
 * Progress of a download: percent done, bytes so far and in all, and the file once done.
 */
public class DownloadResult {
    private int percent;
    private long downloadSize;
    private long totalSize;
    private java.io.File resultFile;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public java.io.File getResultFile() {
        return resultFile;
    }

    public void setResultFile(java.io.File resultFile) {
        this.resultFile = resultFile;
    }
}
