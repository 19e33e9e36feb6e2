/*
 * Shows the list of news replies for the home page, combining a server fetch by HomeNewsPresenter
 * with a local cache held by HomeNewsCacheUtils. The adapter's footer flag picks the source. With
 * the footer shown, freshly fetched replies are displayed, and the footer's "more" button switches
 * to the full cache; without the footer, the cache is displayed. Each refresh goes through
 * updateData, which refills the list shared with the adapter and toggles the empty view and the
 * clear button. The activity stays registered on EventBus while alive, so a push reporting new
 * items re-runs the fetch.
 */
package com.ixvirio.app.presentation.home.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.HomeTrackEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.ui.widget.dialog.UIDialogAction;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.data.database.news.impl.DynamicDataBaseImpl;
import com.ixvirio.app.data.database.test.impl.TestEntityDataBaseImpl;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.database.bean.DynamicMessageDBEntity;
import com.ixvirio.app.database.bean.TestDBEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.event.DeleteTrackEvent;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListItemBaseViewHolder;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.presentation.home.internal.di.components.DaggerHomeNewsActivityComponent;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;
import com.ixvirio.app.presentation.home.presenter.HomeNewsPresenter;
import com.ixvirio.app.presentation.home.view.HomeNewsView;
import com.ixvirio.app.presentation.home.view.adapter.HomeNewsAdapter;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerView;
import com.ixvirio.app.utils.HomeNewsCacheUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 首页 快讯 列表
 */
public class HomeNewsActivity extends LoveTitleBarActivity implements HomeNewsView, HomeTrackEvent, RefreshRecyclerView.OnRefreshListener, HomeNewsAdapter.ReplyItemListener, DeleteTrackEvent {

    /**
     * mPresenter, dynamicDataBase and testDataBase are filled by Dagger in initializeInjector and
     * stay null until that runs.
     */
    @Inject
    protected HomeNewsPresenter mPresenter;
    @Inject
    protected DynamicDataBaseImpl dynamicDataBase;
    @Inject
    protected TestEntityDataBaseImpl testDataBase;

