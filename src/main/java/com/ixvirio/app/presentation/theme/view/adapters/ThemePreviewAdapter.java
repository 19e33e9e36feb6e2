/*
 * Shows a list of image URLs as fixed-size ImageViews loaded through Glide and reports taps back
 * with the tapped URL. Each bound view carries two tags: the URL, which onClick reads back so the
 * listener gets the string without looking up a position, and the adapter position, which
 * PreviewItemDecoration reads to pick its edge spacing.
 */
package com.ixvirio.app.presentation.theme.view.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.ScreenUtils;

import java.util.List;

public class ThemePreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<String> mImages;
    private ThemePreviewListener mListener;

    public ThemePreviewAdapter(List<String> images, ThemePreviewListener listener) {
        mImages = images;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item view is the ImageView itself, so onBindViewHolder can cast itemView straight to
        // ImageView, and every item shares this adapter as its click listener.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dip2px(236), ScreenUtils.dip2px(419)));
        imageView.setOnClickListener(this);
        return new RecyclerView.ViewHolder(imageView) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.id_position, mImages.get(position));
        holder.itemView.setTag(R.id.tag_theme_item_position, position);
        GlideApp.with(holder.itemView.getContext())
                .load(new GlideUriBuilder(mImages.get(position)).build())
                .placeholder(R.drawable.holder_theme_preview_list)
                .error(R.drawable.holder_theme_preview_list)
                .defaultOptions(mImages.get(position))
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The URL comes from the tag set at bind time, so it matches whatever position the
            // recycled view was last bound to.
            mListener.onImageClick(v, (String) v.getTag(R.id.id_position));
        }
    }

    public interface ThemePreviewListener {
        void onImageClick(View v, String url);
    }
}
