/*
 * Shared setup for the theme and sticker store tests. It clears process-wide singletons left over
 * from earlier tests, starts the test server, sets up the router and logs in a new user through a
 * real profile request. It also turns router stations into intents, finds the confirm dialog that
 * is showing, and reads private fields by reflection.
 */
package com.ixvirio.app.presentation.store;

import static com.ixvirio.app.testing.TestTools.getStatic;
import static com.ixvirio.app.testing.TestTools.setStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.testing.TestServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.State;
import server.StubServer;

/**
 * The stand-in server, the router and a logged-in user for the theme and sticker store tests.
 */
public final class StoreTestSupport {

    private StoreTestSupport() {
    }

    /** Starts the server (after dropping the statics a previous test left) and logs a new user in. */
    public static StubServer startLoggedIn(String phone) throws Exception {
        // Utils is bound to the application before the other utilities are reset and used.
        Utils.init(RuntimeEnvironment.getApplication());
        // Setting these instance fields to null and clearing the per-name SPUtils and
        // CacheDiskUtils maps stops later lookups from reusing objects built in an earlier test.
        setStatic(AppTools.class, "netExecutors", null);
        setStatic(AccountManager.class, "accountManager", null);
        setStatic(SkinManager.class, "instance", null);
        ((Map<?, ?>) getStatic(SPUtils.class, "INSTANCES")).clear();
        ((Map<?, ?>) getStatic(CacheDiskUtils.class, "INSTANCES")).clear();
        // The server starts before the user is created, because its state and base URL are needed
        // below.
        StubServer server = TestServer.start();
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        // The user and session are created directly on the server, and the session token is used
        // for the profile request.
        State.User user = server.state().createUser(phone);
        user.nickname = "小红";
        String token = server.state().newSession(user).token;
        // The profile is fetched over HTTP like the app does, and its data object is given to
        // AccountManager.login, so the local account matches the server; try-with-resources closes
        // the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/duser/v1/config/get_profile?token=" + token).build()).execute()) {
            AccountManager.login(new JSONObject(response.body().string()).getJSONObject("data").toString());
        }
        return server;
    }

    /** The intent a station starts, as the router builds it from a screen of the app. */
    public static Intent intentOf(BaseStation station) {
        // Robolectric records started activities instead of launching them, so a throwaway
        // activity lets station.start be captured as an intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        station.start(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The confirm dialog (ConfirmDialog) showing, or null. */
    public static Dialog confirmDialog() {
        // getShownDialogs keeps dialogs that have already closed, so this returns the first one
        // still showing that has a confirm button.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.dorrotro.common.lib.R.id.tv_confirm) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Reads a field declared on the owner's own class, not an inherited one; the cast to T is
     * unchecked, so a wrong type only fails where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
