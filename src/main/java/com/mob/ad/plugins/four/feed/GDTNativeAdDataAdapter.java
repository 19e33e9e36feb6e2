/*
 * Adapts a qq.e NativeUnifiedADData to the mob SDK's MobNativeAd interface. Most getters forward
 * to the wrapped ad, and the bind methods attach the ad to the caller's views. bindAdToView makes
 * sure the caller's layout sits inside a NativeAdContainer, reusing one up to two levels above it
 * or inserting a new one. It then binds the ad with the wrapper's logo layout params and registers
 * an event adapter. bindMediaView fills a host view with a fresh MediaView and binds video
 * playback with the chosen options.
 */
package com.mob.ad.plugins.four.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob.adsdk.nativ.NativeOption;
import com.mob.adsdk.nativ.feeds.AdInteractionListener;
import com.mob.adsdk.nativ.feeds.AdMediaListener;
import com.mob.adsdk.nativ.feeds.MobNativeAd;
import com.mob.adsdk.nativ.feeds.NativeAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class GDTNativeAdDataAdapter implements MobNativeAd {



    /**
     * Holds the container actually used by the last bindAdToView call, and stays null until that
     * method runs.
     */
    public ViewGroup adContainer;
    private NativeAdWrapper adWrapper;
    private NativeAdListener apiAdListener;
    private NativeUnifiedADData nativeAd;

    public GDTNativeAdDataAdapter(NativeAdWrapper nativeAdWrapper, NativeUnifiedADData nativeUnifiedADData,
                                  NativeAdListener nativeAdListener) {
        this.adWrapper = nativeAdWrapper;
        this.apiAdListener = nativeAdListener;
        this.nativeAd = nativeUnifiedADData;
    }

    @Override
    public int getAdPatternType() {
        return nativeAd.getAdPatternType();
    }

    @Override
    public int getInteractionType() {
        // Returns 1 when the wrapped ad reports isAppAd, otherwise 0.
        if (nativeAd.isAppAd()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void bindAdToView(Activity activity, ViewGroup viewGroup,
                             List<View> clickableViews, AdInteractionListener adEventListener) {
        NativeAdContainer adContainer = null;
        // Checks viewGroup, then its parent, then its grandparent, so an existing container up to
        // two levels above is reused instead of nesting a new one.
        if (viewGroup instanceof com.qq.e.ads.nativ.widget.NativeAdContainer) {
            adContainer = (com.qq.e.ads.nativ.widget.NativeAdContainer) viewGroup;
        } else if (viewGroup.getParent() instanceof com.qq.e.ads.nativ.widget.NativeAdContainer) {
            adContainer = (com.qq.e.ads.nativ.widget.NativeAdContainer) viewGroup.getParent();
        } else {
            if (viewGroup.getParent() != null && viewGroup.getParent().getParent() != null && viewGroup.getParent().getParent() instanceof com.qq.e.ads.nativ.widget.NativeAdContainer) {
                adContainer = (com.qq.e.ads.nativ.widget.NativeAdContainer) viewGroup.getParent().getParent();
            }
        }
        // Otherwise viewGroup is wrapped in a new container, which takes viewGroup's index in the
        // old parent. viewGroup is removed first because a view may have only one parent.
        if (null == adContainer) {
            adContainer = new com.qq.e.ads.nativ.widget.NativeAdContainer(activity);
            ViewGroup parent = (ViewGroup) viewGroup.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(viewGroup);
                parent.removeView(viewGroup);
                adContainer.addView(viewGroup);
                parent.addView(adContainer, index);
            } else {
                // With no parent, viewGroup just goes inside the new container, which this method
                // leaves unattached.
                adContainer.addView(viewGroup);
            }
        }
        this.adContainer = adContainer;
        // The ad is bound to the container rather than to viewGroup. Each call wraps
        // adEventListener in a new AdInteractionAdapter.
        nativeAd.bindAdToView(activity, adContainer, adWrapper.getLogoLayoutParams(),
                clickableViews);
        nativeAd.setNativeAdEventListener(new AdInteractionAdapter(this, adEventListener));
    }

    @Override
    public void bindMediaView(ViewGroup mediaView, AdMediaListener mediaListener) {
        // Clearing mediaView first means a repeated call replaces the old MediaView instead of
        // stacking another one.
        mediaView.removeAllViews();
        MediaView mv = new MediaView(mediaView.getContext());
        mediaView.addView(mv);

        VideoOption.Builder builder = new VideoOption.Builder();
        // Uses fixed defaults: policy 0, sound on, cover image and progress bar shown, and detail
        // page and user control off. Detail-page mute is not set here, so it keeps the builder's
        // own default.
        builder.setAutoPlayPolicy(0);
        builder.setAutoPlayMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(false);
        builder.setEnableUserControl(false);

        nativeAd.bindMediaView(mv, builder.build(), new AdMediaListenerAdapter(mediaListener));
    }

    @Override
    public void bindMediaView(ViewGroup mediaView, NativeOption nativeOption, AdMediaListener mediaListener) {
        mediaView.removeAllViews();
        MediaView mv = new MediaView(mediaView.getContext());
        mediaView.addView(mv);

        VideoOption.Builder builder = new VideoOption.Builder();

        // Each option is copied from nativeOption. A null option gets the same defaults as the
        // two-argument overload, plus an unmuted detail page.
        if (nativeOption != null) {
            builder.setAutoPlayPolicy(nativeOption.getAutoPlayPolicy());
            builder.setAutoPlayMuted(nativeOption.isAutoPlayMuted());
            builder.setNeedCoverImage(nativeOption.isNeedCoverImage());
            builder.setNeedProgressBar(nativeOption.isNeedProgressBar());
            builder.setEnableDetailPage(nativeOption.isEnableDetailPage());
            builder.setEnableUserControl(nativeOption.isEnableUserControl());
            builder.setDetailPageMuted(nativeOption.isDetailPageMuted());

        } else {
            builder.setAutoPlayPolicy(0);
            builder.setAutoPlayMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            builder.setDetailPageMuted(false);
        }


        nativeAd.bindMediaView(mv, builder.build(), new AdMediaListenerAdapter(mediaListener));
    }

    @Override
    public String getActionText() {
        // Always returns an empty string, without consulting the wrapped ad.
        return "";
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public ArrayList<String> getImgUrls() {
        // Patterns 1 and 2 give the single image URL, and pattern 3 gives the whole image list, or
        // nothing when that list is null. Pattern 4 or any other value gives an empty list. For
        // example, pattern 3 with three images returns those three URLs in list order.
        int adPatternType = nativeAd.getAdPatternType();
        ArrayList<String> imgs = new ArrayList<>();
        switch (adPatternType) {
            case 1:
            case 2:
                // If getImgUrl returns null, the list holds one null entry.
                imgs.add(nativeAd.getImgUrl());
                break;
            case 3:
                List<String> imgList = nativeAd.getImgList();
                if (null != imgList) {
                    imgs.addAll(imgList);
                }
                break;
            case 4:
                break;
        }
        return imgs;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public int getECPM() {
        return nativeAd.getECPM();
    }

    @Override
    public void destroy() {
        // Does nothing when nativeAd is null.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        nativeAd.setVideoMute(mute);
    }

    /**
     * These getters return the listener, wrapper and ad that were given to the constructor.
     */
    public NativeAdListener getApiAdListener() {
        return apiAdListener;
    }

    public NativeAdWrapper getAdWrapper() {
        return adWrapper;
    }

    public NativeUnifiedADData getNativeUnifiedADData() {
        return nativeAd;
    }

}
