/*
 * Shows a two-column grid of game cards loaded once from DsjRecordApi.obtainPlay when the view is
 * created. Each card binds only the entry's icon image, and a tap opens the entry's jump_url as a
 * router URI. Each result replaces the contents of mData, the list the adapter was built on, and
 * the whole grid is rebound.
 */
package com.peldavio.app.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavio.app.api.DsjRecordApi;
import com.peldavio.app.model.TogetherGameEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.widget.adapter.BaseRecyclerAdapter;
import com.ixvirio.app.widget.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class TogetherGameFragment extends BaseFragment {
    /**
     * Public tag built from the class's full name, for callers that need to identify this
     * fragment.
     */
    public static final String TAG = TogetherGameFragment.class.getName();

    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter<TogetherGameEntity.ServiceListBean> mAdapter;
    /**
     * Shared with the adapter, so editing it and then notifying updates the grid; starts empty
     * until the first response.
     */
    private List<TogetherGameEntity.ServiceListBean> mData = new ArrayList<>();
    private DsjRecordApi mDsjRecordApi;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_together_game, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopBarLayout topBarLayout = (TopBarLayout) view.findViewById(R.id.tl_topbar);
        topBarLayout.removeAllLeftViews();
        topBarLayout.setTitleTextColor(Color.BLACK);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Each card binds only the icon image, loaded from the entry's icon URL.
        mAdapter = new BaseRecyclerAdapter<TogetherGameEntity.ServiceListBean>(getActivity(), mData, R.layout.item_together_game_view) {
            @Override
            public void convert(BaseRecyclerHolder holder, TogetherGameEntity.ServiceListBean item, int position, boolean isScrolling) {
                holder.setImageByUrl(R.id.game_card, item.getIcon_url().getUrl());
            }
        };
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Any exception raised while routing the entry's URI is caught and printed, so a
                // bad URI does not crash the screen.
                try {
                    Router.createStationWithUri(mData.get(position).getJump_url()).start(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        loadPlayList();
    }

    private void loadPlayList() {
        // The API client is created on first use and kept for later calls.
        if (mDsjRecordApi == null) {
            mDsjRecordApi = new DsjRecordApi();
        }
        mDsjRecordApi.obtainPlay().subscribe(new DefaultSubscriber<TogetherGameEntity>() {
            @Override
            public void onNext(TogetherGameEntity togetherGameEntity) {
                super.onNext(togetherGameEntity);
                // Cleared before adding, so a later response replaces the cards rather than
                // appending to them.
                mData.clear();
                mData.addAll(togetherGameEntity.getService_list());
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
