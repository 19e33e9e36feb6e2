/*
 * Shows one shop category as a paged product list that can switch between a single-column list and
 * a two-column staggered grid. onViewCreated reads the category id and optional tips from the
 * arguments, wires the adapter and its scroll, click, pull-to-refresh and load-more listeners,
 * then calls refresh for the first page. refresh and loadMore both go through request, which
 * fetches 20 items at an offset, fills mModelList (the list the adapter was built on) and posts a
 * load-completed event. The field type records the current layout and must match the
 * RecyclerView's layout manager, because the scroll listener casts the manager by it and new items
 * take it as their view type.
 */
package com.peldavio.app.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavio.app.api.ShopApi;
import com.peldavio.app.model.ShopListEntity;
import com.peldavio.app.view.event.ShopRequestLoadCompletedEvent;
import com.peldavio.app.view.widget.ShopContentAdapter;
import com.peldavio.app.view.widget.ShopLoadMoreView;
import com.peldavio.app.view.widget.StaggeredDividerItemDecoration;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements HomeShopFragment.Refreshable through the public refresh method, which reloads the
 * category from its first page.
 */
public class ShopContentFragment extends BaseFragment implements HomeShopFragment.Refreshable {
    /**
     * Category id sent with every list request; stays -1 when the arguments do not carry it, and
     * -1 is then sent as is.
     */
    private int mClassId;
    private String mClassName;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ShopApi mShopApi;
    private List<ShopListEntity.ListBean> mModelList;
    private ShopContentAdapter mAdapter;
    /**
     * Offset for the next load-more request; after a successful refresh it is 20, and each further
     * non-empty page adds 20.
     */
    private int pageSize;
    private LinearLayout mNoEmptyView;
    /**
     * Optional tip text; when non-empty the adapter is told to show it and grid mode gets a header
     * row holding it.
     */
    private String mTips;
    /**
     * mTop is the back-to-top button and mCountView the position counter whose mUp and mDown show
     * count and total; the scroll listener never makes both visible at once.
     */
    private ImageView mTop;
    private TextView mUp;
    private TextView mDown;
    private LinearLayout mCountView;
    /**
     * Toggles between list and grid; shown only after the first rows have scrolled away.
     */
    private ImageView mSwitch;
    /**
     * Either LINE_TYPE or GRID_TYPE; setRvManager changes it before installing the matching layout
     * manager.
     */
    private int type;
    /**
     * Spacing decoration used in grid mode only; removed before every layout switch so it is never
     * attached twice.
     */
    private StaggeredDividerItemDecoration mItemDecoration;
    /**
     * Last visible adapter position from the latest onScrolled; 12 or more turns on the counter
     * and back-to-top button.
     */
    private int count;
    /**
     * Total reported by the latest non-empty page, shown as the counter's second number.
     */
    private int total;
    /**
     * True while the list layout is shown; flipped by each mSwitch click.
     */
    private boolean isVer = true;
    /**
     * Latest list request; cancelled by refresh before a new one starts and by onDestroyView.
     */
    private Subscription mSubscription;

    @Override
    public void onDestroyView() {
        // Cancels a pending request so its callbacks do not touch this fragment's views after they
        // are destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mClassId = bundle.getInt("extra_category_id", -1);
            mClassName = bundle.getString("extra_category_name");
            mTips = bundle.getString("extra_category_tips");
        }
        mModelList = new ArrayList<>();
        mSwitch = view.findViewById(R.id.iv_add);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mTop = view.findViewById(R.id.img_top);
        mCountView = view.findViewById(R.id.le_count);
        mUp = view.findViewById(R.id.tv_up);
        mDown = view.findViewById(R.id.tv_down);
        mNoEmptyView = view.findViewById(R.id.tv_empty_view);
        // The adapter is built on mModelList itself, so request changes the shown data by editing
        // this list and then notifying the adapter.
        mAdapter = new ShopContentAdapter(mModelList);

