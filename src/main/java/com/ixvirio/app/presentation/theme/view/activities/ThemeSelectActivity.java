/*
 * Shows themes in a swipe-refreshable RecyclerView, loads more pages when the adapter reports its
 * footer, and lets the user download or apply a theme. Requests go to the injected presenter, and
 * results come back through the view callbacks. Every callback edits the one mContents list that
 * the adapter also holds, then notifies the adapter by position with a payload. Download progress,
 * completion and failure are matched to items by id. Completion can also arrive through the event
 * bus, and it applies the theme only while the activity is resumed.
 */
package com.ixvirio.app.presentation.theme.view.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.listener.RecyclerViewPauseOnScrollListener;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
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
import com.ixvirio.app.presentation.theme.presenter.ThemeSelectPresenter;
import com.ixvirio.app.presentation.theme.subscriber.ThemeDownloadManager;
import com.ixvirio.app.presentation.theme.view.ThemeSelectView;
import com.ixvirio.app.presentation.theme.view.adapters.ThemeSelectAdapter;
import com.ixvirio.app.presentation.theme.view.widgets.ThemeItemDecoration;
import com.ixvirio.app.utils.NetHelper;
import com.ixvirio.app.utils.extras.AndroidUtils;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ThemeEvent so that, once registered on the EventBus in onCreate, a finished download
 * reported through success is handled the same way as onDownloadComplete.
 */
public class ThemeSelectActivity extends LoveTitleBarActivity implements ThemeSelectView, SwipeRefreshLayout.OnRefreshListener, ThemeSelectAdapter.ThemeListListener, ThemeEvent {

    @Inject
    protected ThemeSelectPresenter mPresenter;

    private RecyclerView mThemeRv;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Backing list passed by reference to ThemeSelectAdapter; each change here is followed by a
     * notify call, and indexOf on it gives the adapter position.
     */
    private LinkedList<ThemeModel> mContents;
    /**
     * True once a page reported no more themes; while true, onFootShow requests nothing. It starts
     * true, so the footer cannot trigger paging before the first result sets it.
     */
    private boolean mIsNoMore;

