/*
 * Shows a list of ImageModel images in a swipeable ImagePreview inside a dialog, with an "n/total"
 * counter that the page listener keeps current. Tapping an image closes the dialog. A long press
 * opens a bottom sheet that either uploads the image URL to a photo album through
 * UploadAddPhotoToAlbumTask, using the repository and use case passed in, or saves the image to
 * device storage. setImages must be called after construction to give the preview its content and
 * starting page. AddPhotoToAlbumCallBack shows a loading tip while the upload runs and a success
 * or failure tip when it ends.
 */
package com.ixvirio.app.diary.controller.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.utils.AppUtils;
import com.shizhefei.task.Code;
import com.shizhefei.task.TaskHelper;
import com.shizhefei.task.imp.SimpleCallback;
import com.ixvirio.app.diary.R;
import com.ixvirio.app.diary.model.entry.ImageModel;
import com.ixvirio.app.diary.model.task.UploadAddPhotoToAlbumTask;
import com.ixvirio.app.diary.utils.SaveImageUtils;
import com.ixvirio.app.diary.view.preview.ImagePreview;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import java.util.List;

public class ImagePreviewDialog extends UIDialog {
    private final ImagePreview imagePreview;
    private final TextView indexTextView;
    /**
     * These listeners are created during field initialisation, before the constructor assigns the
     * views; they only touch indexTextView and imagePreview when events fire after setup.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions start at 0, so page 0 of four images reads 1/4.
            indexTextView.setText((position + 1) + "/" + imagePreview.getImages().size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private ImagePreview.OnItemClickListener onItemClickListener = (itemView, position) -> ImagePreviewDialog.this.dismiss();
    private ImagePreview.OnItemLongClickListener onItemLongClickListener = new ImagePreview.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View itemView, int position) {
            new BottomSheet.BottomActionSheetBuilder(activity)
                    .addAction(R.string.diary_save_to_photo_album, (dialog, pos) -> {
                        dialog.dismiss();
                        // The image is looked up when the action is chosen, using the position
                        // captured from the long press.
                        ImageModel imageModel = getImages().get(position);
                        // The upload is given the image URL and its size, and the callback handles
                        // all feedback to the user.
                        TaskHelper.createExecutor(new UploadAddPhotoToAlbumTask(mPhotoAlbumRepository, albumUploadUseCase, imageModel.getUrl(), imageModel.getWidth(), imageModel.getHeight()), new AddPhotoToAlbumCallBack()).execute();
                    }).addAction(R.string.diary_save_to_phone, (dialog, pos) -> {
                        dialog.dismiss();
                        // The permission check uses the current foreground activity, not the
                        // dialog's own activity; if that activity is not a BaseCompatActivity,
                        // nothing is saved.
                        Activity activity = AppUtils.currentActivity();
                        if (activity instanceof BaseCompatActivity) {
                            BaseCompatActivity baseActivity = (BaseCompatActivity) activity;
                            if (baseActivity.checkPermissionStorage()) {
                                SaveImageUtils.save(activity, getImages().get(position).getUrl());
                            } else {
                                // Without permission this only requests it and does not save the
                                // image, so the user has to choose the action again.
                                baseActivity.requestPermissionStorage();
                            }
                        }
                    }).build().show();
        }
    };

    private final Activity activity;
    private final AlbumUploadUseCase albumUploadUseCase;
    private PhotoAlbumRepository mPhotoAlbumRepository;

    public ImagePreviewDialog(Activity activity, PhotoAlbumRepository mPhotoAlbumRepository, AlbumUploadUseCase albumUploadUseCase) {
        super(activity, R.style.imagePreview);
        this.activity = activity;
        this.mPhotoAlbumRepository = mPhotoAlbumRepository;
        this.albumUploadUseCase = albumUploadUseCase;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.activity_imagepreview, null);
        setContentView(contentView);

        imagePreview = (ImagePreview) contentView.findViewById(R.id.imagepreview_imagePreview);
        indexTextView = (TextView) contentView.findViewById(R.id.imagepreview_index_textView);

        // 页码改变监听
        imagePreview.addOnPageChangeListener(onPageChangeListener);
        // 图片单击事件监听
        imagePreview.setOnItemClickListener(onItemClickListener);
        // 图片长按事件监听
        imagePreview.setOnItemLongClickListener(onItemLongClickListener);
    }

    /**
     * index is the 0-based page to open. The counter is set here directly instead of being left to
     * the page listener; for index 2 of five images it reads 3/5.
     */
    public void setImages(List<ImageModel> images, int index) {
        imagePreview.setImages(images);
        imagePreview.setCurrentItem(index);
        indexTextView.setText((index + 1) + "/" + images.size());
    }

    public List<ImageModel> getImages() {
        return imagePreview.getImages();
    }

    private class AddPhotoToAlbumCallBack extends SimpleCallback<Void> {

        /**
         * The dialog is created in onPreExecute and dismissed in onPostExecute, so the task must
         * call these two methods in that order.
         */
        TipDialog loadingDialog;

        @Override
        public void onPreExecute(Object params) {
            super.onPreExecute(params);
            loadingDialog = new TipDialog.Builder(activity)
                    .setIconType(TipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(Object params, Code code, Exception e, Void result) {
            loadingDialog.dismiss();

            // Any code other than SUCCESS or EXCEPTION closes the loading tip without showing a
            // message.
            switch (code) {
                case SUCCESS:
                    // Both result tips stay on screen for 1500 ms.
                    TipDialogTools.showOk(activity, R.string.diary_album_upload_success, 1500L);

                    break;
                case EXCEPTION:
                    TipDialogTools.showError(activity, R.string.diary_album_upload_fail, 1500L);
                    break;
                default:

                    break;
            }
        }
    }
}
