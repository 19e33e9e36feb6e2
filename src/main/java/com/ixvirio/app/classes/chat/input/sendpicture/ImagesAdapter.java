/*
 * Shows a strip of local image paths and lets the user pick up to nine of them in tap order. Each
 * selected item shows its 1-based order number and a mask. The shared select list is passed to the
 * listener on every change. Item width is blended between a small fixed width and an aspect-ratio
 * width by the size fraction set through setItemSize. Image bounds are cached per path. Callers
 * supply paths through notifyDataSetChanged(List) and must set the select listener before any tap,
 * since taps call it directly.
 */
package com.ixvirio.app.classes.chat.input.sendpicture;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.utils.extras.ScreenUtils;
import com.ixvirio.localalbum.tool.AlbumTools;

import java.util.LinkedList;
import java.util.List;

class ImagesAdapter extends RecyclerView.Adapter {
    private static final int MAX_SELECT = 9;
    /**
     * Bounds, in pixels, on the fully expanded item width. The maximum is later reduced to fit the
     * screen.
     */
    private int minViewWidth, maxViewWidth;
    /**
     * Item width when size is 0. endViewHeight is the reference height used to turn the image's
     * aspect ratio into a width.
     */
    private final int startViewSize;
    private final int endViewHeight;
    /**
     * Selection order matters: a path's index in select, plus one, is the number shown on it.
     */
    private List<String> paths, select = new LinkedList<>();
    private final Context context;
    private final String maxSelectHintText;
    private OnSelectChangeListener onSelectChangeListener;
    /**
     * Blend fraction between the start look (0) and the end look (1). It is not clamped here.
     */
    private float size;
    /**
     * Keeps decoded bounds for up to 20 paths, so rebinding does not reread file headers.
     */
    private LruCache<String, BitmapFactory.Options> lruCache = new LruCache<>(20);
    private final int startItemPaddingLR;
    private final int endItemPaddingLR;

    public ImagesAdapter(Context context) {
        this.context = context;
        this.minViewWidth = ScreenUtils.dip2px(context, 73);
        this.maxViewWidth = ScreenUtils.dip2px(context, 404);
        this.startViewSize = ScreenUtils.dip2px(context, 92);
        this.endViewHeight = ScreenUtils.dip2px(context, 195);
        this.startItemPaddingLR = ScreenUtils.dip2px(context, 4);
        this.endItemPaddingLR = ScreenUtils.dip2px(context, 5);
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Example at density 3: 1080 px screen minus 2×15 px padding gives 1050. 404 dp is 1212
        // px, so maxViewWidth becomes 1050.
        int maxWidth = widthPixels - endItemPaddingLR * 2;
        if (this.maxViewWidth > maxWidth) {
            this.maxViewWidth = maxWidth;
        }
        maxSelectHintText = String.format(context.getString(R.string.chat_send_picture_select_hint_format), MAX_SELECT);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_send_picture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageViewHolder) holder).setData(paths.get(position));
    }

    @Override
    public int getItemCount() {
        // paths stays null until notifyDataSetChanged(List) is first called, so the list shows
        // nothing before that.
        return this.paths == null ? 0 : this.paths.size();
    }

    public void notifyDataSetChanged(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh anything. The new fraction applies only when rows are next bound.
     */
    public void setItemSize(float size) {
        this.size = size;
    }

    /**
     * Returns the live list itself, so any change the caller makes alters the shown numbers on the
     * next bind.
     */
    public List<String> getSelect() {
        return select;
    }

    public OnSelectChangeListener getOnSelectChangeListener() {
        return onSelectChangeListener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public interface OnSelectChangeListener {
        void onSelectChange(List<String> select, int adapterLayoutIndex);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private String data;
        private final ImageView imageView;
        private final View maskView;
        private final View imageLayout;
        /**
         * Time of the last limit toast from this holder, used to throttle it.
         */
        private long hintTime = 0;

        public ImageViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.send_picture_item_number_textView);
            imageView = view.findViewById(R.id.send_picture_item_imageView);
            maskView = view.findViewById(R.id.send_picture_item_mask_view);
            imageLayout = view.findViewById(R.id.send_picture_item_image_layout);
            view.setOnClickListener(onClickListener);
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on paths that fail the album size check are ignored and do not change the
                // selection.
                if (!AlbumTools.checkImageSize(context, data)) return;
                if (select.contains(data)) {
                    select.remove(data);
                    onSelectChangeListener.onSelectChange(select, getLayoutPosition());
                } else if (select.size() < MAX_SELECT) {
                    select.add(data);
                    onSelectChangeListener.onSelectChange(select, getLayoutPosition());
                } else {
                    // At most one toast per 500 ms per holder. Taps at 1000 ms and 1300 ms show
                    // one toast; a third at 1600 ms shows another.
                    long nowTime = System.currentTimeMillis();
                    if (nowTime > hintTime + 500) {
                        AndroidUtils.showToast(context, maxSelectHintText);
                        hintTime = nowTime;
                    }
                }
            }
        };

        public void setData(String data) {
            int indexOf = select.indexOf(data);
            if (indexOf < 0) {
                // Unselected rows use GONE here, while notifySelect uses INVISIBLE, which keeps
                // the badge's layout space.
                textView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            } else {
                textView.setText(String.valueOf(indexOf + 1));
                textView.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
            }
            // The image is reloaded only when the bound path changes, so rebinding the same row
            // after a selection change does not flash the placeholder.
            if (this.data == null || !this.data.equals(data)) {
                GlideApp.with(imageView.getContext())
                        .load(new GlideUriBuilder(data).build())
                        .error(R.drawable.image_load_fail)
                        .placeholder(R.color.color_bg_grey)
                        .defaultOptions(data)
                        .into(imageView);
            }
            // Must come before setLayoutSize, which reads this.data to find the cached bounds.
            this.data = data;
            setLayoutSize(size);
        }

        /**
         * Updates only the badge and mask from the current selection, without reloading the image
         * or resizing.
         */
        public void notifySelect() {
            int indexOf = select.indexOf(data);
            if (indexOf < 0) {
                textView.setVisibility(View.INVISIBLE);
                maskView.setVisibility(View.INVISIBLE);
            } else {
                textView.setText(String.valueOf(indexOf + 1));
                textView.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
            }
        }

        public void setLayoutSize(float size) {
            ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
            BitmapFactory.Options options = lruCache.get(this.data);
            if (options == null) {
                options = new BitmapFactory.Options();
                // Only the width and height are read; no pixels are decoded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.data, options);
                lruCache.put(this.data, options);
            }
            int imageW = options.outWidth;
            int imageH = options.outHeight;
            // Example at density 3: endViewHeight is 585 px, so a 4000×3000 image gives
            // 585×4000/3000 = 780 px. This is then clamped between minViewWidth and maxViewWidth.
            int w = (int) (1.0F * endViewHeight * imageW / imageH);
            if (w < minViewWidth) {
                w = minViewWidth;
            } else if (w > maxViewWidth) {
                w = maxViewWidth;
            }
            // Linear blend: with a start of 276 px, w = 780 and size 0.5, the width is 276 +
            // 504×0.5 = 528.
            layoutParams.width = (int) (startViewSize + (w - startViewSize) * size);
            imageLayout.setLayoutParams(layoutParams);
            // Side padding is blended the same way, for example from 12 px to 15 px. At size 0.5
            // that gives 13.5, which is cut to 13.
            int paddingLR = (int) (startItemPaddingLR + (endItemPaddingLR - startItemPaddingLR) * size);
            itemView.setPadding(paddingLR, 0, paddingLR, 0);
        }

    }

}
