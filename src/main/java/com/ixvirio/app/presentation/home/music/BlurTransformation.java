/*
 * Blurs a bitmap for Glide in two steps. It first draws the picture shrunk by the sampling factor
 * into a pooled ARGB_8888 bitmap, then runs a separable box blur: one horizontal pass into a
 * buffer and one vertical pass back. The small bitmap is returned as is, and outWidth and
 * outHeight are not used. Cache identity combines ID, radius and sampling, so each setting is
 * cached apart.
 */
package com.ixvirio.app.presentation.home.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation blurring the picture: it is scaled down by sampling and then box-blurred
 * with the given radius (pixels of the scaled picture).
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * Prefix of both the hash code and the disk cache key.
     */
    private static final String ID = "com.ixvirio.app.presentation.home.music.BlurTransformation";

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        // Both values are clamped to at least 1: a sampling of 0 would divide by zero below, and a
        // radius of 0 would leave the pixels unchanged.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division floors: a 1080x721 picture with sampling 4 becomes 270x180, and a side
        // shorter than sampling still gets 1 pixel.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the draw at 0,0 fit the whole source into the
        // small bitmap; the filter flag smooths the shrink.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Rows go into buffer, then columns come back into pixels, giving a square (2*radius+1)
        // box average from two one-dimensional passes.
        boxBlur(pixels, buffer, width, height, radius, true);
        boxBlur(buffer, pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One pass of a box blur along the rows (horizontal) or the columns.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        // A horizontal pass walks rows (index line*width+k), and a vertical pass walks columns
        // (index k*width+line).
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at both ends and count holds its true size, so edge pixels
                // average fewer neighbours: with radius 2, i=0 averages k=0..2 with count 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0..255 despite the sign bit. Each channel
                    // is summed on its own and divided by count, so every result stays in 0..255
                    // and never spills into the next channel.
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only radius and sampling, the same values that hashCode and the disk cache
        // key use.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
