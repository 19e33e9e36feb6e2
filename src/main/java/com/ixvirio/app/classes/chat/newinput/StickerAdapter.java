/*
 * Feeds one grid page of stickers from a shared pack list, starting at startIndex; each cell loads
 * its sticker's picture through Glide and carries the Sticker as its tag.
 */
package com.ixvirio.app.classes.chat.newinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.newinput.model.Sticker;

import java.util.List;

/**
 * One page (8 cells) of a sticker pack; each cell is tagged with its Sticker.
 */
public class StickerAdapter extends BaseAdapter {
    private static final int PAGE_SIZE = 8;
    private final Context context;
    private final int startIndex;
    private final List<Sticker> stickers;

    /**
     * startIndex is the index in the pack of the page's first sticker.
     */
    public StickerAdapter(Context context, int startIndex, List<Sticker> stickers) {
        this.context = context;
        this.startIndex = startIndex;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        if (stickers == null) {
            return 0;
        }
        // Up to 8 cells from startIndex on: 20 stickers with startIndex 16 give 4, a startIndex at
        // or past the end gives 0.
        return Math.max(0, Math.min(PAGE_SIZE, stickers.size() - startIndex));
    }

    @Override
    public Object getItem(int position) {
        int index = startIndex + position;
        // Positions past the end of the pack yield null.
        return stickers != null && index < stickers.size() ? stickers.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        // The pack index, so ids stay distinct across pages.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_sticker, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.chat_item_sticker_image);
        Sticker sticker = (Sticker) getItem(position);
        // The tag is set even when null, so a recycled cell never keeps a previous sticker as its
        // tag.
        convertView.setTag(sticker);
        if (sticker != null) {
            GlideApp.with(context).load(new GlideUriBuilder(sticker.getUrl()).build()).defaultOptions(sticker.getUrl()).into(imageView);
        }
        return convertView;
    }
}