        mAdapter.setLoadMoreView(new ShopLoadMoreView());
        // The first layout is a list, matching type here and isVer's initial true.
        type = ShopContentAdapter.LINE_TYPE;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setHome(true);
        // With tips, the adapter is told there is a tips row and the decoration is built with its
        // flag set; the decoration is only attached later, in grid mode.
        if (StringUtils.isEmpty(mTips)) {
            mAdapter.setOne(false);
            mItemDecoration = new StaggeredDividerItemDecoration(getActivity(), 10, false);
        } else {
            mAdapter.setOne(true);
            mAdapter.setTips(mTips);
            mItemDecoration = new StaggeredDividerItemDecoration(getActivity(), 10, true);

        }
        // Back-to-top hides both overlays before the smooth scroll to the first row.
        mTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTop.setVisibility(View.GONE);
                mCountView.setVisibility(View.GONE);
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
        // The overlays depend on count, which only onScrolled updates, so each state change uses
        // the position from the latest scroll. Example: with total 200 and the last visible
        // position at 15, dragging shows the counter reading 15 and 200, and stopping swaps it for
        // the back-to-top button; at position 8, stopping hides both and dragging changes neither.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (count >= 12) {
                            mTop.setVisibility(View.GONE);
                            mCountView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (count >= 12) {
                            mTop.setVisibility(View.GONE);
                            mCountView.setVisibility(View.VISIBLE);

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:

                        if (count >= 12) {
                            mTop.setVisibility(View.VISIBLE);
                            mCountView.setVisibility(View.GONE);

                        } else {
                            mTop.setVisibility(View.GONE);
                            mCountView.setVisibility(View.GONE);
                        }
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast below must match type; because setRvManager sets type before installing
                // the new manager, scroll events from the new layout take the right branch.
                if (type == ShopContentAdapter.LINE_TYPE) {

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取第一个完全可见的位置
                    int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    //获取最后一个完全可见的位置
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    //第一个可见位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    //最后一个可见位置
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();


                    if (recyclerView != null && recyclerView.getChildCount() != 0) {
                        View c = recyclerView.getChildAt(0); //获取可视的第一个view
                        int topPadding = c.getTop();
                    }

                    // count is zero-based, so reaching the 13th row gives 12 and turns the
                    // overlays on.
                    count = lastVisibleItemPosition;
                    if (count >= 12) {
                        mUp.setText(String.valueOf(count));
                        mDown.setText(String.valueOf(total));

                    }

                    LogUtil.d("\u7b2c\u4e00\u4e2a\u5b8c\u5168\u53ef\u89c1\u7684\u4f4d\u7f6e\uff1a{}  \n\u6700\u540e\u4e00\u4e2a\u5b8c\u5168\u53ef\u89c1\u7684\u4f4d\u7f6e\uff1a{} \n\u7b2c\u4e00\u4e2a\u53ef\u89c1\u4f4d\u7f6e\uff1a{} \n\u6700\u540e\u4e00\u4e2a\u53ef\u89c1\u4f4d\u7f6e\uff1a{}", firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition, firstVisibleItemPosition, lastVisibleItemPosition);


                    // The layout switch appears once row 0 is no longer fully visible and hides
                    // again when it is.
                    if (firstCompletelyVisibleItemPosition >= 1) {
                        mSwitch.setVisibility(View.VISIBLE);

                    } else {
                        mSwitch.setVisibility(View.GONE);

                    }


                } else if (type == ShopContentAdapter.GRID_TYPE) {

                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    //获取第一个完全可见的位置
                    int[] firstCompletelyVisibleItemPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                    //第一个可见位置
                    int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                    //最后一个可见位置
                    int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);


                    if (recyclerView != null && recyclerView.getChildCount() != 0) {
                        View c = recyclerView.getChildAt(0); //获取可视的第一个view
                        int topPadding = c.getTop();
                    }

                    // Only the first column's last visible position is read, so the counter
                    // follows that column.
                    count = lastVisibleItemPositions[0];
                    if (count >= 12) {
                        mUp.setText(String.valueOf(count));
                        mDown.setText(String.valueOf(total));
                    }
                    LogUtil.d("\u7b2c\u4e00\u4e2a\u5b8c\u5168\u53ef\u89c1\u7684\u4f4d\u7f6e\uff1a{}  \n\u6700\u540e\u4e00\u4e2a\u5b8c\u5168\u53ef\u89c1\u7684\u4f4d\u7f6e\uff1a{} \n\u7b2c\u4e00\u4e2a\u53ef\u89c1\u4f4d\u7f6e\uff1a{} \n\u6700\u540e\u4e00\u4e2a\u53ef\u89c1\u4f4d\u7f6e\uff1a{}", firstCompletelyVisibleItemPositions, firstVisibleItemPositions, lastVisibleItemPositions);


                    // The threshold is 2 rather than 1 because the grid places items in two
                    // columns.
                    if (firstCompletelyVisibleItemPositions[0] >= 2) {
                        mSwitch.setVisibility(View.VISIBLE);

                    } else {

                        mSwitch.setVisibility(View.GONE);
                    }

                }
            }
        });
        // Listeners are wired before refresh, which runs last because it needs mAdapter and
        // mSwipeRefreshLayout set above.
        initListener();
        initRefreshLayout();
        initLoadMore();
        refresh();
    }

    /**
     * 刷新数据
     */
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh runs the same refresh as the first load, cancelling any request still
        // pending.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    /**
     * 加载更多
     */
    private void initLoadMore() {
        //监听数据加载
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.d("karma \u52a0\u8f7d\u66f4\u591a");
                loadMore();
            }
        });
        // Load-more is requested while 5 items still remain below the visible end, before the last
        // item is reached.
        mAdapter.setPreLoadNumber(5);

    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // The spinner is shown for every refresh, including the first load; every outcome of a
        // refresh request turns it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Any pending request is cancelled and load-more is switched off while the first page is
        // fetched, so a pending page cannot append to the list being replaced. onNext switches it
        // back on.
        mAdapter.loadMoreComplete();
        mAdapter.setEnableLoadMore(false);
        request(true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {

        // Reuses request with isRefresh false, so the offset is pageSize and the results are
        // appended.
        request(false);
    }


    /**
     * @param isRefresh 是否重新获取列表
     */
    private void request(final boolean isRefresh) {
        // The API client is created on first use and reused for later pages.
        if (mShopApi == null) {
            mShopApi = new ShopApi();
        }
        // Each call asks for 20 items from offset pageSize. After two non-empty pages the offset
        // is 40, so the next request starts at item 40. pageSize is an offset, not a size. A
        // refresh starts again from item 0 and resets pageSize only when its page arrives, so a
        // failed refresh leaves the old list paging on from its own offset.
        mSubscription = mShopApi.obtainShopList(mClassId, 20, isRefresh ? 0 : pageSize).subscribe(new Subscriber<ShopListEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both failure paths stop the spinner; a refresh re-enables the load-more that
                // refresh switched off, and a failed page puts the load-more footer into its fail
                // state.
                mSwipeRefreshLayout.setRefreshing(false);
                if (isRefresh) {
                    mAdapter.setEnableLoadMore(true);
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(ShopListEntity listModel) {
                // Load-more is re-enabled on every response, before the empty case below can end
                // it with loadMoreEnd.
                mAdapter.setEnableLoadMore(true);
                if (listModel != null && listModel.getList() != null && listModel.getList().size() > 0) {
                    // total and pageSize change only for non-empty pages, so an empty page leaves
                    // the offset where it was.
                    total = listModel.getTotal();
                    mNoEmptyView.setVisibility(View.GONE);

                    pageSize = (isRefresh ? 0 : pageSize) + 20;

                    // A refresh clears the old rows first, so the new page replaces them rather
                    // than being appended.
                    if (isRefresh) {
                        mModelList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    int start = mModelList.size();
                    for (ShopListEntity.ListBean item : listModel.getList()) {

                        // Items flagged is_last take the centered-tips view type instead of the
                        // current layout type; setRvManager applies the same rule when the layout
                        // changes.
                        if (item.isIs_last()) {
                            item.setItemType(ShopContentAdapter.CENTER_TIPS_TYPE);
                        } else {
                            item.setItemType(type);

                        }
                        mModelList.add(item);
                    }
                    // A refresh only stops the spinner here, relying on the full notify above; a
                    // page added by load-more is announced as an inserted range.
                    if (isRefresh) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Data rows come after header rows, so the insert position is shifted by
                        // the header count. Example: one tips header, 20 rows already, 20 new: the
                        // range starts at adapter position 21 and spans 20 rows.
                        mAdapter.notifyItemRangeInserted(start + mAdapter.getHeaderLayoutCount(), listModel.getList().size());
                        mAdapter.loadMoreComplete();

                    }

                } else {
                    LogUtil.d("karma \u52a0\u8f7d\u6570\u636e\u4e3a\u7a7a");
                    // An empty first page shows the empty view and drops the tips header along
                    // with all rows.
                    if (isRefresh) {
                        mNoEmptyView.setVisibility(View.VISIBLE);
                        mAdapter.removeAllHeaderView();
                        mModelList.clear();
                        mAdapter.setNewData(mModelList);
                        mAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // An empty page of either kind marks the list as ended, so the footer stops
                    // asking for more pages.
                    mAdapter.loadMoreEnd();
                }
                // The completion event is posted on the main thread after every response, empty or
                // not, but not after an error.
                EventBus.postMain(ShopRequestLoadCompletedEvent.class).onShopRequestLoadCompletedEvent();
            }
        });
    }


    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without a jump_url open the in-app detail screen with the item's pid, this
                // category and tb_pid as the adzone id; items with one pass tb_pid and the URL to
                // AppTools instead.
                if (StringUtils.isEmpty(mAdapter.getData().get(position).getJump_url())) {
                    Router.Home.createShopDetailStation().setPid(mAdapter.getData().get(position).getPid())
                            .setClassId(mClassId)
                            .setAdzoneId(mAdapter.getData().get(position).getTb_pid())
                            .start(getContext());

                } else {
                    AppTools.openAliBaiChuan(getActivity(), mAdapter.getData().get(position).getTb_pid(), mAdapter.getData().get(position).getJump_url());

                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isVer true means the list is showing, so this click moves to the grid and shows
                // the icon for returning to the list.
                if (isVer) {
                    setRvManager(ShopContentAdapter.GRID_TYPE);
                    isVer = false;
                    mSwitch.setImageResource(R.drawable.btn_list);
                } else {
                    setRvManager(ShopContentAdapter.LINE_TYPE);
                    isVer = true;
                    mSwitch.setImageResource(R.drawable.btn_gezi);
                }

            }
        });

    }

    /**
     * 设置当前的展示形式
     */
    private void setRvManager(int itemType) {
        // Removed for both targets first; only the grid branch re-adds it, so it is never attached
        // twice and the list never keeps grid spacing.
        mRecyclerView.removeItemDecoration(mItemDecoration);
        switch (itemType) {
            case ShopContentAdapter.LINE_TYPE:
                // type is set before the new layout manager so that scroll callbacks from it cast
                // to the matching manager.
                type = ShopContentAdapter.LINE_TYPE;
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // Existing items are retyped for the new layout, keeping is_last items on the
                // centered-tips type, and then the whole list rebinds.
                for (ShopListEntity.ListBean item : mAdapter.getData()) {
                    if (item.isIs_last()) {
                        item.setItemType(ShopContentAdapter.CENTER_TIPS_TYPE);
                    } else {
                        item.setItemType(type);

                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case ShopContentAdapter.GRID_TYPE:

                type = ShopContentAdapter.GRID_TYPE;
                // Two vertical columns whose items may differ in height.
                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                mRecyclerView.addItemDecoration(mItemDecoration);
                // The tips header is added only on the switch to the grid.
                addTipsView();
                for (ShopListEntity.ListBean item : mAdapter.getData()) {
                    if (item.isIs_last()) {
                        item.setItemType(ShopContentAdapter.CENTER_TIPS_TYPE);
                    } else {
                        item.setItemType(type);

                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void addTipsView() {
        if (!StringUtils.isEmpty(mTips)) {
            // Existing headers are removed first, so repeated switches to the grid keep exactly
            // one tips header.
            mAdapter.removeAllHeaderView();
            // Inflated without a parent; the adapter attaches it when it is added as a header.
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_shop_tips, null);
            TextView textView = view.findViewById(R.id.tv_tips);
            textView.setText(mTips);
            mAdapter.addHeaderView(view);

        }


    }
}
