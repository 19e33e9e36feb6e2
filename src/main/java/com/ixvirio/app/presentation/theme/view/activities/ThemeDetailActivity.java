/*
 * Shows one theme's title, description and preview images, and drives a single bottom control
 * through three states: download, progress bar, and apply or in use. The theme arrives as a
 * Parcelable extra, and its progress, size, available and using fields decide what renderView
 * shows. Presenter callbacks (renderProgress, onDownloadComplete, onDownloadFailed, success)
 * update those fields and the views as a download runs. A download must pass a URL check, a
 * one-at-a-time check and a presenter permission step; a finished download is applied at once
 * through SkinManager, and the updated theme goes back to the caller as the activity result.
 */
package com.ixvirio.app.presentation.theme.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.event.ThemeEvent;
import com.ixvirio.app.domain.model.theme.Theme;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.feature.skinlib.listener.SkinLoaderListener;
import com.ixvirio.app.presentation.theme.internal.di.components.DaggerThemeActivityComponent;
import com.ixvirio.app.presentation.theme.model.ThemeModel;
import com.ixvirio.app.presentation.theme.presenter.ThemeDetailPresenter;
import com.ixvirio.app.presentation.theme.subscriber.ThemeDownloadManager;
import com.ixvirio.app.presentation.theme.view.ThemeDetailView;
import com.ixvirio.app.presentation.theme.view.adapters.ThemePreviewAdapter;
import com.ixvirio.app.presentation.theme.view.widgets.PreviewItemDecoration;
import com.ixvirio.app.presentation.theme.view.widgets.ThemeDownloadProgressView;
import com.ixvirio.app.utils.NetHelper;
import com.ixvirio.app.utils.extras.AndroidUtils;

