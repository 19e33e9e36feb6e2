package com.ixvirio.app.classes.settings;

import static com.ixvirio.app.testing.TestTools.getStatic;
import static com.ixvirio.app.testing.TestTools.setStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.testing.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.State;
import server.StubServer;

/**
 * The settings tests' start: the stand-in server, a couple registered on it, and one of them
 * logged in through the app's login API.
 */
public final class SettingsTestSupport {
    public static final String PHONE = "13800001111";
    public static final String LOVER_PHONE = "13800002222";
    public static final String PASSWORD = "secret123";

    private SettingsTestSupport() {
    }

    public static StubServer startServer() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // The HTTP client, the preference and cache files and the account live in statics made
        // with the first test's application; each test has its own application and server.
        setStatic(AppTools.class, "netExecutors", null);
        setStatic(AccountManager.class, "accountManager", null);
        ((Map<?, ?>) getStatic(SPUtils.class, "INSTANCES")).clear();
        ((Map<?, ?>) getStatic(CacheDiskUtils.class, "INSTANCES")).clear();
        return TestServer.start();
    }

    /**
     * Registers two users made a couple on the server and logs the first one in.
     */
    public static State.User loginCouple(StubServer server) {
        State state = server.state();
        State.User user = newUser(state, PHONE, "小明");
        State.User lover = newUser(state, LOVER_PHONE, "小红");
        state.makeCouple(user, lover);
        login(PHONE, PASSWORD);
        return user;
    }

    private static State.User newUser(State state, String phone, String nickname) {
        State.User user = state.createUser(phone);
        user.password = PASSWORD;
        user.nickname = nickname;
        return user;
    }

    public static Account login(String phone, String password) {
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(LoginEntity.LOGIN_TYPE_PASSWD);
        entity.setOpenId(phone);
        entity.setToken(password);
        AtomicReference<Account> result = new AtomicReference<>();
        new AccountApi().login(entity, false).subscribe(new DefaultSubscriber<Account>() {
            @Override
            public void onNext(Account account) {
                super.onNext(account);
                AccountManager.login(account);
                result.set(account);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Starts the station from the application and builds the screen it opened.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(BaseStation station) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        station.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds the screen the activity started last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks the view under root that shows text (a row of a sheet or dialog).
     */
    public static void clickText(View root, CharSequence text) {
        View view = findText(root, text.toString());
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper for about a second, letting the requests under way answer.
     */
    public static void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
