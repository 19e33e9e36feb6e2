// Stand-in for shizhefei MVCHelper (MVCHelper): binds a list view, its adapter and a paged data
// source. refresh() shows cached data first (IDataCacheLoader), then loads the first page; scrolling
// a RecyclerView to its end loads the next page while the source has more. The load view shows
// loading, empty, failed or the content; the load-more view shows the footer's state. Answers are
// handled on the main thread, and those of a request replaced or destroyed meanwhile are dropped.
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MVCHelper<DATA> {
    private final View contentView;
    private final ILoadViewFactory.ILoadView loadView;
    private final ILoadViewFactory.ILoadMoreView loadMoreView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IDataAdapter<DATA> adapter;
    private IAsyncDataSource<DATA> dataSource;
    private RequestHandle requestHandle;
    /** Number of the newest request; answers of older ones are dropped. */
    private int request;
    private boolean loading;
    private boolean hasMore;
    private boolean cacheLoaded;
    private boolean destroyed;

    protected MVCHelper(View contentView, ILoadViewFactory.ILoadView loadView, ILoadViewFactory.ILoadMoreView loadMoreView) {
        this.contentView = contentView;
        this.loadView = loadView;
        this.loadMoreView = loadMoreView;
        loadView.init(contentView, view -> refresh());
        if (loadMoreView != null) {
            loadMoreView.init(() -> contentView, view -> loadMore());
        }
        // Only a RecyclerView gets scroll-to-end loading in this stub; the library also drives
        // ListView through its own view handlers.
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    /** A RecyclerView.Adapter also becomes the list's adapter. */
    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.adapter = adapter;
        if (contentView instanceof RecyclerView && adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView) contentView).setAdapter((RecyclerView.Adapter<?>) adapter);
        }
    }

    public void setDataSource(IAsyncDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    public ILoadViewFactory.ILoadView getLoadView() {
        return loadView;
    }

    public void refresh() {
        load(true);
    }

    public void loadMore() {
        if (!loading && hasMore && adapter != null && !adapter.isEmpty()) {
            load(false);
        }
    }

    public void destory() {
        destroyed = true;
        cancel();
    }

    private void cancel() {
        request++;
        loading = false;
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }
    }

    @SuppressWarnings("unchecked")
    private void load(final boolean refresh) {
        if (destroyed || adapter == null || dataSource == null) {
            return;
        }
        cancel();
        final int id = request;
        loading = true;
        if (refresh) {
            if (!cacheLoaded && dataSource instanceof IDataCacheLoader) {
                cacheLoaded = true;
                DATA cache = ((IDataCacheLoader<DATA>) dataSource).loadCache(adapter.isEmpty());
                if (cache != null) {
                    adapter.notifyDataChanged(cache, true);
                }
            }
            if (adapter.isEmpty()) {
                loadView.showLoading();
            }
        } else if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
        ResponseSender<DATA> sender = new ResponseSender<DATA>() {
            @Override
            public void sendError(Exception exception) {
                onMain(() -> {
                    if (finish(id)) {
                        failed(refresh, exception);
                    }
                });
            }

            @Override
            public void sendData(DATA data) {
                onMain(() -> {
                    if (finish(id)) {
                        loaded(refresh, data);
                    }
                });
            }

            @Override
            public void sendProgress(long current, long total, Object extraData) {
            }
        };
        try {
            RequestHandle handle = refresh ? dataSource.refresh(sender) : dataSource.loadMore(sender);
            if (id == request && loading) {
                requestHandle = handle;
            }
        } catch (Exception e) {
            sender.sendError(e);
        }
    }

    /** Ends request id; false when it is no longer the current one. */
    private boolean finish(int id) {
        if (destroyed || id != request || !loading) {
            return false;
        }
        loading = false;
        requestHandle = null;
        return true;
    }

    private void loaded(boolean refresh, DATA data) {
        if (data != null) {
            adapter.notifyDataChanged(data, refresh);
        }
        if (adapter.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
        hasMore = dataSource.hasMore();
        if (loadMoreView != null) {
            if (hasMore) {
                loadMoreView.showNormal();
            } else {
                loadMoreView.showNomore();
            }
        }
    }

    private void failed(boolean refresh, Exception exception) {
        if (!refresh) {
            if (loadMoreView != null) {
                loadMoreView.showFail(exception);
            }
        } else if (adapter.isEmpty()) {
            loadView.showFail(exception);
        } else {
            loadView.tipFail(exception);
        }
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
