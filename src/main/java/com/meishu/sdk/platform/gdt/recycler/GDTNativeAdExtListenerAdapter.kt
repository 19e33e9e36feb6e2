/*
 * Receives GDT NativeAD load callbacks and turns them into calls on the wrapper's loaderListener.
 * A loaded batch is wrapped into GDTNativeAdExtData objects that share the same wrapper. Ad errors
 * and no-fill are both logged with the GDT code and message and reported as a bare onAdError.
 */
package com.meishu.sdk.platform.gdt.recycler

import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener
import com.meishu.sdk.core.utils.LogUtil
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class GDTNativeAdExtListenerAdapter(private val extAdWrapper: GDTRecyclerAdExtWrapper) : NativeAD.NativeAdListener {

    private val TAG = "GDTNativeAdExtListenerAdapter"

    override fun onADLoaded(list: MutableList<out NativeADDataRef>?) {
        // Nothing is reported when the list or the loader listener is null; an empty list still
        // leads to onAdLoaded with an empty result.
        if (list != null && extAdWrapper.loaderListener != null) {
            val resultList = mutableListOf<RecyclerAdData>()
            list.forEach {
                // Null entries are skipped, so the result can be shorter than the GDT list.
                if (it != null) {
                    resultList.add(GDTNativeAdExtData(extAdWrapper, it))
                }
            }
            extAdWrapper.loaderListener?.onAdLoaded(resultList)
        }
    }

    override fun onADStatusChanged(refer: NativeADDataRef?) {

    }

    override fun onADError(ref: NativeADDataRef?, error: AdError) {
        LogUtil.e(TAG, "onADError, code: ${error.errorCode}, msg: ${error.errorMsg}")
        extAdWrapper.loaderListener?.onAdError()
    }

    override fun onNoAD(error: AdError) {
        LogUtil.e(TAG, "onNoAD, code: ${error.errorCode}, msg: ${error.errorMsg}")
        extAdWrapper.loaderListener?.onAdError()
    }

}
