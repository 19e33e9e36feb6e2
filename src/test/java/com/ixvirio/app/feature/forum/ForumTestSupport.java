/*
 * Prepares each forum test. It initialises the router with the app's transformer, parser factory,
 * interpolator and handler, then starts the test server. It hooks the app's HTTP-error and
 * application-action listeners, creates a user with a session, and logs the account in from the
 * server's profile answer. Tests read and change server state through server, me and forum, and
 * must call stop when done. waitFor and findText are the polling and view-search helpers the tests
 * share.
 */
package com.ixvirio.app.feature.forum;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrotro.app.event.HttpErrorProcessProxyImpl;
import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.presentation.proxy.impl.ApplicationActionProxyImpl;
import com.ixvirio.app.testing.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ForumState;
import server.State;
import server.StubServer;

/**
 * The stand-in server for the forum tests, every address pointing at it, and the user "小明"
 * logged in through it; the errors the data layer reports are shown as the app (Ixvirio) sets up.
 */
final class ForumTestSupport {

    /**
     * Running test server; its state() is the data the app's requests read and change, and the
     * tests assert against it.
     */
    final StubServer server;
    /**
     * The logged-in user; tests change fields such as status on this object to alter what the
     * server answers.
     */
    final State.User me;
    /**
     * Forum view over the same server state, holding topics, reports, shares and follows.
     */
    final ForumState forum;

    ForumTestSupport() throws Exception {
        // Runs on every construction, so routes such as createForumStation resolve in every test.
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        server = TestServer.start();
        // The app's HTTP executor is made once and keeps the application of the first test.
        Context app = Utils.getApp();
        // When the application from Utils.getApp is not this test's, the entries of this
        // application's server_address preferences are copied into it so requests reach this
        // test's server.
        if (app != RuntimeEnvironment.getApplication()) {
            SharedPreferences.Editor editor = app.getSharedPreferences("server_address", Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, ?> entry : RuntimeEnvironment.getApplication()
                    .getSharedPreferences("server_address", Context.MODE_PRIVATE).getAll().entrySet()) {
                // String.valueOf stores every entry as a string, whatever type it had.
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // commit writes synchronously, so the addresses are in place before the login request
            // below.
            editor.commit();
        }
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        // The listeners are set on this test's application component, since each test gets a new
        // application.
        application.getComponent().httpErrorProcessProxy().setListener(new HttpErrorProcessProxyImpl());
        application.getComponent().applicationActionProxy().setListener(new ApplicationActionProxyImpl(application));
        // The nickname is set before the profile is fetched below.
        me = server.state().createUser("13800000001");
        me.nickname = "小明";
        forum = ForumState.of(server.state());
        State.Session session = server.state().newSession(me);
        // A synchronous GET through the app's HTTP executor with the session token; its result is
        // handed to AccountManager.login.
        AccountManager.login(AppTools.getNetExecutors().getHttpExecutor().execute("GET",
                server.baseUrl() + "/duser/v1/config/get_profile", Collections.singletonMap("token", session.token)));
    }

    void stop() {
        // Logout comes before the server stops, and each test's tearDown calls this.
        AccountManager.logout();
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers are delivered there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 3000 rounds of 20 ms, about 60 seconds; when the time runs out it returns
        // without failing, and the caller's next assertion reports the failure.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The sleep lets background threads progress, and idle then runs whatever they posted
            // to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The view showing text (or its clickable parent) under root, null when none. */
    static View findText(View root, String text) {
        // Only an exact match of the whole text counts; a partial match is skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
            // Climbs to the nearest clickable ancestor, or to the top of the hierarchy if none is
            // clickable, so performClick reaches the row's handler.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target;
        }
        if (root instanceof ViewGroup) {
            // Depth first in child order; the first match found is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
