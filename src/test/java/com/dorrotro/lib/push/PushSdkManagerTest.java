/*
 * Checks how PushSdkManager registers for push on two simulated phones. On the first,
 * PushSdkFactory picks the MiPushClient path: the token arrives later through a receiver, and the
 * alias is set there. On the second, the phone has no vendor push and answers at once with an
 * empty token. Each test first clears the cached ROM info and the manager singleton by reflection,
 * so the factory decides again. The shared response records every callback in results, with null
 * standing for onError.
 */
package com.dorrotro.lib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.Utils;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushSdkManagerTest {

    private Application app;
    /**
     * Each callback appends one entry, so a size of 1 proves that exactly one answer came, success
     * or error.
     */
    private final List<JSONObject> results = new ArrayList<>();
    private final PushSdkResponse response = new PushSdkResponse() {
        @Override
        public void onSuccess(JSONObject data) {
            results.add(data);
        }

        @Override
        public void onError() {
            results.add(null);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test runs in a new Application, so Utils is pointed at this test's one before
        // anything reads it.
        Utils.init(app);
    }

    /** A new phone: the ROM is read again and PushSdkFactory picks its manager again. */
    private void phone(String manufacturer) throws Exception {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setBrand(manufacturer);
        // Both fields cache the decision, so without clearing them a changed manufacturer would
        // not change which manager register uses.
        PushTestServer.set(RomUtils.class, "sRomInfo", null);
        PushTestServer.set(PushSdkManager.class, "instance", null);
    }

    @Test
    public void xiaomiTokenComesThroughTheReceiverWithTheAlias() throws Exception {
        phone("Xiaomi");
        // Puts the app ID and key as application meta-data into the package info Robolectric
        // reports, before register is called.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("XIAOMI_APPID", "app-id");
        info.applicationInfo.metaData.putString("XIAOMI_APPKEY", "app-key");

        PushSdkManager.getInstance().register(app, "12", "production", response);
        // The token comes back through the main looper, so results stays empty until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // The reported token must be the same regId that MiPushClient itself returns for the app.
        assertEquals(MiPushClient.getRegId(app), results.get(0).getString("token"));
        assertEquals(PushSdkFactory.TYPE_MIUI, results.get(0).getInt("phone_type"));
        // the receiver sets the alias PushSdkManager made: tag, dash, hex codes of the alias
        assertEquals("production-3132", PushSdkManager.getInstance().getAlias());
        assertTrue(MiPushClient.getAllAlias(app).contains("production-3132"));
    }

    @Test
    public void aPhoneWithoutVendorPushAnswersAnEmptyTokenAtOnce() throws Exception {
        phone("robolectric");

        // No idle here: the empty token must already be in results when register returns.
        PushSdkManager.getInstance().register(app, "", "production", response);

        assertEquals(1, results.size());
        assertEquals("", results.get(0).getString("token"));
        assertEquals(PushSdkFactory.TYPE_UNKNOW, results.get(0).getInt("phone_type"));
    }
}
