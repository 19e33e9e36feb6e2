package com.ixvirio.app.presentation.record;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.testing.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.State;
import server.StubServer;

/**
 * The stand-in server for the record tests, every address pointed at it, and a couple made there
 * with the user logged in through the server.
 */
final class RecordTestSupport {

    final StubServer server;
    final State.User me;

    RecordTestSupport() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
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
        State.User lover = state.createUser("13800000012");
        state.makeCouple(me, lover);
        State.Session session = state.newSession(me);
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
}
