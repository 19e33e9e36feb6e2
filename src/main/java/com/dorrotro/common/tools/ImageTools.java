package com.dorrotro.common.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.dorrotro.common.lib.R;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Images: sized variants of images on the image server (its imageView2 / imageMogr2 operations),
 * rotation by EXIF, compression before upload, and saving to the gallery.
 */
public final class ImageTools {

    /** Longest side of a picture the app uploads. */
    private static final int MAX_UPLOAD_SIDE = 1280;
    private static final String KEY_IMAGE_QUALITY = "image_quality";
    private static final int DEFAULT_QUALITY = 80;
    private static final int AVATAR_SIZE = 200;

    private ImageTools() {
    }

    /**
     * Called with the saved file, or null when the download failed.
     */
    public interface OnDownloadListener {
        void onDownload(String savedPath);
    }

    /* ---------------- server image urls ---------------- */

    /**
     * The image cropped to width x height (local files and non-server urls are left as they are).
     */
    public static String getImageUrl(String url, int width, int height) {
        if (!isServerImage(url) || width <= 0 || height <= 0) {
            return url;
        }
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }

    /**
     * As getImageUrl(url, width, height), at the given JPEG quality (1-100).
     */
    public static String getImageUrl(String url, int width, int height, int quality) {
        if (!isServerImage(url) || width <= 0 || height <= 0) {
            return url;
        }
        return url + "?imageView2/1/w/" + width + "/h/" + height + "/q/" + quality;
    }

    /**
     * The image scaled down to at most maxWidth wide.
     */
    public static String getImageUrl(String url, int maxWidth) {
        if (!isServerImage(url) || maxWidth <= 0) {
            return url;
        }
        return url + "?imageView2/2/w/" + maxWidth;
    }

    /**
     * A blurred copy of the image.
     */
    public static String getBlurUrl(String url) {
        if (!isServerImage(url)) {
            return url;
        }
        return url + "?imageMogr2/blur/50x20";
    }

    /**
     * The user's avatar (in the couple profile) at avatar size.
     */
    public static String getAvatarFormatUrl() {
        return getAvatarFormatUrl(AccountManager.getAccount().getCoupleInfo().getAvatar());
    }

    public static String getAvatarFormatUrl(String avatarUrl) {
        return getImageUrl(avatarUrl, AVATAR_SIZE, AVATAR_SIZE);
    }

    public static String getLoverAvatarFormatUrl() {
        return getAvatarFormatUrl(AccountManager.getAccount().getCoupleInfo().getLoverAvatar());
    }

    /**
     * JPEG quality of pictures sent or loaded at full size, from the app settings; 100 keeps the
     * original. A picture no wider than the upload limit is kept as it is.
     */
    public static int getQualityWithConfig(int width) {
        if (width > 0 && width <= MAX_UPLOAD_SIDE) {
            return 100;
        }
        return SPTools.getAppSP().getInt(KEY_IMAGE_QUALITY, DEFAULT_QUALITY);
    }

    /* ---------------- local files ---------------- */

    /**
     * The rotation the EXIF data of the picture asks for: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            LogUtil.e("readPictureDegree {} {}", path, e.getMessage());
            return 0;
        }
    }

    /**
     * Writes the picture at srcPath turned upright to outPath.
     *
     * @return true when the picture needed turning and was written
     */
    public static boolean rotateOriginImage(String srcPath, String outPath) {
        int degree = readPictureDegree(srcPath);
        if (degree == 0) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        Bitmap rotated = rotate(bitmap, degree);
        boolean saved = save(rotated, outPath, Bitmap.CompressFormat.JPEG, 100);
        rotated.recycle();
        return saved;
    }

    /**
     * Writes the picture at srcPath to outPath for upload: upright, at most 1280 pixels on its
     * longest side, JPEG at the configured quality.
     */
    public static boolean resizeImageExByConfig(String srcPath, String outPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            LogUtil.e("resizeImageExByConfig not a picture: {}", srcPath);
            return false;
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_UPLOAD_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, (float) MAX_UPLOAD_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(readPictureDegree(srcPath));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        boolean saved = save(result, outPath, Bitmap.CompressFormat.JPEG, getQualityWithConfig(bounds.outWidth));
        if (result != bitmap) {
            bitmap.recycle();
        }
        result.recycle();
        return saved;
    }

    public static boolean savePNG_After(Bitmap bitmap, String path) {
        return save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Lets the gallery know about a picture saved on the device.
     */
    public static void addImageToGallery(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(Utils.getApp(), new String[]{path}, null, null);
    }

    /**
     * Saves the image at url (or a local path) into the gallery folder, off the main thread.
     *
     * @param showTip whether a tip tells the user the result
     */
    public static void downloadImage(Activity activity, String url, boolean showTip, OnDownloadListener listener) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        AppTools.getAppExecutors().networkIO().execute(() -> {
            String savedPath = null;
            try {
                Object model = new GlideUriBuilder(url).build();
                File source = Glide.with(Utils.getApp()).downloadOnly().load(model).submit().get();
                File target = new File(AppTools.getDCIMPath(), "IMG_" + System.currentTimeMillis() + ".jpg");
                if (FileUtils.copyFile(source, target)) {
                    savedPath = target.getAbsolutePath();
                    addImageToGallery(savedPath);
                }
            } catch (Exception e) {
                LogUtil.e("downloadImage {} {}", url, e.getMessage());
            }
            final String result = savedPath;
            AppTools.getAppExecutors().mainThread().execute(() -> {
                if (showTip && !activity.isFinishing()) {
                    if (result != null) {
                        TipDialogTools.showOk(activity, R.string.save_image_success, 1500L);
                    } else {
                        TipDialogTools.showError(activity, R.string.save_image_failed, 1500L);
                    }
                }
                if (listener != null) {
                    listener.onDownload(result);
                }
            });
        });
    }

    /* ---------------- private ---------------- */

    private static boolean isServerImage(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://")) && !url.contains("?");
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        FileUtils.createOrExistsDir(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LogUtil.e("save {} {}", path, e.getMessage());
            return false;
        }
    }
}
