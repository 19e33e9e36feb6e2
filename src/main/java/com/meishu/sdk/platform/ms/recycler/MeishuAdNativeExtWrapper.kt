/*
 * Loads Meishu native ads for a recycler ext loader and wraps each result for the caller. The
 * AdNative is created once per wrapper from the loader's activity. Each loadAd call builds its own
 * AdListener. That listener sends the slot's response URLs when ads load and its monitor URLs on
 * the first exposure, and it forwards load, exposure and error events to loaderListener. Each
 * loaded NativeAdData is wrapped in a MeishuRecyclerAdExtDataAdapter that is handed this same
 * listener, so binding any of those adapters reports exposure back through it.
 */
package com.meishu.sdk.platform.ms.recycler

import android.text.TextUtils

import com.meishu.sdk.core.ad.recycler.RecyclerAdExtLoader
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader
import com.meishu.sdk.core.utils.DefaultHttpGetWithNoHandlerCallback
import com.meishu.sdk.core.utils.HttpUtil
import com.meishu.sdk.core.utils.LogUtil
import com.meishu.sdk.meishu_ad.AdNative
import com.meishu.sdk.meishu_ad.nativ.AdListener
import com.meishu.sdk.meishu_ad.nativ.NativeAdData
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot

class MeishuAdNativeExtWrapper(
    recyclerAdExtLoader: RecyclerAdExtLoader,
    adSlot: NativeAdSlot
) : MeishuAdNativeWrapper(recyclerAdExtLoader, adSlot) {
    private val TAG = "MeishuAdNativeExtWrapper"
    private val adNative: AdNative

    init {
        // Casts adLoader to RecyclerAdLoader to reach its activity. A loader of another type
        // throws ClassCastException here.
        this.adNative = AdNative((adLoader as RecyclerAdLoader).activity)
    }

    override fun loadAd() {
        val adListener = object : AdListener {
            // There is one flag per loadAd call, shared by every adapter of that batch. Monitor
            // URLs and onAdExposure therefore fire at most once per load, however many ads are
            // bound.
            private var hasExposed = false

            override fun onAdLoaded(adDatas: MutableList<NativeAdData>?) {
                // A null or empty responUrl list sends nothing, and empty entries in the list are
                // skipped. loaderListener is notified in every case.
                adSlot.responUrl?.let {
                    if (it.isNotEmpty()) {
                        LogUtil.d(TAG, "send onAdLoaded")

                        for (url in it) {
                            if (!TextUtils.isEmpty(url)) {
                                HttpUtil.asyncGetWithWebViewUA(
                                    activity,
                                    url,
                                    DefaultHttpGetWithNoHandlerCallback()
                                )
                            }
                        }
                    }
                }
                // A null list is passed on as null. Otherwise three NativeAdData items become
                // three adapters, all holding this listener.
                loaderListener?.onAdLoaded(adDatas?.map {
                    MeishuRecyclerAdExtDataAdapter(
                        this@MeishuAdNativeExtWrapper,
                        it, this
                    )
                })
            }

            override fun onADExposure() {
                if (!hasExposed) {
                    hasExposed = true
                    // When monitorUrl is null, the flag is still set and onAdExposure is still
                    // forwarded.
                    adSlot.monitorUrl?.let {
                        LogUtil.d(TAG, "send onADExposure")

                        for (url in it) {
                            if (!TextUtils.isEmpty(url)) {
                                HttpUtil.asyncGetWithWebViewUA(
                                    activity, url,
                                    DefaultHttpGetWithNoHandlerCallback()
                                )
                            }
                        }
                    }
                    loaderListener?.onAdExposure()
                }
            }

            override fun onAdError() {
                loaderListener?.onAdError()
            }

        }
        // isShowDetail comes through the same cast as the activity.
        adNative.loadNativeAd(adSlot, adListener, (adLoader as RecyclerAdLoader).isShowDetail)
    }
}
