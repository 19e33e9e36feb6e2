/*
 * Handles the cross-process "actionLog" request by reading an event name and a JSON payload from
 * the incoming entity, passing them to EPManager.onEventV3, then logging the payload when present.
 */
package com.bytedance.pangolin.empower.appbrand;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.pangolin.empower.EPLogger;
import com.bytedance.pangolin.empower.EPManager;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.process.handler.ISyncHostDataHandler;

import org.json.JSONObject;

public class AppLogActionHandler implements ISyncHostDataHandler {

    @Override
    public CrossProcessDataEntity action(@Nullable CrossProcessDataEntity crossProcessDataEntity) {
        // A null request is ignored, and every path returns null, so the caller gets no reply
        // data.
        if (crossProcessDataEntity == null) {
            return null;
        }
        String logEventName = crossProcessDataEntity.getString("logEventName");
        JSONObject logEventData = crossProcessDataEntity.getJSONObject("logEventData");
        EPManager.onEventV3(logEventName, logEventData);
        // The event is forwarded even when its data is absent; only the debug log line needs the
        // payload.
        if (logEventData != null) {
            EPLogger.log("AppLogHandler", logEventName + " ===================小程序 SDK 埋点========================\n" + logEventData.toString());
        }
        return null;
    }

    @NonNull
    @Override
    public String getType() {
        return "actionLog";
    }
}
