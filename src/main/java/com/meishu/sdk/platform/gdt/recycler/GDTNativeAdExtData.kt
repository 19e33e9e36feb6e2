/*
 * Adapts a GDT NativeADDataRef to the SDK's recycler ad interface so it can be shown like any
 * other recycler ad. Text and icon getters read straight from the GDT object, and fields it lacks
 * return null or 0. bindAdToView reports the exposure to GDT on every call. It forwards the
 * exposure to the wrapper's loader listener and the registered AdExposureListener at most once per
 * instance, then attaches one click listener to each clickable view. A click notifies GDT, sends a
 * click-tracking GET built from the wrapper's sdkAdInfo, and then notifies the interaction
 * listener; media and playback methods do nothing for this ad type.
 */
package com.meishu.sdk.platform.gdt.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.meishu.sdk.core.ad.BaseAd
import com.meishu.sdk.core.ad.recycler.RecyclerAdExtData
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener
import com.meishu.sdk.core.loader.AdExposureListener
import com.meishu.sdk.core.utils.ClickHandler
import com.meishu.sdk.core.utils.DefaultHttpGetWithNoHandlerCallback
import com.meishu.sdk.core.utils.HttpUtil
import com.meishu.sdk.core.utils.LogUtil
import com.qq.e.ads.nativ.NativeADDataRef

class GDTNativeAdExtData(
    private val adWrapper: GDTRecyclerAdExtWrapper,
    private val nativeADData: NativeADDataRef
) : BaseAd<RecylcerAdInteractionListener>(), RecyclerAdExtData {

    private val TAG = "GDTNativeAdExtData"

    /**
     * Set once the exposure has been forwarded, so later bindAdToView calls on the same instance
     * do not report it again.
     */
    private var hasExposed = false

    /**
     * Optional second exposure callback set through setOnAdExposureListener; while it is null,
     * only the loader listener hears of the exposure.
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
        return if (nativeADData.isAPP) 1 else 0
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
        // GDT has no list), and any other type gives null.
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
        interactionListener: RecylcerAdInteractionListener?
    ) {
        // GDT is told of the exposure on every bind, before the once-only forwarding below.
        nativeADData.onExposured(adContainer)
        // Forwarding needs a loader listener: without one, neither callback fires and hasExposed
        // stays false, so a later bind that has a listener still reports the exposure.
        if (adWrapper.loaderListener != null && !hasExposed) {
            adWrapper.loaderListener?.onAdExposure()
            listener?.onAdExposure()
            hasExposed = true
        }
        // All clickable views share one listener: it reports the click to GDT, then sends the
        // tracking GET with the macros in sdkAdInfo.clk filled from this ad, then tells the
        // caller's listener.
        val clickListener = View.OnClickListener {
            nativeADData.onClicked(it)
            LogUtil.d(TAG, "send onADClicked")
            HttpUtil.asyncGetWithWebViewUA(
                adWrapper.getActivity(),
                ClickHandler.replaceOtherMacros(adWrapper.sdkAdInfo.clk, this@GDTNativeAdExtData),
                DefaultHttpGetWithNoHandlerCallback()
            )
            interactionListener?.onAdClicked()
        }
        // Overwrites any click listener each view already had; an empty list wires no clicks at
        // all.
        clickableViews.forEach {
            it.setOnClickListener(clickListener)
        }
    }

    /**
     * No media binding for this ad type; replay, mute, unmute and destroy below are empty as well.
     */
    override fun bindMediaView(
        mediaView: ViewGroup?,
        nativeRecyclerAdMediaListener: RecyclerAdMediaListener?
    ) {

    }

    override fun replay() {

    }

    override fun mute() {

    }

    override fun unmute() {

    }

    override fun destroy() {

    }
}
