/*
 * Feeds a grid of album photos, showing at most mMaxCount of the given images, each loaded through
 * Glide at a fixed width and height. getView reuses a cell view and its GridHolder through the
 * view tag, sizes the holder's ImageView once when the view is created, and binds the click and
 * the image on every call. A click opens SavePreviewPager with the URLs of every image in the
 * list, including any past the shown count, plus the clicked position.
 */
package com.ixvirio.app.presentation.home.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;
import com.ixvirio.app.feature.photopreview.view.impl.SavePreviewPager;
import com.ixvirio.app.presentation.home.model.HomeDynamicModel;

import java.util.ArrayList;
import java.util.List;

public class HomeDynamicAIbumAdapter extends BaseAdapter{
    /**
     * Replaced by the constructor argument and held by reference; it must not be null, since
     * getCount calls size on it.
     */
    private List<HomeDynamicModel.DynamicPhotoAlbum.PhotoImage> mImageUrlList = new ArrayList<>();
    private Context mContext;
    private int mImageWidth;
    private int mImageHeight;
    private int mMaxCount;

    public HomeDynamicAIbumAdapter(Context context, List<HomeDynamicModel.DynamicPhotoAlbum.PhotoImage> imageList
            , int imageWidth, int imageHeight, int maxCount) {
        mContext = context;
        mImageUrlList = imageList;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mMaxCount = maxCount;
    }


    @Override
    public int getCount() {
        // The smaller of list size and mMaxCount, e.g. 12 images with a max of 9 show 9 cells, so
        // positions 9 to 11 are never bound.
        return mImageUrlList.size() <= mMaxCount? mImageUrlList.size() : mMaxCount;
    }

    @Override
    public HomeDynamicModel.DynamicPhotoAlbum.PhotoImage getItem(int position) {
        return mImageUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout params are not applied; the
            // holder sets the image size itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photot_grid_item_layout, null);
            holder = new GridHolder(convertView, mImageWidth, mImageHeight);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        // 复用的 view 也要绑定当前位置
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2PreviewActivity(mContext, mImageUrlList, position);
            }
        });
        String url = mImageUrlList.get(position).getUrl();
        // override decodes the image at the cell size, and the placeholder shows until loading
        // finishes.
        GlideApp.with(mContext).load(new GlideUriBuilder(url).build()).override(mImageWidth, mImageHeight).placeholder(R.drawable.empty).defaultOptions(url).into(holder.photo);
        return convertView;
    }

    public class GridHolder {

        private final ImageView photo;

        public GridHolder(View convertView, int imageWidth, int imageHeight) {
            photo = (ImageView) convertView.findViewById(R.id.photo);
            // Plain params with the fixed size replace whatever params the layout gave the
            // ImageView.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageWidth, imageHeight);
            photo.setLayoutParams(params);
        }

    }
    /**
     * The URL array keeps the adapter list's order, so the passed position points at the clicked
     * image within it.
     */
    private void go2PreviewActivity(Context context, List<HomeDynamicModel.DynamicPhotoAlbum.PhotoImage> imageUrls, int position) {
        Intent intent = new Intent(context, SavePreviewPager.class);
        List<String> photoUrlList = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            photoUrlList.add(imageUrls.get(i).getUrl());
        }
        String[] photoUrls = photoUrlList.toArray(new String[photoUrlList.size()]);
        intent.putExtra("mImageUrls", photoUrls);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
