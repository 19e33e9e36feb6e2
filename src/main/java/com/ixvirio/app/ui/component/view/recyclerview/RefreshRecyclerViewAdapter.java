/*
 * Wraps the subclass's rows and appends one extra position, the load-more row, while mLoadingMore
 * is true and a load-more holder has been set. Position getAdapterItemCount() then reports
 * TYPE_LOAD_MORE, onCreateViewHolder reuses the one supplied item view for it, and binding skips
 * it, so subclasses only ever see their own positions. RefreshRecyclerView drives the flag through
 * setLoadingMore and onDataChanged.
 */
package com.ixvirio.app.ui.component.view.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Adapter of a {@link RefreshRecyclerView}: subclasses give their own rows (the "adapter" items);
 * while more is loading a load-more row follows them.
 */
public abstract class RefreshRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This type is reserved: a subclass view type equal to Integer.MIN_VALUE would be taken for
     * the load-more row.
     */
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE;

    private RecyclerView.ViewHolder mLoadMoreHolder;
    private boolean mLoadingMore;

    public abstract VH onCreateAdapterViewHolder(ViewGroup parent, int viewType);

    public abstract int getAdapterItemCount();

    public abstract int getAdapterItemViewType(int position);

    public abstract void onBindAdapterViewHolder(VH holder, int position, @NonNull List<Object> payloads);

    /**
     * The row shown below the items while more is loading.
     */
    public void setLoadMoreView(RecyclerView.ViewHolder loadMoreHolder) {
        this.mLoadMoreHolder = loadMoreHolder;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Shows or hides the load-more row; the next data change hides it as well.
     */
    void setLoadingMore(boolean loadingMore) {
        // With no holder set, no row is shown, so only the flag changes; an unchanged value sends
        // no notice, so the row is never inserted or removed twice.
        if (mLoadingMore == loadingMore || mLoadMoreHolder == null) {
            mLoadingMore = loadingMore;
            return;
        }
        mLoadingMore = loadingMore;
        if (loadingMore) {
            // The row sits right after the last item: with 10 items it is inserted at position 10
            // and getItemCount becomes 11.
            notifyItemInserted(getAdapterItemCount());
        } else {
            notifyItemRemoved(getAdapterItemCount());
        }
    }

    /**
     * Called by the view when the data changed: loading is over.
     */
    void onDataChanged() {
        mLoadingMore = false;
    }

    private boolean showsLoadMore() {
        return mLoadingMore && mLoadMoreHolder != null;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (showsLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsLoadMore() && position == getAdapterItemCount()) {
            return TYPE_LOAD_MORE;
        }
        return getAdapterItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // This type only occurs while showsLoadMore is true, so mLoadMoreHolder is non-null
            // here; the shared view is taken off any earlier parent because a view can have only
            // one parent.
            if (mLoadMoreHolder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mLoadMoreHolder.itemView.getParent()).removeView(mLoadMoreHolder.itemView);
            }
            return new RecyclerView.ViewHolder(mLoadMoreHolder.itemView) {
            };
        }
        return onCreateAdapterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The load-more row has nothing to bind; every other holder came from
        // onCreateAdapterViewHolder, which is what makes the cast to VH hold.
        if (getItemViewType(position) != TYPE_LOAD_MORE) {
            onBindAdapterViewHolder((VH) holder, position, payloads);
        }
    }
}
