/*
 * Shows the shop's categories as tabs over a ViewPager of ShopContentFragment pages, with a
 * rolling search hint above them. onViewCreated binds the views and shows a full-screen loading
 * GIF, then starts two ShopApi requests. The category response saves an update timestamp and
 * builds the tabs; the search-box response fills the marquee. The loading overlay goes away only
 * through onShopRequestLoadCompletedEvent, which also cancels the pending timeout. Otherwise the
 * timeout task on mH swaps it for a retry view after 10 seconds. mSubscriptions and mH are shared
 * by every request and are emptied when the view is destroyed.
 */
package com.peldavio.app.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.peldavio.app.api.ShopApi;
import com.peldavio.app.model.SearchBoxEntity;
import com.peldavio.app.model.ShopTypeEntity;
import com.peldavio.app.view.event.ShopRequestLoadCompletedEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.feature.forum.view.RefreshNotificationListener;
import com.ixvirio.app.presentation.home.model.HomeCouplesPointModel;
import com.ixvirio.app.presentation.home.view.widget.MarqueeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import rx.subscriptions.CompositeSubscription;

public class HomeShopFragment extends BaseFragment implements ShopRequestLoadCompletedEvent {

    public static final String TAG = HomeShopFragment.class.getName();

    private SmartTabLayout mSmartTabLayout;
    private FragmentPagerItemAdapter mAdapter;
    private ViewPager mViewPager;
    private LinearLayout mSearch;
    private MarqueeView mSearchText;
    private RelativeLayout mRetab;


    private View ll_loading;
    private GifImageView iv_loading;
    private GifDrawable gifDrawable;
    private View ll_load_timeout;
    private TextView tv_timeout_try;
    /**
     * Carries the delayed timeout tasks; every pending message is dropped on load completion or
     * view destruction.
     */
    private Handler mH = new Handler();


