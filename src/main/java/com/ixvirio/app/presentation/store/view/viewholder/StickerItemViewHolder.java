/*
 * Renders one sticker row in the store list and reports taps on the root layout, passing the last
 * bound model. A new sticker shows the new layout; otherwise a state text shows either a
 * downloaded label or an arrow background. The red hint button is hidden on every non-null bind.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.widget.remindButton.RemindButton;

public class StickerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface ItemClickListener {
        void onItemClick(StickerModel model);
    }
    ImageView mIvIcon;
    TextView mTvName;
    TextView mTvState;
    RemindButton mRbRedHint;
    LinearLayout mLlNew;
    private ItemClickListener mListener;
    /**
     * Kept so onClick can report this row's model; it is null before the first render or after a
     * render with null.
     */
    private StickerModel mStickerModel;

    public StickerItemViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvState = itemView.findViewById(R.id.tv_state);
        mRbRedHint = itemView.findViewById(R.id.rb_red_hint);
        mLlNew = itemView.findViewById(R.id.store_sticker_new_layout);
        // Taps are caught on the rl_root view inside the item, not on itemView itself.
        itemView.findViewById(R.id.rl_root).setOnClickListener(this);
    }

    public void render(StickerModel model) {
        mStickerModel = model;
        if (model != null) {
            GlideApp.with(mIvIcon.getContext()).load(new GlideUriBuilder(model.getThumbUrl()).build()).defaultOptions(model.getThumbUrl()).into(mIvIcon);
            mTvName.setText(model.getName());
            // Cases: new hides the state text and shows the new layout; not new and downloaded
            // shows the label with no background; not new and not downloaded shows empty text on
            // the arrow background.
            if (!model.isNew()) {
                mTvState.setVisibility(View.VISIBLE);
                mLlNew.setVisibility(View.GONE);
                if (model.isDownload()) {
                    mTvState.setText(mTvState.getContext().getResources().getString(R.string.store_already_download));
                    // Clearing the background stops a recycled holder from keeping the arrow from
                    // an earlier bind.
                    mTvState.setBackgroundDrawable(null);
                } else {
                    // Empty text stops a recycled holder from showing the downloaded label over
                    // the arrow.
                    mTvState.setText("");
                    mTvState.setBackgroundResource(R.drawable.store_item_arrow);
                }
            } else {
                mTvState.setVisibility(View.GONE);
                mLlNew.setVisibility(View.VISIBLE);
            }
            mRbRedHint.hide();
        }
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // The listener can receive null when render was never called or was last given null.
            mListener.onItemClick(mStickerModel);
        }
    }
}
