/*
 * Fakes the device's picture library for tests. install registers the provider under
 * MediaStore.AUTHORITY. put writes a 40 by 30 JPEG of one colour into DCIM/Camera and records it.
 * query answers with a MatrixCursor over the requested columns, with one row per recorded file and
 * newest lastModified first. It ignores the selection and sortOrder it is given. The write methods
 * change nothing, so put is the only way to add a picture.
 */
package com.ixvirio.app.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The device's pictures, the host's part: Robolectric has no media store, so this provider of
 * its authority (MediaStore.Images.Media.EXTERNAL_CONTENT_URI) answers a picture query with the
 * JPEG files put on the device (DCIM/Camera), newest modified first.
 */
public class DevicePictures extends ContentProvider {

    /**
     * Files in the order put added them; that order also gives each picture its _ID.
     */
    private final List<File> files = new ArrayList<>();

    /** Registers the media store's provider and returns it. */
    public static DevicePictures install() {
        // The returned instance is the registered one, so pictures put through it are the ones
        // resolver queries see.
        return Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
    }

    /** Writes a small JPEG picture of one colour on the device and adds it to the media store. */
    public File put(String name, int color) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // mkdirs is a no-op when the folder already exists, so several puts share one directory.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; the stream closes before the file is recorded, so its length and
            // time are final when queried.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        files.add(file);
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor's columns are exactly the projection, whose length also sizes each row below.
        MatrixCursor cursor = new MatrixCursor(projection);
        List<File> newest = new ArrayList<>(files);
        // Sorting a copy leaves the put order, and so the ids, unchanged. List.sort is stable, so
        // files with equal times keep their put order.
        newest.sort(Comparator.comparingLong(File::lastModified).reversed());
        for (File file : newest) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = column(projection[i], file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private Object column(String name, File file) {
        switch (name) {
            case MediaStore.MediaColumns._ID:
                // The id follows put order, not row order: the third picture put has id 3 even
                // when its row comes first.
                return files.indexOf(file) + 1;
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return file.getName();
            case MediaStore.MediaColumns.DATE_MODIFIED:
                // The media store counts in seconds, so 5,500 ms becomes 5; the division drops the
                // remainder.
                return file.lastModified() / 1000;
            case MediaStore.MediaColumns.MIME_TYPE:
                return "image/jpeg";
            default:
                // Any column not listed here comes back as null in that row.
                return null;
        }
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as created; it holds no state to load.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored through the resolver; only put adds pictures.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
