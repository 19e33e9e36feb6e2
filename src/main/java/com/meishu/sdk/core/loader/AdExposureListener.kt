package com.meishu.sdk.core.loader

/**
 * 广告曝光接口
 */
interface AdExposureListener {
    /**
     * 广告曝光
     */
    fun onAdExposure()
}
