/*
 * Renders one advertisement row in the love-track list. render() draws the avatar, a fixed time
 * string and the source from the bound mContent. Only when the entity's ad object is a
 * NativeDataRef does it go on to fill the provider name and ad title and hand the image URL to
 * renderImages for sizing. Taps on the title text and on the ad image both pass through one shared
 * click listener. That listener gives the current mContent and the tapped view to the
 * OnAdClickedListener supplied at construction or later through setAdClickedListener.
 */
package com.ixvirio.app.presentation.home.view.lovetrack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.iflytek.voiceads.conn.NativeDataRef;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.ads.entity.ResourceEntity;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;
import com.ixvirio.app.feature.forum.view.widget.ForumImageView;
import com.ixvirio.app.utils.extras.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class KdAdTrackHolder extends BaseTrackHolder {

    /**
     * Reads mContent at click time, so the callback gets whichever entity is bound when the tap
     * happens; with a null listener the tap does nothing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.d("OnClick LoveTrack Ad{}", view);
            if (mAdClickedListener != null) {
                mAdClickedListener.onAdClicked(mContent, view);
            }
        }
    };

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvContent;


    private TextView mTvTime;
    private TextView mTvSource;
    private ForumImageView mImageAD;

    private GridLayout mGlAlbum;
    private List<ImageView> mImageViews;
    private AlbumTrackHolder.ImageViewProvider mImageViewProvider;
    private OnAdClickedListener mAdClickedListener;

    public KdAdTrackHolder(ViewGroup parent, BaseTrackHolder.CommentItemProvider provider,
                           AlbumTrackHolder.ImageViewProvider imageViewProvider,
                           BaseTrackHolder.TrackItemListener listener,
                           OnAdClickedListener adClickedListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kd_ad_track, parent, false), listener, provider);
        // The option button is set selected once here, and render() in this class does not change
        // it afterwards.
        mOptionBtn.setSelected(true);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mImageAD = itemView.findViewById(R.id.gl_album);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvSource = itemView.findViewById(R.id.tv_source);
        mImageViews = new ArrayList<>(6);
        mImageViewProvider = imageViewProvider;
        mAdClickedListener = adClickedListener;
        mTvContent.setOnClickListener(mClickListener);
        mImageAD.setOnClickListener(mClickListener);

    }

    @Override
    protected void render() {
        // circleCrop receives half the avatar's layout width, e.g. a width of 80 px gives 40; the
        // same icon URL feeds both the load and defaultOptions.
        GlideApp.with(mIvAvatar.getContext())
               .load(new GlideUriBuilder(mContent.getIconUrl()).build())
               .placeholder(R.color.holder_home_avatar)
               .error(R.color.holder_home_avatar)
               .circleCrop(mIvAvatar.getLayoutParams().width >> 1)
               .defaultOptions(mContent.getIconUrl())
               .into(mIvAvatar);

        mTvTime.setText(mTvTime.getContext().getString(R.string.the_just));
        mTvSource.setText(mContent.getSource());

        // Only a NativeDataRef ad supplies the title and image URL used below; for other ad
        // objects this pass sets no name, content or image.
        if(mContent.getAdEntity() instanceof NativeDataRef){
            NativeDataRef ad = (NativeDataRef) mContent.getAdEntity();
            mTvName.setText(mContent.getProviderName());
            mTvContent.setText(ad.getTitle());
            String url = ad.getImgUrl();
            LogUtil.d("图片地址={}", url);
            renderImages(url, true);
        }
    }

    /**
     * An empty URL skips all sizing. Otherwise the image is as wide as the screen less 20dp, with
     * a height in the stored 480:320 ratio. Example: on a 1080 px screen where 20dp is 60 px, the
     * width is 1020 and the height is 320 * 1020 / 480 = 680. Multiplying before dividing keeps
     * integer division from losing precision.
     */
    private void renderImages(String url, boolean isAutoReplay) {
        if(!url.isEmpty()){
            ResourceEntity imageInfo = new ResourceEntity();
            imageInfo.setWidth(480);
            imageInfo.setHeight(320);
            imageInfo.setUrl(url);
            LogUtil.d("imageInfo width  height :{} {}", imageInfo.getWidth(),imageInfo.getHeight());
            ViewGroup.LayoutParams params = mImageAD.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dip2px(itemView.getContext(), 20);
            int h = 0;
            // Guards the division; with no width the height becomes a third of the same available
            // width.
            if (imageInfo.getWidth() != 0) {
                h = imageInfo.getHeight() * params.width / imageInfo.getWidth();
                params.height = h;
            } else {
                h = (ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dip2px(itemView.getContext(), 20)) / 3;
                params.height = h;
            }

            LogUtil.d("params.width, params.height {} {} ", params.width, params.height);
            mImageAD.setLayoutParams(params);
            // CENTER_INSIDE keeps the whole picture inside the computed box and scales it down
            // only, never cropping.
            mImageAD.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mImageAD.showImage(imageInfo.getUrl(), isAutoReplay);
            mImageAD.setAd(true);
        }
    }

    public void setAdClickedListener(OnAdClickedListener listener) {
        mAdClickedListener = listener;
    }

    public interface OnAdClickedListener {
        void onAdClicked(LoveTrackEntity entity, View view);
    }

    /**
     * Returns each ImageView listed in mImageViews to the provider and empties the list; the grid
     * is cleared first only when it has been set.
     */
    public void recycleImageViews() {
        if (mGlAlbum != null) {
            mGlAlbum.removeAllViews();
        }
        for (ImageView imageView : mImageViews) {
            mImageViewProvider.recycleImageView(imageView);
        }
        mImageViews.clear();
    }
}
