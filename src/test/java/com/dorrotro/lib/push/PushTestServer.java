package com.dorrotro.lib.push;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.testing.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The stand-in server for the push tests (started by TestServer), and a user who logs in through
 * it with the app's own HTTP client.
 */
public final class PushTestServer {
    public final StubServer server;

    public PushTestServer() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        forgetApplication();
        server = TestServer.start();
    }

    /**
     * Each test has a new Application: drops what earlier tests' singletons keep of theirs (the
     * HTTP executor, the preference files, the account).
     */
    private static void forgetApplication() throws ReflectiveOperationException {
        set(AppTools.class, "netExecutors", null);
        set(AccountManager.class, "accountManager", null);
        for (Class<?> cache : new Class<?>[]{SPUtils.class, CacheDiskUtils.class}) {
            Field instances = cache.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((Map<?, ?>) instances.get(null)).clear();
        }
    }

    public static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public void stop() {
        server.stop();
    }

    /** Registers a phone account on the server and logs it in through the app's HTTP client. */
    public int login(String phone) throws Exception {
        server.state().createUser(phone).password = "secret1";
        Map<String, Object> params = new HashMap<>();
        params.put("login_type", 1);
        params.put("phone", phone);
        params.put("sms_code", "secret1");
        String data = call(AppTools.getNetExecutors().getHttpExecutor().postWithObservable(
                server.baseUrl() + "/duser/v1/login/do", params, String.class, false, false));
        AccountManager.login(data);
        return AccountManager.getAccount().getUid();
    }

    /** A request of the logged-in app (as the home page makes them). */
    public String profile() throws Exception {
        return call(AppTools.getNetExecutors().getHttpExecutor().getWithObservable(
                server.baseUrl() + "/duser/v1/config/get_profile", Collections.<String, Object>emptyMap(), String.class, false, false));
    }

    private static String call(rx.Observable<String> observable) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new IOException((Throwable) result.get());
        }
        return (String) result.get();
    }

    /** Runs the main looper until the condition holds (at most a minute). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 6000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
