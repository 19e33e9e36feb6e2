/*
 * Renders a regular love-track post. render() fills the avatar, formatted creation time, title and
 * source from mContent, and lays out the post's images in a GridLayout. It replaces the body text
 * with a notice when isContentDelete or isLoverDelete is set, and the option button's selected
 * state follows those two flags. Image cells are ImageViews borrowed from the shared
 * ImageViewProvider. renderImage appends them to the grid and to mImageViews without clearing
 * either, so recycleImageViews must run before the holder is bound again; it detaches them and
 * hands each back.
 */
package com.ixvirio.app.presentation.home.view.lovetrack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class NormalTrackHolder extends BaseTrackHolder {

    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mContentTv;
    private TextView mTimeTv;
    private TextView mFromTv;
    private TextView mDeletedTv;

    private GridLayout mGlAlbum;
    /**
     * Created lazily on the first image render; null means no views were ever borrowed, which
     * recycleImageViews checks.
     */
    private List<ImageView> mImageViews;

    private AlbumTrackHolder.ImageViewProvider mImageViewProvider;

    public NormalTrackHolder(ViewGroup parent, BaseTrackHolder.TrackItemListener listener,
                             CommentItemProvider provider,
                             AlbumTrackHolder.ImageViewProvider imageViewProvider) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_track, parent, false), listener, provider);

        mAvatarIv = itemView.findViewById(R.id.iv_avatar);
        mNameTv = itemView.findViewById(R.id.tv_name);
        mContentTv = itemView.findViewById(R.id.tv_content);
        mTimeTv = itemView.findViewById(R.id.tv_time);
        mFromTv = itemView.findViewById(R.id.tv_from);
        mDeletedTv = itemView.findViewById(R.id.tv_content_deleted);

        mGlAlbum = itemView.findViewById(R.id.gl_album);
        mImageViewProvider = imageViewProvider;
    }

    @Override
    protected void render() {
        GlideApp.with(mAvatarIv.getContext())
                .load(new GlideUriBuilder(mContent.getIconUrl()).build())
                .placeholder(R.color.holder_home_avatar)
                .error(R.color.holder_home_avatar)
                .circleCrop(mAvatarIv.getLayoutParams().width >> 1)
                .defaultOptions(mContent.getIconUrl())
                .into(mAvatarIv);
        // The L suffix keeps the seconds-to-milliseconds product in long arithmetic, since
        // present-day second counts times 1000 exceed the int range.
        mTimeTv.setText(TimeUtils.forumUpdateTimestampFormat(mContent.getCreatedTs() * 1000L));
        mNameTv.setText(mContent.getTitle());
        mFromTv.setText(mContent.getSource());
        mOptionBtn.setSelected(mContent.isContentDelete() || mContent.isLoverDelete());

        List<LoveTrackEntity.DataBean.ImageListBean> images;
        // The grid is shown only when data exists and its image list is non-null and non-empty;
        // the assignment inside the condition both fetches and tests the list.
        if (mContent.getData() != null && (images = mContent.getData().getImageList()) != null && !images.isEmpty()) {
            mGlAlbum.setVisibility(View.VISIBLE);
            renderImage(images);
        } else {
            mGlAlbum.setVisibility(View.GONE);
        }

        if (!mContent.isContentDelete() && !mContent.isLoverDelete()) {
            mContentTv.setVisibility(View.VISIBLE);
            mDeletedTv.setVisibility(View.GONE);
            if (mContent.getData() != null) {
                mContentTv.setText(mContent.getData().getContent());
            } else {
                mContentTv.setText("");
            }

        } else {
            // INVISIBLE rather than GONE keeps the body's space in the layout. When both flags are
            // set the content-deleted message wins because it is tested first.
            mContentTv.setVisibility(View.INVISIBLE);
            if (mContent.isContentDelete()) {
                mDeletedTv.setVisibility(View.VISIBLE);
                mDeletedTv.setText(R.string.txt_track_content_deleted);
            } else if (mContent.isLoverDelete()) {
                mDeletedTv.setVisibility(View.VISIBLE);
                mDeletedTv.setText(R.string.txt_track_deleted);
            } else {
                mDeletedTv.setVisibility(View.GONE);
            }
        }
    }

    private void renderImage(List<LoveTrackEntity.DataBean.ImageListBean> images) {
        if (mImageViews == null) {
            mImageViews = new ArrayList<>(6);
        }
        // A lone image is sized on its own: at most 180dp on its long side, at least 60dp on its
        // short side, with 2.5dp margins on every edge.
        if (images.size() == 1) {
            final int halfGridPadding = ScreenUtils.dip2px(2.5f);
            final int maxGridWidth = ScreenUtils.dip2px(180);
            final int minSize = ScreenUtils.dip2px(60);

            LoveTrackEntity.DataBean.ImageListBean imageInfo = images.get(0);
            ImageView imageView = mImageViewProvider.getImageView();
            mImageViews.add(imageView);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) imageView.getLayoutParams();
            if (params == null) {
                params = new GridLayout.LayoutParams();
            }
            params.setMargins(halfGridPadding, halfGridPadding, halfGridPadding, halfGridPadding);
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
            // With unknown dimensions the view wraps its content, bounded by the max and min
            // sizes, and adjustViewBounds lets the loaded bitmap set the aspect ratio.
            if (imageInfo.getWidth() == 0 || imageInfo.getHeight() == 0) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setMaxWidth(maxGridWidth);
                imageView.setMaxHeight(maxGridWidth);
                imageView.setMinimumWidth(minSize);
                imageView.setMinimumHeight(minSize);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // Landscape path; square images take the portrait path below. It starts from the
                // raw pixel size and keeps it when no rule below applies.
                if (imageInfo.getWidth() > imageInfo.getHeight()) {
                    params.width = imageInfo.getWidth();
                    params.height = imageInfo.getHeight();
                    // Wider than four times the height becomes a fixed 180dp by 60dp cropped
                    // strip; e.g. 1000x200 qualifies since 800 < 1000.
                    if (imageInfo.getHeight() << 2 < imageInfo.getWidth()) {
                        params.width = maxGridWidth;
                        params.height = minSize;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (imageInfo.getWidth() > maxGridWidth) {
                        params.width = maxGridWidth;
                        params.height = maxGridWidth * imageInfo.getHeight() / imageInfo.getWidth();
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (imageInfo.getHeight() < minSize) {
                        params.width = Math.min(maxGridWidth, minSize * imageInfo.getWidth() / imageInfo.getHeight());
                        params.height = minSize;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    params.width = imageInfo.getWidth();
                    params.height = imageInfo.getHeight();
                    // Mirrors the landscape rules for tall and square images, except that the last
                    // branch stretches with FIT_XY instead of cropping.
                    if (imageInfo.getWidth() << 2 < imageInfo.getHeight()) {
                        params.width = minSize;
                        params.height = maxGridWidth;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (imageInfo.getHeight() > maxGridWidth) {
                        params.width = maxGridWidth * imageInfo.getWidth() / imageInfo.getHeight();
                        params.height = maxGridWidth;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (imageInfo.getWidth() < minSize) {
                        params.width = minSize;
                        params.height = Math.min(maxGridWidth, minSize * imageInfo.getHeight() / imageInfo.getWidth());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
            }

            imageView.setLayoutParams(params);
            mGlAlbum.addView(imageView);
            // The tag holds the image's index in the list: 0 here, i in the grid loop.
            imageView.setTag(0);
            GlideApp.with(imageView.getContext())
                    .load(new GlideUriBuilder(imageInfo.getUrl()).build())
                    .placeholder(R.drawable.bg_loading_placeholder)
                    .error(R.drawable.bg_loading_placeholder)
                    .defaultOptions(imageInfo.getUrl())
                    .into(imageView);
        } else {
            final int MAX_COLUMN_COUNT = 3;
            final int SINGLE_COLUMN_COUNT = 2;
            // Four images use two columns to form a 2x2 block; any other count uses three columns.
            mGlAlbum.setColumnCount(images.size() != 4 ? MAX_COLUMN_COUNT : SINGLE_COLUMN_COUNT);

            final int gridSize = ScreenUtils.dip2px(86);
            final int halfGridPadding = ScreenUtils.dip2px(2.5f);
            // Each cell is an 86dp center-cropped square, and the UNDEFINED column spec lets
            // GridLayout place it in the next free slot.
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = mImageViewProvider.getImageView();
                mImageViews.add(imageView);
                GridLayout.LayoutParams params = (GridLayout.LayoutParams) imageView.getLayoutParams();
                if (params == null) {
                    params = new GridLayout.LayoutParams();
                }
                params.width = gridSize;
                params.height = gridSize;
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
                params.setMargins(halfGridPadding, halfGridPadding, halfGridPadding, halfGridPadding);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mGlAlbum.addView(imageView);
                imageView.setTag(i);
                GlideApp.with(imageView.getContext())
                        .load(new GlideUriBuilder(images.get(i).getUrl()).build())
                        .placeholder(R.drawable.bg_loading_placeholder)
                        .error(R.drawable.bg_loading_placeholder)
                        .defaultOptions(images.get(i).getUrl())
                        .into(imageView);
            }
        }
    }

    /**
     * Views are removed from the grid before going back to the provider, so a reused ImageView has
     * no parent when another grid adds it; the list is then emptied for the next render.
     */
    public void recycleImageViews() {
        if (mImageViews != null) {
            mGlAlbum.removeAllViews();
            for (ImageView imageView : mImageViews) {
                mImageViewProvider.recycleImageView(imageView);
            }
            mImageViews.clear();
        }
    }

    /**
     * Payload updates are ignored; only render() changes what this row shows.
     */
    @Override
    protected void refresh(int payload) {
    }
}