import java.text.DecimalFormat;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeDetailActivity extends LoveTitleBarActivity implements ThemeDetailView, View.OnClickListener,
        ThemePreviewAdapter.ThemePreviewListener, ThemeEvent {

    /**
     * Set by injection in initializeInjector; the lifecycle methods forward start, resume, pause,
     * stop and destroy to it.
     */
    @Inject
    protected ThemeDetailPresenter mPresenter;

    private TextView mTitleTv;
    private TextView mDescriptionTv;
    private ThemeDownloadProgressView mProgressView;

    private TextView mBottomBtn;

    /**
     * The theme on show; it is null only when the intent lacks it, and then the activity finishes
     * without binding views.
     */
    private ThemeModel mContent;

    public ThemeDetailActivity() {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_theme_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData has already called finish(); returning here keeps bindView and renderView away
        // from a null theme and skips the EventBus registration.
        if (this.mContent == null) {
            return;
        }
        bindView();
        renderView();
        if (!mContent.isAvailable()) {
            mPresenter.checkThemeAvailable(mContent);
        }
        EventBus.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mPresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mPresenter.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mPresenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mPresenter.destroy();
        EventBus.unregister(this);
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerThemeActivityComponent.builder()
                .applicationComponent(this.getApplicationComponent())
                .activityModule(this.getActivityModule())
                .build().inject(this);
    }

    @Override
    public void back() {
        // A download counts as running when the theme is unavailable and progress is neither 0 nor
        // the full size. With a size of 2048, progress 1024 asks for confirmation, while 0 or 2048
        // leaves at once. Either way the result carries the theme so the caller sees its latest
        // state.
        if (!mContent.isAvailable() && (mContent.getProgress() != 0 && mContent.getProgress() != mContent.getCapture())) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(R.string.txt_dialog_theme_select_back_check);
            dialog.hasCancelButton();

            dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    ThemeDetailActivity.this.setResult(Activity.RESULT_OK, getBackIntent());
                    ThemeDetailActivity.super.back();
                }
            });

            dialog.show();
        } else {
            ThemeDetailActivity.this.setResult(Activity.RESULT_OK, getBackIntent());
            ThemeDetailActivity.super.back();
        }
    }

    private void initData() {
        // The extra named theme_id holds the whole theme model, not an id; getBackIntent returns
        // it under the same key.
        this.mContent = getIntent().getParcelableExtra("theme_id");
        if (this.mContent == null) {
            this.finish();
        }

        this.mPresenter.setView(this);
    }

    private void bindView() {
        mTitleTv = findViewById(R.id.tv_title);
        mDescriptionTv = findViewById(R.id.tv_content);
        mBottomBtn = findViewById(R.id.btn_bottom);
        mProgressView = findViewById(R.id.progress_view);
        RecyclerView recyclerView = findViewById(R.id.rv_preview);

        mBottomBtn.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new PreviewItemDecoration());
        // The preview list scrolls horizontally and reports image taps back to this activity
        // through onImageClick.
        recyclerView.setAdapter(new ThemePreviewAdapter(mContent.getImages(), this));
    }

    public void renderView() {
        this.mTitleTv.setText(this.mContent.getTitle());
        this.mDescriptionTv.setText(this.mContent.getDescription());

        // Level 0 of the button background goes with the download text, 1 with apply and 2 with in
        // use; applyTheme, onDownloadComplete and onDownloadFailed use the same mapping.
        if (this.mContent.isAvailable()) {
            mProgressView.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.VISIBLE);
            ((LevelListDrawable) mBottomBtn.getBackground()).setLevel(this.mContent.isUsing() ? 2 : 1);
            mBottomBtn.setText(mContent.isUsing() ? R.string.txt_theme_status_selected : R.string.btn_theme_apply);
        } else if (this.mContent.getProgress() != 0) {
            mBottomBtn.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.setProgress(mContent.getProgress(), mContent.getCapture());
        } else {
            mProgressView.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.VISIBLE);
            ((LevelListDrawable) mBottomBtn.getBackground()).setLevel(0);
            mBottomBtn.setText(getString(R.string.btn_theme_download, convertSize(this.mContent.getCapture())));
        }
    }

    private Intent getBackIntent() {
        Intent intent = new Intent();
        intent.putExtra("theme_id", mContent);
        return intent;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_bottom) {
            // If nothing has been downloaded yet, the press starts a download; otherwise it
            // applies the theme unless it is already in use.
            if (!mContent.isAvailable() && mContent.getProgress() == 0) {
                downloadTheme();
            } else if (!mContent.isUsing()) {
                applyTheme();
            }
        }
    }

    @Override
    public void onImageClick(View v, String url) {

    }

    /**
     * 下载主题
     */
    private void downloadTheme() {
        // The URL must be non-empty and match Patterns.WEB_URL. If ThemeDownloadManager already
        // has a download queued, an error tip is shown instead of starting another.
        if (!StringUtils.isEmpty(mContent.getUrl()) && Patterns.WEB_URL.matcher(mContent.getUrl()).matches()) {
            if (ThemeDownloadManager.checkThemeDownloading()) {
                TipDialogTools.showError(this, R.string.txt_hint_dialog_theme_downloading, 1500);
            } else {
                mPresenter.judgmentDownPermission(2L, mContent);
            }
        } else {
            AndroidUtils.showToast(this, "invalid url");
        }
    }

    private void applyTheme() {
        // Loads the skin from the theme's saved path; the block loading overlay shows in onStart
        // and is hidden in both onSuccess and onFailed.
        SkinManager.getInstance().load(mContent.getSavePath(), new SkinLoaderListener() {
            @Override
            public void onStart() {
                showBlockLoading(getString(R.string.txt_hint_dialog_applying_theme));
            }

            @Override
            public void onSuccess() {
                hideBlockLoading();
                mContent.setUsing(true);
                ((LevelListDrawable) mBottomBtn.getBackground()).setLevel(2);
                mBottomBtn.setText(R.string.txt_theme_status_selected);
                SPTools.getUserSP().put("theme_id", mContent.getId());

                // The top bar's back button is rebuilt for the new skin. The default skin gets a
                // light status bar, black title and black back icon; any other skin gets a dark
                // status bar and white title.
                ThemeDetailActivity.this.topBarLayout.removeAllLeftViews();
                if (SkinManager.getInstance().isDefaultSkin()) {
                    StatusBarHelper.setStatusBarLightMode(ThemeDetailActivity.this);
                    topBarLayout.setTitleTextColor(Color.BLACK);
                    ThemeDetailActivity.this.topBarLayout.addLeftImageButton(com.ixvirio.app.common.R.drawable.black_back, com.ixvirio.app.common.R.id.ui_topbar_item_left_back)
                            .setOnClickListener(customClickListener);
                } else {
                    StatusBarHelper.setStatusBarDarkMode(ThemeDetailActivity.this);
                    topBarLayout.setTitleTextColor(Color.WHITE);
                    ThemeDetailActivity.this.topBarLayout.addLeftBackImageButton()
                            .setOnClickListener(customClickListener);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                hideBlockLoading();
                TipDialogTools.showError(ThemeDetailActivity.this, R.string.txt_hint_dialog_theme_apply_failed, 1500);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    @Override
    public void renderProgress(long themeId, long progress, long captuer) {
        if (mContent.getId() == themeId) {
            // While the size is positive, progress is capped one below it, so the bar never reads
            // full before onDownloadComplete. Example: size 100 and progress 120 show as 99. Calls
            // for other theme ids are ignored.
            if (progress > captuer && captuer > 0) {
                progress = captuer - 1;
            }

            mProgressView.setVisibility(View.VISIBLE);
            mBottomBtn.setVisibility(View.GONE);
            mProgressView.setProgress(progress, captuer);
        }
    }

    @Override
    public void onDownloadComplete(long themeId) {
        if (mContent.getId() == themeId) {
            // Setting progress to the full size makes back() treat the download as finished; the
            // theme is then applied right away.
            mContent.setProgress(mContent.getCapture());
            mContent.setAvailable(true);
            mProgressView.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.VISIBLE);
            ((LevelListDrawable) mBottomBtn.getBackground()).setLevel(1);
            mBottomBtn.setText(R.string.btn_theme_apply);

            applyTheme();
        }
    }

    @Override
    public void onDownloadFailed(long themeId) {
        if (mContent.getId() == themeId) {
            // Resetting progress to 0 returns the theme to the download state, so renderView,
            // onClick and back() all treat it as not started.
            mContent.setProgress(0);
            mContent.setAvailable(false);
            mProgressView.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.VISIBLE);
            ((LevelListDrawable) mBottomBtn.getBackground()).setLevel(0);
            mBottomBtn.setText(getString(R.string.btn_theme_download, convertSize(mContent.getCapture())));
        }
    }

    @Override
    public void judgmentDownPermission(String userTrack, final ThemeModel contentCopy) {
        try {
            // userTrack must be JSON with a tips key. A missing key or bad JSON throws
            // JSONException, which is only printed, so no dialog or download follows.
            JSONObject jsonObject = new JSONObject(userTrack);
            final String access = jsonObject.getString("tips");
            // Non-empty tips are shown as a message with only a confirm button, and neither button
            // starts a download.
            if (!TextUtils.isEmpty(access)) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setConfirmText(R.string.confirm);
                confirmDialog.setMessage(access);
                confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                confirmDialog.show();
            } else {
                // When NetHelper.isWifiNet reports true the download starts at once; otherwise the
                // user must confirm in a dialog first.
                if (NetHelper.isWifiNet(this)) {
                    mPresenter.downloadTheme(contentCopy);
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setMessage(R.string.txt_dialog_theme_select_download_check);
                    confirmDialog.hasCancelButton();
                    confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            mPresenter.downloadTheme(contentCopy);
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String convertSize(long capture) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Bytes are cut to whole KiB before dividing down to MiB and formatting with two decimals.
        // Example: 1572864 gives 1536, then 1.50M; 1000 gives 0, then 0.00M.
        float k = (int) (capture / 1024f) * 1f;
        float m = k / 1024f;
        return format.format(m) + "M";
    }

    //region =================Theme Detail View==========================================

    @Override
    public void showLoading() {
        this.showBlockLoading();
    }

    @Override
    public void hideLoading() {
        this.hideBlockLoading();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void success(Theme theme) {
        // A success from the presenter is handled as a finished download for that theme id, which
        // also applies it.
        onDownloadComplete(theme.getId());
    }
    //endregion
}
