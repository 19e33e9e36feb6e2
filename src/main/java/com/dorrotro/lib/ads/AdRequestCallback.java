package com.dorrotro.lib.ads;

import com.dorrotro.lib.ads.entity.AdEntity;

import java.util.List;

/**
 * 广告请求结果，在主线程回调
 */
public interface AdRequestCallback {
    /**
     * @param list 广告列表，失败时为 null
     * @param code {@link AdSDKCode} 中的结果码
     * @param data 成功时为服务端返回的原始数据，失败时为错误信息
     */
    void onResponse(List<AdEntity> list, int code, String data);
}
