/*
 * Shows the user's installed sticker packs in a list that can be reordered and pruned. onCreate
 * sets up the title bar and the list, then asks the presenter for the stickers. renderList keeps
 * only packs installed on disk and switches between the list and the empty view. The right title
 * button toggles sort mode, which turns on long-press drag through the ItemTouchHelper callback.
 * Swaps mark the order as changed, and leaving sort mode saves it once. Each removal updates the
 * presenter, the list and a local directory, and its id is added to the ids returned to the caller
 * on back.
 */
package com.ixvirio.app.presentation.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.listener.RecyclerViewPauseOnScrollListener;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.database.face.event.StickerFaceUpdateEvent;
import com.ixvirio.app.presentation.store.internal.di.components.DaggerStoreActivityComponent;
import com.ixvirio.app.presentation.store.internal.di.components.StoreActivityComponent;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.presenter.MineStickerPresenter;
import com.ixvirio.app.presentation.store.view.MineStickerView;
import com.ixvirio.app.presentation.store.view.adapter.MineStickerAdapter;
import com.ixvirio.app.presentation.store.view.decoration.MineStickerItemDecoration;
import com.ixvirio.app.presentation.store.view.viewholder.MineStickerViewHolder;
import com.ixvirio.app.ui.component.view.recyclerview.helper.OnStartDragListener;
import com.ixvirio.app.ui.component.view.recyclerview.helper.SimpleItemTouchHelperCallback;
import com.ixvirio.app.utils.BigFaceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的贴纸
 */
public class MineStickerActivity extends LoveTitleBarActivity implements MineStickerView, MineStickerAdapter.OnMoveListener, MineStickerViewHolder.OnItemClickListener, OnStartDragListener {

    private RecyclerView mRecyclerView;   //我的贴纸列表
    private Button btnRight;              //完成、排序
    private TextView mTvTips;            //提示语句
    private LinearLayout mLlTips;
    private LinearLayout mRlEmpty;      //空数组视图
    private RelativeLayout mRlList;        //列表视图

    private MineStickerAdapter mAdapter;                    //适配器
    private List<StickerModel> mStickerList;                //每一项的数据
    /**
     * When true, long-press drag is enabled and every StickerModel is in move mode.
     */
    private boolean mIsSwipeMode = false;                    //是否为拖动模式
    /**
     * Set by any swap. Cleared once the order is saved on leaving sort mode.
     */
    private boolean mHasChanged = false;                     //数据是否有变更
    /**
     * Last value received from the presenter; sort mode hides the collection entry and restores it
     * on exit only when this is true.
     */
    private boolean showCollectionEntr = false;               //表情收藏
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Ids of removed packs, returned under "remove_id_list" when the activity goes back.
     */
    private ArrayList<Integer> mRemoveList = new ArrayList<>(); //需要移除的贴纸列表

    private StoreActivityComponent mComponent;

