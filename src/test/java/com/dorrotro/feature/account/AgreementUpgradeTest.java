/*
 * Checks the agreement upgrade against a StubServer whose agreement version is set to 3. setUp
 * creates a user and logs the app in through the real login call, so the check and the saved
 * version belong to a logged-in account. One test starts the check from a bare activity, presses
 * the dialog's agree control and reads the result on both sides. The other test opens the dialog
 * directly and follows the MobSDK policy grant around the same press.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.ixvirio.app.ui.dialog.AgreementDialog;
import com.ixvirio.app.utils.AgreementUtils;
import com.ixvirio.app.testing.TestTools;
import com.mob.MobSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.StubServer;

/**
 * A newer user agreement is shown once the home page asks for the check; agreeing reports the
 * version and keeps it for the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementUpgradeTest {

    private StubServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        // The version the server offers; the test asserts that this same number reaches the user
        // record and the preferences after agreeing.
        server.state().agreementCode = 3;
        server.state().agreementContent = "<p>用户协议已更新</p>";
        user = server.state().createUser("13800005678");
        user.nickname = "阿辛";
        user.password = "secret1";
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(LoginEntity.LOGIN_TYPE_PASSWD);
        entity.setOpenId(user.phone);
        entity.setToken("secret1");
        // The password goes in as the token with the password login type; only a successful
        // emission logs the app in, and the wait below holds setUp until that has happened.
        new AccountApi().login(entity, false).subscribe(new DefaultSubscriber<Account>() {
            @Override
            public void onNext(Account account) {
                AccountManager.login(account);
            }
        });
        TestTools.waitFor(AccountManager::isLogin);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agreeingReportsTheNewVersion() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementUtils.whetherCheckUpdateAgreement(home);
        TestTools.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(com.ixvirio.app.R.id.rl_open).performClick();
        TestTools.waitFor(() -> user.agreementCode == 3);
        // The key is the fixed prefix joined with the user's uid, so a uid of 42 is read under
        // key_agreement_version42; 0 comes back when nothing was stored.
        assertEquals(3, SPTools.getAppSP().getInt("key_agreement_version" + user.uid, 0));
    }

    @Test
    public void thePolicyGrantWaitsForAgreeing() {
        // Resets the grant to false first, so the assert before the click shows that opening the
        // dialog alone does not grant it.
        MobSDK.submitPolicyGrantResult(false, null);
        AgreementUtils.showAgreementDialog(Robolectric.buildActivity(Activity.class).setup().get(), "<p>用户协议已更新</p>", 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(MobSDK.isPolicyGranted());

        dialog.findViewById(com.ixvirio.app.R.id.rl_open).performClick();
        // Checked right after the click with no wait, so the grant must happen within the click
        // handling itself.
        assertTrue(MobSDK.isPolicyGranted());
    }
}
