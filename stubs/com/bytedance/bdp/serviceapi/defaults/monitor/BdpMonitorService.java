/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the monitoring service a host implements.
 */
package com.bytedance.bdp.serviceapi.defaults.monitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

public interface BdpMonitorService {
    void hybridMonitorEvent(String appId, String tag, String url, String eventName, JSONObject data,
                            JSONObject categoryJsOb, JSONObject metricJsOb, JSONObject extraJsOb, int platform);

    MonitorInstance createMonitor(Context context, String appId, JSONObject monitor, List<String> injectedJS);

    void hybridMonitorEvent(String url, String eventName, JSONObject categoryJsOb, JSONObject metricJsOb,
                            JSONObject defaultTiming, JSONObject customTiming, int performanceType);
}
