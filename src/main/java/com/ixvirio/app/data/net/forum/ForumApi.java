/*
 * Wraps three HTTP endpoints as Observables: the red packet count, opening a packet, and the
 * report sent after the home unlock video ad. Each builds its URL by prefixing the executor's
 * server address to a fixed path, and each sends a small parameter map through the inherited http
 * executor.
 */
package com.ixvirio.app.data.net.forum;

import com.dorrotro.common.framwork.BaseApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ForumApi extends BaseApi {
    private final String API_PACKET_GET = "/bank/v3/packet/random_open_count";
    private final String API_PACKET_OPEN = "/bank/v3/packet/random_open";
    private final String API_HOME_AD = "/college/v1/ad/post_home";

    @Override
    protected String createUrl(String codepath) {
        return httpExecutor.getServerAddress() + codepath;
    }

    /**
     * 查询红包次数
     */
    public Observable<PacketCountEntity> getPacketCount() {
        // Both packet calls send the same single entry, type 3, so the map is sized for one item.
        Map<String, Object> params = new HashMap<>(1);
        params.put("type", 3);
        return httpExecutor.getWithObservable(createUrl(API_PACKET_GET), params, PacketCountEntity.class, false, false);
    }

    /**
     * 拆红包
     */
    public Observable<PacketEntity> openPacket() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("type", 3);
        return httpExecutor.postWithObservable(createUrl(API_PACKET_OPEN), params, PacketEntity.class, false, true);
    }

    /**
     * 首页看完解锁视频广告后上报
     */
    public Observable<String> postHomeAd() {
        return httpExecutor.postWithObservable(createUrl(API_HOME_AD), new HashMap<>(), String.class, false, true);
    }
}
