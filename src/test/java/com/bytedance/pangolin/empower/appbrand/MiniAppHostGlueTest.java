/*
 * Checks that AppbrandInitialzer turns one EPConfig into what the mini-app runtime asks of its
 * host: the sync data handler answering getNetCommonParams, the essential init params, and the
 * app-log action handler. Both depend objects come from the same initializer built from that one
 * config.
 */
package com.bytedance.pangolin.empower.appbrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.pangolin.empower.EPConfig;
import com.tt.miniapphost.entity.InitParamsEntity;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.process.handler.ISyncHostDataHandler;
import com.tt.option.HostOptionDependRegister;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mini-app host (stand-in) sets the glue up and calls the host data services it implements.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppHostGlueTest {

    @Test
    public void hostGetsTheCommonParamsAndStartParamsFromTheConfig() throws Exception {
        EPConfig config = new EPConfig().setAppId("186368").setAppName("ixvirio").setChannel("official")
                .setVersionCode("100").setHostAppName("ixvirio_host").setGameScheme("ixvirio-game").setAuthorities("ixvirio.fileprovider");
        AppbrandInitialzer initializer = new AppbrandInitialzer(config);

        HostOptionDependRegister register = initializer.createOptionDepend();
        ISyncHostDataHandler common = null;
        // Picks the handler by its type string. If none matches, common stays null and the next
        // line fails with a NullPointerException rather than an assertion.
        for (ISyncHostDataHandler handler : register.getDataHandlerDepend().createSyncHostDataHandlerList()) {
            if ("getNetCommonParams".equals(handler.getType())) {
                common = handler;
            }
        }
        JSONObject params = common.action(null).getJSONObject("netCommonParams");
        // That one app id goes to the runtime as 99999; device_id only with AppLog on (off here).
        assertEquals("99999", params.getString("aid"));
        assertEquals("official", params.getString("channel"));
        assertEquals("android", params.getString("device_platform"));
        assertTrue(!params.has("device_id"));

        // The init params repeat the same app id mapping as the common params and also carry the
        // config's game scheme.
        InitParamsEntity init = initializer.createEssentialDepend().createInitParams();
        assertEquals("99999", init.getAppId());
        assertEquals("ixvirio-game", init.getStr(1008));
        // No device id here either, consistent with the common params while AppLog is off.
        assertNull(init.getDeviceId());

        CrossProcessDataEntity log = CrossProcessDataEntity.Builder.create().put("logEventName", "mp_start").build();
        // With AppLog off, reporting an event yields null.
        assertNull(new AppLogActionHandler().action(log));
    }
}
