package com.dorrotro.lib.ads.tuiasdk;

/**
 * Callbacks for one image ad request. A success carries the ad's URLs as JSON.
 */
public interface TuiAAdListener {

    /**
     * @description:成功加载推啊广告图片
     * @param jsonStr
     */
    void loadAdSuccess(String jsonStr);

    /***
     *加载推啊广告失败
     */
    void loadAdFailed();

    /***
     * 关闭广告页面
     * @param jsonStr
     */

    void onAdActivityClose(String jsonStr);

}
