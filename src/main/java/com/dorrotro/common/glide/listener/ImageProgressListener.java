package com.dorrotro.common.glide.listener;

/**
 * Download progress of one image: bytes read so far, the whole length and the percentage.
 */
public interface ImageProgressListener {
    void onProgress(long bytesRead, long contentLength, int percent);
}
