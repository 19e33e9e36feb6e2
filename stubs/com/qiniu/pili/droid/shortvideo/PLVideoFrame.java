/*
 * Stand-in for the Qiniu PLDroid short video SDK (com.qiniu.pili.droid.shortvideo), which can
 * not be had: the members RecordActivity calls. The recorder films nothing: sections only count
 * time, the captured frame is a small grey picture and the saved video a small placeholder file.
 */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PLVideoFrame {
    private final int width;
    private final int height;
    private final long timestampMs;

    PLVideoFrame(int width, int height, long timestampMs) {
        this.width = width;
        this.height = height;
        this.timestampMs = timestampMs;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }
}
