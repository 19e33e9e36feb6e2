package com.ixvirio.app.feature.anniversary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.State;
import server.StubServer;

/**
 * The stand-in server for the anniversary tests: every address points at it, and a couple (小明
 * and 小红, together for 100 days) is made there, 小明 logged in through the server.
 */
final class AnniversaryTestSupport {
    static final int DAYS_TOGETHER = 100;

    final StubServer server;
    final State.User me;
    final State.Couple couple;

    AnniversaryTestSupport() throws Exception {
        initRouter();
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
        State.User lover = state.createUser("13800000012");
        lover.nickname = "小红";
        couple = state.makeCouple(me, lover);
        couple.since = State.now() - DAYS_TOGETHER * 24 * 3600L;
        State.Session session = state.newSession(me);
        String profile = AppTools.getNetExecutors().getHttpExecutor().execute("GET",
                server.baseUrl() + "/duser/v1/config/get_profile", Collections.singletonMap("token", session.token));
        AccountManager.login(profile);
    }

    /** The app's routes, as the application sets them up. */
    static void initRouter() {
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
    }

    /** Calls the server as the logged-in user; the answer's data as JSON text. */
    String call(String method, String path, Map<String, ?> params) {
        return AppTools.getNetExecutors().getHttpExecutor().execute(method, server.baseUrl() + path, params);
    }

    /** Adds an anniversary on the server; its id. */
    long add(String content, long remindTs, int repeatType) throws Exception {
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("content", content);
        params.put("remind_ts", remindTs);
        params.put("calendar_type", 1);
        params.put("repeat_type", repeatType);
        return new org.json.JSONObject(call("POST", "/anniversary/v1/anniversary/do_add", params)).getLong("id");
    }

    /** The anniversary as the server has it. */
    org.json.JSONObject detail(long id) throws Exception {
        return new org.json.JSONObject(call("GET", "/anniversary/v1/anniversary/get_detail", Collections.singletonMap("id", id)));
    }

    void stop() {
        AccountManager.logout();
        server.stop();
    }

    /** The intent a route starts from a plain screen. */
    static Intent routed(String uri) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.createStationWithUri(uri).start(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (answers are delivered there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The row of the list whose title holds the text, laid out; null if none. */
    static View row(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView view = row.findViewById(R.id.tv_anniversary_title);
            if (view != null && view.getText().toString().contains(title)) {
                return row;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger's tap (down and up), which a disabled view ignores. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view (or its clickable parent) showing text. */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
