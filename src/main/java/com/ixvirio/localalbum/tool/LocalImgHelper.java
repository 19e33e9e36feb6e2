/*
 * Loads the device's images from MediaStore, newest modification first, and groups them by parent
 * directory. executeLocalImg starts an AsyncTask whose background step fills lists kept by the
 * task. Only on success does onPostExecute replace the helper's images and folders and call
 * onImgLoadSuccess; otherwise it calls onImgLoadFailed. getImagePaths is a separate synchronous
 * query for up to size recent paths outside hidden directories.
 */
package com.ixvirio.localalbum.tool;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;

import com.ixvirio.localalbum.model.ImgFolderModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalImgHelper {

    private Context context;
    String[] projection = new String[] { Media.DATA, Media.DISPLAY_NAME, Media.SIZE };
    String where = Media.MIME_TYPE + "=?" + " or " + Media.MIME_TYPE + "=?" + " or " + Media.MIME_TYPE + "=?";
    String[] whereArgs = new String[] { "image/jpeg", "image/png", "image/jpg" };

    /**
     * Replaced wholesale on each successful load; the getters return these same lists rather than
     * copies, so callers see the next load's contents.
     */
    private LinkedList<ImgFolderModel> folders = new LinkedList<ImgFolderModel>();
    private LinkedList<String> images = new LinkedList<String>();
    private LocalImgListener listener;

    public LocalImgHelper(Activity context, LocalImgListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void executeLocalImg(Activity context) {
        new LocalImgTask().execute(context);
    }

    public LinkedList<String> getAllLocalImg() {
        return this.images;
    }

    public LinkedList<ImgFolderModel> getAllImgFolders() {
        return this.folders;
    }

    public interface LocalImgListener {
        public void onImgLoadSuccess();

        public void onImgLoadFailed();
    }

    private class LocalImgTask extends AsyncTask<Activity, Void, Boolean> {

        /**
         * Results gather here first, so a failed or partial scan leaves the helper's lists
         * untouched.
         */
        private final LinkedList<String> loadedImages = new LinkedList<String>();
        private final LinkedList<ImgFolderModel> loadedFolders = new LinkedList<ImgFolderModel>();

        @Override
        protected Boolean doInBackground(Activity... params) {
            Map<String, ImgFolderModel> temp_folder_map = new HashMap<String, ImgFolderModel>();
            Uri mImageUri = Media.EXTERNAL_CONTENT_URI;

            // Matches any MIME type that begins with image/.
            String selection = MediaStore.Images.Media.MIME_TYPE + " like 'image/%'";
            String[] projection = new String[] {
                    MediaColumns._ID, MediaColumns.DATA, MediaColumns.SIZE, MediaColumns.DISPLAY_NAME
            };
            // Sorted by DATE_MODIFIED descending, so the image list and each folder's images come
            // out newest first.
            Cursor mCursor = context.getContentResolver()
                                    .query(mImageUri, projection, selection, null, Media.DATE_MODIFIED + " desc");
            try {
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        String path = mCursor.getString(mCursor.getColumnIndex(Media.DATA));
                        loadedImages.add(path);
                        // The parent is everything before the last slash; for example
                        // /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera. A path with no
                        // slash gives -1, and the substring throws, which the outer catch turns
                        // into failure.
                        int last = path.lastIndexOf("/");
                        String parent_path = path.substring(0, last);
                        try {
                            if (temp_folder_map.containsKey(parent_path)) {
                                temp_folder_map.get(parent_path).addImg(path);
                            } else {
                                ImgFolderModel folder = new ImgFolderModel();
                                // The title is the last segment of the parent, for example Camera;
                                // with no separator, index 0 keeps the whole parent path.
                                int indexName = parent_path.lastIndexOf(File.separator);
                                indexName = indexName < 0 ? 0 : indexName + 1;
                                String folderName = parent_path.substring(indexName, parent_path.length());
                                folder.setTitle(folderName);
                                folder.setPath(parent_path);
                                folder.addImg(path);
                                temp_folder_map.put(parent_path, folder);
                            }
                        } catch (Exception e) {
                            // Any error while grouping aborts the whole load as failed, and the
                            // finally block still closes the cursor.
                            return false;
                        }

                    }
                }
                // Built only after every row has been read.
                Set<String> tempKey = temp_folder_map.keySet();
                // Folders come out in HashMap iteration order, which is unspecified, unlike the
                // sorted image order.
                for (String key : tempKey) {
                    loadedFolders.add(temp_folder_map.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread, the only place the shared lists are swapped.
            if (result) {
                images.clear();
                images.addAll(loadedImages);
                folders.clear();
                folders.addAll(loadedFolders);
                // The listener from the constructor must be non-null, since both outcomes call it
                // directly.
                listener.onImgLoadSuccess();
            } else {
                listener.onImgLoadFailed();
            }
        }
    }

    /**
     * Walks from the file up through each parent until the path is "/", stopping at the first
     * hidden one. On Unix, File.isHidden means the name starts with a dot, so
     * /sdcard/.thumbs/a.jpg counts as hidden.
     */
    private static boolean isDirHidden(File file) {
        boolean bRet;
        String fullPath = file.getAbsolutePath();
        bRet = file.isHidden();
        if (!bRet) {
            while (!fullPath.equals("/")) {
                file = file.getParentFile();
                bRet = file.isHidden();
                if (bRet)
                    break;
                else
                    fullPath = file.getAbsolutePath();
            }
        }
        return bRet;
    }

    /**
     * The LIMIT is part of the sort-order string, so at most size rows come back, newest first.
     * Hidden entries are then dropped, so the result can be shorter than size. Any exception
     * returns the paths collected so far.
     */
    public static List<String> getImagePaths(Context context, int size) {
        List<String> imagePaths = new ArrayList<>(size);
        Cursor cursor = null;
        Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = new String[] { android.provider.MediaStore.Images.Media.DATA, android.provider.MediaStore.Images.Media.DATE_MODIFIED };
        try {
            if (null != uri) {
                cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                        uri,
                        columns, //实例为null时，表示查询全部
                        null,
                        android.provider.MediaStore.Images.Media.DATE_MODIFIED + " desc limit " + size);
                while (cursor.moveToNext()) {
                    // Column 0 is DATA, the first entry of columns.
                    String imgPath = cursor.getString(0);
                    File imgFile = new File(imgPath);
                    if (!isDirHidden(imgFile)) {
                        imagePaths.add(imgPath);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return imagePaths;
    }
}
