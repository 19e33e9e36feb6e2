package com.dorrotro.feature.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.ads.AdManager;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.eventbus.IEvent;
import com.mob.MobSDK;
import com.ixvirio.app.testing.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The stand-in server and what the ad screens need beyond the Application's start (which registers
 * the router and the ad report handler): the Mob SDK (started only in the deferred start) and the
 * ad manager (initAd, which nothing calls), on the HTTP client rebuilt for this test.
 */
final class AdsTestSupport {

    /** A screen of the app that shows reward videos. */
    public static class HostActivity extends BaseCompatActivity {
    }

    private AdsTestSupport() {
    }

    static StubServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MobSDK.init(app);
        // The HTTP client is built once per process with the first test's application.
        Field netExecutors = AppTools.class.getDeclaredField("netExecutors");
        netExecutors.setAccessible(true);
        netExecutors.set(null, null);
        StubServer server = TestServer.start();
        AdManager.getInstance().setOkHttpClient(AppTools.getOkHttpClient());
        AdManager.getInstance().setExecutor(AppTools.getAppExecutors().networkIO());
        AdManager.getInstance().setGson(AppTools.getGson());
        AdManager.getInstance().setHttpExecutor(AppTools.getNetExecutors().getHttpExecutor().getTPMicroHttpExecutor());
        return server;
    }

    /**
     * Stops the server and unregisters this test's event handlers: the next test's Application start
     * registers its own, and the event bus (a static) would otherwise call both.
     */
    @SuppressWarnings("unchecked")
    static void stop(StubServer server) {
        server.stop();
        try {
            Field registers = EventBus.class.getDeclaredField("REGISTERS");
            registers.setAccessible(true);
            List<Object> handlers = new ArrayList<>();
            for (Map<?, ?> map : ((Map<?, Map<?, ?>>) registers.get(null)).values()) {
                handlers.addAll(map.keySet());
            }
            for (Object handler : handlers) {
                EventBus.unregister((IEvent) handler);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
