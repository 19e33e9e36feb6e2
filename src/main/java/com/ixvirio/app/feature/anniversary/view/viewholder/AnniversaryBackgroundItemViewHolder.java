/*
 * Shows one background thumbnail with a selected mark, a download overlay and a camera icon,
 * driven by the ImageData passed to render. A click does nothing until render has stored an item;
 * after that, a downloaded item is reported through onSelected, and an undownloaded one starts a
 * Glide fetch of its url. The fetch reports start, failure and completion to the listener and
 * shows the progress view while it runs.
 */
package com.ixvirio.app.feature.anniversary.view.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.domain.model.ImageData;
import com.ixvirio.app.feature.anniversary.R;
import com.ixvirio.app.feature.anniversary.view.listener.AnniversaryBackgroundItemListener;
import com.ixvirio.app.ui.component.view.ProgressView;

public class AnniversaryBackgroundItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvBackground;

    private ImageView mIvSelected;

    private ProgressView mPvLoading;

    private RelativeLayout mRlDownload;

    private ImageView mIvCamera;

    /**
     * Last item given to render; the click handler reads it and stays inert while it is null.
     */
    private ImageData mImageData;

    private AnniversaryBackgroundItemListener mListener;

   public AnniversaryBackgroundItemViewHolder(View view, AnniversaryBackgroundItemListener listener) {
        super(view);
        mIvBackground = view.findViewById(R.id.iv_background);
        mIvSelected = view.findViewById(R.id.iv_selected);
        mPvLoading = view.findViewById(R.id.pv_loading);
        mRlDownload = view.findViewById(R.id.rl_download);
        mIvCamera = view.findViewById(R.id.iv_camera);
        mListener = listener;
        view.setOnClickListener(v -> {
            if (mListener == null || mImageData == null) {
                return;
            }
            if (mImageData.isDownloaded()) {
                mListener.onSelected(mImageData);
            } else {
                // The full stored url is fetched, not the resized thumbnail url built in render.
                downloadImage(mImageData.getUrl());
            }
        });
    }

    public void render(ImageData imageData) {
        if (imageData == null) {
            return;
        }
        mImageData = imageData;

        if (!StringUtils.isEmpty(mImageData.getUrl())) {
            String url = mImageData.getUrl();
            // Only urls starting with "http" (including https) are rewritten by ImageTools to
            // request a 65 by 75 dp thumbnail; other urls are loaded unchanged.
            if (url.startsWith("http")) {
                url = ImageTools.getImageUrl(url, SizeUtils.dp2px(65), SizeUtils.dp2px(75));
            }
            // CENTER keeps the placeholder drawable unscaled; the listener switches to CENTER_CROP
            // once the real bitmap arrives.
            mIvBackground.setScaleType(ImageView.ScaleType.CENTER);
            GlideApp.with(mIvBackground.getContext())
                    .asBitmap()
                    .load(new GlideUriBuilder(url).build())
                    .addListener(new SimpleLoadingListener<Bitmap>() {
                        @Override
                        public void onLoadingComplete(Bitmap data) {
                            super.onLoadingComplete(data);
                            mIvBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    })
                    .placeholder(R.drawable.forum_image_loading)
                    .defaultOptions(url)
                    .into(mIvBackground);
        } else {
            // An empty url falls back to a bundled drawable shown cropped at once.
            mIvBackground.setImageResource(R.drawable.background_001);
            mIvBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (mImageData.isSelected()) {
            mIvSelected.setVisibility(View.VISIBLE);
        } else {
            mIvSelected.setVisibility(View.GONE);
        }

        // The download overlay and the camera icon are exclusive: the camera icon is only updated
        // for downloaded items and is shown only when the item is custom.
        if (!mImageData.isDownloaded()) {
            mRlDownload.setVisibility(View.VISIBLE);
        } else {
            mRlDownload.setVisibility(View.GONE);
            if (mImageData.isCustom()) {
                mIvCamera.setVisibility(View.VISIBLE);
            } else {
                mIvCamera.setVisibility(View.GONE);
            }
        }
    }


    private void downloadImage(String url) {
        // Captured before the request so the callbacks report the item that was clicked, even if
        // the holder is rebound to another item before loading ends.
        final ImageData imageData = mImageData;
        // submit() loads without a target view, so the bitmap is not shown here; the outcome is
        // only reported through the listener callbacks.
        GlideApp.with(mIvBackground.getContext())
                .asBitmap()
                .load(new GlideUriBuilder(url).build())
                .addListener(new SimpleLoadingListener<Bitmap>() {
                    @Override
                    public void onLoadingStarted() {
                        super.onLoadingStarted();
                        if (mPvLoading != null) {
                            mPvLoading.setVisibility(View.VISIBLE);
                        }
                        // mListener was non-null when the click started and is assigned only in
                        // the constructor, so the callbacks use it without another check.
                        mListener.onDownloadStart(imageData);
                    }

                    @Override
                    public void onLoadingFailed(Exception e) {
                        super.onLoadingFailed(e);
                        if (mPvLoading != null) {
                            // INVISIBLE rather than GONE keeps the progress view's space so the
                            // cell layout does not shift when loading ends.
                            mPvLoading.setVisibility(View.INVISIBLE);
                        }
                        mListener.onDownloadFailed(imageData);
                    }

                    @Override
                    public void onLoadingComplete(Bitmap data) {
                        super.onLoadingComplete(data);
                        if (mPvLoading != null) {
                            mPvLoading.setVisibility(View.INVISIBLE);
                        }
                        mListener.onDownloadCompleted(imageData);
                    }
                })
                .submit();

    }
}
