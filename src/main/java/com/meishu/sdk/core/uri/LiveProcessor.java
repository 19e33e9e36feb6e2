/*
 * Routes live-stream ad URIs by channel and type. It handles http(s) links on the live ad host and
 * mslive links. A taobao channel is opened through the Baichuan SDK when that SDK is present, and
 * an http(s) virtual channel is opened in an in-app web view activity. process returns false for
 * every other URI.
 */
package com.meishu.sdk.core.uri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meishu.sdk.activity.MeishuLiveWebViewActivity;
import com.meishu.sdk.core.LiveAdSdk;
import com.meishu.sdk.core.ad.AdSlot;
import com.meishu.sdk.core.utils.LogUtil;

import java.util.List;

public class LiveProcessor implements UriProcessor {
    private final String TAG = getClass().getSimpleName();

    @Override
    public boolean process(Context context, Uri uri, AdSlot adSlot) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // startsWith("http") accepts both http and https, while the host must match exactly.
        if (scheme != null && scheme.startsWith("http") && "live.adserver.example".equals(host)) {
            return processHttp(context, uri);
        } else if ("mslive".equals(scheme)) {
            // The result of processMslive is discarded, so process reports true for any mslive
            // URI, even one that processMslive logs as unsupported.
            processMslive(context, uri);
            return true;
        }
        return false;
    }

    /**
     * 处理URI为http或https协议
     *
     * @param uri http(s)://{host}/{channel}/{type},参数{biz_ext_id,taoke_pid}
     */
    private boolean processHttp(Context context, Uri uri) {
        // /{channel}/{type}，参数为biz_ext_id,taoke_pid
        List<String> paths = uri.getPathSegments();
        // Expects at least two path segments, as in /taobao/room. A shorter path is logged and
        // returns false.
        if (paths.size() < 2) {
            LogUtil.e(TAG, "uri error: " + uri);
            return false;
        }
        String channel = paths.get(0);
        String type = paths.get(1);
        if ("taobao".equals(channel)) {
            if (LiveAdSdk.isBaichuanExists()) {
                return BaichuanUtil.open(context, uri.getQueryParameter("biz_ext_id"), uri.getQueryParameter("taoke_pid"), type);
            }
            // Without Baichuan, a taobao link falls through to the error log and returns false.
            LogUtil.d(TAG, "Baichuan is not exists");
        } else if ("virtual".equals(channel)) {
            // The whole URI string goes to the web view as EXTRA_URI. Other virtual types fall
            // through to the error log.
            if ("list".equals(type) || "room".equals(type)) {
                Intent intent = new Intent(context, MeishuLiveWebViewActivity.class);
                intent.putExtra("EXTRA_URI", uri.toString());
                context.startActivity(intent);
                return true;
            }
        }
        // 其他channel 待定
        LogUtil.e(TAG, "uri error: " + uri);
        return false;
    }

    /**
     * 处理URI为mslive://协议
     *
     * @param uri mslive://{channel}/{type},参数{biz_ext_id,taoke_pid}
     */
    private boolean processMslive(Context context, Uri uri) {
        String channel = uri.getHost();
        if ("taobao".equals(channel) && LiveAdSdk.isBaichuanExists()) {
            // path 可能为空
            String type = (uri.getPathSegments() != null && uri.getPathSegments().size() > 0) ? uri.getPathSegments().get(0) : "";
            return BaichuanUtil.open(context, uri.getQueryParameter("biz_ext_id"), uri.getQueryParameter("taoke_pid"), type);
        }
        // Both a non-taobao channel and a missing Baichuan SDK end here.
        LogUtil.e(TAG, "not support: " + uri);
        return false;
    }

}
