/*
 * Shows one forum category as a pull-to-refresh list backed by mDatas, a list the ForumListAdapter
 * shares. Loading goes through ForumHotPresenterImpl: onRefresh clears the list and asks for the
 * feed SDK config, onLoadMore asks for more rows keyed by the last topic's timestamp, and
 * renderList appends whatever page it receives. The presenter is given this view and an
 * AdRepository and is created before the first refresh, then destroyed with the view. Empty ad
 * rows are filled from ads the presenter keeps. A click is routed by the model its holder tagged
 * on the view.
 */
package com.ixvirio.app.feature.forum.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrotro.common.event.AdReportEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.data.net.forum.ForumApi;
import com.ixvirio.app.feature.forum.R;
import com.ixvirio.app.feature.forum.constant.ForumConstant;
import com.ixvirio.app.feature.forum.internal.di.components.DaggerForumHotFragmentComponent;
import com.ixvirio.app.feature.forum.model.ForumDataAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;
import com.ixvirio.app.feature.forum.model.ForumDataTopicModel;
import com.ixvirio.app.feature.forum.presenter.impl.ForumHotPresenterImpl;
import com.ixvirio.app.feature.forum.repository.AdRepository;
import com.ixvirio.app.feature.forum.repository.datasoure.RemoteDatasource;
import com.ixvirio.app.feature.forum.view.ForumListPageView;
import com.ixvirio.app.feature.forum.view.RefreshNotificationListener;
import com.ixvirio.app.feature.forum.view.adapter.ForumListAdapter;
import com.ixvirio.app.feature.forum.view.viewholder.ForumListItemBaseViewHolder;
import com.ixvirio.app.ui.component.view.recyclerview.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One category page of the forum (argument ForumConstant.EXTRA_KEY_CATEGORY_ID: 1 recommended, 2
 * new, 5 followed): its topics page by page with the ads among them, pull to reload, a tap on a
 * topic opens it and the post button asks whether the user may post.
 */