    /**
     * True between onResume and onPause; a download that completes while false is marked available
     * but not applied.
     */
    private boolean mIsResumed;
    /**
     * Skin load started by applyTheme, kept so onDestroy can cancel it.
     */
    private AsyncTask mLoadThemeTask;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_theme_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before bindViews, because it creates mContents, which bindViews hands
        // to the adapter, and sets the presenter's view before the first request.
        initData();
        bindViews();
        // Shows the spinner for the initial load; renderThemeList turns it off.
        mRefreshLayout.setRefreshing(true);
        mPresenter.getThemeList();
        // Paired with the unregister in onDestroy.
        EventBus.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
        mIsResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.pause();
        mIsResumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        mPresenter.destroy();
        if (null != mLoadThemeTask) {
            // Stops a skin load that may still be running when the screen goes away.
            mLoadThemeTask.cancel(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 32 is the request code used by onItemClick for ThemeDetailActivity; the result carries
        // the updated ThemeModel under the same extra key it was sent with.
        if (requestCode == 32 && resultCode == RESULT_OK) {
            ThemeModel themeModel = data.getParcelableExtra("theme_id");
            for (ThemeModel content : mContents) {
                // Only the matching id whose using flag changed is updated; then every other item
                // still marked using is cleared. E.g. item 5 returns using=true while item 3 is
                // using: 5 is set, 3 is cleared, and both rows refresh.
                if (content.getId() == themeModel.getId() && content.isUsing() != themeModel.isUsing()) {
                    content.setUsing(themeModel.isUsing());
                    mThemeRv.getAdapter().notifyItemChanged(mContents.indexOf(content), "refresh_using");
                    for (ThemeModel using : mContents) {
                        if (using.getId() != themeModel.getId() && using.isUsing()) {
                            using.setUsing(false);
                            mThemeRv.getAdapter().notifyItemChanged(mContents.indexOf(using), "refresh_using");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void back() {
        // Leaving is blocked only while some theme is mid-download, with progress above 0 but
        // below its capture. onDownloadComplete sets progress equal to capture and
        // onDownloadFailed resets it to 0, so neither finished nor failed items block.
        boolean checkResult = true;
        for (ThemeModel themeModel : mContents) {
            if (themeModel.getCapture() > themeModel.getProgress() && themeModel.getProgress() != 0) {
                checkResult = false;
            }
        }
        if (checkResult) {
            super.back();
        } else {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(R.string.txt_dialog_theme_select_back_check);
            dialog.hasCancelButton();
            dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog d) {
                    d.dismiss();
                }

                @Override
                public void onConfirm(Dialog d) {
                    d.dismiss();
                    // Calls the base back directly, so this override's check and dialog are not
                    // run again.
                    ThemeSelectActivity.super.back();
                }
            });
            dialog.show();
        }

    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Builds the Dagger component, which fills mPresenter through the generated members
        // injector.
        DaggerThemeActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void initData() {
        mIsNoMore = true;
        mContents = new LinkedList<>();
        mPresenter.setView(this);
    }

    private void bindViews() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mThemeRv = findViewById(R.id.rv_theme);
        mRefreshLayout.setOnRefreshListener(this);
        // The same red fills all three scheme slots, so the spinner stays one color.
        int color = Color.parseColor("#ff0000");
        mRefreshLayout.setColorSchemeColors(color, color, color);
        // The adapter keeps mContents itself and calls back into this activity for item clicks,
        // button clicks and footer display.
        mThemeRv.setAdapter(new ThemeSelectAdapter(mContents, new Space(this), this));
        mThemeRv.addItemDecoration(new ThemeItemDecoration());
        mThemeRv.addOnScrollListener(new RecyclerViewPauseOnScrollListener(this, false, true));
    }


    @Override
    public void onRefresh() {
        // Clears the no-more flag so the footer can page again after the reload.
        mIsNoMore = false;
        mPresenter.getThemeList();
    }

    @Override
    public void onItemClick(View view, ThemeModel themeModel) {
        // The item with id -2L opens no detail screen; applyTheme treats that same id as the
        // default theme.
        if (themeModel.getId() != -2L) {
            Intent intent = new Intent(this, ThemeDetailActivity.class);
            intent.putExtra("theme_id", themeModel);
            startActivityForResult(intent, 32);
        }
    }

    @Override
    public void onDownloadBtnClick(View bg, View itemView, final ThemeModel themeModel) {
        // Checks run in order: an empty or non-web URL shows a toast, a download already running
        // shows a 1.5 s error tip, and only otherwise is the presenter asked about permission for
        // this item.
        if (StringUtils.isEmpty(themeModel.getUrl()) || !Patterns.WEB_URL.matcher(themeModel.getUrl()).matches()) {
            // invalid url.
            AndroidUtils.showToast(this, "invalid url");
        } else if (ThemeDownloadManager.checkThemeDownloading()) {
            TipDialogTools.showError(this, R.string.txt_hint_dialog_theme_downloading, 1500L);
        } else {
            mPresenter.judgmentDownPermission(2L, themeModel);
        }
    }

    @Override
    public void judgmentDownPermission(String result, final ThemeModel contentCopy) {
        try {
            // The result must be a JSON object holding a tips string; bad JSON or a missing key
            // throws, is only printed, and nothing else happens.
            String tips = new JSONObject(result).getString("tips");
            // Non-empty tips stop the download and are just shown; both buttons only close the
            // dialog.
            if (!TextUtils.isEmpty(tips)) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setConfirmText(R.string.confirm);
                confirmDialog.setMessage(tips);
                confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog d) {
                        d.dismiss();
                    }
                });
                confirmDialog.show();
            } else if (NetHelper.isWifiNet(this)) {
                mPresenter.downloadTheme(contentCopy);
            } else {
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage(R.string.txt_dialog_theme_select_download_check);
                dialog.hasCancelButton();
                dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog d) {
                        mPresenter.downloadTheme(contentCopy);
                        d.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectBtnClick(View bg, View itemView, ThemeModel themeModel) {
        applyTheme(themeModel);
    }

    private void applyTheme(final ThemeModel themeModel) {
        // Returns when the theme is already in use, which also keeps onDownloadComplete from
        // re-applying it.
        if (themeModel.isUsing()) {
            return;
        }
        // The -2L item restores the default skin synchronously. It stores 1L as the saved theme
        // id, switches to a light status bar and a black title with a black back button, and moves
        // the using flag to this item.
        if (themeModel.getId() == -2L) {
            SPTools.getUserSP().put("theme_id", 1L);
            SkinManager.getInstance().restoreDefaultTheme();
            topBarLayout.removeAllLeftViews();
            topBarLayout.setBackgroundResource(R.drawable.xea_top_bar_bg);
            StatusBarHelper.setStatusBarLightMode(this);
            topBarLayout.setTitleTextColor(Color.BLACK);
            topBarLayout.addLeftImageButton(com.ixvirio.app.common.R.drawable.black_back, com.ixvirio.app.common.R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
            // Only the first item marked using is cleared, since the loop stops there.
            for (ThemeModel using : mContents) {
                if (using.isUsing()) {
                    using.setUsing(false);
                    mThemeRv.getAdapter().notifyItemChanged(mContents.indexOf(using), "refresh_using");
                    break;
                }
            }
            themeModel.setUsing(true);
            // Position 0 is refreshed instead of being looked up, so the -2L item is expected to
            // be first in mContents.
            mThemeRv.getAdapter().notifyItemChanged(0, "refresh_using");
        } else {
            // Other themes load asynchronously from their saved path. The status bar switches to
            // dark mode right away, before the load's outcome is known.
            StatusBarHelper.setStatusBarDarkMode(this);
            mLoadThemeTask = SkinManager.getInstance().load(themeModel.getSavePath(), new SkinLoaderListener() {
                @Override
                public void onStart() {
                    showBlockLoading(getString(R.string.txt_hint_dialog_applying_theme));
                }

                @Override
                public void onSuccess() {
                    hideBlockLoading();
                    topBarLayout.removeAllLeftViews();
                    topBarLayout.setTitleTextColor(Color.WHITE);
                    topBarLayout.addLeftBackImageButton().setOnClickListener(customClickListener);
                    for (ThemeModel using : mContents) {
                        if (using.isUsing()) {
                            using.setUsing(false);
                            mThemeRv.getAdapter().notifyItemChanged(mContents.indexOf(using), "refresh_using");
                            break;
                        }
                    }
                    themeModel.setUsing(true);
                    mThemeRv.getAdapter().notifyItemChanged(mContents.indexOf(themeModel), "refresh_using");
                    // Saves the applied id under the same key the default branch writes 1L to.
                    SPTools.getUserSP().put("theme_id", themeModel.getId());
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFailed(String message) {
                    hideBlockLoading();
                    TipDialogTools.showError(ThemeSelectActivity.this, R.string.txt_hint_dialog_theme_apply_failed, 1500L);
                }
            });
        }
    }

    @Override
    public void onFootShow() {
        // Pages only while more remain. With two or more items it passes size minus one (e.g. 11
        // items pass 10); with zero or one item it requests from the start.
        if (!mIsNoMore) {
            if (!mContents.isEmpty() && mContents.size() != 1) {
                mPresenter.getThemeList(mContents.size() - 1);
            } else {
                mPresenter.getThemeList();
            }
        }
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void renderThemeList(List<ThemeModel> contents, boolean isFirst, boolean isNoMore) {
        // Every response stops the spinner and updates mIsNoMore, even an empty one, which leaves
        // the list unchanged.
        mRefreshLayout.setRefreshing(false);
        mIsNoMore = isNoMore;

        if ((null == contents || contents.isEmpty() || contents.size() == 1) && !mContents.isEmpty()) {
            mContents.size();
        }

        if (null == contents || contents.isEmpty()) {
            return;
        }
        // A first page replaces the list and later pages are appended; both end with a full
        // adapter refresh.
        if (isFirst) {
            mContents.clear();
        }
        mContents.addAll(contents);
        mThemeRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void refreshProgress(long id, long progress) {
        LogUtil.i("{} progress = {}", id, progress);
        // Only the first item with the id is updated, and it is refreshed with the progress
        // payload so the row redraws just its progress.
        for (ThemeModel content : mContents) {
            if (content.getId() == id) {
                content.setProgress(progress);
                mThemeRv.getAdapter().notifyItemChanged(mContents.indexOf(content), "refresh_progress");
                break;
            }
        }
    }

    @Override
    public void onDownloadComplete(long id) {
        LogUtil.d("主题下载完成={}", id);
        for (ThemeModel content : mContents) {
            if (content.getId() == id) {
                content.setAvailable(true);
                // Setting progress equal to capture marks the download finished, so back() no
                // longer asks for confirmation.
                content.setProgress(content.getCapture());
                mThemeRv.getAdapter().notifyItemChanged(mContents.indexOf(content), "refresh_progress");
                // The theme is applied right away only while the screen is in the foreground.
                if (mIsResumed) {
                    applyTheme(content);
                }
            }
        }
    }

    @Override
    public void onDownloadFailed(long id) {
        for (ThemeModel content : mContents) {
            if (content.getId() == id) {
                content.setAvailable(false);
                // Progress 0 also drops the item from back()'s in-progress check.
                content.setProgress(0L);
                mThemeRv.getAdapter().notifyItemChanged(mContents.indexOf(content), "refresh_progress");
            }
        }
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showLoading() {
        showBlockLoading();
    }

    @Override
    public void hideLoading() {
        hideBlockLoading();
    }

    @Override
    public void success(Theme theme) {
        LogUtil.d("主题下载完成eventbus");
        onDownloadComplete(theme.getId());
    }
}
