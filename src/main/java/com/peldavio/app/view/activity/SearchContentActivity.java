/*
 * Shows product results for a search term passed in through the router, with sort tabs and a
 * coupon-only checkbox, and pages them into a pull-to-refresh list. onCreate binds views and
 * listeners, then calls updateTab, which starts the first refresh. Every tab change, checkbox
 * change or swipe ends in refresh, which resets the offset and calls request. request cancels any
 * running subscription, so only the latest response updates the list, the empty view and the
 * spinner. The fields type, isSelectCoupon and pageSize are the query state that each request
 * reads.
 */
package com.peldavio.app.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldavio.app.api.ShopApi;
import com.peldavio.app.model.ShopListEntity;
import com.peldavio.app.view.widget.ShopContentAdapter;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class SearchContentActivity extends LoveBaseActivity {

    /**
     * Values for type, passed unchanged to obtainSearchShop; updateTab maps each one to a
     * highlighted tab and a price icon.
     */
    public static final int ZONG_HE = 0;
    public static final int SELL = 1;
    public static final int UP_PRICE = 2;
    public static final int DOWN_PRICE = 3;


    private TextView mTextView;
    private CheckBox mCheckBox;
    private TextView mTvZH;
    private TextView mTvCoupon;
    private TextView mTvSell;
    private TextView mTvPrice;
    private ImageView mImagePrice;
    private TextView mNoEmptyView;
    private LinearLayout mDataView;

    private String mSearchContent;
    private List<ShopListEntity.ListBean> mModelList;
    private ShopApi mShopApi;
    /**
     * Holds the offset of the next page. refresh sets it to 0 and each non-empty response adds 20,
     * the page size sent with it. Example: after the first page it is 20, so load-more asks from
     * 20, and after that page it becomes 40.
     */
    private int pageSize;
    private int type = ZONG_HE;
    /**
     * Mirrors mCheckBox and is sent with each request as the coupon-only filter.
     */
    private boolean isSelectCoupon;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ShopContentAdapter mAdapter;
    private Subscription mSubscription;

    /**
     * Static callback run before finishing from the back button; it is shared by all instances of
     * this activity and stays set until it is replaced.
     */
    private static FinshImp mFinshImp;

    public static void setFinshImp(FinshImp imp){
        mFinshImp = imp;
    }

    public interface FinshImp{
        void finshActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_content);
        StatusBarHelper.setStatusBarLightMode(this);
        // The search term from the launching intent is the query for every request and the text
        // shown in the search box.
        mSearchContent = Router.Home.getSearchContentStation(getIntent()).getSearchContnet();
        mModelList = new ArrayList<>();
        mTextView = findViewById(R.id.et_search_content);
        mCheckBox = findViewById(R.id.checkbox);
        mTvZH = findViewById(R.id.tv_all);
        mTvCoupon = findViewById(R.id.tv_coupon);
        mTvSell = findViewById(R.id.tv_sell);
        mTvPrice = findViewById(R.id.tv_price);
        mImagePrice = findViewById(R.id.img_price);
        mNoEmptyView = findViewById(R.id.tv_empty_view);
        mDataView = findViewById(R.id.le_data_view);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new ShopContentAdapter(mModelList);
        mAdapter.setHome(false);
        mAdapter.setOne(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mTextView.setText(mSearchContent);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFinshImp!=null){
                    mFinshImp.finshActivity();
                }
                finish();
            }
        });

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search text closes this screen and returns the current term under
                // "search_text" with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("search_text",mSearchContent);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mTvZH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = ZONG_HE;
                updateTab();
            }
        });

        mTvSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = SELL;
                updateTab();
            }
        });

        mTvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From ZONG_HE, SELL or DOWN_PRICE a tap selects UP_PRICE, and a tap while
                // UP_PRICE is selected picks DOWN_PRICE, so repeated taps alternate up, down, up.
                if (type == UP_PRICE) {
                    type = DOWN_PRICE;
                } else {
                    type = UP_PRICE;
                }
                updateTab();
            }
        });

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before refresh because request reads isSelectCoupon when it
                // builds the next call.
                isSelectCoupon = isChecked;
                if (isChecked) {
                    mTvCoupon.setTextColor(Color.parseColor("#25D4D0"));
                } else {
                    mTvCoupon.setTextColor(Color.parseColor("#999999"));
                }
                // Calling setRefreshing(true) from code does not invoke the swipe listener, so
                // refresh is called directly after it.
                mSwipeRefreshLayout.setRefreshing(true);
                refresh();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item without a jump URL opens the in-app detail screen with class id 1 and
                // the item's tb_pid and pid; an item with one goes to AppTools.openAliBaiChuan
                // with its tb_pid and that URL.
                if (StringUtils.isEmpty(mAdapter.getData().get(position).getJump_url())){
                    Router.Home.createShopDetailStation()
                            .setClassId(1)
                            .setAdzoneId(mAdapter.getData().get(position).getTb_pid())
                            .setPid(mAdapter.getData().get(position).getPid())
                            .start(SearchContentActivity.this);
                }else {
                    AppTools.openAliBaiChuan(SearchContentActivity.this, mAdapter.getData().get(position).getTb_pid(),
                            mAdapter.getData().get(position).getJump_url());
                }
            }
        });
        initRefreshLayout();
        initLoadMore();
        updateTab();
    }

    /**
     * Highlights the tab for the current type, resets the other two and sets the price arrow icon,
     * then shows the spinner and restarts from the first page. Both price directions share one tab
     * and differ only in the icon.
     */
    private void updateTab() {
        switch (type){
            case ZONG_HE:
                mTvZH.setTextColor(Color.parseColor("#25D4D0"));
                mTvSell.setTextColor(Color.parseColor("#999999"));
                mTvPrice.setTextColor(Color.parseColor("#999999"));
                mImagePrice.setImageResource(R.drawable.price_normal);
                break;
            case SELL:
                mTvSell.setTextColor(Color.parseColor("#25D4D0"));
                mTvZH.setTextColor(Color.parseColor("#999999"));
                mTvPrice.setTextColor(Color.parseColor("#999999"));
                mImagePrice.setImageResource(R.drawable.price_normal);
                break;
            case UP_PRICE:
                mTvPrice.setTextColor(Color.parseColor("#25D4D0"));
                mTvZH.setTextColor(Color.parseColor("#999999"));
                mTvSell.setTextColor(Color.parseColor("#999999"));
                mImagePrice.setImageResource(R.drawable.price_up);
                break;
            case DOWN_PRICE:
                mTvPrice.setTextColor(Color.parseColor("#25D4D0"));
                mTvZH.setTextColor(Color.parseColor("#999999"));
                mTvSell.setTextColor(Color.parseColor("#999999"));
                mImagePrice.setImageResource(R.drawable.price_down);
                break;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }




    /**
     * Fetches 20 items for the current term, sort type and coupon flag, starting at offset
     * pageSize. isRefresh decides whether the page replaces the list and stops the spinner, or is
     * appended and reported to the adapter's load-more state.
     */
    private void request(boolean isRefresh) {
        if (mShopApi == null) {
            mShopApi = new ShopApi();
        }
        // Unsubscribing drops the previous call's pending response, so a slow older page cannot
        // land after a newer refresh.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = mShopApi.obtainSearchShop(mSearchContent, 20, pageSize, type,isSelectCoupon)
                .subscribe(new Subscriber<ShopListEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The spinner stops on any failure, but only a load-more failure is
                        // reported to the adapter's load-more state.
                        if (!isRefresh) {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(ShopListEntity entity) {
                        // Load-more is turned back on here because refresh switched it off while
                        // the first page was pending.
                        mAdapter.setEnableLoadMore(true);
                        if (entity!=null&&entity.getList()!=null&&entity.getList().size()>0){
                            mNoEmptyView.setVisibility(View.GONE);
                            mDataView.setVisibility(View.VISIBLE);
                            // The offset advances only when items arrived, so an empty page leaves
                            // it unchanged.
                            pageSize = pageSize + 20;
                            if (isRefresh){
                                // On a refresh the old results are cleared first, so the list then
                                // holds only this first page.
                                mModelList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            for (ShopListEntity.ListBean model:entity.getList()){
                                model.setItemType(ShopContentAdapter.LINE_TYPE);
                                mModelList.add(model);
                            }
                            if (isRefresh){
                                mSwipeRefreshLayout.setRefreshing(false);
                            }else {
                                mAdapter.loadMoreComplete();
                            }
                        }else {
                            // With no items, a refresh swaps the list for the empty view; in both
                            // cases loadMoreEnd tells the adapter there are no further pages.
                            if (isRefresh){
                                mNoEmptyView.setVisibility(View.VISIBLE);
                                mDataView.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initLoadMore() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.d("dev 加载更多");
                loadMore();
            }
        });
        // The next page is requested while 5 items are still left before the end of the list.
        mAdapter.setPreLoadNumber(5);
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // Load-more stays off until the first page answers, and the offset returns to 0 so
        // request(true) starts over. Example: after three pages pageSize is 60; refresh sets it to
        // 0, and the response raises it to 20.
        mAdapter.setEnableLoadMore(false);
        pageSize = 0;
        request(true);
    }

    private void loadMore() {
        request(false);
    }

    @Override
    protected void onDestroy() {
        // Cancels any in-flight search so its callbacks do not touch views after destruction.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
