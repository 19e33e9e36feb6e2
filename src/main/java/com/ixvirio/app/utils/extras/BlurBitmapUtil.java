package com.ixvirio.app.utils.extras;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture for a background: a box blur (one pass across, one down) over a copy scaled to
 * an eighth, so that large pictures stay quick.
 */
public final class BlurBitmapUtil {
    private static final int SCALE = 8;

    private BlurBitmapUtil() {
    }

    /**
     * @param radius how far each pixel reaches, in pixels of the original picture
     * @return a new, smaller bitmap (null for a null one)
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, bitmap.getWidth() / SCALE);
        int height = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int reach = Math.max(1, radius / SCALE);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] across = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                across[y * width + x] = average(pixels, y * width, 1, x, width, reach);
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                pixels[y * width + x] = average(across, x, width, y, height, reach);
            }
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /**
     * The mean colour of the pixels within reach of index i on one line (start, step, length).
     */
    private static int average(int[] pixels, int start, int step, int i, int length, int reach) {
        int a = 0;
        int r = 0;
        int g = 0;
        int b = 0;
        int count = 0;
        for (int j = Math.max(0, i - reach); j <= Math.min(length - 1, i + reach); j++) {
            int color = pixels[start + j * step];
            a += color >>> 24;
            r += (color >> 16) & 0xff;
            g += (color >> 8) & 0xff;
            b += color & 0xff;
            count++;
        }
        return (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
    }
}
