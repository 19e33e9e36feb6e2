package com.ixvirio.localalbum.design;

import android.view.View;
import android.view.ViewGroup;

import com.dorrotro.common.event.ImagePreviewEvent;
import com.dorrotro.common.glide.listener.ImageProgressListener;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.localalbum.view.activity.ImagePreviewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * What an ImagePreviewActivity shows and does: its images (posted sticky with ImagePreviewEvent
 * before it opens), its own views over the pager, and the answers to taps, long presses, page
 * changes and loading. A subclass is named in the activity's "manager" extra.
 */
public abstract class ImagePreviewManager {
    protected ImagePreviewActivity mActivity;
    /**
     * The image of each page, in page order.
     */
    protected LinkedList<String> mUris = new LinkedList<>();
    /**
     * The page views loaded so far, by page.
     */
    protected Map<Integer, WeakReference<View>> mImageViewCache = new HashMap<>();
    private final ImagePreviewEvent mImagePreviewEvent = this::setImages;

    /**
     * Takes the images posted for the preview; returns the list of the pages.
     */
    public LinkedList<String> onCreate(ImagePreviewActivity activity) {
        mActivity = activity;
        EventBus.registerSticky(mImagePreviewEvent);
        return mUris;
    }

    private void setImages(List<String> images) {
        mUris.clear();
        if (images != null) {
            mUris.addAll(images);
        }
    }

    /**
     * Adds the manager's views over the pager.
     */
    public abstract void onBindViews(ViewGroup container);

    public void onDestroy() {
        mImageViewCache.clear();
        EventBus.unregister(mImagePreviewEvent);
    }

    public void onImgClick(String img) {
    }

    public void onImgLongClick(String img) {
    }

    public void onImgPageScroll(int position) {
    }

    /**
     * Loads the page's image itself and returns true; false lets the activity load it.
     */
    public boolean onLoadImage(View view, int defIndex, ImageProgressListener listener) {
        return false;
    }
}
