package com.ixvirio.app.diary;

import static com.ixvirio.app.testing.TestTools.setStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.entity.VipEntity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.diary.model.DiaryReadManager;
import com.ixvirio.app.presentation.home.repository.api.HomeApi;
import com.ixvirio.app.testing.TestServer;
import com.ixvirio.app.utils.cachestore.CacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.DiaryState;
import server.State;
import server.StubServer;

/**
 * The stand-in server for the diary tests: every address points at it, a couple (小明, logged in,
 * and 小红) is made there, and the screens are opened by their routes.
 */
final class DiaryTestSupport {

    final StubServer server;
    final State.User me;
    final State.User lover;
    final State.Couple couple;
    final DiaryState diaries;

    DiaryTestSupport() throws Exception {
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        // The caches of a previous test's user are kept in statics.
        for (String name : new String[]{"commonStore", "userStore", "userSecurityStore"}) {
            setStatic(CacheManager.class, name, null);
        }
        setStatic(DiaryReadManager.class, "idTsMap", null);
        Field preferences = SPUtils.class.getDeclaredField("INSTANCES");
        preferences.setAccessible(true);
        ((Map<?, ?>) preferences.get(null)).clear();
        // What the app's start does (ApplicationEventImpl.onMainProcessAsyncCreate).
        CacheManager.init(RuntimeEnvironment.getApplication(), new CacheManager.ConfigProvider() {
            @Override
            public long getCurrentTime() {
                return TimeTools.getAdjustCurrentMills();
            }

            @Override
            public int getCurrentUserId() {
                return AccountManager.getAccount().getUid();
            }
        }, new CacheManager.DatabaseFileProvider() {
            @Override
            public File getCommonDatabaseFile(Context context) {
                return new File(DatabaseFactory.getSysDir(context), "common-cache.db");
            }

            @Override
            public File getUserDatabaseFile(Context context, int uid) {
                return new File(DatabaseFactory.getUserDir(context, uid), uid + "-cache.db");
            }
        });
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
        couple = state.makeCouple(me, lover);
        diaries = DiaryState.of(state);
        State.Session session = state.newSession(me);
        AccountManager.login(AppTools.getNetExecutors().getHttpExecutor().execute("GET",
                server.baseUrl() + "/duser/v1/config/get_profile", Collections.singletonMap("token", session.token)));
    }

    /** A diary of the couple on the server, written by uid (deleted when trashed). */
    DiaryState.Diary diary(int uid, String content, boolean trashed) {
        DiaryState.Diary diary = diaries.add(couple, uid, content, "");
        if (trashed) {
            diaries.delete(diary);
        }
        return diary;
    }

    /**
     * Makes the couple a VIP member on the server; the app reads it as the home settings do
     * (HomeSettingsPresenterImpl.checkVip keeps the answer under "key_vip_data").
     */
    void becomeVip() {
        couple.vipExpireTs = State.now() + 30 * 24 * 3600;
        VipEntity[] vip = new VipEntity[1];
        new HomeApi().checkVip().subscribe(entity -> vip[0] = entity, error -> {
        });
        waitFor(() -> vip[0] != null);
        SPTools.getUserSP().put("key_vip_data", AppTools.getGson().toJson(vip[0]));
    }

    void stop() {
        AccountManager.logout();
        server.stop();
    }

    /** Opens the screen of the route uri and returns it. */
    static <T extends Activity> T open(Class<T> type, String uri) throws Exception {
        return Robolectric.buildActivity(type, route(uri)).setup().get();
    }

    /** The intent the route uri starts. */
    static Intent route(String uri) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.createStationWithUri(uri).start(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen the activity started last for a result. */
    static <T extends Activity> T next(Activity activity, Class<T> type) {
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result a screen finished with to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** Runs the main looper until the condition holds (answers are delivered there). */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether a shown dialog shows text. */
    static boolean shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view showing text in the latest dialog (or its clickable parent). */
    static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Measures and lays out a view at the size of a phone screen. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
