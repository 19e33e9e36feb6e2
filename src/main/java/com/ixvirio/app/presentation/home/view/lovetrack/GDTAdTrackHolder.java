/*
 * Binds an advertising entry whose ad payload is a NativeExpressADView from the ad SDK. render()
 * fills the header fields from mContent, then places that ad view in the row's container and
 * renders it. If the same ad view is already the container's first child, it returns early and
 * neither re-attaches nor re-renders it. Taps on the title are forwarded to an
 * OnAdClickedListener.
 */
package com.ixvirio.app.presentation.home.view.lovetrack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.log.LogUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;

public class GDTAdTrackHolder extends BaseTrackHolder {

    public interface OnAdClickedListener {
        void onAdClicked(LoveTrackEntity trackEntity, View view);
    }

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvContent;
    private ViewGroup mGDTAdview;
    private TextView mTvTime;
    private TextView mTvSource;
    private OnAdClickedListener mAdClickedListener;

    public GDTAdTrackHolder(ViewGroup parent, CommentItemProvider commentProvider, AlbumTrackHolder.ImageViewProvider imageViewProvider, TrackItemListener listener, OnAdClickedListener adClickedListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gdt_ad_track, parent, false), listener, commentProvider);
        // Ad rows always show the option button selected.
        mOptionBtn.setSelected(true);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mGDTAdview = itemView.findViewById(R.id.ll_gdt_ad);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvSource = itemView.findViewById(R.id.tv_source);
        this.mAdClickedListener = adClickedListener;
        // mClickListener is set here because field initializers run before this part of the
        // constructor.
        mTvContent.setOnClickListener(mClickListener);
    }

    /**
     * The listener is looked up on each click, so replacing it through setAdClickedListener needs
     * no re-binding.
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
        // A fixed the_just string replaces a formatted timestamp for ad rows.
        mTvTime.setText(mTvTime.getContext().getString(R.string.the_just));
        mTvSource.setText(mContent.getSource());
        // The cast throws ClassCastException if the entry's ad object has another type.
        NativeExpressADView adEntity = (NativeExpressADView) mContent.getAdEntity();
        //adView已经被使用，拿来复用
        if (mGDTAdview.getChildCount() > 0 && mGDTAdview.getChildAt(0) == adEntity) {
            return;
        }
        // Any other ad view, or leftover children, is cleared before the new one is added.
        if (mGDTAdview.getChildCount() > 0) {
            mGDTAdview.removeAllViews();
        }
        // A view may have only one parent, and addView would throw IllegalStateException
        // otherwise. The ad view is therefore detached from any container still holding it.
        if (adEntity != null && adEntity.getParent() != null) {
            ((ViewGroup) adEntity.getParent()).removeView(adEntity);
        }
        // A null ad leaves the container empty after the clear above.
        if (adEntity != null) {
            mGDTAdview.addView(adEntity);
            adEntity.render();
        }
    }

    /**
     * Replaces the constructor's listener; null makes taps only log.
     */
    public void setAdClickedListener(OnAdClickedListener adClickedListener) {
        this.mAdClickedListener = adClickedListener;
    }
}
