package com.dorrotro.feature.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorrotro.app.event.AdReportEventImpl;
import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.ads.AdManager;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.utils.Utils;
import com.mob.MobSDK;
import com.ixvirio.app.testing.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The stand-in server and what the Application's main-process start gives the ad screens: the
 * router, the Mob SDK, the ad manager (initAd) and the ad report handler.
 */
final class AdsTestSupport {

    private static final AdReportEventImpl AD_REPORT = new AdReportEventImpl();

    /** A screen of the app that shows reward videos. */
    public static class HostActivity extends BaseCompatActivity {
    }

    private AdsTestSupport() {
    }

    static StubServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        MobSDK.init(app);
        // The HTTP client is built once per process with the first test's application.
        Field netExecutors = AppTools.class.getDeclaredField("netExecutors");
        netExecutors.setAccessible(true);
        netExecutors.set(null, null);
        StubServer server = TestServer.start();
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        AdManager.getInstance().setOkHttpClient(AppTools.getOkHttpClient());
        AdManager.getInstance().setExecutor(AppTools.getAppExecutors().networkIO());
        AdManager.getInstance().setGson(AppTools.getGson());
        AdManager.getInstance().setHttpExecutor(AppTools.getNetExecutors().getHttpExecutor().getTPMicroHttpExecutor());
        EventBus.register(AD_REPORT);
        return server;
    }

    static void stop(StubServer server) {
        EventBus.unregister(AD_REPORT);
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in 60 s", condition.getAsBoolean());
    }
}
