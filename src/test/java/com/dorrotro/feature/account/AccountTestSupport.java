package com.dorrotro.feature.account;

import static com.ixvirio.app.testing.TestTools.getStatic;
import static com.ixvirio.app.testing.TestTools.setStatic;
import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.testing.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.StubServer;

/**
 * Starts the stand-in server (TestServer) after dropping the statics a previous test left.
 */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    static StubServer startServer() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // The HTTP client, the preference and cache files and the account are kept in statics made
        // with the first test's application; each test has its own application and server.
        setStatic(AppTools.class, "netExecutors", null);
        setStatic(AccountManager.class, "accountManager", null);
        ((Map<?, ?>) getStatic(SPUtils.class, "INSTANCES")).clear();
        ((Map<?, ?>) getStatic(CacheDiskUtils.class, "INSTANCES")).clear();
        return TestServer.start();
    }

    /**
     * From the launcher's first run (privacy agreed) to the account screen it opens.
     */
    static AccountActivity openPhoneLoginFromLauncher() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.onWindowFocusChanged(true);
        ShadowDialog.getLatestDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        waitFor(() -> account.currentFragment() != null && account.currentFragment().getView() != null);
        return account;
    }
}