public class ForumHotFragment extends BaseFragment implements ForumListPageView, RefreshRecyclerView.OnRefreshListener,
        RefreshNotificationListener {

    /**
     * This is filled through DaggerForumHotFragmentComponent in initializeInjector.
     */
    @Inject
    ForumHotPresenterImpl mPresenter;

    private int mCategoryId;
    private RefreshRecyclerView mRlvTopic;
    private View mEmptyView;
    /**
     * This list is owned here and given to the adapter by reference, and every change to it below
     * is followed by a notify call.
     */
    private final List<ForumDataBaseModel> mDatas = new ArrayList<>();
    private ForumListAdapter mAdapter;

    /**
     * Of these arguments, only the category id is read back, in onViewCreated.
     */
    public static Bundle createArgs(int categoryId, String categoryName) {
        Bundle args = new Bundle();
        args.putInt(ForumConstant.EXTRA_KEY_CATEGORY_ID, categoryId);
        args.putString(ForumConstant.EXTRA_KEY_CATEGORY_NAME, categoryName);
        return args;
    }

    @Override
    protected void initializeInjector() {
        DaggerForumHotFragmentComponent.builder()
                .applicationComponent(((BaseApplication) requireActivity().getApplication()).getComponent())
                .activityModule(new ActivityModule(requireActivity()))
                .build()
                .inject(this);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_hot, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing arguments bundle or a missing key both mean category 1.
        mCategoryId = getArguments() == null ? 1 : getArguments().getInt(ForumConstant.EXTRA_KEY_CATEGORY_ID, 1);
        mRlvTopic = view.findViewById(R.id.rlv_topic);
        mEmptyView = view.findViewById(R.id.tv_empty);
        mAdapter = new ForumListAdapter(mDatas, this::onItemClick, this::fillAd);
        mAdapter.setLoadMoreView(new ForumListItemBaseViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.view_forum_loadmore_progress, mRlvTopic, false)));
        mRlvTopic.setAdapter(mAdapter);
        mRlvTopic.setOnRefreshListener(this);
        view.findViewById(R.id.btn_post).setOnClickListener(v -> mPresenter.addCheck());
        mPresenter.setView(this);
        // A new AdRepository over the remote data source is given each time the view is created.
        mPresenter.setAdRepository(new AdRepository(new RemoteDatasource(new ForumApi())));
        mPresenter.create();
        // The first page loads as soon as the view exists, the same way a pull does.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // The presenter is torn down with the view, to pair with create in onViewCreated.
        mPresenter.destroy();
        super.onDestroyView();
    }

    /**
     * Reloads the first page, asking for the SDK ad tactics first.
     */
    @Override
    public void onRefresh() {
        // Load-more is switched back on here because renderList switches it off after a short
        // page.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        mRlvTopic.enableLoadmore();
        mPresenter.getFeedSdkConfig(0, mCategoryId, false);
    }

    /**
     * The page before the last topic shown: followed topics page by creation time, the others by
     * their last reply.
     */
    @Override
    public void onLoadMore() {
        // The walk goes backwards because ad or banner rows may follow the last topic. With no
        // topic in the list there is no cursor, so load-more is switched off.
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (mDatas.get(i) instanceof ForumDataTopicModel) {
                ForumDataTopicModel last = (ForumDataTopicModel) mDatas.get(i);
                // Category 5 passes getCreatedTs() as it is, while every other category divides
                // getLastUpdatedTs() by 1000. For example, a last-updated value of 1234567 gives a
                // cursor of 1234.
                mPresenter.getIndexList(5 == mCategoryId ? last.getCreatedTs() : last.getLastUpdatedTs() / 1000, mCategoryId);
                return;
            }
        }
        mRlvTopic.disenableLoadmore();
    }

    @Override
    public void showLoading() {
        mRlvTopic.getSwipeRefreshLayout().setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRlvTopic.getSwipeRefreshLayout().setRefreshing(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void renderList(List<ForumDataBaseModel> list) {
        // Only topics count toward a full page; ads and banners do not. For example, if LIST_LIMIT
        // were 20, a page of 18 topics and 3 ads would switch load-more off.
        int topics = 0;
        for (ForumDataBaseModel model : list) {
            if (model instanceof ForumDataTopicModel) {
                topics++;
            }
        }
        // A page shorter than a full one is the last.
        if (topics < ForumConstant.LIST_LIMIT) {
            mRlvTopic.disenableLoadmore();
        }
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The empty view follows the whole list, not the page, so an empty later page leaves it
        // hidden.
        mEmptyView.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The user may post: the post page opens.
     */
    @Override
    public void canPost() {
        Router.Forum.createForumPostStation().start(this);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * An ad row still waiting: takes the ad kept for its site, if there is one.
     */
    private void fillAd(ForumDataAdModel placeholder) {
        // The lookup uses the category and the placeholder's site, and only a ForumDataAdModel
        // that carries an entity is taken.
        ForumDataBaseModel ad = mPresenter.getAdFromRemote(mCategoryId, placeholder.getSite());
        if (ad instanceof ForumDataAdModel && ((ForumDataAdModel) ad).getAdEntity() != null) {
            // The entity, model and expiry are copied onto the placeholder, so the row keeps its
            // place in mDatas and the adapter renders it right after. The presenter is then told
            // that a kept ad was used.
            placeholder.setAdEntity(((ForumDataAdModel) ad).getAdEntity());
            placeholder.setAdModel(((ForumDataAdModel) ad).getAdModel());
            placeholder.setExpiryTs(((ForumDataAdModel) ad).getExpiryTs());
            mPresenter.onCacheAdAttached();
        }
    }

    private void onItemClick(View v) {
        // The holder puts its model under id_key_1 and its action under id_key_2 before this runs.
        // A close is recognised only when id_key_2 equals CLICK_ACTION_TYPE_CLOSE as an Integer.
        Object model = v.getTag(R.id.id_key_1);
        boolean close = Integer.valueOf(ForumConstant.CLICK_ACTION_TYPE_CLOSE).equals(v.getTag(R.id.id_key_2));
        if (model instanceof ForumDataTopicModel) {
            Router.Forum.createTopicStation().setTopicId(((ForumDataTopicModel) model).getTopicId()).start(this);
        } else if (model instanceof ForumDataAdModel) {
            // An app ad either closes, which deletes its entity and drops its row, or reports a
            // click through AdReportEvent.
            if (close) {
                mPresenter.deleteAd(((ForumDataAdModel) model).getAdEntity());
                removeRow(model);
            } else {
                EventBus.postMain(AdReportEvent.class).onAdClickAction(getActivity(), ((ForumDataAdModel) model).getAdEntity());
            }
        } else if (model instanceof ForumDataBaseAdModel && close) {
            mPresenter.deleteGdtAd(((ForumDataBaseAdModel) model).getAdModel());
            removeRow(model);
        }
    }

    private void removeRow(Object model) {
        // The row is found by model equality. A model no longer in the list is ignored.
        int index = mDatas.indexOf(model);
        if (index >= 0) {
            mDatas.remove(index);
            mAdapter.notifyDataSetChanged();
        }
    }
}
