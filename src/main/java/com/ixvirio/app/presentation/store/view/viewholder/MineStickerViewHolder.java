/*
 * Binds one sticker in the user's own list: thumbnail, name, and either a remove button or a move
 * handle, depending on the model's move mode. The bound model is stored in the remove button's
 * tag, so onClick can pass it to OnItemClickListener without keeping a position. A shade view is
 * shown while the item-touch helper has the row selected and is hidden when it clears.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.ui.component.view.recyclerview.helper.ItemTouchHelperViewHolder;

public class MineStickerViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {

    public interface OnItemClickListener {
        void onRemoveClick(StickerModel model);
    }


    private ImageView mIvIcon;
    private TextView mTvName;
    private Button mBtnRemove;
    private ImageView mIvMove;
    private OnItemClickListener mListener;
    private View mVShade;

    public MineStickerViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvName = itemView.findViewById(R.id.tv_name);
        mBtnRemove = itemView.findViewById(R.id.btn_remove);
        mIvMove = itemView.findViewById(R.id.iv_move);
        mVShade = itemView.findViewById(R.id.v_shade);
        // The button's clicks come to this holder's onClick; the model they report arrives later
        // through the tag set in render.
        mBtnRemove.setOnClickListener(this);
    }

    public void render(StickerModel stickerModel) {
        if (stickerModel != null) {
            // The same thumb URL is given both to the URI builder and to defaultOptions.
            GlideApp.with(mIvIcon.getContext()).load(new GlideUriBuilder(stickerModel.getThumbUrl()).build()).defaultOptions(stickerModel.getThumbUrl()).into(mIvIcon);
            mTvName.setText(stickerModel.getName());
            // The tag is replaced on each non-null bind, so a recycled holder reports the sticker
            // it currently shows.
            mBtnRemove.setTag(stickerModel);
            //编辑模式
            LogUtil.d("MineStickerViewHolder render isMoveMode = {}", stickerModel.isMoveMode());
            // In move mode the handle replaces the remove button, so removal cannot be tapped
            // while reordering.
            if (stickerModel.isMoveMode()) {
                mIvMove.setVisibility(View.VISIBLE);
                mBtnRemove.setVisibility(View.GONE);
            } else {
                mIvMove.setVisibility(View.GONE);
                mBtnRemove.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemSelected() {
        LogUtil.d("onItemSelected");
        // The shade stays visible until onItemClear runs for this holder.
        mVShade.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClear() {
        LogUtil.d("onItemClear");
        mVShade.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A tag that is missing (no render yet) or is not a StickerModel makes the click do
        // nothing.
        if (mListener != null && view != null && view.getTag() != null && view.getTag() instanceof StickerModel) {
            StickerModel model = (StickerModel) view.getTag();
            mListener.onRemoveClick(model);
        }
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
