package com.ixvirio.app.diary.view.viewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter whose pages are views made by {@link #getView}, like a list adapter: the views of
 * pages that were removed are handed back to getView to be reused. After a data change every page
 * is built again.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final List<View> recycledViews = new ArrayList<>();
    private final SparseArray<View> activeViews = new SparseArray<>();

    /**
     * The view of the page at position; convertView is a view of a removed page to reuse, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    /**
     * The view showing the page at position, or null when the page is not built.
     */
    public View getExistView(int position) {
        return activeViews.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        activeViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        if (activeViews.get(position) == view) {
            activeViews.remove(position);
        }
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
