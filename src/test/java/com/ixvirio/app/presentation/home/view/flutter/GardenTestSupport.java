package com.ixvirio.app.presentation.home.view.flutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import server.State;
import server.StubServer;

/**
 * The stand-in server with a couple (小明 logged in, 小红 his lover), the garden opened by its
 * route, and "Dart"'s side of the channels: calls handed to the app's handler, answers kept.
 */
final class GardenTestSupport {

    static final String CHANNEL = "com.ixvirio.app/xeaMethod";

    final StubServer server;
    final State.User me;
    final State.User lover;

    GardenTestSupport() throws Exception {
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
        me.nickname = "小明";
        lover = state.createUser("13800000012");
        lover.nickname = "小红";
        state.makeCouple(me, lover);
        State.Session session = state.newSession(me);
        AccountManager.login(AppTools.getNetExecutors().getHttpExecutor().execute("GET",
                server.baseUrl() + "/duser/v1/config/get_profile", Collections.singletonMap("token", session.token)));
    }

    void stop() {
        AccountManager.logout();
        server.stop();
    }

    /** The garden as its route opens it. */
    static GardenFlutterActivity openGarden() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Router.createStationWithUri("ixvirio://ixvirio.garden.index1").start(from)) {
            throw new AssertionError("the garden route did not start");
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(GardenFlutterActivity.class, intent).setup().get();
    }

    /** A call from Dart on the channel last opened under name; the answers it gets. */
    static Answers callFromDart(String channel, String method, Object arguments) {
        Answers answers = new Answers();
        MethodChannel.named(channel).receiveFromDart(new MethodCall(method, arguments), answers);
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    /** The methods the app called on Dart over the channel, in order. */
    static List<String> callsToDart(String channel) {
        List<String> methods = new ArrayList<>();
        for (MethodCall call : MethodChannel.named(channel).getCallsToDart()) {
            methods.add(call.method + (call.arguments == null ? "" : " " + call.arguments));
        }
        return methods;
    }

    /** Runs the main looper until the condition holds (answers are delivered there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What Dart got back for one call. */
    static final class Answers implements MethodChannel.Result {
        final List<Object> successes = new ArrayList<>();
        boolean notImplemented;

        @Override
        public void success(Object result) {
            successes.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            successes.add("error " + errorCode);
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }
}
