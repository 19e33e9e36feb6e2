/*
 * Mutable description of one download that DownloaderManager turns into a target file; any field
 * may be left null.
 */
package com.dorrotro.lib.downloader;

/**
 * 一次下载：地址，及可选的输出目录与文件名（不给目录时下载到缓存目录）。
 */
public class DownloadRequest {

    private String url;
    private String outputPath;
    /**
     * If the URL's last segment is empty, "." or "..", DownloaderManager names the file by hashing
     * the URL instead.
     */
    private String outputName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * 输出目录；不设时存入下载缓存，可由 DownloaderManager#getCacheFilePath 找回
     */
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputName() {
        return outputName;
    }

    /**
     * 文件名；不设时用地址的最后一段
     */
    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    @Override
    public String toString() {
        // Unset fields print as null, for example DownloadRequest{u -> null/null}.
        return "DownloadRequest{" + url + " -> " + outputPath + "/" + outputName + "}";
    }
}
