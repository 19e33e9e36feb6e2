/*
 * Shows a paged list of bill records. initView wires the list, its adapter and a pull layout that
 * can raise both refresh and load-more, then initData asks PayRepository for one page of `limit`
 * rows starting at `offset`. Each page that arrives is appended to mDataList, which the adapter
 * reads directly, and offset moves to the new list size. More rows are requested from two places,
 * the layout's onLoad and an idle scroll at the list's end; both go through initData, whose
 * isLoading flag lets one request run at a time, and hasMoreData stops requests once a page comes
 * back empty.
 */
package com.ixvirio.app.presentation.home.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.listener.RecyclerViewPauseOnScrollListener;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.presentation.home.model.BillListModel;
import com.ixvirio.app.presentation.home.repository.PayRepository;
import com.ixvirio.app.presentation.home.repository.api.PayApi;
import com.ixvirio.app.presentation.home.repository.datasource.PayRemoteDatasource;
import com.ixvirio.app.ui.component.view.SwipeRefreshLayout;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordsActivity extends LoveTitleBarActivity implements SwipeRefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built over mDataList itself, so appending to that list and calling notifyDataSetChanged is
     * how new rows reach the screen.
     */
    private BaseRecyclerAdapter<BillListModel.ListBean> mAdapter;

    private List<BillListModel.ListBean> mDataList = new ArrayList<>();

    /**
     * Page size sent with every bill list request.
     */
    private int limit = 20;
    /**
     * Index of the next row to request; after each non-empty page it becomes mDataList.size(),
     * e.g. two pages of 20 rows give 40.
     */
    private int offset = 0;
    /**
     * Cleared when a response has no rows (null model, null list or empty list); both load-more
     * paths then skip initData.
     */
    private boolean hasMoreData = true;
    /**
     * True while a page request is in flight, so a second trigger does not request the same offset.
     */
    private boolean isLoading = false;

    /**
     * Built on the first initData call rather than in onCreate.
     */
    private PayRepository mPayRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, because initData's callback uses mAdapter, mSwipeRefreshLayout
        // and mEmptyView.
        initView();
        initData();

    }

    private void initView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.trans_list_recyclerview);
        mEmptyView = (TextView) findViewById(R.id.tv_empty);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.trans_list_SwipeRefreshLayout);
        mSwipeRefreshLayout.setTopColor(android.R.color.transparent, android.R.color.transparent,
                android.R.color.transparent, android.R.color.transparent);
        mSwipeRefreshLayout.setBottomColor(android.R.color.transparent, android.R.color.transparent,
                android.R.color.transparent, android.R.color.transparent);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        // BOTH lets the layout raise onRefresh on a pull down and onLoad on a pull up.
        mSwipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseRecyclerAdapter<BillListModel.ListBean>(TransactionRecordsActivity.this, mDataList, R.layout.item_transaction_records) {
            @Override
            public void convert(BaseRecyclerHolder holder, BillListModel.ListBean model, int position, boolean isScrolling) {
                holder.setText(R.id.tv_content, model.getTitle());
                // The time line joins the record's source and creation time with a middle dot.
                holder.setText(R.id.tv_time, model.getSource()+"·"+model.getCreate_at());
                holder.setText(R.id.tv_price, model.getDelta_str());
            }
        };

        // The inner listener handles end-of-list detection; the wrapper passes scroll events on to
        // it.
        mRecyclerView.addOnScrollListener(new RecyclerViewPauseOnScrollListener(this, true, true, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when scrolling has stopped; direction 1 asks whether the list can
                // still scroll down, and false means the last row is showing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 已滚动到底部
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                            if (hasMoreData) {
                                //自动加载更多
                                initData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        }));
        mRecyclerView.setAdapter(mAdapter);
        // The list starts empty, matching offset 0 for the first request.
        mDataList.clear();
    }

    /**
     * Requests the page at offset; a call while a request is in flight returns at once, so two
     * triggers at the list's end fetch that page only once.
     */
    private void initData() {
        if (mPayRepository == null) {
            mPayRepository = new PayRepository(new PayRemoteDatasource(new PayApi()));
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        mPayRepository.obtainBillList(limit, offset, new DefaultSubscriber<BillListModel>() {
            @Override
            public void onNext(BillListModel model) {
                super.onNext(model);
                isLoading = false;
                // A non-empty page is appended and offset advanced; any other response only marks
                // the end of the data.
                if (model != null && model.getList() != null && model.getList().size() > 0) {
                    mDataList.addAll(model.getList());
                    offset = mDataList.size();
                    mAdapter.notifyDataSetChanged();
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }

                // The empty view replaces the list only when no row has loaded at all; an empty
                // later page leaves earlier rows showing.
                if (mAdapter.getItemCount() == 0) {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }else {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the flag is reset, so offset and hasMoreData stay as they were and the next
                // trigger asks for the same page again.
                isLoading = false;
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_transaction_records;
    }

    @Override
    public void onRefresh() {
        LogUtil.d("账单下拉刷新");
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onLoad() {
        LogUtil.d("账单加载更多");
        if (hasMoreData) {
            initData();
        }
    }
}
