/*
 * Stacks a SwipeRefreshLayout holding a RecyclerView inside this frame and ties both to one
 * listener. The pull gesture calls onRefresh, and a downward scroll that reaches the end calls
 * loadMore, which turns on the adapter's load-more row before it calls onLoadMore. A data observer
 * on the adapter ends both states when the adapter reports a whole-data change, so callers finish
 * a refresh or a load by calling notifyDataSetChanged.
 */
package com.ixvirio.app.ui.component.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull-to-refresh and load-more: scrolling to the last row (while load-more is on)
 * asks the listener for more and shows the adapter's load-more row until the data changes.
 */
public class RefreshRecyclerView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private RefreshRecyclerViewAdapter<?> mAdapter;
    private OnRefreshListener mOnRefreshListener;
    private boolean mLoadMoreEnabled = true;

    /**
     * Only the whole-data onChanged is handled; range notifications, including the
     * notifyItemInserted sent when the load-more row appears, reach empty base methods and end
     * nothing. The flag is cleared through onDataChanged with no removal notice, because the full
     * change already redraws every row.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mAdapter.onDataChanged();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 excludes the zero-distance calls made after a layout, so a list too short
                // to scroll never asks for more; canScrollVertically(1) returning false means the
                // end has been reached.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // The isLoadingMore check lets one request through per load, even though onScrolled keeps
        // firing while the list sits at its end.
        if (mLoadMoreEnabled && mAdapter != null && !mAdapter.isLoadingMore() && mOnRefreshListener != null) {
            mAdapter.setLoadingMore(true);
            mOnRefreshListener.onLoadMore();
        }
    }

    public void setAdapter(RefreshRecyclerViewAdapter<?> adapter) {
        // The old adapter is unregistered first, because the observer always acts on mAdapter and
        // a stale registration would let the old adapter's changes end the new one's loading.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void enableLoadmore() {
        mLoadMoreEnabled = true;
    }

    public void disenableLoadmore() {
        mLoadMoreEnabled = false;
        if (mAdapter != null) {
            mAdapter.setLoadingMore(false);
        }
    }
}
