/*
 * Pages through a list of images, one LargeImageView per page, with a progress view shown while
 * Glide fetches the bitmap. The list is filled through IDataAdapter, and the whole pager is
 * notified on each change. Taps and long presses on a page image are forwarded, together with the
 * page position, to listeners that ImagePreview sets.
 */
package com.ixvirio.app.diary.view.preview;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.view.largeimage.LargeImageView;
import com.ixvirio.app.diary.R;
import com.ixvirio.app.diary.model.entry.ImageModel;
import com.ixvirio.app.diary.view.viewpager.RecyclingPagerAdapter;
import com.ixvirio.app.ui.component.view.ProgressView;

import java.util.ArrayList;
import java.util.List;

class ImageAdapter extends RecyclingPagerAdapter implements IDataAdapter<List<ImageModel>> {

    /**
     * Backing list for the pages. getCount and getView index into it by page position, and getData
     * returns it directly.
     */
    private List<ImageModel> urls = new ArrayList<>();
    private ImagePreview.OnItemLongClickListener onItemLongClickListener;
    private ImagePreview.OnItemClickListener onItemClickListener;


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A recycled page view is reused as it is; a new one is inflated only when none is
        // supplied.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_imagepreview, container, false);
        }
        LargeImageView imageView = convertView.findViewById(R.id.item_imagepreview_largeImageView);
        ProgressView progressView = convertView.findViewById(R.id.item_imagepreview_progressView);
        // The load is submitted rather than targeted at the view, so the listener below is what
        // puts the bitmap into the LargeImageView via setImage.
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(new GlideUriBuilder(urls.get(position).getUrl()).build())
                .addListener(new SimpleLoadingListener<Bitmap>() {
                    @Override
                    public void onLoadingStarted() {
                        super.onLoadingStarted();
                        // While loading, the progress view takes the image's place, so a reused
                        // page does not show its previous picture.
                        progressView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(Bitmap resource) {
                        super.onLoadingComplete(resource);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImage(resource);
                        progressView.setVisibility(View.GONE);
                    }
                }).submit();
        // A fresh listener captures this page's position each time the view is bound, so a reused
        // view reports the position it now shows.
        OnImageClickListener onImageClickListener = new OnImageClickListener(position);
        imageView.setOnClickListener(onImageClickListener);
        imageView.setOnLongClickListener(onImageClickListener);
        return convertView;
    }


    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public void notifyDataChanged(List<ImageModel> data, boolean isRefresh) {
        // A refresh clears the list first; otherwise the new images are appended. In both cases
        // the whole pager is told to redraw.
        if (isRefresh) {
            urls.clear();
        }
        urls.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<ImageModel> getData() {
        return urls;
    }

    @Override
    public boolean isEmpty() {
        return urls.isEmpty();
    }

    public ImagePreview.OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(ImagePreview.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public ImagePreview.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(ImagePreview.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class OnImageClickListener implements View.OnClickListener, View.OnLongClickListener {
        private int position;

        public OnImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Reports the click to Tracker before passing it on; with no listener set, the tap is
            // only tracked.
            Tracker.onClick(view);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns true only when a long-press listener handled the event; returning false
            // leaves the press unconsumed.
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(view, position);
                return true;
            }
            return false;
        }
    }
}
