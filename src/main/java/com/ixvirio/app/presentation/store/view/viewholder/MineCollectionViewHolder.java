/*
 * Holds the collection-entry row of the user's sticker list. Its click handler is attached to the
 * item view by the adapter, and the drag-helper callbacks here only log.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.ui.component.view.recyclerview.helper.ItemTouchHelperViewHolder;

public class MineCollectionViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    public interface OnItemClickListener {
        void onRemoveClick(StickerModel model);
    }


    public MineCollectionViewHolder(View itemView) {
        super(itemView);

    }



    @Override
    public void onItemSelected() {
        // Selection by the touch helper changes nothing visible on this row; it is only logged.
        LogUtil.d("onItemSelected");
    }

    @Override
    public void onItemClear() {
        LogUtil.d("onItemClear");
    }



    public void OnClick(View view) {
    }

}
