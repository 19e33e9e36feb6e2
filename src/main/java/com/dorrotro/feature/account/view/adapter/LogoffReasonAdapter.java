/*
 * Binds a list of logoff reasons to a RecyclerView, with one inflated row per entry showing the
 * reason's content text. The list and the click listener are fixed at construction, and each bind
 * gives its row a click handler for the reason at that position.
 */
package com.dorrotro.feature.account.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.repository.entity.LogoffResultEntity;

import java.util.List;

/**
 * The reasons of the logoff check, one row each; a tap picks the reason.
 */
public class LogoffReasonAdapter extends RecyclerView.Adapter<LogoffReasonAdapter.ReasonHolder> {

    /**
     * Receives the reason entry whose row was tapped, exactly as held in the list.
     */
    public interface ReasonItemClickListener {
        void onReasonItemClick(LogoffResultEntity.ReasonEntity reasonEntity);
    }

    /**
     * Held as passed in, not copied; a null list renders as zero rows through getItemCount.
     */
    private final List<LogoffResultEntity.ReasonEntity> reasonList;
    private final ReasonItemClickListener listener;

    public LogoffReasonAdapter(List<LogoffResultEntity.ReasonEntity> reasonList, ReasonItemClickListener listener) {
        this.reasonList = reasonList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item_logoff_reason, parent, false);
        return new ReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReasonHolder holder, int position) {
        // The click handler is set again on every bind, so a recycled holder always reports the
        // reason at its current position.
        final LogoffResultEntity.ReasonEntity reason = reasonList.get(position);
        holder.tvReason.setText(reason.getContent());
        holder.itemView.setOnClickListener(v -> {
            // With no listener a tap does nothing.
            if (listener != null) {
                listener.onReasonItemClick(reason);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind ever reads from it.
        return reasonList == null ? 0 : reasonList.size();
    }

    static class ReasonHolder extends RecyclerView.ViewHolder {
        final TextView tvReason;

        ReasonHolder(View itemView) {
            super(itemView);
            tvReason = itemView.findViewById(R.id.tv_reason);
        }
    }
}
