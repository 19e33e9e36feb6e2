/*
 * Binds an advertising entry of the love-track feed, whose ad payload is a TTNativeExpressAd.
 * render() fills the avatar, name, title, a fixed "just now" time and the source from mContent. It
 * then moves the SDK's express ad view into the ad container and asks it to render. Taps on the
 * title text are forwarded to an OnAdClickedListener with the entry and the tapped view.
 */
package com.ixvirio.app.presentation.home.view.lovetrack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;

public class CsjAdTrackHolder extends BaseTrackHolder {

    /**
     * Receives the entry that was showing when its title was tapped, along with the tapped view.
     */
    public interface OnAdClickedListener {
        void onAdClicked(LoveTrackEntity trackEntity, View view);
    }

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvContent;
    private ViewGroup mCsjAdview;
    private TextView mTvTime;
    private TextView mTvSource;
    private OnAdClickedListener mAdClickedListener;

    public CsjAdTrackHolder(ViewGroup parent, CommentItemProvider commentProvider, AlbumTrackHolder.ImageViewProvider imageViewProvider, TrackItemListener listener, OnAdClickedListener adClickedListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_csj_ad_track, parent, false), listener, commentProvider);
        // Ad rows always show the option button in its selected state.
        mOptionBtn.setSelected(true);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mCsjAdview = itemView.findViewById(R.id.ll_gdt_ad);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvSource = itemView.findViewById(R.id.tv_source);
        this.mAdClickedListener = adClickedListener;
        // mClickListener is already assigned here, because field initializers run after super()
        // and before the rest of the constructor body.
        mTvContent.setOnClickListener(mClickListener);
    }

    /**
     * The listener field is read at click time, so a listener set later through
     * setAdClickedListener takes effect without re-binding.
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

    @Override
    protected void render() {
        GlideApp.with(mIvAvatar.getContext()).load(new GlideUriBuilder(mContent.getIconUrl()).build()).placeholder(R.color.holder_home_avatar)
                .error(R.color.holder_home_avatar)
                .circleCrop(mIvAvatar.getLayoutParams().width >> 1)
                .defaultOptions(mContent.getIconUrl())
                .into(mIvAvatar);
        mTvName.setText(mContent.getProviderName());
        mTvContent.setText(mContent.getTitle());
        // Ad rows have no creation timestamp shown, only the fixed the_just string.
        mTvTime.setText(mTvTime.getContext().getString(R.string.the_just));
        mTvSource.setText(mContent.getSource());
        // The cast throws ClassCastException if the entry carries any other ad type.
        TTNativeExpressAd adEntity = (TTNativeExpressAd) mContent.getAdEntity();
        LogUtil.d("csj ad load success={}", adEntity);
        // The container is emptied on every render, so a null ad leaves it blank rather than
        // showing a previous ad.
        mCsjAdview.removeAllViews();
        if (adEntity != null) {
            View adView = adEntity.getExpressAdView();
            // An Android view can have only one parent, and addView throws IllegalStateException
            // otherwise. The ad view is therefore detached from any container it still sits in.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            mCsjAdview.addView(adView);
            // render() is called only after the view is attached to this row's container.
            adEntity.render();
        }

    }

    /**
     * Replaces the listener passed to the constructor; null makes taps do nothing but log.
     */
    public void setAdClickedListener(OnAdClickedListener adClickedListener) {
        this.mAdClickedListener = adClickedListener;
    }
}
