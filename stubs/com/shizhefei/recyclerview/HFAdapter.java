// Stand-in for shizhefei HFAdapter: a RecyclerView adapter with header and footer views around
// the content rows of the subclass (the *HF methods count content positions only), and clicks on
// content rows reported with their content position.
package com.shizhefei.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class HFAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types of header and footer rows; content rows use the types of getItemViewTypeHF. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder viewHolder, int position);
    }

    /** Number of content rows. */
    public abstract int getItemCountHF();

    public abstract RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderHF(RecyclerView.ViewHolder holder, int position);

    public int getItemViewTypeHF(int position) {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addFooter(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyItemInserted(headers.size() + getItemCountHF() + footers.size() - 1);
        }
    }

    public void removeFooter(View view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            notifyItemRemoved(headers.size() + getItemCountHF() + index);
        }
    }

    public void notifyDataSetChangedHF() {
        notifyDataSetChanged();
    }

    public void notifyItemChangedHF(int position) {
        notifyItemChanged(headers.size() + position);
    }

    public void notifyItemInsertedHF(int position) {
        notifyItemInserted(headers.size() + position);
    }

    public void notifyItemRangeInsertedHF(int positionStart, int itemCount) {
        notifyItemRangeInserted(headers.size() + positionStart, itemCount);
    }

    @Override
    public final int getItemCount() {
        return headers.size() + getItemCountHF() + footers.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER;
        }
        if (position >= headers.size() + getItemCountHF()) {
            return TYPE_FOOTER;
        }
        return getItemViewTypeHF(position - headers.size());
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(holderView) {
            };
        }
        return onCreateViewHolderHF(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? headers.get(position)
                    : footers.get(position - headers.size() - getItemCountHF());
            FrameLayout holderView = (FrameLayout) holder.itemView;
            if (view.getParent() != holderView) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                holderView.removeAllViews();
                holderView.addView(view);
            }
            return;
        }
        onBindViewHolderHF(holder, position - headers.size());
        holder.itemView.setOnClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(HFAdapter.this, holder, adapterPosition - headers.size());
            }
        });
    }
}
