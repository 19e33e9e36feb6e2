/*
 * Turns GDT unified native load callbacks into calls on the wrapper's loaderListener. Each loaded
 * ad is wrapped in a GDTNativeUnifiedAdExtData that shares the wrapper, and no-fill is logged and
 * reported as onAdError.
 */
package com.meishu.sdk.platform.gdt.recycler

import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener
import com.meishu.sdk.core.utils.LogUtil
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class GDTNativeUnifiedAdExtListenerAdapter(private val extAdWrapper: GDTRecyclerAdExtWrapper) : NativeADUnifiedListener {

    private val TAG = "GDTNativeUnifiedAdExtListenerAdapter"

    override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
        // Nothing is reported when the list or the loader listener is null; entries are wrapped
        // without a null check.
        if (list != null && extAdWrapper.loaderListener != null) {
            val resultList = mutableListOf<RecyclerAdData>()
            list.forEach {
                resultList.add(GDTNativeUnifiedAdExtData(extAdWrapper, it))
            }
            extAdWrapper.loaderListener?.onAdLoaded(resultList)
        }
    }

    override fun onNoAD(error: AdError?) {
        LogUtil.e(TAG, "onNoAD, code: ${error?.errorCode}, msg: ${error?.errorMsg}")
        extAdWrapper.loaderListener?.onAdError()
    }
}
