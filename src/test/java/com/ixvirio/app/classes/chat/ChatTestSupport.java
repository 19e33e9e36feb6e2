/*
 * Shared setup for the chat tests, called in order: startServer, then couple, then login for one
 * phone, then open for the chat station and next for screens it launches. startServer resets
 * static singletons that outlive a single Robolectric test, starts the test server, and repeats
 * the app's start-up wiring for uploads, the cache store and the TCP long connection. login goes
 * through AccountApi, records the account in AccountManager and registers the long connection. It
 * returns only once the server counts an open session for that uid. open and next read the Intent
 * Robolectric recorded and build that activity through setup.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.getStatic;
import static com.ixvirio.app.testing.TestTools.setStatic;
import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.event.PushDispatcherImpl;
import com.ixvirio.app.testing.TestServer;
import com.ixvirio.app.utils.cachestore.CacheManager;
import com.ixvirio.app.xtcp.XPushService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.State;
import server.StubServer;

/**
 * The chat tests' start: the stand-in server, a couple registered on it, the long-connection
 * service bound as the system binds it, and one partner logged in through the app's login API
 * with the long connection registered (what AccountEventImpl.onLogin does in the app).
 */
final class ChatTestSupport {
    /**
     * PHONE becomes couple[0] and LOVER_PHONE couple[1], and both users share PASSWORD.
     */
    static final String PHONE = "13800003333";
    static final String LOVER_PHONE = "13800004444";
    static final String PASSWORD = "secret123";

    private ChatTestSupport() {
    }

    static StubServer startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Clearing these statics, the SPUtils and CacheDiskUtils instance maps and MessageList
        // means a test does not see executors, an account, preferences, disk caches or messages
        // left by an earlier test in the same JVM.
        setStatic(AppTools.class, "netExecutors", null);
        setStatic(AccountManager.class, "accountManager", null);
        ((Map<?, ?>) getStatic(SPUtils.class, "INSTANCES")).clear();
        ((Map<?, ?>) getStatic(CacheDiskUtils.class, "INSTANCES")).clear();
        MessageList.release();
        StubServer server = TestServer.start();
        // What the app's start does for the chat (ApplicationEventImpl.onMainProcessAsyncCreate).
        UploadManager.getInstance().setExecutor(AppTools.getAppExecutors().networkIO());
        UploadManager.getInstance().setOkHttpClient(AppTools.getOkHttpClient());
        CacheManager.init(app, new CacheManager.ConfigProvider() {
            @Override
            public long getCurrentTime() {
                // Cache entries are timed with the adjusted clock and keyed to the logged-in uid,
                // and getCurrentUserId reads AccountManager, so per-user caching needs an account.
                return TimeTools.getAdjustCurrentMills();
            }

            @Override
            public int getCurrentUserId() {
                return AccountManager.getAccount().getUid();
            }
        }, new CacheManager.DatabaseFileProvider() {
            @Override
            public File getCommonDatabaseFile(Context context) {
                // The common cache sits in the system database directory and each user's cache in
                // that user's directory, named by uid: uid 7 gives 7-cache.db.
                return new File(DatabaseFactory.getSysDir(context), "common-cache.db");
            }

            @Override
            public File getUserDatabaseFile(Context context, int uid) {
                return new File(DatabaseFactory.getUserDir(context, uid), uid + "-cache.db");
            }
        });
        // XTcpManager is initialised and given its push dispatcher before any login, so the long
        // connection that login registers has a dispatcher for incoming pushes.
        XTcpManager.init(app);
        XTcpManager.setPushDispatcher(new PushDispatcherImpl());
        return server;
    }

    /** Registers two users made a couple; returns {user, lover}. */
    static State.User[] couple(StubServer server) {
        State state = server.state();
        State.User user = newUser(state, PHONE, "小明");
        State.User lover = newUser(state, LOVER_PHONE, "小红");
        state.makeCouple(user, lover);
        return new State.User[]{user, lover};
    }

    /**
     * Every user gets the shared PASSWORD, so login needs only the phone.
     */
    private static State.User newUser(State state, String phone, String nickname) {
        State.User user = state.createUser(phone);
        user.password = PASSWORD;
        user.nickname = nickname;
        return user;
    }

    /** Logs in through the app's login API and opens the long connection. */
    static Account login(StubServer server, String phone) {
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(LoginEntity.LOGIN_TYPE_PASSWD);
        // For a password login the phone goes in openId and the password in the token field.
        entity.setOpenId(phone);
        entity.setToken(PASSWORD);
        AtomicReference<Account> result = new AtomicReference<>();
        // The subscriber logs the account into AccountManager before publishing it, so once
        // waitFor sees the result the app already counts as logged in.
        new AccountApi().login(entity, false).subscribe(new DefaultSubscriber<Account>() {
            @Override
            public void onNext(Account account) {
                super.onNext(account);
                AccountManager.login(account);
                result.set(account);
            }
        });
        waitFor(() -> result.get() != null);
        Account account = result.get();
        // The long connection is registered with the account's access token, signing secret, the
        // adjusted time in seconds and the uid.
        XTcpManager.registerXTcp(account.getAccessToken(), account.getSigSecret(),
                TimeTools.getAdjustSeconds(), account.getUid());
        waitFor(() -> server.relay().openSessions(account.getUid()) > 0);
        return account;
    }

    /** Starts the station from the application and builds the screen it opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(BaseStation station) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // station.start launches from the application context, and Robolectric records the Intent,
        // which getNextStartedActivity takes off that record; with no recorded start it returns
        // null and the next line throws NullPointerException.
        station.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The target class comes from the intent's component name, and because the cast is
        // unchecked a wrong T fails only where the caller uses the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible, so its
        // views can be found at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the screen the activity started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // Works like open, but reads the intent that the given activity started, such as a preview
        // launched from the chat.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
