/*
 * Loads recycler-style ads from the GDT SDK for an ext loader. loadAd sends the request report
 * from sdkAdInfo.req, clamps the fetch count, and then picks NativeAD or NativeUnifiedAD from
 * AdSdk.getGdtRecyclerVersion(). Each is built with a listener adapter that receives this wrapper.
 * Each gets a download-confirm policy from AdSdk.getDownloadMode() before loading.
 */
package com.meishu.sdk.platform.gdt.recycler

import com.meishu.sdk.core.AdSdk
import com.meishu.sdk.core.ad.recycler.RecyclerAdExtLoader
import com.meishu.sdk.core.domain.SdkAdInfo
import com.meishu.sdk.core.utils.DefaultHttpGetWithNoHandlerCallback
import com.meishu.sdk.core.utils.HttpUtil
import com.qq.e.ads.AbstractAD
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeUnifiedAD

class GDTRecyclerAdExtWrapper(adLoader: RecyclerAdExtLoader, sdkAdInfo: SdkAdInfo) : GDTRecyclerAdWrapper(adLoader, sdkAdInfo) {

    private val TAG = "GDTRecyclerAdExtWrapper"
    /**
     * Keeps the constructor's loader with its ext type, so fetchCount and adPatternType can be
     * read.
     */
    private val recyclerAdExtLoader: RecyclerAdExtLoader

    init {
        this.recyclerAdExtLoader = adLoader
    }


    override fun loadAd() {
        // The report is sent before the pattern-type check, so it goes out even when nothing is
        // loaded afterwards.
        HttpUtil.asyncGetWithWebViewUA(activity, sdkAdInfo.req, DefaultHttpGetWithNoHandlerCallback())
        // A fetchCount of 0 or -3 gives 1, while 5 stays 5.
        val count = if (recyclerAdExtLoader.fetchCount <= 0) 1 else recyclerAdExtLoader.fetchCount

        //类型为100000时不加载
        if (recyclerAdExtLoader!!.adPatternType == 100000){
            return
        }

        // Version 1 uses NativeAD and version 2 uses NativeUnifiedAD. Any other value only reports
        // an error to loaderListener, if one is set.
        if (AdSdk.getGdtRecyclerVersion() == 1){
            loadNativeAD(count)
        }else if (AdSdk.getGdtRecyclerVersion() == 2){
            loadNativeUnifiedAD(count)
        }else{
            //其他值回调错误
            if (loaderListener != null){
                loaderListener!!.onAdError()
            }
        }

    }


    private fun loadNativeAD(fetchAdCount: Int) {
        val adapter =
            NativeAD(
                activity,
                sdkAdInfo.app_id,
                sdkAdInfo.pid, GDTNativeAdExtListenerAdapter(this)
            )
        // The policy is applied before the load call starts.
        setDownAPPConfirmPolicy(adapter)
        adapter.loadAD(fetchAdCount)
    }

    private fun loadNativeUnifiedAD(fetchAdCount: Int) {
        val adapter =
            NativeUnifiedAD(
                activity,
                sdkAdInfo.app_id,
                sdkAdInfo.pid, GDTNativeUnifiedAdExtListenerAdapter(this)
            )
        setDownAPPConfirmPolicy(adapter)
        adapter.loadData(fetchAdCount)
    }

    private fun setDownAPPConfirmPolicy(adapter: AbstractAD<*>) {
        // A download mode of 0 selects NOConfirm. Every other value keeps the Default policy.
        if (AdSdk.getDownloadMode() == 0) {
            adapter.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm)
        } else {
            adapter.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default)
        }
    }

}
