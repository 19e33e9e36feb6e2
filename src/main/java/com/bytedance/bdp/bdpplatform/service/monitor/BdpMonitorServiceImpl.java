/*
 * Assembles a custom monitoring event as nested JSON. The nine-argument hybridMonitorEvent rejects
 * an empty URL and splits it into host and path. It writes url, host and path into the caller's
 * category object, then has buildCustomDataJsonOb merge category, metric, extra, the URL parts and
 * every key of data into one object. It then adds the tag and wraps the result with the app id
 * under "aid" and "extra". The seven-argument overload takes the app id from the host info service
 * and maps its timing and type arguments onto that call. createMonitor ignores its arguments and
 * returns a fresh MonitorInstanceImpl.
 */
package com.bytedance.bdp.bdpplatform.service.monitor;

import android.content.Context;

import com.bytedance.bdp.bdpbase.annotation.BdpServiceImpl;
import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.defaults.monitor.BdpMonitorService;
import com.bytedance.bdp.serviceapi.defaults.monitor.MonitorInstance;
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpInfoService;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@BdpServiceImpl(priority = -10)
public class BdpMonitorServiceImpl implements BdpMonitorService {
    /**
     * Put order decides collisions: keys from data overwrite ev_type, url, host and path, but
     * platform and service are written afterwards and always win. For example, data {"platform":
     * 5} with platform 2 ends as 2. The caller's extraJsOb is changed in place to carry
     * event_name.
     */
    private JSONObject buildCustomDataJsonOb(String url, String host,
                                             String path, final String event_name,
                                             JSONObject data, JSONObject
                                                     categoryJsOb,
                                             JSONObject metricJsOb,
                                             JSONObject extraJsOb,
                                             int platform) {
        try {
            extraJsOb.put("event_name", event_name);
        } catch (Exception ignore) {
        }

        JSONObject customDataJsOb = new JSONObject();

        try {
            customDataJsOb.put("client_category", categoryJsOb);
        } catch (JSONException e) {
        }
        try {
            customDataJsOb.put("client_metric", metricJsOb);
        } catch (JSONException e) {
        }
        try {
            customDataJsOb.put("client_extra",
                    extraJsOb);
        } catch (JSONException e) {
        }

        try {
            customDataJsOb.put("ev_type",
                    "custom");
        } catch (Exception ignore) {
        }
        try {
            customDataJsOb.put("url", url);
        } catch (Exception ignore) {
        }
        try {
            customDataJsOb.put("host", host);
        } catch (Exception ignore) {
        }
        try {
            customDataJsOb.put("path", path);
        } catch (Exception ignore) {
        }
        // data is optional; a null object just adds no extra keys.
        if (data != null) {
            Iterator<String> iter = data.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = data.opt(key);
                try {
                    customDataJsOb.put(key, value);
                } catch (JSONException ignore) {
                }
            }

        }

        try {
            customDataJsOb.put("platform", platform);
        } catch (JSONException e) {
        }

        try {
            customDataJsOb.put("service", "newcustom");
        } catch (Exception ignore) {
        }
        return customDataJsOb;
    }

    @Override
    public void hybridMonitorEvent(String appId, String tag, String url, final String event_name,
                                   JSONObject data, JSONObject categoryJsOb,
                                   JSONObject metricJsOb,
                                   JSONObject extraJsOb, int platform) {

        if (url == null || url.length() == 0) {
            return;
        }

        // Both parts start empty, so a URL that new URL rejects still yields "" for host and path
        // rather than null.
        String[] urlParse = new String[]{"", ""};
        try {
            URL realUrl = new URL(url);
            urlParse[0] = realUrl.getHost();
            urlParse[1] = realUrl.getPath();
        } catch (Exception ignore) {

        }

        // categoryJsOb must be non-null: only JSONException is caught, so a null object throws out
        // of this method.
        try {
            categoryJsOb.put("url", url);
        } catch (JSONException e) {
        }
        try {
            categoryJsOb.put("host",
                    urlParse[0]);
        } catch (JSONException e) {
        }

        try {
            categoryJsOb.put("path",
                    urlParse[1]);
        } catch (JSONException e) {
        }

        JSONObject realCustomData =
                buildCustomDataJsonOb(url, urlParse[0], urlParse[1], event_name, data,
                        categoryJsOb, metricJsOb, extraJsOb, platform);

        // Written after the merge, so tag replaces any "tag" key that came in through data.
        try {
            realCustomData.put("tag", tag);
        } catch (Exception ignore) {
        }

        JSONObject logData = new JSONObject();
        try {
            logData.put("aid", appId);
        } catch (Exception ignore) {
        }

        try {
            logData.put("extra", realCustomData);
        } catch (JSONException e) {
        }

    }

    @Override
    public MonitorInstance createMonitor(Context context, String appId, JSONObject monitor, List<String> injectedJS) {
        return new MonitorInstanceImpl();
    }

    @Override
    public void hybridMonitorEvent(String url, String eventName, JSONObject categoryJsOb, JSONObject metricJsOb, JSONObject defaultTiming, JSONObject customTiming, int performanceType) {
        // Argument remapping: customTiming becomes data, defaultTiming becomes the extra object,
        // performanceType becomes the platform, and the tag is empty.
        hybridMonitorEvent(BdpManager.getInst().getService(BdpInfoService.class).getHostInfo().getAppId(), "", url, eventName, customTiming, categoryJsOb, metricJsOb, defaultTiming, performanceType);
    }
}
