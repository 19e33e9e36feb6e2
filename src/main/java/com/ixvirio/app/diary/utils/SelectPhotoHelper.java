/*
 * Lets the user pick photos from the camera or from a file explorer through a bottom action sheet,
 * and reports the result as a list of paths to one registered listener. The sheet routes each
 * choice to takePicFromCamera or takePicFromPhoto. Each of these creates its helper on first use,
 * then reuses it, and wraps the helper's result into a list tagged TYPE_CAMERA or TYPE_PHOTO. Set
 * the listener before a choice is made. The stored activity must be a BaseCompatActivity, because
 * both paths cast it.
 */
package com.ixvirio.app.diary.utils;

import android.app.Activity;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.diary.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoHelper {
    /**
     * These type codes go to every listener callback to say which source produced the result.
     */
    private static final int TYPE_CAMERA = 911;
    private static final int TYPE_PHOTO = 912;
    private CameraHelper mCameraHelper;
    private FileExplorerHelper fileExplorerHelper;
    private Activity activity;
    private OnSelectPhotoListener onSelectPhotoListener;

    public SelectPhotoHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * size is passed only to the file explorer; the camera path ignores it.
     */
    public void showTakePicDialog(final int size) {
        new BottomSheet.BottomActionSheetBuilder(activity)
                .addAction(R.string.album_take_photo, (dialog, which) -> {
                    dialog.dismiss();
                    takePicFromCamera();
                })
                .addAction(R.string.album_pick_from_photo, (dialog, which) -> {
                    // The gallery path is skipped with no callback when the foreground activity is
                    // not a BaseCompatActivity, although takePicFromPhoto casts the stored
                    // activity, not this one.
                    if (AppUtils.currentActivity() instanceof BaseCompatActivity) {
                        takePicFromPhoto(size);
                    }
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    private void takePicFromPhoto(final int size) {
        if (fileExplorerHelper == null) {
            fileExplorerHelper = new FileExplorerHelper();
        }
        fileExplorerHelper.start((BaseCompatActivity) activity, size, files -> {
            if (files == null || files.isEmpty()) {
                onSelectPhotoListener.onSelectFail(TYPE_PHOTO);
                return;
            }
            ArrayList<String> pics = new ArrayList<>();
            for (FileExplorerHelper.ExploreFile file : files) {
                pics.add(file.getPath());
            }
            onSelectPhotoListener.onSelectSuccess(TYPE_PHOTO, pics);
        });
    }

    private void takePicFromCamera() {
        if (mCameraHelper == null) {
            mCameraHelper = new CameraHelper();
        }
        mCameraHelper.start((BaseCompatActivity) activity, path -> {
            if (onSelectPhotoListener != null) {
                // A null or empty camera path counts as a failure, and with no listener set the
                // result is dropped.
                if (!StringUtils.isEmpty(path)) {
                    ArrayList<String> pics = new ArrayList<>();
                    pics.add(path);
                    onSelectPhotoListener.onSelectSuccess(TYPE_CAMERA, pics);
                } else {
                    onSelectPhotoListener.onSelectFail(TYPE_CAMERA);
                }
            }
        });
    }

    public void setOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        this.onSelectPhotoListener = onSelectPhotoListener;
    }

    public interface OnSelectPhotoListener {

        void onStartSelect(int type);

        void onSelectSuccess(int type, List<String> photoList);

        void onSelectFail(int type);
    }

    /**
     * Gives empty start and fail handlers, so subclasses only need to write onSelectSuccess.
     */
    public abstract static class SimpleOnSelectPhotoListener implements OnSelectPhotoListener {
        @Override
        public void onStartSelect(int type) {

        }

        @Override
        public void onSelectFail(int type) {

        }
    }
}
