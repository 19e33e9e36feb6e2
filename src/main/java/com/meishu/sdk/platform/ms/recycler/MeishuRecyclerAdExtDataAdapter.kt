/*
 * Presents one Meishu NativeAdData through the RecyclerAdExtData interface. Most text and size
 * fields come from its adSlot, and the rest come from the data itself. bindAdToView wraps the host
 * container in a TouchAdContainer, binds the ad to it, and then reports exposure twice. One report
 * goes to the wrapper's shared AdListener, which deduplicates it and sends monitor URLs. The other
 * goes, on a posted runnable, to whatever listener setOnAdExposureListener stored. The video
 * controls act only when adPatternType is 2.
 */
package com.meishu.sdk.platform.ms.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.meishu.sdk.core.ad.IAd
import com.meishu.sdk.core.ad.recycler.RecyclerAdExtData
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.core.ad.recycler.RecyclerAdUtils
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener
import com.meishu.sdk.core.loader.AdExposureListener
import com.meishu.sdk.core.view.TouchAdContainer
import com.meishu.sdk.core.view.TouchPositionListener
import com.meishu.sdk.meishu_ad.nativ.AdListener
import com.meishu.sdk.meishu_ad.nativ.NativeAdData

class MeishuRecyclerAdExtDataAdapter(private val adWrapper: MeishuAdNativeExtWrapper, private val nativeAdData: NativeAdData, private val adListener: AdListener) : RecyclerAdExtData {
    /**
     * Stays null until setOnAdExposureListener is called. If it is still null when the posted
     * runnable runs, that exposure callback does nothing.
     */
    private var listener: AdExposureListener? = null

    override val appName: String?
        get() = nativeAdData.adSlot.appName

    override val desc: String?
        get() = nativeAdData.desc

    override val title: String?
        get() = nativeAdData.title

    override val from: String?
        get() = nativeAdData.adSlot.from

    override val fromLogo: String?
        get() = nativeAdData.adSlot.fromLogo

    override val iconTitle: String?
        get() = nativeAdData.adSlot.iconTitle

    override val iconUrl: String?
        get() = nativeAdData.adSlot.iconUrl

    override val content: String?
        get() = nativeAdData.adSlot.content

    override val adPatternType: Int
        get() = nativeAdData.adPatternType

    override val interactionType: Int
        get() = nativeAdData.interactionType

    override fun getImgUrls(): Array<String>? {
        return nativeAdData.imgUrls
    }

    override val packageName: String?
        get() = nativeAdData.adSlot.packageName

    override val actionText: String?
        get() = nativeAdData.adSlot.actionText

    override val adView: View?
        get() = nativeAdData.adView

    override val width: Int
        get() = nativeAdData.adSlot.width

    override val height: Int
        get() = nativeAdData.adSlot.height

    override fun setOnAdExposureListener(listener: AdExposureListener) {
        this.listener = listener
    }

    override fun destroy() {

    }

    override fun bindAdToView(context: Context?, container: ViewGroup?, vr: MutableList<View>?, recylcerAdInteractionListener: RecylcerAdInteractionListener?) {
        RecyclerAdUtils.removeTouchAdContainer(container)
        val parent = container?.parent as? ViewGroup
        var container1: ViewGroup? = null
        // When there is a parent, the container is swapped in place. Its index and layout params
        // are saved, and it is removed and placed inside a new TouchAdContainer. The wrapper is
        // then added back at the same index with the original params. For example, a container at
        // index 2 ends up inside a wrapper at index 2. Without a parent, the container is bound as
        // is.
        if (parent != null) {
            val viewIndex = container!!
            val params = container.layoutParams
            // -1 is MATCH_PARENT, so the original container fills the wrapper in both directions.
            val layoutParams = ViewGroup.LayoutParams(-1, -1)
            val indexInParent = parent.indexOfChild(viewIndex)
            parent.removeView(viewIndex)
            container1 = TouchAdContainer(container.context)
            // The wrapper's touch listener is built from the same ad, cast to IAd.
            container1.setTouchPositionListener(TouchPositionListener((nativeAdData as IAd)))
            container1.addView(viewIndex, layoutParams)
            // The wrapper takes the container's id, so the slot in the parent keeps that id.
            container1.setId(container.id)
            parent.addView(container1, indexInParent, params)
        } else {
            container1 = container
        }
        // Clicks are passed to the caller's listener through MeishuInteractionListenerAdapter.
        nativeAdData.bindAdToView(context, container1, vr, MeishuInteractionListenerAdapter(nativeAdData, recylcerAdInteractionListener))
        // This goes through the shared listener, so monitor URLs go out only on the batch's first
        // bind.
        adListener.onADExposure()
        // Posting defers the caller's exposure callback to the view's message queue, after
        // bindAdToView returns.
        container1!!.post(Runnable { listener?.onAdExposure() })
    }

    override fun bindMediaView(mediaView: ViewGroup?, recyclerAdMediaListener: RecyclerAdMediaListener?) {
        if (mediaView == null) throw NullPointerException()
        mediaView?.removeAllViews()
        // The media listener adapter is given the wrapper's activity and ad slot.
        nativeAdData.bindMediaView(mediaView, MeishuAdMediaListenerAdapter(adWrapper.activity, adWrapper.adSlot, recyclerAdMediaListener))
    }

    override fun replay() {
        // Only type 2 touches mediaView. For any other type, replay, mute and unmute do nothing.
        if (adPatternType == 2)
            nativeAdData.mediaView.replay()
    }

    override fun mute() {
        if (adPatternType == 2)
            nativeAdData.mediaView.mute()

    }

    override fun unmute() {
        if (adPatternType == 2)
            nativeAdData.mediaView.unmute()
    }
}
