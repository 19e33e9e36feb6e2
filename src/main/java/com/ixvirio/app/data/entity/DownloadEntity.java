/*
 * Mutable holder of one download's state, which DownloadResultDataMapper turns into a
 * DownloadResult.
 */
package com.ixvirio.app.data.entity;


/**
 * Progress of a file download as the data layer reports it.
 */
public class DownloadEntity {
    /**
     * The mapper casts this to int and caps it at 99 until file is set, so 99.7 reports as 99.
     */
    private float progress;
    private long bytesWritten;
    private long total;
    /**
     * A non-null file marks the download as finished; only then does the mapper report 100.
     */
    private java.io.File file;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    public void setBytesWritten(long bytesWritten) {
        this.bytesWritten = bytesWritten;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public java.io.File getFile() {
        return file;
    }

    public void setFile(java.io.File file) {
        this.file = file;
    }
}
