package com.dorrotro.common.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.lib.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture for an avatar: the centred square of the picture (or the whole picture when
 * square is false), scaled down to at most MAX_SIZE pixels a side, written as a JPEG to the image
 * cache. The result path goes to the listener at once.
 */
public final class CropHelper {

    private static final int MAX_SIZE = 640;

    public interface OnCropResultListener {
        /**
         * @param croppedFilePath the cropped picture, or null when the picture could not be read
         */
        void onCropResult(String croppedFilePath);
    }

    public void start(BaseCompatFragment fragment, String originImagePath, boolean square, OnCropResultListener listener) {
        if (listener == null) {
            return;
        }
        listener.onCropResult(crop(originImagePath, square));
    }

    private String crop(String originImagePath, boolean square) {
        Bitmap source = BitmapFactory.decodeFile(originImagePath);
        if (source == null) {
            LogUtil.e("CropHelper: cannot read {}", originImagePath);
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = square ? Math.min(width, height) : width;
        int cropHeight = square ? Math.min(width, height) : height;
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(cropWidth, cropHeight));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(cropWidth * scale), Math.round(cropHeight * scale), true);
        }
        File dir = new File(AppTools.getImageCachePath());
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("CropHelper: cannot make {}", dir);
            return null;
        }
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            LogUtil.e("CropHelper: cannot write {}: {}", out, e.getMessage());
            return null;
        }
        return out.getAbsolutePath();
    }
}
