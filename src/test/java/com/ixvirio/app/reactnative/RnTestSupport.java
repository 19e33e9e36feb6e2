package com.ixvirio.app.reactnative;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.react.ReactNativeManager;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.Utils;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.soloader.SoLoader;
import com.ixvirio.app.reactnative.repository.api.CheckJsBundleApi;
import com.ixvirio.app.reactnative.repository.datasource.XCheckUpdateDataSource;
import com.ixvirio.app.reactnative.repository.datasource.XReactNativeBundleRequest;
import com.ixvirio.app.testing.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.State;
import server.StubServer;

/**
 * The stand-in server, a couple logged in through it, the router and React Native as the
 * Application's start sets them up (ApplicationEventImpl.initReactNative).
 */
final class RnTestSupport {

    final StubServer server;
    final State.User me;

    RnTestSupport() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = TestServer.start();
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        State state = server.state();
        me = state.createUser("13800000011");
        me.nickname = "小明";
        State.User lover = state.createUser("13800000012");
        state.makeCouple(me, lover);
        State.Session session = state.newSession(me);
        AccountManager.login(AppTools.getNetExecutors().getHttpExecutor().execute("GET",
                server.baseUrl() + "/duser/v1/config/get_profile", Collections.singletonMap("token", session.token)));
        SoLoader.init(Utils.getApp(), false);
        // The manager is made once per process and SPUtils keeps its preferences across tests:
        // each test starts afresh, as a new install would.
        SPUtils.getInstance("ReactCodeUpdate").clear(true);
        for (String name : new String[]{"reactNativeCodeUpdater", "reactNativeHost"}) {
            Field field = ReactNativeManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        ReactNativeManager.init(true, "test", Utils.getApp(), new XReactPackageFactory(),
                new XCheckUpdateDataSource(new CheckJsBundleApi()), new XReactNativeBundleRequest(Utils.getApp()));
    }

    void stop() {
        AccountManager.logout();
        server.stop();
    }

    /** Opens the route from a plain activity and builds the screen it starts. */
    static <T extends Activity> T open(String uri, Class<T> screen) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.createStationWithUri(uri).start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the React page of that name and waits until the React app runs in it. */
    static ReactActivity openPage(String routeName) throws Exception {
        ReactActivity activity = open("ixvirio://router/react?route_name=" + routeName, ReactActivity.class);
        FrameLayout reactLayout = activity.findViewById(R.id.fl_react);
        waitFor(() -> reactLayout.getChildAt(0) instanceof ReactRootView);
        return activity;
    }

    static ReactContext reactContext() {
        return ReactNativeManager.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** Sends the bridge message as JS does and waits for the answer. */
    static JsPromise callBridge(String message) throws Exception {
        JsPromise promise = sendBridge(message);
        waitFor(promise::done);
        return promise;
    }

    /** Sends the bridge message as JS does and lets the main thread handle it. */
    static JsPromise sendBridge(String message) throws Exception {
        JsPromise promise = new JsPromise();
        reactContext().callNativeModule("MZDJsBridge", "actionReact", message, promise);
        shadowOf(Looper.getMainLooper()).idle();
        return promise;
    }

    /** Runs the main looper until the condition holds (answers come from background threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** What JS gets back: the promise's value; a callback's data is url-decoded. */
    static final class JsPromise implements Promise {
        volatile Object value;
        volatile Throwable error;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(Throwable throwable) {
            this.error = throwable;
        }

        boolean done() {
            return value != null || error != null;
        }

        /** The data of "javascript:cb('flag','data')". */
        String callbackData() {
            String text = String.valueOf(value);
            String encoded = text.substring(text.indexOf("','") + 3, text.lastIndexOf("')"));
            try {
                return URLDecoder.decode(encoded, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
