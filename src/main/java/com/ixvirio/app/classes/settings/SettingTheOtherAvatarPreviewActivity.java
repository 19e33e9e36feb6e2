/*
 * Shows the avatar URL received through the router in a zoomable PhotoView. A tap closes the
 * screen and a long press offers a save action. Saving first checks storage permission. Without
 * it, the save requests permission and returns, so the user has to choose save again after
 * granting it.
 */
package com.ixvirio.app.classes.settings;

import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;

/**
 * 爱情信息中查看另一半头像
 */
public class SettingTheOtherAvatarPreviewActivity extends LoveTitleBarActivity {

    private PhotoView photoView;
    private String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avatarUrl = Router.Settings.getSettingTheOtherAvatarPreviewStation(getIntent()).getAvatarUrl();
        photoView = (PhotoView) findViewById(R.id.imageViewPagerImage);
        GlideApp.with(this).load(
                new GlideUriBuilder(avatarUrl).build()
        ).defaultOptions(avatarUrl).into(photoView);
        // Returning true consumes the long press, so the click listener below does not also fire
        // and close the screen.
        photoView.setOnLongClickListener(v -> {
            showPopupMenu();
            return true;
        });
        photoView.setOnClickListener(view -> SettingTheOtherAvatarPreviewActivity.this.back());
    }

    private void showPopupMenu() {
        BottomSheet.BottomActionSheetBuilder builder = new BottomSheet.BottomActionSheetBuilder(this);
        BottomSheet sheet = builder
                .addAction(R.string.common_save_image, (dialog, which) -> {
                    dialog.dismiss();
                    doDownloadAction();
                }).build();
        // The sheet is shown only while the activity is not finishing, so no dialog is opened on a
        // closing window.
        if (!isFinishing()) {
            sheet.show();
        }
    }

    private void doDownloadAction() {
        if (!checkPermissionStorage()) {
            requestPermissionStorage();
            return;
        }
        // The permission check comes first, so a missing or empty URL is only noticed after
        // permission is held, and then nothing is downloaded.
        if (StringUtils.isEmpty(avatarUrl)) {
            return;
        }
        ImageTools.downloadImage(this, this.avatarUrl, false, null);
    }

    @Override
    public int getContentLayout() {
        return R.layout.settings_the_other_avatar;
    }
}
