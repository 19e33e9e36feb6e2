/*
 * Wraps a ViewPager in a FrameLayout so an image gallery can be placed in layouts as a single
 * view. Each constructor builds the pager and its ImageAdapter. The public methods pass images,
 * paging and click listeners straight through to one of those two objects. Images set here replace
 * any previous ones.
 */
package com.ixvirio.app.diary.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixvirio.app.diary.model.entry.ImageModel;

import java.util.List;

public class ImagePreview extends FrameLayout {
    private ViewPager viewPager;
    private ImageAdapter imageAdapter;

    public ImagePreview(@NonNull Context context) {
        super(context);
        init();
    }

    public ImagePreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagePreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so viewPager and imageAdapter exist before any other method
     * runs; the pager fills this layout in both directions.
     */
    private void init() {
        viewPager = new ViewPager(getContext());
        addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        imageAdapter = new ImageAdapter();
        viewPager.setAdapter(imageAdapter);
    }

    public void setImages(List<ImageModel> images) {
        // Always passed as a refresh, so the previous images are dropped rather than appended to.
        imageAdapter.notifyDataChanged(images, true);
    }

    public List<ImageModel> getImages() {
        return imageAdapter.getData();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public void addOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener onPageChangeListener) {
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    public void removeOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener onPageChangeListener) {
        viewPager.removeOnPageChangeListener(onPageChangeListener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        imageAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        imageAdapter.setOnItemLongClickListener(onItemLongClickListener);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public View getExistView(int position) {
        // Delegates to the adapter's getExistView for the page at this position.
        return imageAdapter.getExistView(position);
    }

    /**
     * Callback for a tap on a page image, given the tapped view and the page index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