    @Inject
    protected MineStickerPresenter mPresenter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_sticker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is requested last, after the views and adapter exist, because renderList writes
        // into mStickerList and showOrHideEmpty uses btnRight.
        initTitleBarView();
        init();
        mPresenter.getMineStickerList();
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Builds the store component from the application component and the activity module, then
        // injects mPresenter into this activity.
        mComponent = DaggerStoreActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .storeActivityModule(new StoreActivityModule())
                .build();
        mComponent.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle step is forwarded to the presenter right after the matching super call.
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.pause();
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

    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_stickers);
        mRlList = (RelativeLayout) findViewById(R.id.rl_list);
        mRlEmpty = (LinearLayout) findViewById(R.id.rl_empty);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mLlTips = (LinearLayout) findViewById(R.id.ll_tips);

        // The view is attached before any other presenter call below, including
        // updateFaceCollectionEntr.
        mPresenter.setView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new MineStickerItemDecoration(this, 1));
        mRecyclerView.addOnScrollListener(new RecyclerViewPauseOnScrollListener(this, true, true, null));

        // The adapter holds this same list instance, so renderList and removals change it in place
        // and then notify the adapter.
        mStickerList = new ArrayList<>();
        mAdapter = new MineStickerAdapter(this, mStickerList);
        mAdapter.setListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Drag is read from mIsSwipeMode each time a long press starts, so toggling the flag turns
        // dragging on or off; swipe is always off.
        SimpleItemTouchHelperCallback helperCallback = new SimpleItemTouchHelperCallback(mAdapter) {
            @Override
            public boolean isLongPressDragEnabled() {
                return mIsSwipeMode;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        };
        mItemTouchHelper = new ItemTouchHelper(helperCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        mPresenter.updateFaceCollectionEntr();
    }

    private void initTitleBarView() {
        // When opened from chat, the back arrow is replaced by a close text button that still goes
        // through back().
        if ("chat".equals(baseStation.getFrom())) {
            topBarLayout.removeAllLeftViews();
            topBarLayout.addLeftTextButton(R.string.close, R.id.ui_topbar_item_left_back).setOnClickListener(v -> back());
        }
        btnRight = topBarLayout.addRightTextButton(R.string.sort, R.id.ui_topbar_item_rgiht);
        btnRight.setOnClickListener(v -> swipeMode());
        // The sort button stays hidden until showOrHideEmpty finds stickers.
        btnRight.setVisibility(View.GONE);
    }

    /**
     * description:显示或隐藏空视图
     */
    private void showOrHideEmpty() {
        // With no stickers, the list area is still shown if the adapter displays the collection
        // entry, but without the tips bar. In either case there is nothing to sort, so the button
        // is hidden.
        if (null == mStickerList || mStickerList.isEmpty()) {
            if (mAdapter.isShowCollectionEntr()) {
                mRlEmpty.setVisibility(View.GONE);
                mRlList.setVisibility(View.VISIBLE);
                mLlTips.setVisibility(View.GONE);
            } else {
                mRlEmpty.setVisibility(View.VISIBLE);
                mRlList.setVisibility(View.GONE);
            }
            btnRight.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mRlList.setVisibility(View.VISIBLE);
            mLlTips.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    /**
     * description:返回
     */
    @Override
    public void back() {
        // A result is set only when something was removed.
        if (!mRemoveList.isEmpty()) {
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("remove_id_list", mRemoveList);
            setResult(Activity.RESULT_OK, intent);
        }
        Intent intent = getIntent();
        // backType stays 2 unless the intent's "from" extra is "chat", which gives 1; a missing
        // intent or any other value keeps 2.
        int backType = 2;
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if ("store".equals(from)) {
                backType = 2;
            } else if ("chat".equals(from)) {
                backType = 1;
            }
        }
        back(backType);
    }

    /**
     * description:设置排序或是完成
     */
    private void swipeMode() {
        // Entering sort mode hides the collection entry if it is enabled; leaving restores it and
        // saves any reordering through updateChange.
        if (!mIsSwipeMode) {
            mTvTips.setText(R.string.mine_sticker_tips);
            mIsSwipeMode = true;
            if (showCollectionEntr) {
                mAdapter.setShowCollectionEntr(false);
            }
            btnRight.setText(R.string.done);
        } else {
            mTvTips.setText(R.string.mine_sticker_tips_1);
            mIsSwipeMode = false;
            if (showCollectionEntr) {
                mAdapter.setShowCollectionEntr(true);
            }
            btnRight.setText(R.string.sort);
            updateChange();
        }

        // Every model gets the new mode, and a full refresh redraws all rows with it.
        for (StickerModel stickerModel : mStickerList) {
            stickerModel.setMoveMode(mIsSwipeMode);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 如果排序有变更则更新数据
     */
    private void updateChange() {
        // Saves at most once per sort session. The flag set by updateSwap is cleared after the
        // presenter update, the chat notification and a 1500 ms tip.
        if (mHasChanged) {
            mPresenter.update(mStickerList);
            notifyChatActivityFaceChange();
            TipDialogTools.showOk(this, R.string.mine_sticker_sort_success, 1500);
            mHasChanged = false;
        }
    }

    private void notifyChatActivityFaceChange() {
        // Posts onStickerFaceUpdate to StickerFaceUpdateEvent subscribers on the main thread.
        EventBus.postMain(StickerFaceUpdateEvent.class).onStickerFaceUpdate();
    }

    @Override
    public void renderList(List<StickerModel> list) {
        // Packs that are not installed are removed from the incoming list itself before it is
        // copied; for example, three packs with one not installed leave two rows. A null list
        // empties the view.
        if (list != null) {
            Iterator<StickerModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                StickerModel stickerModel = iterator.next();
                if (!BigFaceUtils.isFaceInstalled(stickerModel.getName())) {
                    iterator.remove();
                }
            }
            mStickerList.clear();
            mStickerList.addAll(list);
        } else {
            mStickerList.clear();
        }
        showOrHideEmpty();
    }


    /**
     * update表情收藏
     *
     * @param showCollectionEntr 是否显示表情收藏入口
     */
    @Override
    public void updateFaceCollectionEntr(boolean showCollectionEntr) {
        this.showCollectionEntr = showCollectionEntr;
        // The adapter's content depends on this flag, so a full refresh follows.
        if (this.showCollectionEntr) {
            mAdapter.setShowCollectionEntr(true);
        } else {
            mAdapter.setShowCollectionEntr(false);
        }
        //更新下来刷新UI
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void updateSwap(StickerModel from, StickerModel to) {
        // Only marks the order as changed and forwards the swap; the order is pushed to the
        // presenter when sort mode ends.
        mHasChanged = true;
        mPresenter.updateSwap(from, to);
    }

    @Override
    public void onRemoveClick(StickerModel stickerModel) {
        if (stickerModel != null) {
            // indexOf finds the model by equals; a result of -1 skips everything below.
            int position = mStickerList.indexOf(stickerModel);
            LogUtil.d("remove stickerName = {}", stickerModel.getName());
            LogUtil.d("remove position = {}", position);
            if (position >= 0) {
                mPresenter.remove(stickerModel);
                // The presenter is told first, then the local list shrinks, then the adapter is
                // notified with the same position.
                mStickerList.remove(position);
                mAdapter.notifyItemRemoved(position);
                mRemoveList.add(stickerModel.getId());
                showOrHideEmpty();
                // The directory delete is posted to the main handler, so it runs after this method
                // returns; only an existing directory is deleted.
                AppTools.mainHandler().post(() -> {
                    File file = BigFaceUtils.getFile(stickerModel.getName());
                    if (file.exists() && file.isDirectory()) {
                        FileUtils.deleteDir(file);
                    }
                });
                notifyChatActivityFaceChange();
                TipDialogTools.showOk(MineStickerActivity.this, R.string.mine_sticker_remove_success, 1500);
            }
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context.
        return this;
    }
}
