/*
 * Binds one topic entry of the love track into a list row showing the avatar, title, time, source,
 * action text and an image grid. render fills the fields from the inherited mContent. Image views
 * are borrowed from the shared ImageViewProvider and added to the grid. render only appends to
 * mImageViews and the grid, so recycleImageViews must run before the holder is bound again. Taps
 * on the action text and on every image go through one listener, which hands the current entry to
 * TopicClickListener.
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

/**
 * 话题的ViewHolder
 */
public class TopicTrackHolder extends BaseTrackHolder {

    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mContentTv;
    private TextView mDeletedTv;
    /**
     * Holds the image views borrowed for the current entry. It is emptied only by
     * recycleImageViews.
     */
    private GridLayout mAlbumGl;
    private TextView mTimeTv;
    private TextView mFromTv;

    // 图片产生器
    private AlbumTrackHolder.ImageViewProvider mImageViewProvider;
    // 图片
    private List<ImageView> mImageViews = new LinkedList<>();

    /**
     * One listener is shared by the content text and every image view. It forwards mContent and
     * the whole itemView, not the view that was tapped.
     */
    private View.OnClickListener mOnClickListener;
    private TopicClickListener mTopicClickListener;

    public TopicTrackHolder(ViewGroup parent, CommentItemProvider itemProvider, AlbumTrackHolder.ImageViewProvider imageViewProvider, TrackItemListener trackItemListener, TopicClickListener topicClickListener) {
        // The layout is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_track, parent, false), trackItemListener, itemProvider);

        this.mImageViewProvider = imageViewProvider;
        this.mTopicClickListener = topicClickListener;

        mAvatarIv = (ImageView) itemView.findViewById(R.id.iv_avatar);
        mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
        mContentTv = (TextView) itemView.findViewById(R.id.tv_content);
        mDeletedTv = (TextView) itemView.findViewById(R.id.tv_content_deleted);
        mAlbumGl = (GridLayout) itemView.findViewById(R.id.gl_album);
        mTimeTv = (TextView) itemView.findViewById(R.id.tv_time);
        mFromTv = (TextView) itemView.findViewById(R.id.tv_from);

        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContent is read when the tap happens, so the callback gets the entry bound most
                // recently, not the one present when the listener was created.
                mTopicClickListener.onTopicClick(mContent, itemView);
            }
        };

        mContentTv.setOnClickListener(mOnClickListener);
    }

    /**
     * 回收图片
     */
    public void recycleImageViews() {
        // Views are detached from the grid before they go back to the provider, so a reused view
        // has no parent when it is added to another grid.
        mAlbumGl.removeAllViews();
        for (ImageView imageView : mImageViews) {
            mImageViewProvider.recycleImageView(imageView);
        }

        // Clearing the list keeps a later recycle from returning the same views twice.
        mImageViews.clear();
    }

    @Override
    protected void refresh(int type) {
        // 2: 未读状态刷新
        if (type == 2) {
            // Only refresh type 2 does anything here; every other type is ignored.
            renderUnread();
        }
    }

    @Override
    protected void render() {

        // 头像
        GlideApp.with(mAvatarIv.getContext())
                .load(new GlideUriBuilder(mContent.getIconUrl()).build())
                .placeholder(R.color.holder_home_avatar)
                .error(R.color.holder_home_avatar)
                .circleCrop(mAvatarIv.getLayoutParams().width >> 1)
                .defaultOptions(mContent.getIconUrl())
                .into(mAvatarIv);

        // 昵称
        mNameTv.setText(mContent.getTitle());
        // 时间
        mTimeTv.setText(TimeUtils.forumUpdateTimestampFormat(mContent.getCreatedTs() * 1000L));

        // 来源
        mFromTv.setText(mContent.getSource());

		/* 是否删除 */
        mOptionBtn.setSelected(mContent.isContentDelete() || mContent.isLoverDelete());

        // An entry with no data, or one deleted by either side, shows no action text and no
        // images. The method returns before the grid code runs.
        if (mContent.getData() == null || mContent.isContentDelete() || mContent.isLoverDelete()) {
            mContentTv.setText("");
            mContentTv.setVisibility(View.INVISIBLE);

            // When both flags are set, content deletion wins over lover deletion.
            if (mContent.isContentDelete()) {
                mDeletedTv.setVisibility(View.VISIBLE);
                mDeletedTv.setText(R.string.txt_track_content_deleted);
            } else if (mContent.isLoverDelete()) {
                mDeletedTv.setVisibility(View.VISIBLE);
                mDeletedTv.setText(R.string.txt_track_deleted);
            } else {
                mDeletedTv.setVisibility(View.GONE);
            }
            return;
        }

        mDeletedTv.setVisibility(View.GONE);

		/* 是否阅读 */
        if (StringUtils.isEmpty(mContent.getData().getAction())) {
            // An empty action hides the text entirely with GONE. The no-data path above uses
            // INVISIBLE instead.
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mContent.getData().getAction());
            renderUnread();
        }

		/* 图片标签 */
        List<LoveTrackEntity.DataBean.ImageListBean> imageList = mContent.getData()
                .getImageList();
        // A missing or empty image list hides the grid and ends the render.
        if (imageList == null || imageList.size() <= 0) {
            mAlbumGl.setVisibility(View.GONE);
            return;
        }

        mAlbumGl.setVisibility(View.VISIBLE);
        // A single image is sized from its reported dimensions and kept within a 60–180 dp box.
        // Two or more images become uniform square tiles.
        if (imageList.size() == 1) {

            // 边界
            int margin = ScreenUtils.dip2px(2.5f);
            // 最大
            int maxWidth = ScreenUtils.dip2px(180.0f);
            // 最小
            int minWidth = ScreenUtils.dip2px(60.0f);

            // 只有一张图
            LoveTrackEntity.DataBean.ImageListBean imageListBean = imageList.get(0);
            // Each borrowed view is recorded so that recycleImageViews can return it to the
            // provider.
            ImageView imageView = mImageViewProvider.getImageView();
            imageView.setBackgroundColor(getContext().getResources().getColor(R.color.holder_home_avatar));
            mImageViews.add(imageView);
            // A recycled view may still carry GridLayout params from earlier use; those are reused
            // and overwritten.
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) imageView.getLayoutParams();
            if (params == null) {
                params = new GridLayout.LayoutParams();
            }
            params.setMargins(margin, margin, margin, margin);
            // UNDEFINED lets GridLayout put the view in the next free cell.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);

            // With an unknown size the view wraps its content, bounded by the min and max sizes.
            // adjustViewBounds keeps the aspect ratio.
            if (imageListBean.getWidth() == 0 || imageListBean.getHeight() == 0) {
                // 宽高不固定
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                imageView.setMaxWidth(maxWidth);
                imageView.setMaxHeight(maxWidth);
                imageView.setMinimumWidth(minWidth);
                imageView.setMinimumHeight(minWidth);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (imageListBean.getWidth() > imageListBean.getHeight()) {
                // 横图
                params.width = imageListBean.getWidth();
                // Raw image pixels are used as-is unless a rule below applies. In that case the
                // scale type is left as the recycled view had it. Square images take the portrait
                // branch below.
                params.height = imageListBean.getHeight();

                // Wider than 4:1 becomes a fixed max×min strip. For example, 1000×200 gives 800 <
                // 1000.
                if (imageListBean.getHeight() << 2 < imageListBean.getWidth()) {
                    // 过窄
                    params.width = maxWidth;
                    params.height = minWidth;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (imageListBean.getWidth() > maxWidth) {
                    // 过大
                    params.width = maxWidth;
                    // Too wide: the width is clamped and the height scaled to match. At density 3,
                    // maxWidth is 540. An 800×600 image becomes 540 × 540·600/800 = 540×405.
                    params.height = maxWidth * imageListBean.getHeight() / imageListBean.getWidth();
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (imageListBean.getHeight() < minWidth) {
                    // 过小
                    params.width = Math.min(maxWidth, minWidth * imageListBean.getWidth() / imageListBean.getHeight());
                    // Too short: the height is raised to minWidth and the width scaled but capped.
                    // At density 3, a 150×100 image gets width min(540, 180·150/100 = 270) = 270
                    // and height 180.
                    params.height = minWidth;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                // 竖图
                params.width = imageListBean.getWidth();
                params.height = imageListBean.getHeight();

                // Taller than 1:4 becomes a fixed min×max strip, mirroring the landscape rule.
                if (imageListBean.getWidth() << 2 < imageListBean.getHeight()) {
                    // 过窄
                    params.width = minWidth;
                    params.height = maxWidth;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (imageListBean.getHeight() > maxWidth) {
                    // 过大
                    params.width = maxWidth * imageListBean.getWidth() / imageListBean.getHeight();
                    // Too tall: the height is clamped to maxWidth and the width scaled by the
                    // aspect ratio.
                    params.height = maxWidth;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (imageListBean.getWidth() < minWidth) {
                    // 过小
                    params.width = minWidth;
                    // Too narrow: the width is raised to minWidth and the height scaled, but never
                    // above maxWidth.
                    params.height = Math.min(maxWidth, minWidth * imageListBean.getHeight() / imageListBean.getWidth());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
            imageView.setLayoutParams(params);
            mAlbumGl.addView(imageView);
            // The image index is stored as a view tag. The single image is always index 0.
            imageView.setTag(R.id.tag_image_index, 0);
            imageView.setOnClickListener(mOnClickListener);

            // The URL is requested at the final params size. For the unknown-size case these are
            // the WRAP_CONTENT constant, not pixels.
            String imageUrl = ImageTools.getImageUrl(imageListBean.getUrl(), params.width, params.height);

            // 加载图片
            GlideApp.with(imageView.getContext())
                    .load(new GlideUriBuilder(imageUrl).build())
                    .placeholder(R.drawable.bg_loading_placeholder)
                    .error(R.drawable.bg_loading_placeholder)
                    .defaultOptions(imageUrl)
                    .into(imageView);
        } else {
            // Four images use 2 columns, giving a 2×2 grid. Any other count uses 3 columns.
            mAlbumGl.setColumnCount(imageList.size() != 4 ? 3 : 2);

            int margin = ScreenUtils.dip2px(2.5f);
            // Tiles are 86 dp square. On screens narrower than 355 dp, they shrink to a third of
            // (screen − 88 dp). At density 2, a 640 px screen gives (640 − 176) / 3 = 154 px.
            int wh = ScreenUtils.dip2px(86.0f);

            if (ScreenUtils.getScreenWidth() < ScreenUtils.dip2px(355.0f)) {
                wh = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(88.0f)) / 3;
            }

            for (int i = 0; i < imageList.size(); i++) {
                ImageView imageView = mImageViewProvider.getImageView();
                imageView.setBackgroundColor(getContext().getResources().getColor(R.color.holder_home_avatar));
                mImageViews.add(imageView);
                GridLayout.LayoutParams params = (GridLayout.LayoutParams) imageView.getLayoutParams();
                if (params == null) {
                    params = new GridLayout.LayoutParams();
                }

                params.width = wh;
                params.height = wh;

                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
                params.setMargins(margin, margin, margin, margin);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mAlbumGl.addView(imageView);
                // The tag holds the position in imageList.
                imageView.setTag(R.id.tag_image_index, i);
                imageView.setOnClickListener(mOnClickListener);

                // Each tile's URL asks for an image at the tile size.
                String imageUrl = ImageTools.getImageUrl(imageList.get(i).getUrl(), wh, wh);
                // 加载图片
                GlideApp.with(imageView.getContext())
                        .load(new GlideUriBuilder(imageUrl).build())
                        .placeholder(R.drawable.bg_loading_placeholder)
                        .error(R.drawable.bg_loading_placeholder)
                        .defaultOptions(imageUrl)
                        .into(imageView);
            }
        }
    }

    private void renderUnread() {
    }

    /**
     * 话题点击监听
     */
    public interface TopicClickListener {
        /**
         * 话题点击
         *
         * @param trackEntity 记录数据
         */
        void onTopicClick(LoveTrackEntity trackEntity, View view);
    }
}
