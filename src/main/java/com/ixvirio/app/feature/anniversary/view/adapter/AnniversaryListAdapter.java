/*
 * Shows a list of AnniversaryData with a single row kind, building each AnniversaryItemViewHolder
 * with the settings repository and the item listener. When binding, it tells the holder whether
 * the row is the last one so the holder can add bottom padding. The adapter keeps the caller's
 * list itself.
 */
package com.ixvirio.app.feature.anniversary.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.domain.model.anniversary.AnniversaryData;
import com.ixvirio.app.feature.anniversary.R;
import com.ixvirio.app.feature.anniversary.view.listener.AnniversaryItemListener;
import com.ixvirio.app.feature.anniversary.view.viewholder.AnniversaryItemViewHolder;

import java.util.List;

public class AnniversaryListAdapter extends RecyclerView.Adapter {

    private List<AnniversaryData> mDatas;

    private AppSettingsRepository mAppSettingsRepository;

    private AnniversaryItemListener mListener;

    public AnniversaryListAdapter(List<AnniversaryData> datas, AnniversaryItemListener listener, AppSettingsRepository appSettingsRepository) {
        mDatas = datas;
        mAppSettingsRepository = appSettingsRepository;
        mListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one view type, so the viewType argument is not checked.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_anniversary_item, parent, false);
        AnniversaryItemViewHolder itemViewHolder = new AnniversaryItemViewHolder(itemView, mAppSettingsRepository);
        // The listener is attached once, at creation, so recycled holders keep it across binds.
        itemViewHolder.setListener(mListener);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof AnniversaryItemViewHolder) {
            ((AnniversaryItemViewHolder) holder).render(mDatas.get(position), position == mDatas.size() - 1);
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows, so the size lookup in
        // onBindViewHolder is never reached for them.
        if (mDatas != null && !mDatas.isEmpty()) {
            return mDatas.size();
        }
        return 0;
    }
}
