/*
 * RecyclerView adapter over a List with a single item layout. Each bind sets the item click
 * handler and then calls convert, or convertWithPayload for a partial change. While attached, it
 * listens to scroll state to track isScrolling and passes that flag to both. When scrolling comes
 * to rest, it rebinds every item so subclasses can fill in what they skipped during the scroll.
 */
package com.ixvirio.app.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a list with one item layout: subclasses fill an item in {@link #convert}; a change
 * notified with a payload goes to {@link #convertWithPayload} instead. isScrolling tells whether
 * the list is being flung (to skip loading pictures).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected final Context context;
    protected final List<T> list;
    private final int itemLayoutId;
    /**
     * True while the scroll state is anything but idle, that is dragging or settling.
     */
    private boolean isScrolling;
    private OnItemClickListener listener;
    /**
     * Set only between attach and detach; a click is not reported while it is null.
     */
    private RecyclerView recyclerView;

    /**
     * Told which item was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            // Only a change from scrolling to idle triggers a full rebind, with isScrolling
            // already false so convert sees the idle state. Every other change just records the
            // new state.
            boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            if (isScrolling && !scrolling) {
                isScrolling = false;
                notifyDataSetChanged();
            } else {
                isScrolling = scrolling;
            }
        }
    };

    public BaseRecyclerAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        this.list = list;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    /**
     * A change notified with a payload; nothing by default.
     */
    public void convertWithPayload(BaseRecyclerHolder holder, T item, int position, boolean isScrolling) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public T get(int position) {
        return list.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        return new BaseRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // A new click listener is set on each bind, replacing the one a recycled view had before.
        bindClick(holder);
        convert(holder, list.get(position), position, isScrolling);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position, @NonNull List<Object> payloads) {
        // A bind without payloads is a full rebind; any payload sends the item to
        // convertWithPayload instead.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindClick(holder);
            convertWithPayload(holder, list.get(position), position, isScrolling);
        }
    }

    private void bindClick(final BaseRecyclerHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, since items may have moved
            // since the bind. NO_POSITION while the adapter has changes not yet laid out drops the
            // click.
            int position = holder.getAdapterPosition();
            if (listener != null && recyclerView != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(recyclerView, v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }
}
