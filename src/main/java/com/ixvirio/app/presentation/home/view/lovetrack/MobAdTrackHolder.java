/*
 * Renders a text-only advertisement row. render() copies the provider name, title and source
 * straight from the bound LoveTrackEntity, loads the circular avatar and shows a fixed time
 * string. Only taps on the content text are forwarded. They go through one click listener to the
 * OnAdClickedListener given at construction or later through setAdClickedListener.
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
import com.ixvirio.app.R;
import com.ixvirio.app.domain.model.loveTrack.LoveTrackEntity;

public class MobAdTrackHolder extends BaseTrackHolder {
    /**
     * Reads mContent when tapped, so the callback receives the entity bound at that moment; with
     * no listener set the tap is ignored.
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
    private ViewGroup mGDTAdview;

    private TextView mTvTime;
    private TextView mTvSource;
    private OnAdClickedListener mAdClickedListener;

    public MobAdTrackHolder(ViewGroup parent, BaseTrackHolder.CommentItemProvider provider,
                            AlbumTrackHolder.ImageViewProvider imageViewProvider,
                            BaseTrackHolder.TrackItemListener listener,
                            OnAdClickedListener adClickedListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mob_ad_track, parent, false), listener, provider);
        // Selected once at construction; render() in this class never resets it.
        mOptionBtn.setSelected(true);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mGDTAdview = (ViewGroup)itemView.findViewById(R.id.ll_gdt_ad);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvSource = itemView.findViewById(R.id.tv_source);
        mAdClickedListener = adClickedListener;
        mTvContent.setOnClickListener(mClickListener);

    }

    @Override
    protected void render() {
        // The crop radius is half the avatar's layout width, so a square view becomes a full
        // circle.
        GlideApp.with(mIvAvatar.getContext())
               .load(new GlideUriBuilder(mContent.getIconUrl()).build())
               .placeholder(R.color.holder_home_avatar)
               .error(R.color.holder_home_avatar)
               .circleCrop(mIvAvatar.getLayoutParams().width >> 1)
               .defaultOptions(mContent.getIconUrl())
               .into(mIvAvatar);


        // Name and title come from the entity itself, with no check on the type of its ad object.
        mTvName.setText(mContent.getProviderName());
        mTvContent.setText(mContent.getTitle());
        mTvTime.setText(mTvTime.getContext().getString(R.string.the_just));
        mTvSource.setText(mContent.getSource());
    }

    public void setAdClickedListener(OnAdClickedListener listener) {
        mAdClickedListener = listener;
    }

    public interface OnAdClickedListener {
        void onAdClicked(LoveTrackEntity entity, View view);
    }
}
