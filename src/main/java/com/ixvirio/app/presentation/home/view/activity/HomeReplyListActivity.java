/*
 * Shows a paged list of replies and lets the user open a reply's track, delete one reply or clear
 * them all. onCreate injects the presenter, wires the recycler view to an adapter over mReplyList,
 * then requests either the new replies (with a "more" footer) or the first page from cursor 0. The
 * presenter answers through the HomeReplyListView callbacks, which change mReplyList and refresh
 * the adapter and empty view. Paging passes a reply id as the cursor to loadMoreReplyList. The
 * activity listens on EventBus from onCreate to onDestroy and reloads when a love-track sync event
 * arrives.
 */
package com.ixvirio.app.presentation.home.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.ui.widget.dialog.UIDialogAction;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackReplyEntity;
import com.ixvirio.app.event.LoveTrackEvent;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListItemBaseViewHolder;
import com.ixvirio.app.presentation.home.internal.di.components.DaggerHomeReplyListActivityComponent;
import com.ixvirio.app.presentation.home.presenter.HomeReplyPresenter;
import com.ixvirio.app.presentation.home.view.HomeReplyListView;
import com.ixvirio.app.presentation.home.view.adapter.HomeReplyListAdapter;
import com.ixvirio.app.presentation.home.view.lovetrack.HomeItemDecoration;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeReplyListActivity extends LoveTitleBarActivity implements HomeReplyListView, HomeReplyListAdapter.ReplyItemListener,
        View.OnClickListener, RefreshRecyclerView.OnRefreshListener, LoveTrackEvent {
    @Inject
    protected HomeReplyPresenter mPresenter;
    /**
     * Passed to the adapter at construction; every change here is followed by a notify call so the
     * adapter redraws.
     */
    private List<LoveTrackReplyEntity> mReplyList;
    private RefreshRecyclerView mRlvReply;
    private HomeReplyListAdapter mAdapter;
    private LinearLayout mLlEmpty;
    private View vRight;
    private ConfirmDialog mTipDialog;
    private BottomSheet mClearDialog;

    /**
     * Cursor used only by syncLoveTrack: first reply id plus one, or its earlier value (starting
     * at 0) when the list is empty at sync time.
     */
    private long mFirstReplyId = 0L;
    /**
     * Cursor for the footer "more" path, taken from the last reply of the first rendered page or
     * of the current list.
     */
    private long mLastReplyId = 0L;
    private View mFooterView;

    @Override
    public int getContentLayout() {
        return R.layout.activity_home_reply_list;
    }

    /**
     * init must come before getData because getData uses mAdapter and a presenter that already has
     * its view set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getData();
        EventBus.register(this);
    }

    /**
     * Fills mPresenter, which init dereferences at once.
     */
    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerHomeReplyListActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // vRight is shown and hidden by showEmptyView and hideEmptyView, so the title bar must
        // exist before any render callback arrives.
        vRight = topBarLayout.addRightTextButton(R.string.clear, R.id.ui_topbar_item_rgiht);
        vRight.setOnClickListener(view -> showClearDialog());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    private void init(){
        // The presenter needs its view before any request below can call back.
        mPresenter.setView(this);
        mRlvReply = findViewById(R.id.rlv_reply);
        mLlEmpty = findViewById(R.id.ll_empty);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.view_home_reply_footer, mRlvReply, false);
        mReplyList = new ArrayList<>();
        mAdapter = new HomeReplyListAdapter(mReplyList);
        mAdapter.setListener(this);
        mAdapter.setFooterView(mFooterView);
        View view = LayoutInflater.from(this).inflate(com.ixvirio.app.feature.forum.R.layout.view_forum_loadmore_progress,
                mRlvReply, false);
        mAdapter.setLoadMoreView(new ForumListItemBaseViewHolder(view));
        mRlvReply.setAdapter(mAdapter);
        mRlvReply.addItemDecoration(new HomeItemDecoration());
        // Pull-to-refresh is turned off on the swipe layout.
        mRlvReply.getSwipeRefreshLayout().setEnabled(false);
        mRlvReply.setLayoutManager(new LinearLayoutManager(this));
        mRlvReply.setOnRefreshListener(this);
        // Load-more starts off; onRenderList turns it on only for a non-empty page rendered
        // without the footer.
        mRlvReply.disenableLoadmore();
        mFooterView.findViewById(R.id.btn_more).setOnClickListener(customClickListener);
    }

    /**
     * New-reply entry shows the footer and fetches new replies; any other entry starts at cursor 0
     * with no footer.
     */
    private void getData(){
        if(Router.Home.getHomeReplyListStation(getIntent()).getIsFromNewReply()){
            mAdapter.setHasFoot(true);
            mPresenter.getNewReplyList();
        }else{
            mAdapter.setHasFoot(false);
            mPresenter.loadMoreReplyList(0L);
        }
    }

    private void hideEmptyView(){
        mRlvReply.setVisibility(View.VISIBLE);
        mLlEmpty.setVisibility(View.GONE);
        vRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {
    }

    private void showEmptyView(){
        mRlvReply.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        vRight.setVisibility(View.GONE);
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
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onReplyItemClick(LoveTrackReplyEntity entity) {
        LogUtil.d("onReplyItemClick");
        if(entity != null){
            LogUtil.d("onReplyItemClick replyId = {}", entity.getReplyId());
            mPresenter.getLoveTrackDetail(entity);
        }
    }

    @Override
    public void onReplyItemLongClick(LoveTrackReplyEntity entity) {
        LogUtil.d("onReplyItemLongClick");
        if(entity != null){
            LogUtil.d("onReplyItemLongClick replyId = {}, replyContent = {}", entity.getReplyId(), entity.getContent());
            showDeleteDialog(entity);
        }
    }

    /**
     * Appends a page. Load-more is enabled only for a non-empty page without the footer: a 3-item
     * page with no footer enables it, and an empty page disables it, which stops paging.
     */
    @Override
    public void onRenderList(List<LoveTrackReplyEntity> list) {
        int count = (list == null || list.isEmpty()) ? 0 : list.size();
        LogUtil.d("onRenderList list count = {}", count);
        if(count == 0 || mAdapter.hasFoot()){
            mRlvReply.disenableLoadmore();
        }else{
            mRlvReply.enableLoadmore();
        }
        // Only the first page sets mLastReplyId, because the list is still empty before the
        // append; later pages leave it alone.
        if(!list.isEmpty() && mReplyList.isEmpty()){
            mLastReplyId = list.get(count - 1).getReplyId();
        }
        mReplyList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The empty view appears only when there are no replies and no footer, so while the footer
        // is shown its "more" button stays visible.
        if(mReplyList.isEmpty() && !mAdapter.hasFoot()){
            showEmptyView();
        }else{
            hideEmptyView();
        }
    }

    @Override
    public void showTrackDetailNoneDialog() {
        // The dialog is built once and reused; both buttons only dismiss it.
        if(mTipDialog == null){
            mTipDialog = new ConfirmDialog(this);
            mTipDialog.setMessage(R.string.home_reply_track_detail_none);
            mTipDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        mTipDialog.show();
    }

    @Override
    public void jumpToTrackDetail(LoveTrackEntity entity) {
        Router.Home.createTrackDetailStation()
                .setTrackId(entity.getTrackId())
                .start(this);
    }

    /**
     * A failed clear leaves the list and the views unchanged.
     */
    @Override
    public void clearSuccess(boolean isSuccess) {
        LogUtil.d("clearSuccess = {}", isSuccess);
        if(isSuccess){
            mReplyList.clear();
            mAdapter.notifyDataSetChanged();
            showEmptyView();
        }

    }

    @Override
    public void deleteItemSuccess(LoveTrackReplyEntity entity, boolean isSuccess) {
        LogUtil.d("deleteItemSuccess = {}", isSuccess);
        // Matches by reply id and removes only the first match, then re-applies the same
        // empty-view rule as onRenderList.
        if(isSuccess){
            if(mReplyList != null){
                for(int i=0; i<mReplyList.size(); i++){
                    if(mReplyList.get(i).getReplyId() == entity.getReplyId()){
                        mReplyList.remove(i);
                        mAdapter.notifyItemChanged(i);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if(mReplyList.isEmpty() && !mAdapter.hasFoot()){
                    showEmptyView();
                }else{
                    hideEmptyView();
                }
            }
        }
    }

    private void showClearDialog(){
        // The sheet is built once and reused; its action asks the presenter to clear, and the
        // result returns through clearSuccess.
        if(mClearDialog == null){
            mClearDialog = new BottomSheet.BottomActionSheetBuilder(this)
                    .addAction(new UIDialogAction(this, R.string.home_reply_clear, 2, (dialog, index) -> {
                dialog.dismiss();
                mPresenter.clear();
            }))
                    .build();
        }
        mClearDialog.show();
    }

    private void showDeleteDialog(LoveTrackReplyEntity entity){
        // A new sheet is built on each call because its action captures this particular entity.
        new BottomSheet.BottomActionSheetBuilder(this)
                .addAction(new UIDialogAction(this, R.string.delete, 2, (dialog, index) -> {
            dialog.dismiss();
            mPresenter.deleteItem(entity);
        }))
                .build()
                .show();
    }

    @Override
    public void onClick(View view) {
        // Only btn_more is handled here; other ids go to the superclass.
        if(view.getId() == R.id.btn_more){
            getMoreReply();
        }else{
            super.onClick(view);
        }
    }

    /**
     * Drops the footer so the next rendered page can turn on load-more. The cursor is the last
     * displayed reply id; if the list is empty, the earlier mLastReplyId (initially 0) is used.
     */
    private void getMoreReply(){
        mAdapter.setHasFoot(false);
        mAdapter.notifyDataSetChanged();
        if(!mReplyList.isEmpty()){
            mLastReplyId = mReplyList.get(mReplyList.size() - 1).getReplyId();
        }
        mPresenter.loadMoreReplyList(mLastReplyId);
    }

    @Override
    public void onLoadMore() {
        // No request is sent for an empty list, because there is no last id to page from.
        if(mReplyList != null && !mReplyList.isEmpty()){
            LoveTrackReplyEntity replyEntity = mReplyList.get(mReplyList.size() - 1);
            mPresenter.loadMoreReplyList(replyEntity.getReplyId());
        }
    }

    @Override
    public Context context() {
        return this;
    }

    /**
     * Reloads from a cursor just above the newest reply: with a first reply id of 57, the list is
     * cleared and loadMoreReplyList(58) is requested. The footer is dropped, so the reload pages
     * like a normal list.
     */
    @Override
    public void syncLoveTrack() {
        mAdapter.setHasFoot(false);
        if(!mReplyList.isEmpty()){
            mFirstReplyId = mReplyList.get(0).getReplyId() + 1;
        }
        mReplyList.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.loadMoreReplyList(mFirstReplyId);
    }
}
