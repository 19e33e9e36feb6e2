package com.ixvirio.app.presentation.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.testing.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;
import server.State;
import server.StubServer;

/**
 * The stand-in server for the home tests: every server address points at it, and a couple (the
 * user "小明" and the lover "小红") is made there, the user logged in through the server.
 */
final class HomeTestSupport {

    final StubServer server;
    final State.User me;
    final State.User lover;

    HomeTestSupport() throws Exception {
        server = TestServer.start();
        // The app's HTTP executor is made once and keeps the application of the first test.
        Context app = Utils.getApp();
        if (app != RuntimeEnvironment.getApplication()) {
            SharedPreferences.Editor editor = app.getSharedPreferences("server_address", Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, ?> entry : RuntimeEnvironment.getApplication()
                    .getSharedPreferences("server_address", Context.MODE_PRIVATE).getAll().entrySet()) {
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
            editor.commit();
        }
        State state = server.state();
        me = state.createUser("13800000001");
        me.nickname = "小明";
        lover = state.createUser("13800000002");
        lover.nickname = "小红";
        state.makeCouple(me, lover);
        login(me);
    }

    /** Logs uid in: a session on the server, the account from the server's profile. */
    void login(State.User user) {
        State.Session session = server.state().newSession(user);
        String profile = AppTools.getNetExecutors().getHttpExecutor().execute("GET",
                server.baseUrl() + "/duser/v1/config/get_profile", Collections.singletonMap("token", session.token));
        AccountManager.login(profile);
    }

    void stop() {
        AccountManager.logout();
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers are delivered there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first item of the observable, or its error thrown. */
    static <T> T await(Observable<T> observable) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        observable.subscribe(value -> {
            result.set(value);
            done.set(true);
        }, error -> {
            result.set(error);
            done.set(true);
        }, () -> done.set(true));
        waitFor(done::get);
        if (result.get() instanceof Throwable) {
            throw (Exception) result.get();
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }
}
