/*
 * Binds an album entry of the love-track list: avatar, title, time, source, an optional action
 * text and a grid of images, or a deleted notice when the content or the lover record is flagged
 * as deleted. render picks the layout from the image count. One image is sized from its own width
 * and height; more images become fixed squares in a two- or three-column grid. Image views come
 * from the ImageViewProvider and stay in mImageViews until recycleImageViews returns them. render
 * only appends, so that call must come first when the holder is rebound. Each image carries its
 * index as a tag, and the click listener passes that index to ImageClickListener.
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
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.TimeUtils;

import java.util.LinkedList;
import java.util.List;

public class AlbumTrackHolder extends BaseTrackHolder {

    private View.OnClickListener mOnClickListener;
    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mContentTv;
    private GridLayout mAlbumGl;
    private TextView mTimeTv;
    private TextView mFromTv;
    private TextView mDeletedTv;
    private ImageClickListener mImageClickListener;
    private ImageViewProvider mImageViewProvider;
    /**
     * Views borrowed during render, in the order they were added to the grid; they are only
     * appended and walked, never looked up by position.
     */
    private List<ImageView> mImageViews = new LinkedList<>();

    public AlbumTrackHolder(ViewGroup parent, CommentItemProvider itemProvider, ImageViewProvider imageViewProvider, TrackItemListener listener, ImageClickListener clickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_track, parent, false), listener, itemProvider);
        mImageViewProvider = imageViewProvider;
        mImageClickListener = clickListener;
        mAvatarIv = itemView.findViewById(R.id.iv_avatar);
        mNameTv = itemView.findViewById(R.id.tv_name);
        mContentTv = itemView.findViewById(R.id.tv_content);
        mAlbumGl = itemView.findViewById(R.id.gl_album);
        mTimeTv = itemView.findViewById(R.id.tv_time);
        mFromTv = itemView.findViewById(R.id.tv_from);
        mDeletedTv = itemView.findViewById(R.id.tv_content_deleted);
        // Reads the index tag set in render and unboxes it; a view without that tag would unbox
        // null and throw, so only views tagged there get this listener.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageClickListener.onImageClick(mContent, v, (Integer) v.getTag(R.id.tag_image_index));
            }
        };
    }

    /**
     * The order matters: removeAllViews detaches the views before the provider can reuse them, and
     * clear stops the next call from returning the same views a second time.
     */
    public void recycleImageViews() {
        mAlbumGl.removeAllViews();
        for (ImageView imageView : mImageViews) {
            mImageViewProvider.recycleImageView(imageView);
        }
        mImageViews.clear();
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

        mNameTv.setText(mContent.getTitle());
        // The creation time is treated as seconds and widened to long milliseconds before
        // formatting.
        mTimeTv.setText(TimeUtils.forumUpdateTimestampFormat(mContent.getCreatedTs() * 1000L));
        mFromTv.setText(mContent.getSource());
        // The option button is selected whenever either deleted flag is set, which is the same
        // condition that switches the row to the deleted notice below.
        mOptionBtn.setSelected(mContent.isContentDelete() || mContent.isLoverDelete());
        if (!mContent.isContentDelete() && !mContent.isLoverDelete()) {//内容未删除
            mContentTv.setVisibility(View.VISIBLE);
            mDeletedTv.setVisibility(View.GONE);
            mAlbumGl.setVisibility(View.VISIBLE);

            if (mContent.getData() != null) {
                // An empty action hides the content line instead of leaving a blank row.
                if (StringUtils.isEmpty(mContent.getData().getAction())) {
                    mContentTv.setVisibility(View.GONE);
                } else {
                    mContentTv.setVisibility(View.VISIBLE);
                    mContentTv.setText(mContent.getData().getAction());
                }
                List<LoveTrackEntity.DataBean.ImageListBean> imageList = mContent.getData().getImageList();
                // Exactly one image takes the free-size path. Zero images fall into the grid
                // branch, whose loop then adds nothing.
                if (imageList.size() == 1) {
                    int pixelPadding = ScreenUtils.dip2px(2.5f);
                    int maxWidth = ScreenUtils.dip2px(180);
                    int minWidth = ScreenUtils.dip2px(60);
                    LoveTrackEntity.DataBean.ImageListBean data = imageList.get(0);
                    ImageView childImageView = mImageViewProvider.getImageView();
                    // Every image view gets the avatar holder colour as its background, so the
                    // cell shows that colour behind the bitmap.
                    childImageView.setBackgroundColor(getContext().getResources().getColor(R.color.holder_home_avatar));
                    mImageViews.add(childImageView);
                    GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) childImageView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new GridLayout.LayoutParams();
                    }
                    layoutParams.setMargins(pixelPadding, pixelPadding, pixelPadding, pixelPadding);
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
                    // The sizing rules match the single-image path of the ad holder. With limits
                    // 360 and 120, a 600x300 image scales to 360x180 and a 1000x100 image becomes
                    // a 360x120 strip.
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
                            childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                    childImageView.setLayoutParams(layoutParams);
                    mAlbumGl.addView(childImageView);
                    childImageView.setTag(R.id.tag_image_index, 0);
                    childImageView.setOnClickListener(mOnClickListener);
                    // The URL handed to Glide is built by ImageTools from the original address and
                    // the final layout width and height, so it has to be computed after the sizing
                    // above.
                    String url = ImageTools.getImageUrl(data.getUrl(), layoutParams.width, layoutParams.height);
                    GlideApp.with(childImageView.getContext())
                            .load(new GlideUriBuilder(url).build())
                            .placeholder(R.drawable.bg_loading_placeholder)
                            .error(R.drawable.bg_loading_placeholder)
                            .defaultOptions(url)
                            .into(childImageView);
                } else {
                    // Four images get two columns to form a 2x2 block; any other count of two or
                    // more gets three columns.
                    mAlbumGl.setColumnCount(imageList.size() == 4 ? 2 : 3);
                    int pixelPadding = ScreenUtils.dip2px(2.5f);

                    int itemSize = ScreenUtils.dip2px(86);
                    // On screens narrower than 355 dp, a cell shrinks to a third of the screen
                    // width minus 88 dp. At density 2, a 640 px screen is under 710 px, which
                    // gives (640 - 176) / 3 = 154 px instead of 172.
                    if (ScreenUtils.getScreenWidth() < ScreenUtils.dip2px(355)) {
                        itemSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(88)) / 3;
                    }
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageView childImageView = mImageViewProvider.getImageView();
                        childImageView.setBackgroundColor(getContext().getResources().getColor(R.color.holder_home_avatar));
                        mImageViews.add(childImageView);
                        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) childImageView.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new GridLayout.LayoutParams();
                        }
                        layoutParams.width = itemSize;
                        layoutParams.height = itemSize;
                        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
                        layoutParams.setMargins(pixelPadding, pixelPadding, pixelPadding, pixelPadding);
                        childImageView.setLayoutParams(layoutParams);
                        childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mAlbumGl.addView(childImageView);
                        childImageView.setTag(R.id.tag_image_index, i);
                        childImageView.setOnClickListener(mOnClickListener);
                        // Grid images are requested at the square cell size, not at their own
                        // dimensions.
                        String url = ImageTools.getImageUrl(imageList.get(i).getUrl(), itemSize, itemSize);
                        GlideApp.with(childImageView.getContext())
                                .load(new GlideUriBuilder(url).build())
                                .placeholder(R.drawable.bg_loading_placeholder)
                                .error(R.drawable.bg_loading_placeholder)
                                .defaultOptions(url)
                                .into(childImageView);
                    }
                }
            } else {
                // Without data the content text is blanked but stays visible, and the grid also
                // stays visible with no children.
                mContentTv.setText("");
            }
        } else {
            // INVISIBLE keeps the space of the content line while the grid is removed. When both
            // flags are set, the content-deleted message wins because it is checked first.
            mContentTv.setVisibility(View.INVISIBLE);
            mAlbumGl.setVisibility(View.GONE);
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

    /**
     * Nothing is updated in place for album rows; a refresh by position leaves the views as they
     * are.
     */
    @Override
    protected void refresh(int position) {

    }

    /**
     * Receives the entity, the tapped image view and that image's index in the image list.
     */
    public interface ImageClickListener {
        void onImageClick(LoveTrackEntity entity, View view, int index);
    }

    /**
     * A pool of ImageViews that the ad holder shares. Each view it hands out is resized through
     * GridLayout.LayoutParams, so it must carry those params or none, and it comes back through
     * recycleImageView.
     */
    public interface ImageViewProvider {
        ImageView getImageView();

        void recycleImageView(ImageView imageView);
    }

}
