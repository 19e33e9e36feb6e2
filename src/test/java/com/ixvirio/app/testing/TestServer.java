package com.ixvirio.app.testing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.mzd.socket.SocketJNI;
import com.dorrotro.lib.net.XClientApi;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.xtcp.XPushService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Scanner;

import server.StubServer;

/**
 * Starts the stand-in server and points every address of the app's `server_address` settings
 * (the keys of assets/server_address.json) at it, as the start command does.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() throws Exception {
        StubServer server = new StubServer().start();
        // The long connection is one per process: a previous test's registration would reconnect
        // to this relay with that test's token, be refused, and so log this test's user out.
        XClientApi.XUnRegister();
        point(server);
        // Robolectric creates no service on bindService: the long-connection service the app binds
        // (on login) gets its own binder, as the system would hand it.
        Application app = Utils.getApp();
        Intent intent = new Intent(app, XPushService.class).setAction(XPushService.CLIENT_ACTION);
        XPushService service = Robolectric.buildService(XPushService.class, intent).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, XPushService.class), service.onBind(intent));
        return server;
    }

    /** Writes http://127.0.0.1:port for the HTTP keys and 127.0.0.1:tcpport (the TCP relay) for the socket keys. */
    public static void point(StubServer server) throws Exception {
        Context context = Utils.getApp();
        JSONObject defaults;
        try (InputStream in = context.getAssets().open("server_address.json")) {
            defaults = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("server_address", Context.MODE_PRIVATE).edit();
        for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // serverApiURL is the game process's long connection, a socket address too.
            boolean socket = !defaults.getString(key).startsWith("http") || "serverApiURL".equals(key);
            editor.putString(key, socket ? "127.0.0.1:" + server.tcpPort() : server.baseUrl());
        }
        editor.commit();
        // The socket library took its server list at the app's start, before this: give it again.
        SocketJNI.setSerUrl("127.0.0.1:" + server.tcpPort() + ",127.0.0.1:" + server.tcpPort());
    }
}
