/*
 * Adapts a GDT NativeUnifiedADData to the SDK's recycler ad interface, with getters that follow
 * the same mapping as GDTNativeAdExtData. bindAdToView re-parents the caller's container inside a
 * TouchAdContainer and then a GDT NativeAdContainer. It binds the GDT data to that outer wrapper
 * and registers an event listener that turns GDT clicks and exposures into SDK callbacks. The
 * exposure is forwarded at most once per instance, guarded by hasExposed. bindMediaView puts a GDT
 * MediaView into the given view for video, and mute, unmute and destroy pass straight to the GDT
 * object.
 */
package com.meishu.sdk.platform.gdt.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.meishu.sdk.core.ad.BaseAd
import com.meishu.sdk.core.ad.recycler.RecyclerAdExtData
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.core.ad.recycler.RecyclerAdUtils
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener
import com.meishu.sdk.core.loader.AdExposureListener
import com.meishu.sdk.core.utils.ClickHandler
import com.meishu.sdk.core.utils.DefaultHttpGetWithNoHandlerCallback
import com.meishu.sdk.core.utils.HttpUtil
import com.meishu.sdk.core.utils.LogUtil
import com.meishu.sdk.core.view.TouchAdContainer
import com.meishu.sdk.core.view.TouchPositionListener
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

