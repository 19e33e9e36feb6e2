/*
 * Extends recycler ad data with a way to register an exposure callback.
 */
package com.meishu.sdk.core.ad.recycler

import com.meishu.sdk.core.loader.AdExposureListener

/**
 * 广告扩展接口
 */
interface RecyclerAdExtData : RecyclerAdData {
    fun setOnAdExposureListener(listener: AdExposureListener)
}
