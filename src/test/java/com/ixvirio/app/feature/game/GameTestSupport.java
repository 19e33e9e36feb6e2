package com.ixvirio.app.feature.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.data.xtcp.XTcpManagerForGame;
import com.ixvirio.app.testing.TestServer;
import com.ixvirio.app.xtcp.XPushService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;
import server.State;
import server.StubServer;

/**
 * The stand-in server for the game tests: a couple (小明 logged in, 小红) made there, and the game
 * process's channel: XPushService's game binder for the bindings, the address the game process
 * start gives it.
 */
final class GameTestSupport {

    final StubServer server;
    final State.User me;
    final State.User lover;
    State.Session session;

    GameTestSupport() throws Exception {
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
        me = state.createUser("13800000011");
        me.nickname = "小明";
        lover = state.createUser("13800000012");
        lover.nickname = "小红";
        state.makeCouple(me, lover);
        login(me);
    }

    /** Logs user in: a session on the server, the account from the server's profile. */
    void login(State.User user) {
        session = server.state().newSession(user);
        String profile = AppTools.getNetExecutors().getHttpExecutor().execute("GET",
                server.baseUrl() + "/duser/v1/config/get_profile", Collections.singletonMap("token", session.token));
        AccountManager.login(profile);
    }

    /** What the game process's start does for the channel, with the service's game binder bound. */
    void startGameChannel() {
        Application app = RuntimeEnvironment.getApplication();
        XPushService service = Robolectric.buildService(XPushService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XPushService.class),
                service.onBind(new Intent(XPushService.GAME_ACTION)));
        XTcpManagerForGame.init(app);
        XTcpManagerForGame.setIpServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("serverApiURL"));
    }

    void stop() {
        AccountManager.logout();
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers are delivered there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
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