class GDTNativeUnifiedAdExtData(
    private val adWrapper: GDTRecyclerAdExtWrapper,
    private val nativeADData: NativeUnifiedADData
) : BaseAd<RecylcerAdInteractionListener>(), RecyclerAdExtData {

    private val TAG = "GDTNativeUnifiedAdExtData"

    /**
     * Set before the callbacks run in onADExposed, so repeated GDT exposure events forward only
     * once per instance.
     */
    private var hasExposed = false

    /**
     * Optional second exposure callback; while it is null, only the wrapper's loader listener is
     * told.
     */
    private var listener: AdExposureListener? = null

    override fun setOnAdExposureListener(listener: AdExposureListener) {
        this.listener = listener
    }

    override fun getTitle(): String? {
        return nativeADData.title
    }

    override fun getDesc(): String? {
        return nativeADData.desc
    }

    override fun getIconTitle(): String? {
        return null
    }

    override fun getIconUrl(): String? {
        return nativeADData.iconUrl
    }

    override fun getContent(): String? {
        return nativeADData.desc
    }

    override fun getActionText(): String? {
        return null
    }

    override fun getPackageName(): String? {
        return null
    }

    override fun getAppName(): String? {
        return null
    }

    override fun getFrom(): String? {
        return null
    }

    override fun getFromLogo(): String? {
        return null
    }

    override fun getInteractionType(): Int {
        // Returns 1 when GDT flags the ad as an app ad and 0 otherwise.
        return if (nativeADData.isAppAd) 1 else 0
    }

    // Maps the GDT pattern type to the SDK's own pattern type
    override fun getAdPatternType(): Int {
        val adPatternType: Int
        val type = nativeADData.adPatternType
        // Example: GDT type 3 becomes 13 and type 2 stays 2, while type 1 and any unlisted value
        // both become 12.
        adPatternType = when (type) {
            1 -> {
                12
            }
            2 -> {
                2
            }
            3 -> {
                13
            }
            else -> {
                12
            }
        }
        return adPatternType
    }

    override fun getWidth(): Int {
        return 0
    }

    override fun getHeight(): Int {
        return 0
    }

    override fun getImgUrls(): Array<String>? {
        // Types 1 and 2 give a one-element array holding imgUrl, type 3 converts imgList (null if
        // absent), and any other type gives null.
        return when (nativeADData.adPatternType) {
            1,
            2,
            -> {
                arrayOf(nativeADData.imgUrl)
            }
            3 -> {
                nativeADData.imgList?.toTypedArray()
            }
            else -> null
        }
    }

    override fun bindAdToView(
        context: Context?,
        adContainer: ViewGroup?,
        clickableViews: List<View>,
        recylcerAdInteractionListener: RecylcerAdInteractionListener?
    ) {
        // Both helpers run before the new wrapper is built and before adContainer's parent is
        // read, so the parent used below is the one left after them.
        RecyclerAdUtils.removeGdtNativeAdContainer(adContainer)
        RecyclerAdUtils.removeTouchAdContainer(adContainer)
        // When adContainer has no ViewGroup parent, this wrapper stays empty and detached but is
        // still handed to GDT below.
        val gdtNativeAdContainer = NativeAdContainer(adContainer?.context)
        val topParent = adContainer?.parent
        // Wraps the ad container: parent -> NativeAdContainer -> TouchAdContainer -> adContainer
        if (adContainer != null && topParent is ViewGroup) {
            // The container's original layout params go to the outer wrapper, so the wrapper takes
            // the container's old size and slot, while the inner views fill it with MATCH_PARENT.
            val topParamsContainer = adContainer.layoutParams
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The index must be read before removal, because afterwards indexOfChild would return
            // -1.
            val indexInParent = topParent.indexOfChild(adContainer)
            topParent.removeView(adContainer)
            val touchAdContainer = TouchAdContainer(adContainer.context)
            touchAdContainer.setTouchPositionListener(TouchPositionListener(this@GDTNativeUnifiedAdExtData))
            touchAdContainer.addView(adContainer, lp)
            // The wrapper takes over the container's id, so id lookups through the parent reach
            // the wrapper first.
            gdtNativeAdContainer.id = adContainer.id
            gdtNativeAdContainer.addView(touchAdContainer, lp)
            // The wrapper is inserted at the container's former index among the parent's children.
            topParent.addView(gdtNativeAdContainer, indexInParent, topParamsContainer)
        }
        // GDT receives the outer wrapper rather than adContainer and tracks clicks on
        // clickableViews.
        nativeADData.bindAdToView(context, gdtNativeAdContainer, null, clickableViews)
        nativeADData.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADStatusChanged() {
                LogUtil.d(TAG, "onADStatusChanged")
            }

            override fun onADError(adError: AdError?) {
                LogUtil.e(TAG, "onADError, code: ${adError?.errorCode}, msg: ${adError?.errorMsg}")
                // Errors raised after binding are reported through the same loader onAdError that
                // load failures use.
                adWrapper.loaderListener?.onAdError()
            }

            // If no listener was passed to this bind, the click falls back to the base class's
            // interactionListener.
            override fun onADClicked() {
                // The click-tracking request is sent only when sdkAdInfo is present.
                // The interaction listener is notified either way.
                adWrapper.sdkAdInfo?.let {
                    LogUtil.d(TAG, "send onADClicked")
                    HttpUtil.asyncGetWithWebViewUA(
                        adWrapper.getActivity(),
                        ClickHandler.replaceOtherMacros(adWrapper.sdkAdInfo.clk, this@GDTNativeUnifiedAdExtData),
                        DefaultHttpGetWithNoHandlerCallback()
                    )
                }
                (recylcerAdInteractionListener ?: interactionListener)?.onAdClicked()
            }

            override fun onADExposed() {
                // The flag is checked and set together, so each instance reports its exposure once
                // no matter how often GDT fires this.
                if (!hasExposed) {
                    hasExposed = true
                    adWrapper.loaderListener?.onAdExposure()
                    this@GDTNativeUnifiedAdExtData.listener?.onAdExposure()
                }
            }
        })
    }

    override fun bindMediaView(
        mediaView: ViewGroup?,
        nativeRecyclerAdMediaListener: RecyclerAdMediaListener?
    ) {
        // Clearing the host view first means repeated binds leave a single MediaView inside it.
        mediaView?.removeAllViews()
        val splitMediaView = MediaView(mediaView?.context)
        mediaView?.addView(splitMediaView)
        // Playback settings: auto-play policy 0, sound on at start, cover image and progress bar
        // shown, detail page off, user controls on.
        val videoOptionBuilder = VideoOption.Builder()
        videoOptionBuilder.setAutoPlayPolicy(0)
        videoOptionBuilder.setAutoPlayMuted(false)
        videoOptionBuilder.setNeedCoverImage(true)
        videoOptionBuilder.setNeedProgressBar(true)
        videoOptionBuilder.setEnableDetailPage(false)
        videoOptionBuilder.setEnableUserControl(true)
        val videoOption = videoOptionBuilder.build()
        // Media events go to a GDTNativeAdMediaListenerImpl wrapping the caller's listener, or to
        // no listener when that is null.
        nativeADData.bindMediaView(
            splitMediaView,
            videoOption,
            nativeRecyclerAdMediaListener?.let { GDTNativeAdMediaListenerImpl(it) }
        )
    }

    /**
     * Replay has no implementation for this ad type.
     */
    override fun replay() {

    }

    override fun mute() {
        nativeADData.setVideoMute(true)
    }

    override fun unmute() {
        nativeADData.setVideoMute(false)
    }

    /**
     * Only the GDT object is released; hasExposed and the exposure listener keep their values.
     */
    override fun destroy() {
        nativeADData.destroy()
    }
}