    private RefreshRecyclerView mRlvReply;
    private HomeNewsAdapter mAdapter;
    /**
     * mReplyList is the same list instance handed to the adapter. updateData changes it in place,
     * so reassigning it after initView would leave the adapter showing the old list.
     */
    private List<LoveTrackReplyEntity> mReplyList;
    private LinearLayout mLlEmpty;
    private View mFooterView;
    private Button vRight;
    /**
     * Built on first use in showClearDialog and reused afterwards.
     */
    private BottomSheet mClearDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_home_reply_list;
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Builds the component from the application component and the activity module, then
        // injects this activity's fields. mPresenter must already be set when initView calls
        // setView on it.
        DaggerHomeNewsActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, so pushes reach this screen
        // only between those two points.
        EventBus.register(this);
        initView();
        initData();
    }

    private void test2() {
        TestDBEntity dbEntity=new TestDBEntity();
        dbEntity.setMes("我是测试msg的。");
        dbEntity.setTitle("测试头部。");
        testDataBase.insertOrReplace(dbEntity);

        LogUtil.e("测试数据库  数据  ----  {}",testDataBase.queryTestDBEntityList().toString());
    }

    private void test1() {
        List<DynamicMessageDBEntity>  list=new ArrayList<>();

        DynamicMessageDBEntity dynamicMessageDBEntity=new DynamicMessageDBEntity();
        dynamicMessageDBEntity.setContent("测试content的");
        dynamicMessageDBEntity.setCreated_ts(System.currentTimeMillis());
        dynamicMessageDBEntity.setData_type(1);
        dynamicMessageDBEntity.setDelete_status(0);
        dynamicMessageDBEntity.setIs_mine(true);
        dynamicMessageDBEntity.setReply_id(110L);
        dynamicMessageDBEntity.setSource("日记");
        dynamicMessageDBEntity.setReply_to_lover(false);
        dynamicMessageDBEntity.setReply_to_uid(111000);
        dynamicMessageDBEntity.setTrack_id(2222L);

        dynamicDataBase.insertOrReplaceItem(dynamicMessageDBEntity);


        LogUtil.e("测试数据库  数据  ----  {}",dynamicDataBase.queryDynamicMessageList().toString());

    }




    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The clear button is also hidden and shown by the empty-view helpers, so it appears only
        // while there is content to clear.
        vRight = topBarLayout.addRightTextButton(R.string.clear, R.id.ui_topbar_item_rgiht);
        vRight.setOnClickListener(view -> showClearDialog());
        // Called here, once vRight exists, so the new button gets its skin colour straight away.
        updateStatusBar();
    }

    private void initView() {
        // The presenter receives this view before any data request is made.
        mPresenter.setView(this);
        mRlvReply = (RefreshRecyclerView) findViewById(R.id.rlv_reply);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_home_reply_footer, mRlvReply, false);
        mReplyList = new ArrayList<>();
        mAdapter = new HomeNewsAdapter(mReplyList);
        mAdapter.setListener(this);
        mAdapter.setFooterView(mFooterView);
        View loadMoreView = LayoutInflater.from(this).inflate(com.ixvirio.app.feature.forum.R.layout.view_forum_loadmore_progress, mRlvReply, false);
        mAdapter.setLoadMoreView(new ForumListItemBaseViewHolder(loadMoreView));
        mRlvReply.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both switched off, so the list is not paged and
        // changes only through updateData.
        mRlvReply.getSwipeRefreshLayout().setEnabled(false);
        mRlvReply.setLayoutManager(new LinearLayoutManager(this));
        mRlvReply.setOnRefreshListener(this);
        mRlvReply.disenableLoadmore();
        // The footer's "more" button is handled in onClick under the id btn_more.
        mFooterView.findViewById(R.id.btn_more).setOnClickListener(customClickListener);
    }

    private void initData() {
        // When the intent's isFromNewReply flag is set, the footer is shown and the list stays
        // empty until setNewsList delivers the fetched replies. Otherwise the cache is shown at
        // once.
        boolean isFromNewReply = Router.Home.getHomeReplyListStation(getIntent()).getIsFromNewReply();
        if (isFromNewReply) {
            mAdapter.setHasFoot(true);
        } else {
            mAdapter.setHasFoot(false);
            updateData(HomeNewsCacheUtils.getInstance().getNewsCacheData());
        }
        // The fetch uses the stored news opt id and falls back to home_opt_id when that id is zero
        // or negative. For example, a stored 0 with home_opt_id 57 requests 57, while a stored 12
        // requests 12.
        long optId = SPTools.getUserSP().getLong("home_news_opt_id");
        mPresenter.getNewsList(optId <= 0 ? SPTools.getUserSP().getLong("home_opt_id") : optId);
    }

    private void getCacheNewsData() {
        updateData(HomeNewsCacheUtils.getInstance().getNewsCacheData());
    }

    @Override
    public void addreplyTrack() {
    }

    @Override
    public Context context() {
        return this;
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
    public void showError(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public void deleteReplyTrack(long replyId, long trackId) {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    /**
     * Confirming clears the cache, drops the footer and reloads from the cache, so the screen
     * shows the empty view once nothing remains.
     */
    private void showClearDialog() {
        if (mClearDialog == null) {
            mClearDialog = new BottomSheet.BottomActionSheetBuilder(this)
                    .addAction(new UIDialogAction(this, R.string.home_reply_clear, 2, (dialog, which) -> {
                        dialog.dismiss();
                        HomeNewsCacheUtils.getInstance().clearNewsCache();
                        mAdapter.setHasFoot(false);
                        updateData();
                    })).build();
        }
        mClearDialog.show();
    }

    @Override
    public void updateData() {
        updateData(HomeNewsCacheUtils.getInstance().getNewsCacheData());
    }

    @Override
    public void setNewsList(List<LoveTrackReplyEntity> replysList) {
        // With the footer shown, the fetched list is displayed as it is. Without the footer, the
        // argument is ignored and the cache is displayed instead, so a fetch result reaches the
        // screen only in footer mode.
        if (mAdapter.hasFoot()) {
            updateData(replysList);
        } else {
            updateData(HomeNewsCacheUtils.getInstance().getNewsCacheData());
        }
    }

    /**
     * Clears the shared list, refills it with what invertNewsList returns for the given replies,
     * and notifies the adapter of a full change. The empty view appears only when the list is
     * empty and no footer is shown; with the footer, an empty list stays visible so the "more"
     * button can still be reached.
     */
    private void updateData(final List<LoveTrackReplyEntity> replysList) {
        mReplyList.clear();
        mReplyList.addAll(HomeNewsCacheUtils.getInstance().invertNewsList(replysList));
        mAdapter.notifyDataSetChanged();
        if (mReplyList.isEmpty() && !mAdapter.hasFoot()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        // "More" leaves footer mode and switches to the full cache; any other view is passed to
        // the parent.
        if (v.getId() == R.id.btn_more) {
            mAdapter.setHasFoot(false);
            getCacheNewsData();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onReplyItemClick(LoveTrackReplyEntity trackEntity) {
        if (trackEntity != null) {
            // A null entry is ignored; otherwise the presenter is asked for details of that track
            // by its id.
            mPresenter.getTrackDetails(trackEntity.getTrackId());
        }
    }

    @Override
    public void onReplyItemLongClick(LoveTrackReplyEntity trackEntity) {
        if (trackEntity != null) {
            showDeleteDialog(trackEntity);
        }
    }

    private void hideEmptyView() {
        mRlvReply.setVisibility(View.VISIBLE);
        mLlEmpty.setVisibility(View.GONE);
        vRight.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        mRlvReply.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        vRight.setVisibility(View.GONE);
    }

    private void showDeleteDialog(final LoveTrackReplyEntity entity) {
        BottomSheet bottomSheet = new BottomSheet.BottomActionSheetBuilder(this)
                .addAction(new UIDialogAction(this, R.string.delete, 2, (dialog, which) -> {
                    dialog.dismiss();
                    // The entity goes to the presenter for deletion, and this dialog itself leaves
                    // the list untouched.
                    mPresenter.deleteItem(entity);
                })).build();
        bottomSheet.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void deleteTrackUpdateData(long trackId) {
        // The track id is not used here; the whole list is rebuilt from the cache.
        updateData(HomeNewsCacheUtils.getInstance().getNewsCacheData());
    }

    @Override
    public void setNewsDetailsInfo(HomeDynamicModel.TrackList trackList) {
        // A non-zero delete status shows a confirm dialog with the content-deleted message, and
        // both of its buttons only dismiss it. Status 0 opens the detail screen with the track
        // object.
        if (trackList.getDelete_status() != 0) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setConfirmText(R.string.confirm);
            dialog.setMessage(R.string.content_delete);
            dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Router.Home.createNewsDetailStation().setTrackObject(trackList).start(this);

        }

    }

    //推送
    @Override
    public void onPushAddComment(Object object) {
        // The push object is cast to XTcpPush and its data is parsed as JSON. Only a true "HasNew"
        // flag re-runs initData, which re-applies the footer mode from the intent and fetches
        // again. A missing key or invalid JSON throws, and the exception is caught and its trace
        // printed, so such a push changes nothing.
        String data = ((XTcpPush) object).getPushMsg().getData();
        LogUtil.e("推送 onPushAddComment 动态消息列表页面 = {} ", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean hasNews = jsonObject.getBoolean("HasNew");
            if (hasNews){
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPushAddTrack(Object object) {

    }

    /**
     * Colours the clear button black on the default skin and white otherwise. The null check
     * covers calls made before initTitleBar creates vRight, and any exception is only logged.
     */
    public void updateStatusBar() {
        try {
            if (SkinManager.getInstance().isDefaultSkin()) {
                if (vRight != null) vRight.setTextColor(Color.BLACK);
            } else {
                if (vRight != null) vRight.setTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            LogUtil.e(e, "");
        }
    }
}