    /**
     * Holds the category list from the latest getShopType response; initTabs builds one page per
     * entry.
     */
    private List<ShopTypeEntity.ListBean> arrayTabs;
    private ShopApi mShopApi;
    /**
     * Cleared rather than unsubscribed in onDestroyView, because an RxJava CompositeSubscription
     * stays usable after clear and can take the requests of the next view.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than per view, matching the unregister
        // in onDestroy.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The requests and the timeout started for this view end with it; onViewCreated starts
        // them again.
        mSubscriptions.clear();
        mH.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    @NonNull
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d("onViewCreated()");

        mSmartTabLayout = view.findViewById(R.id.stl_forum_tab);
        mSmartTabLayout.setSelectedIndicatorColors(Color.parseColor("#25D4D0"));

        mViewPager = view.findViewById(R.id.vp_shop);
        mSearch = view.findViewById(R.id.le);
        mSearchText = view.findViewById(R.id.tv_search);
        mRetab = view.findViewById(R.id.tab);

        ll_loading = view.findViewById(R.id.ll_loading);
        iv_loading = (GifImageView) view.findViewById(R.id.iv_loading);
        // If the GIF fails to load, gifDrawable stays null and the later playback checks test for
        // that.
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.shoop_loading);
            iv_loading.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ll_load_timeout = view.findViewById(R.id.ll_load_timeout);
        ll_load_timeout.setVisibility(View.GONE);
        tv_timeout_try = view.findViewById(R.id.tv_timeout_try);
        // Retry re-requests only the category list; the search-box words are not fetched again.
        // The new request's onStart arms a fresh timeout.
        tv_timeout_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullScreenLoading();
                hideFullScreenLoadTimeout();
                loadShopTypeDataWithRemoteSource();
            }
        });

        // The tab row and pager stay as the layout sets them until the completion event reveals
        // them.
        showFullScreenLoading();
        hideFullScreenLoadTimeout();

        // The tab and page listeners are attached before initSearchBox starts the request whose
        // response builds the tabs.
        initTitleBar();
        initSearchBox();
    }

    public void showFullScreenLoading() {
        ll_loading.setVisibility(View.VISIBLE);
    }

    public void hideFullScreenLoading() {
        ll_loading.setVisibility(View.GONE);
    }

    public void showFullScreenLoadTimeout() {
        ll_load_timeout.setVisibility(View.VISIBLE);
    }

    public void hideFullScreenLoadTimeout() {
        ll_load_timeout.setVisibility(View.GONE);
    }


    private void initSearchBox() {
        // The field outlives the view, so one ShopApi is reused when the view is recreated.
        if (mShopApi == null) {
            mShopApi = new ShopApi();
        }
        // The category request is started first, and its onStart arms the 10-second timeout.
        loadShopTypeDataWithRemoteSource();
        mSubscriptions.add(mShopApi.obtainSearchBox()
                .subscribe(new DefaultSubscriber<SearchBoxEntity>() {
                    @Override
                    public void onNext(SearchBoxEntity searchBoxEntity) {
                        super.onNext(searchBoxEntity);
                        List<HomeCouplesPointModel.Tips> arrayTips = new ArrayList<>();
                        // Builds one tip per roll word, in response order.
                        for (String roll_words : searchBoxEntity.getRoll_words()) {
                            HomeCouplesPointModel.Tips tips = new HomeCouplesPointModel.Tips();
                            // The tip shows the prefix, e.g. "x" becomes "大家都在搜：x"; a click
                            // strips it again and searches "x".
                            tips.setContent(String.format("大家都在搜：%s", roll_words));
                            arrayTips.add(tips);
                        }
                        mSearchText.startWithList(arrayTips);

                    }
                }));
        // The listener is set at once, before any tips have arrived.
        mSearchText.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view1, HomeCouplesPointModel.Tips tips) {
                // The anchored pattern strips the prefix only at the start, so a prefix inside the
                // search word is kept.
                Router.Home.createSearchStation()
                        .setSearchText(tips.getContent().replaceFirst("^大家都在搜：", ""))
                        .start(HomeShopFragment.this);
            }
        });
    }

    /**
     * Only onStart and onNext are overridden. onStart schedules the timeout, and onNext stores the
     * timestamp and rebuilds the tabs. Nothing here hides the loading overlay; that waits for the
     * completion event.
     */
    private void loadShopTypeDataWithRemoteSource() {
        mSubscriptions.add(mShopApi.getShopType().subscribe(new DefaultSubscriber<ShopTypeEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // Each call queues another timeout, 10000 ms = 10 s ahead. A retry or a refetch
                // can leave several queued, and all of them are dropped together by
                // removeCallbacksAndMessages(null).
                mH.postDelayed(_10_seconds_timeout_task, 10000L);
            }

            @Override
            public void onNext(ShopTypeEntity entity) {
                super.onNext(entity);
                // onHiddenChanged reads this value as epoch seconds and refetches once the current
                // time passes it.
                SPTools.getAppSP().put("shop_tab_update_time", entity.getUpdate_new_ts());
                arrayTabs = entity.getList();
                initTabs();
            }
        }));
    }

    private void initTabs() {
        // Every call builds fresh pages and a new adapter, so a refetch replaces the whole tab
        // set.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this.getContext());
        for (ShopTypeEntity.ListBean item : this.arrayTabs) {
            Bundle args = this.createFragmentArgs(item.getClass_id(), item.getClass_name(),
                    item.getNew_tips());
            // The tab title is the category name, and each page gets its own argument bundle.
            creator.add(FragmentPagerItem.of(item.getClass_name(), ShopContentFragment.class, args));
        }

        FragmentPagerItems pages = creator.create();

        ViewPager mViewPager = this.mViewPager;
        mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                pages){
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object object = super.instantiateItem(container, position);
                if (object instanceof RefreshNotificationListener) {
                }
                return object;
            }
        };
        mViewPager.setAdapter(this.mAdapter);
        // Keeps up to four pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(4);

        // SmartTabLayout builds its tabs from the adapter's page titles, so the adapter has to be
        // set first.
        this.mSmartTabLayout.setViewPager(mViewPager);
        // 由于 ViewPager 添加了 OnPageChangeListener,所以在将 ViewPager 传给 SmartTabLayout
        // 之后，需要在此回调OnPageSelected()，完成初始化操作。
        mViewPager.post(() -> onPageChangeListener.onPageSelected(0));
    }

    private Bundle createFragmentArgs(int itemId, String itemName, String itemTips) {
        Bundle args = new Bundle();
        // These are the keys under which each page receives its category id, name and tips.
        args.putInt("extra_category_id", itemId);
        args.putString("extra_category_name", itemName);
        args.putString("extra_category_tips", itemTips);
        return args;
    }

    /* TAB ITEM Click Listeners -> click event delegation */
    private SmartTabLayout.OnTabClickListener onTabClickListener = new SmartTabLayout.OnTabClickListener() {
        @Override
        public void onTabClicked(int index) {
        }
    };

    /* PAGE Change Listeners */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initTitleBar() {
        mSmartTabLayout.setOnTabClickListener(this.onTabClickListener);
        mViewPager.addOnPageChangeListener(this.onPageChangeListener);
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        LogUtil.d("onVisibleToUserChanged({})", isVisibleToUser);
        // While the fragment is shown, the GIF plays only if iv_loading's own visibility is
        // VISIBLE. While it is not shown, a running GIF is always stopped.
        if (isVisibleToUser) {
            if (iv_loading != null) {
                if (iv_loading.getVisibility() == View.VISIBLE) {
                    if (gifDrawable != null && !gifDrawable.isPlaying()) {
                        gifDrawable.start();
                    }
                } else {
                    if (gifDrawable != null && gifDrawable.isRunning()) {
                        gifDrawable.stop();
                    }
                }
            }
        } else {
            if (gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    }

    @Override
    public void onShopRequestLoadCompletedEvent() {
        // Swaps both overlays for the tab row and pager.
        hideFullScreenLoading();
        hideFullScreenLoadTimeout();
        mRetab.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        // A null token removes every queued callback, including all pending timeout tasks.
        mH.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示时重新设置状态栏文字颜色
        StatusBarHelper.setStatusBarLightMode(getActivity());
    }

    /**
     * Runs 10 s after a category request starts unless a completion event cancels it first. It
     * replaces the loading overlay with the retry view.
     */
    private Runnable _10_seconds_timeout_task = new Runnable() {
        @Override
        public void run() {
            hideFullScreenLoading();
            showFullScreenLoadTimeout();
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 显示时重新设置状态栏文字颜色
            StatusBarHelper.setStatusBarLightMode(getActivity());
            // 当前时间戳大于更新时间戳则重新拉取TAB数据
            long now = System.currentTimeMillis() / 1000;
            // For example, with a stored 500 and now at 600 the tabs are requested again; with a
            // stored 700 they are not.
            long tab_update_time = SPTools.getAppSP().getLong("shop_tab_update_time");
            if (now > tab_update_time) {
                // The refetch does not show the loading overlay, yet its onStart still arms a
                // timeout.
                loadShopTypeDataWithRemoteSource();
            }
        }
    }

    /**
     * Contract for a component that can reload its content on request.
     */
    public interface Refreshable {
        void refresh();
    }

}
