/*
 * Lists the available stickers and keeps each one's downloaded state in line with what is
 * installed. onCreate wires the views and asks the presenter to load the list, which arrives in
 * renderStickerList; the lifecycle callbacks are forwarded to the presenter. Tapping an item
 * clears its new mark and opens the detail screen, while the title-bar button opens the user's own
 * sticker screen. Both screens return through onActivityResult, which flips downloaded flags by
 * sticker id in the shared mStickerList and refreshes the adapter.
 */
package com.ixvirio.app.presentation.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.listener.RecyclerViewPauseOnScrollListener;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.presentation.store.internal.di.components.DaggerStoreActivityComponent;
import com.ixvirio.app.presentation.store.internal.di.components.StoreActivityComponent;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.presenter.StickerListPresenter;
import com.ixvirio.app.presentation.store.view.StickerListView;
import com.ixvirio.app.presentation.store.view.adapter.StickerListAdapter;
import com.ixvirio.app.presentation.store.view.decoration.MineStickerItemDecoration;
import com.ixvirio.app.presentation.store.view.viewholder.StickerItemViewHolder;
import com.ixvirio.app.ui.component.view.ProgressView;
import com.ixvirio.app.utils.BigFaceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StickerListActivity extends LoveTitleBarActivity implements StickerListView, StickerItemViewHolder.ItemClickListener {
    /**
     * Request codes that tell onActivityResult which screen returned: 10 is the detail screen and
     * 11 is the sticker manager.
     */
    private static final int REQUESTCODE_DETAIL = 10;
    private static final int REQUESTCODE_MANAGER = 11;

    /**
     * The adapter was given this instance in init, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<StickerModel> mStickerList;
    private RecyclerView mRecyclerView;
    private ProgressView mProgressView;

    private StickerListAdapter mAdapter;
    private StoreActivityComponent mComponent;

    @Inject
    protected StickerListPresenter mPresenter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_sticker_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Both calls come after init has attached the view, so the loaded list has a view to
        // render into.
        mPresenter.onCreate();
        mPresenter.getStickerList();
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

    private void init() {
        mRecyclerView = findViewById(R.id.rl_stickers);
        mProgressView = findViewById(R.id.progressView);
        mPresenter.setView(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));//layout 方向、样式
        mRecyclerView.addItemDecoration(new MineStickerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnScrollListener(new RecyclerViewPauseOnScrollListener(this, true, true, null));

        mStickerList = new ArrayList<>();
        mAdapter = new StickerListAdapter(this, mStickerList);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Opens the user's sticker screen for a result, handled as REQUESTCODE_MANAGER.
        topBarLayout.addRightImageButton(R.drawable.icon_face_setting, R.id.ui_topbar_item_rgiht).setOnClickListener(v -> {
            goToMineSticker();
        });
    }

    @Override
    public Context context() {
        return this;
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
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void renderStickerList(List<StickerModel> list) {
        LogUtil.d("renderStickerList list count {}", list.size());
        //更新列表状态
        for (StickerModel sticker : list) {
            // A sticker counts as downloaded only if its incoming flag is set and a face with its
            // name is installed. For example, isDownload true but not installed becomes false.
            if (sticker.isDownload() && BigFaceUtils.isFaceInstalled(sticker.getName())) {
                sticker.setDownload(true);
            } else {
                sticker.setDownload(false);
            }
        }

        // The list is refilled in place and redrawn in full, so an empty list simply clears the
        // screen.
        mStickerList.clear();
        mStickerList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressView.setVisibility(View.GONE);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out, is ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUESTCODE_DETAIL:
                    if (data != null) {
                        // The value is -1 when the extra is missing, which matches no sticker
                        // unless one has id -1.
                        updateDetailItem(data.getIntExtra("sticker_id", -1));
                    }
                    break;
                case REQUESTCODE_MANAGER:
                    if (data != null) {
                        // Ids of stickers removed on the manager screen. updateRemoveItems ignores
                        // null or empty lists.
                        ArrayList<Integer> removeIdList = data.getIntegerArrayListExtra("remove_id_list");
                        updateRemoveItems(removeIdList);
                    }
                    break;
            }
        }
    }

    private void updateDetailItem(int stickerId) {
        // Only the first sticker with the id is marked as downloaded, and the adapter is refreshed
        // only when a match is found.
        for (StickerModel sticker : mStickerList) {
            if (sticker.getId() == stickerId) {
                sticker.setDownload(true);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void updateRemoveItems(ArrayList<Integer> removeIdList) {
        if (removeIdList != null && !removeIdList.isEmpty()) {
            // An id that matches no sticker is skipped. The adapter is refreshed once, after all
            // ids have been handled.
            for (Integer removeId : removeIdList) {
                for (StickerModel sticker : mStickerList) {
                    if (removeId == sticker.getId()) {
                        sticker.setDownload(false);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void goToMineSticker() {
        // The tag "store" goes to the manager screen, and its result comes back under
        // REQUESTCODE_MANAGER.
        Router.FaceStore.createMineStickerStation()
                .setFrom("store")
                .startForResult(this, REQUESTCODE_MANAGER);

    }

    @Override
    public void onItemClick(StickerModel sticker) {
        if (sticker != null) {
            // The cleared new mark is saved through the presenter as well as redrawn, before the
            // app navigates away.
            if (sticker.isNew()) {
                sticker.setNew(false);
                mPresenter.updateSticker(sticker);
                mAdapter.notifyDataSetChanged();
            }

            // The result returns under REQUESTCODE_DETAIL and is read through its sticker_id
            // extra.
            Router.FaceStore.createStickerDetailStation()
                    .setStickerModel(sticker)
                    .startForResult(this, REQUESTCODE_DETAIL);
        }
    }
}
