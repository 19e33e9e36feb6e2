/*
 * Runs the download of a single sticker. Once injection has set the presenter, init binds the
 * views, reads the sticker from the launching intent, shows its name and thumbnail, and asks the
 * presenter to start downloading. The presenter reports back through updateProgress,
 * downloadSuccess and downloadFailed. The success and failure paths each open a DownloadUtils
 * dialog, and clicking it saves the sticker's downloaded flag through the presenter and closes the
 * screen. The cancel icon leads to a confirm dialog that clears the flag and cancels the transfer.
 * Every exit through back posts a StickerFaceUpdateEvent on the main thread, and the dialog
 * callbacks reset the shared DownloadUtils.isShow flag.
 */
package com.ixvirio.app.presentation.store.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.store.DownloadUtils;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.database.face.event.StickerFaceUpdateEvent;
import com.ixvirio.app.presentation.store.internal.di.components.DaggerStoreActivityComponent;
import com.ixvirio.app.presentation.store.internal.di.components.StoreActivityComponent;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.presenter.StickerDownloadPresenter;
import com.ixvirio.app.presentation.store.view.StickerDownloadView;

import javax.inject.Inject;

/**
 * Shows the progress while a sticker is downloading.
 */
public class StickerDownloadActivity extends LoveTitleBarActivity implements StickerDownloadView {

    /**
     * This is the sticker taken from the launching intent. It stays null if the intent carried
     * none, and in that case no download is requested.
     */
    private StickerModel mStickerModel;

    private ImageView mIvCancel;
    private TextView mTvName;
    private ImageView mIvThumb;
    private TextView mTvDownloadSize;
    private ProgressBar mPbDownloading;

    /**
     * The component that filled mPresenter. It is built in initializeInjector from the application
     * component, the activity module and a fresh StoreActivityModule.
     */
    private StoreActivityComponent mComponent;

    /**
     * Filled by mComponent.inject(this). init dereferences it right away, so injection has to be
     * done before init runs.
     */
    @Inject
    protected StickerDownloadPresenter mPresenter;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_sticker_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks up views and uses the injected presenter, so it has to follow super.onCreate.
        init();
    }


    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        mComponent = DaggerStoreActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .storeActivityModule(new StoreActivityModule())
                .build();
        mComponent.inject(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The close button leaves through back, which posts the update event. Unlike the cancel
        // icon, it does not cancel the running download or change the stored flag.
        topBarLayout.addRightTextButton(R.string.store_close, R.id.ui_topbar_item_rgiht).setOnClickListener(v -> {
            back();
        });
    }

    private void init() {
        mTvName = findViewById(R.id.tv_name);
        mIvThumb = findViewById(R.id.iv_thumb);
        mPbDownloading = findViewById(R.id.pb_downloading);
        mTvDownloadSize = findViewById(R.id.tv_download_size);
        mIvCancel = findViewById(R.id.iv_cancel);
        mIvCancel.setOnClickListener(v -> {
            onCancelClick();
        });

        // Resets the shared DownloadUtils.isShow flag on entry. Each dialog callback below clears
        // it again.
        DownloadUtils.isShow = false;

        // The view is attached before download is called, so progress and result callbacks have a
        // view to report to.
        mPresenter.setView(this);

        // The sticker is read from the intent through the router's download-station wrapper and
        // cast to StickerModel.
        StickerModel temp = (StickerModel) Router.FaceStore.getStickerDownloadStation(getIntent()).getStickerModel();
        if (temp != null) {
            mStickerModel = temp;
            mTvName.setText(mStickerModel.getName());

            GlideApp.with(this)
                    .load(new GlideUriBuilder(mStickerModel.getThumbUrl()).build())
                    .defaultOptions(mStickerModel.getThumbUrl())
                    .into(mIvThumb);
        }

        // With no sticker in the intent, nothing is downloaded and the screen keeps its empty name
        // and thumbnail.
        if (mStickerModel != null) {
            mPresenter.download(mStickerModel);
        }
    }

    private void onCancelClick() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // Joins the title and tip strings with a blank line between them.
        dialog.setMessage(getString(R.string.store_cancel_download_title) + "\n\n" + getString(R.string.store_cancel_download_tip));
        // Back presses and outside touches are ignored, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.hasCancelButton();
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                // Declining leaves the download running; only the shared flag is reset and the
                // dialog dismissed.
                DownloadUtils.isShow = false;
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                DownloadUtils.isShow = false;
                // The sticker, if any, is stored as not downloaded and its transfer cancelled
                // before the screen closes.
                if (mStickerModel != null) {
                    mStickerModel.setDownload(false);
                    mPresenter.updateSticker(mStickerModel);
                    mPresenter.cancelAction();
                }
                // back runs even when there is no sticker, so the update event is still posted
                // before the dialog is dismissed.
                back();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void updateProgress(int progress, long downloadSize, long totalSize) {
        // Sizes are shown as passed, with a fixed KBytes label. For example, 512 and 2048 give
        // "512/2048 KBytes", so any conversion to kilobytes is up to the caller.
        String downloadSizeStr = downloadSize + "/" + totalSize + " KBytes";
        mTvDownloadSize.setText(downloadSizeStr);
        // progress goes straight to the bar, so it must fall within the bar's range, which is 0 to
        // 100 unless the layout sets another maximum.
        mPbDownloading.setProgress(progress);
    }

    @Override
    public void downloadSuccess() {
        // Skips the dialog when the activity is already closing, for example after a confirmed
        // cancel, so no dialog is opened over a closing screen.
        if (!isFinishing()) {
            DownloadUtils.finishDownload(this, mStickerModel.getName(), new DownloadUtils.OnClickListener() {
                @Override
                public void onClick() {
                    LogUtil.d("downloadSuccess");
                    DownloadUtils.isShow = false;
                    // Marks the sticker as downloaded and stamps it with the current time in
                    // milliseconds before saving it through the presenter.
                    mStickerModel.setDownload(true);
                    mStickerModel.setUpdateTs(System.currentTimeMillis());
                    mPresenter.updateSticker(mStickerModel);
                    // RESULT_OK is set before back, so the launching screen receives it when this
                    // activity closes.
                    setResult(RESULT_OK);
                    back();
                }
            });
        }
    }

    @Override
    public void back() {
        super.back();
        // Posted after super.back on every exit route, so listeners of StickerFaceUpdateEvent are
        // notified on the main thread.
        EventBus.postMain(StickerFaceUpdateEvent.class).onStickerFaceUpdate();
    }

    @Override
    public void downloadFailed() {
        // Same guard as downloadSuccess: no dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            DownloadUtils.errorDownload(this, new DownloadUtils.OnClickListener() {
                @Override
                public void onClick() {
                    LogUtil.d("downloadFailed");
                    DownloadUtils.isShow = false;
                    // Failure is handled like a confirmed cancel. The sticker is saved as not
                    // downloaded and the presenter's action is cancelled, but no result code is
                    // set.
                    mStickerModel.setDownload(false);
                    mPresenter.updateSticker(mStickerModel);
                    mPresenter.cancelAction();
                    back();
                }
            });
        }
    }
}
