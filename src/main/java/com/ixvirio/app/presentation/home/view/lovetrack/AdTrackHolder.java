/*
 * Binds an advertisement entry of the love-track list to its row: avatar, provider name, title,
 * time, source and an image area. render fills the text views and picks the image layout from the
 * ad entity's effect show type, using 2 when no usable effect is attached. Image views are
 * borrowed from the shared ImageViewProvider, remembered in mImageViews and handed back by
 * recycleImageViews. render only appends children to the grid, so recycleImageViews has to run
 * before the holder is rendered again. Taps on the grid or on the title go to the
 * OnAdClickedListener along with the bound entity.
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
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AdTrackHolder extends BaseTrackHolder {

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvContent;
    private GridLayout mGlAlbum;
    private TextView mTvTime;
    private TextView mTvSource;
    private AlbumTrackHolder.ImageViewProvider mImageViewProvider;
    private OnAdClickedListener mAdClickedListener;
    /**
     * Every ImageView taken from mImageViewProvider during render, kept so recycleImageViews can
     * return each one; the initial capacity of six grows if an ad carries more images.
     */
    private List<ImageView> mImageViews;
    /**
     * The grid and the title view share this listener. It reports the whole entity and the tapped
     * view, not an image index, and does nothing when no ad listener is set.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtil.d("OnClick LoveTrack Ad{}", v);
            if (mAdClickedListener != null) {
                mAdClickedListener.onAdClicked(mContent, v);
            }
        }
    };

    public AdTrackHolder(ViewGroup parent, CommentItemProvider commentItemProvider, AlbumTrackHolder.ImageViewProvider imageViewProvider, TrackItemListener trackItemListener, OnAdClickedListener adClickedListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_track, parent, false), trackItemListener, commentItemProvider);
        // Ad rows always show the option button as selected; in album rows the selected state
        // follows the deleted flags instead.
        mOptionBtn.setSelected(true);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mGlAlbum = itemView.findViewById(R.id.gl_album);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvSource = itemView.findViewById(R.id.tv_source);
        mImageViews = new ArrayList<>(6);
        mImageViewProvider = imageViewProvider;
        mAdClickedListener = adClickedListener;
        mGlAlbum.setOnClickListener(mClickListener);
        mTvContent.setOnClickListener(mClickListener);
    }

    @Override
    protected void render() {
        // The crop radius is half the avatar's layout width, so an avatar 80 px wide is cropped
        // with radius 40 into a full circle.
        GlideApp.with(mIvAvatar.getContext())
                .load(new GlideUriBuilder(mContent.getIconUrl()).build())
                .placeholder(R.color.holder_home_avatar)
                .error(R.color.holder_home_avatar)
                .circleCrop(mIvAvatar.getLayoutParams().width >> 1)
                .defaultOptions(mContent.getIconUrl())
                .into(mIvAvatar);
        mTvName.setText(mContent.getProviderName());
        mTvContent.setText(mContent.getTitle());
        // The timestamp is multiplied by 1000 as a long, which treats it as seconds, converts it
        // to milliseconds and avoids int overflow.
        mTvTime.setText(TimeUtils.forumUpdateTimestampFormat(mContent.getCreatedTs() * 1000L));
        mTvSource.setText(mContent.getSource());

        List<LoveTrackEntity.DataBean.ImageListBean> imageList = mContent.getData().getImageList();
        // A null or empty list hides the grid, so renderAdImage is only reached with at least one
        // image, which its get(0) needs.
        if (imageList == null || imageList.isEmpty()) {
            mGlAlbum.setVisibility(View.GONE);
        } else {
            mGlAlbum.setVisibility(View.VISIBLE);
            // The show type comes from the ad's effect only when the attached object is an
            // AdEntity with a non-null effect. Otherwise 2 is passed, which takes the single-image
            // path.
            if (mContent.getAdEntity() instanceof AdEntity
                    && ((AdEntity) mContent.getAdEntity()).getEffect() != null) {
                renderAdImage(((AdEntity) mContent.getAdEntity()).getEffect().getShowType(), imageList);
            } else {
                renderAdImage(2, imageList);
            }
        }
    }

    // Show type 3 renders all images as a grid; any other type renders the first image alone
    private void renderAdImage(int showType, List<LoveTrackEntity.DataBean.ImageListBean> imageList) {
        int columnsForFour = 2;
        int columnsCount = 3;
        if (showType != 3) {
            int pixelPadding = ScreenUtils.dip2px(2.5f);
            int maxWidth = ScreenUtils.dip2px(180);
            int minWidth = ScreenUtils.dip2px(60);
            // Only the first image is shown on this path; any later images in the list are
            // ignored.
            LoveTrackEntity.DataBean.ImageListBean data = imageList.get(0);
            LogUtil.d("图片宽度={},高度={}", data.getWidth(), data.getHeight());
            ImageView childImageView = mImageViewProvider.getImageView();
            mImageViews.add(childImageView);
            // Views from the provider must carry GridLayout params or none; params of any other
            // class make this cast throw.
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) childImageView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new GridLayout.LayoutParams();
            }
            layoutParams.setMargins(pixelPadding, pixelPadding, pixelPadding, pixelPadding);
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
            // When the size is unknown, the view falls back to wrap-content bounded between the 60
            // dp and 180 dp limits, and adjustViewBounds keeps the bitmap's aspect ratio.
            if (data.getWidth() == 0 || data.getHeight() == 0) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                childImageView.setMaxWidth(maxWidth);
                childImageView.setMaxHeight(maxWidth);
                childImageView.setMinimumWidth(minWidth);
                childImageView.setMinimumHeight(minWidth);
                childImageView.setAdjustViewBounds(true);
                childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (data.getWidth() > data.getHeight()) {
                layoutParams.width = data.getWidth();
                layoutParams.height = data.getHeight();
                if ((data.getHeight() << 2) < data.getWidth()) {
                    layoutParams.width = maxWidth;
                    layoutParams.height = minWidth;
                    childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (data.getWidth() > maxWidth) {
                    layoutParams.width = maxWidth;
                    layoutParams.height = (maxWidth * data.getHeight() / data.getWidth());
                    childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (data.getHeight() < minWidth) {
                    layoutParams.width = Math.min(maxWidth, minWidth * data.getWidth() / data.getHeight());
                    layoutParams.height = minWidth;
                    childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                layoutParams.width = data.getWidth();
                layoutParams.height = data.getHeight();
                if ((data.getWidth() << 2) < data.getHeight()) {
                    layoutParams.width = minWidth;
                    layoutParams.height = maxWidth;
                    childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (data.getHeight() > maxWidth) {
                    layoutParams.width = (maxWidth * data.getWidth() / data.getHeight());
                    layoutParams.height = maxWidth;
                    childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (data.getWidth() < minWidth) {
                    layoutParams.width = minWidth;
                    layoutParams.height = Math.min(maxWidth, minWidth * data.getHeight() / data.getWidth());
                    childImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            childImageView.setLayoutParams(layoutParams);
            mGlAlbum.addView(childImageView);
            // The lone image always carries position 0.
            childImageView.setTag(R.id.id_position, 0);
            childImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideApp.with(childImageView.getContext())
                    .load(new GlideUriBuilder(data.getUrl()).build())
                    .placeholder(R.drawable.bg_loading_placeholder)
                    .error(R.drawable.bg_loading_placeholder)
                    .defaultOptions(data.getUrl())
                    .into(childImageView);
        } else {
            // Four images go two per row to form a 2x2 block; any other count uses three columns,
            // so five images fill one row of three and one row of two.
            mGlAlbum.setColumnCount(imageList.size() == 4 ? columnsForFour : columnsCount);
            int pixelPadding = ScreenUtils.dip2px(2.5f);

            // Ad grid cells are a fixed 86 dp square whatever the screen width.
            int itemSize = ScreenUtils.dip2px(86);

            for (int i = 0; i < imageList.size(); i++) {
                ImageView childImageView = mImageViewProvider.getImageView();
                mImageViews.add(childImageView);
                GridLayout.LayoutParams layoutParams1 = (GridLayout.LayoutParams) childImageView.getLayoutParams();
                if (layoutParams1 == null) {
                    layoutParams1 = new GridLayout.LayoutParams();
                }
                layoutParams1.width = itemSize;
                layoutParams1.height = itemSize;
                layoutParams1.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
                layoutParams1.setMargins(pixelPadding, pixelPadding, pixelPadding, pixelPadding);
                childImageView.setLayoutParams(layoutParams1);
                childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mGlAlbum.addView(childImageView);
                // The tag holds the image's index in imageList, which matches the order the views
                // are added to the grid.
                childImageView.setTag(R.id.id_position, i);
                childImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideApp.with(childImageView.getContext())
                        .load(new GlideUriBuilder(imageList.get(i).getUrl()).build())
                        .placeholder(R.drawable.bg_loading_placeholder)
                        .error(R.drawable.bg_loading_placeholder)
                        .defaultOptions(imageList.get(i).getUrl())
                        .into(childImageView);
            }
        }
    }

    public void setAdClickedListener(OnAdClickedListener adClickedListener) {
        mAdClickedListener = adClickedListener;
    }

    /**
     * Children are detached first so that no pooled view still has a parent when the provider gets
     * it back. The list is then cleared so a later call cannot return the same views twice.
     */
    public void recycleImageViews() {
        mGlAlbum.removeAllViews();
        for (ImageView imageView : mImageViews) {
            mImageViewProvider.recycleImageView(imageView);
        }
        mImageViews.clear();
    }

    /**
     * Receives the bound entity and the tapped view, which is either the grid or the title text.
     */
    public interface OnAdClickedListener {
        void onAdClicked(LoveTrackEntity entity, View view);
    }

}
