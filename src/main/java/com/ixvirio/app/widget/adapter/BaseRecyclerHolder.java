/*
 * View holder that looks up each child view by id once and caches it, with chainable setters for
 * text, image resources and images loaded by URL through Glide.
 */
package com.ixvirio.app.widget.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;

/**
 * Holder of {@link BaseRecyclerAdapter}: finds the item's views once and sets their content.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to child view, kept for the holder's lifetime across rebinds.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get returns null for it as well, so a missing id is
            // looked up again each time.
            views.put(viewId, view);
        }
        // Unchecked: a view of another type fails with ClassCastException where the caller assigns
        // the result.
        return (T) view;
    }

    public BaseRecyclerHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseRecyclerHolder setImageResource(int viewId, int drawableId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(drawableId);
        return this;
    }

    public BaseRecyclerHolder setImageByUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // Glide binds the request to the ImageView, so loading another URL into the same view
        // later replaces the earlier request.
        GlideApp.with(imageView.getContext()).load(new GlideUriBuilder(url).build()).into(imageView);
        return this;
    }
}
