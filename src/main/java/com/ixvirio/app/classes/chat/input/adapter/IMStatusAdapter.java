/*
 * Shows a RecyclerView list of IM statuses, each with an icon looked up by name and a short label.
 * A click passes the status for that row to an optional listener from ImReportStatusPanelView. The
 * list given to the constructor is used as it is, so later changes to it show after the adapter is
 * notified.
 */
package com.ixvirio.app.classes.chat.input.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.input.widget.ImReportStatusPanelView;
import com.ixvirio.app.model.status.IMStatus;
import com.ixvirio.app.utils.extras.ResourceUtil;

import java.util.List;

public class IMStatusAdapter extends RecyclerView.Adapter<IMStatusAdapter.StatusViewHolder> {

    private final Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<IMStatus> mData;
    private ImReportStatusPanelView.OnItemClickListener mListener;

    public IMStatusAdapter(Context context, List<IMStatus> data, ImReportStatusPanelView.OnItemClickListener listener) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
        mListener = listener;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.item_im_status, viewGroup, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IMStatusAdapter.StatusViewHolder holder, int position) {
        IMStatus status = mData.get(position);
        // getDrawableId returns 0 when no drawable matches the icon name, and ic_status_030 is
        // used instead.
        int drawableId = ResourceUtil.getDrawableId(mContext, status.getIconName());
        drawableId = 0 == drawableId ? R.drawable.ic_status_030 : drawableId;
        holder.mIvImStatusIcon.setImageResource(drawableId);
        holder.mTvImStatusLabel.setText(status.getShortText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // The position is read when the click happens, not taken from the bind call,
                    // so a row that has moved since binding reports its current item.
                    mListener.onItemClicked(mData.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class StatusViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvImStatusIcon;
        private TextView mTvImStatusLabel;

        public StatusViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvImStatusIcon = (ImageView) itemView.findViewById(R.id.iv_im_status_icon);
            mTvImStatusLabel = (TextView) itemView.findViewById(R.id.tv_im_status_label);
        }
    }
}
