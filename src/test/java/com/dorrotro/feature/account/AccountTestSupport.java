package com.dorrotro.feature.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.dorrotro.lib.http.HttpExecutor;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.Utils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Starts the stand-in server and points every server address of the app at it.
 */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    static StubServer startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // The HTTP client, the preference and cache files and the account are kept in statics made
        // with the first test's application; each test has its own application and server.
        setStatic(AppTools.class, "netExecutors", null);
        setStatic(AccountManager.class, "accountManager", null);
        ((Map<?, ?>) getStatic(SPUtils.class, "INSTANCES")).clear();
        ((Map<?, ?>) getStatic(CacheDiskUtils.class, "INSTANCES")).clear();
        StubServer server = new StubServer().start();
        SharedPreferences.Editor editor = app.getSharedPreferences(HttpExecutor.SERVER_ADDRESS_PREFERENCES, Context.MODE_PRIVATE).edit();
        try (InputStream in = app.getAssets().open(HttpExecutor.SERVER_ADDRESS_ASSET)) {
            JSONObject defaults = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
                String key = keys.next();
                editor.putString(key, key.startsWith("socketURL") ? "127.0.0.1:" + server.port() : server.baseUrl());
            }
        }
        editor.commit();
        return server;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * From the launcher's first run (privacy agreed) to the account screen it opens.
     */
    static AccountActivity openPhoneLoginFromLauncher() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.onWindowFocusChanged(true);
        ShadowDialog.getLatestDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        waitFor(() -> account.currentFragment() != null && account.currentFragment().getView() != null);
        return account;
    }

    /**
     * Runs the main looper until the condition holds (requests answer on background threads).
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
