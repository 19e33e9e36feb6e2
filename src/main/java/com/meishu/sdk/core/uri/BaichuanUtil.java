/*
 * Opens a Baichuan live-commerce page through AlibcTrade.openByCode. It picks a suite URL from the
 * requested type and passes the id and taoke pid along as parameters. A true result only means the
 * call was issued, because the outcome arrives later in the callback and is only logged.
 */
package com.meishu.sdk.core.uri;

import android.content.Context;

import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.baichuan.nb_trade.AlibcTrade;
import com.baichuan.nb_trade.callback.AlibcTradeCallback;
import com.meishu.sdk.core.utils.LogUtil;

import java.util.HashMap;

class BaichuanUtil {
    private static final String TAG = "BaichuanUtil";

    public static boolean open(Context context, String id, String pid, String type) {
        String url;
        // Only "room" and "list" map to a page. Any other type, including an empty one, is logged
        // and returns false before any parameters are built. A null type makes the String switch
        // throw.
        switch (type) {
            case "room":
                url = "suite://bc.suite.live/baichuan.liveroom.template";
                break;
            case "list":
                url = "suite://bc.suite.live/bc.template.live.list";
                break;
            default:
                LogUtil.e(TAG, "type error " + type);
                return false;
        }
        AlibcBizParams bizParams = new AlibcBizParams();
        HashMap<String, String> extParams = new HashMap<>();
        extParams.put("id", id);
        bizParams.setExtParams(extParams);

        AlibcTaokeParams taokeParams = new AlibcTaokeParams(pid);
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setBackUrl("alisdk://");
        AlibcTrade.openByCode(context, url, bizParams, showParams, taokeParams, new HashMap<>(), new AlibcTradeCallback() {
            @Override
            public void onSuccess(int i) {
                LogUtil.d(TAG, "AlibcTrade.openByCode onSuccess " + i);
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.e(TAG, "AlibcTrade.openByCode onFailure " + i + " " + s);
            }
        });
        // The result is true as soon as openByCode is called, and a later onFailure does not
        // change it.
        return true;
    }

}
