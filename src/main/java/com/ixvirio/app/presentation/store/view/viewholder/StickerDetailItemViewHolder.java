/*
 * Shows one sticker image by asking ImageTools for a URL sized to a 128 dp square and loading it
 * as a bitmap.
 */
package com.ixvirio.app.presentation.store.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerItemModel;

public class StickerDetailItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvIcon;

    public StickerDetailItemViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
    }

    public void render(StickerItemModel model) {
        // A null model leaves whatever image the recycled holder last showed.
        if (model != null) {
            // The same pixel value goes in as width and height, so the requested image is square;
            // on a 3x density screen, for example, both would be 384.
            int size = SizeUtils.dp2px(128);
            String url = ImageTools.getImageUrl(model.getUrl(), size, size);
            // asBitmap decodes the source as a still bitmap, so an animated source shows a single
            // frame.
            GlideApp.with(mIvIcon.getContext()).asBitmap().load(new GlideUriBuilder(url).build()).defaultOptions(url).into(mIvIcon);
        }
    }
}
