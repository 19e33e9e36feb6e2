/*
 * Checks the personal info and account security screens against the server's user record. The
 * gender test picks female in a dialog and waits until the in-memory account reports sex 1, then
 * checks the server's user object and the label on screen. The account test seeds a third-party
 * binding under key 3 on the server user, finds its row by the "QQ" label, waits for the nickname
 * in the detail text, confirms the unbind and waits until the server user has no bindings left.
 */
package com.ixvirio.app.classes.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.widget.grouplist.UICommonListItemView;
import com.dorrotro.lib.ui.widget.grouplist.UIGroupListView;
import com.ixvirio.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalAndAccountTest {
    private StubServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        user = SettingsTestSupport.loginCouple(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void personalInfoShowsTheAccountAndSavesTheGender() throws Exception {
        Activity personal = SettingsTestSupport.open(Router.Settings.createSettingPersonalStation());
        // The name comes from the account stored at login.
        assertEquals("小明", ((TextView) personal.findViewById(R.id.textViewName)).getText().toString());
        personal.findViewById(R.id.rl_gender).performClick();
        // clickText throws AssertionError if no view under the dialog shows the text.
        SettingsTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), personal.getString(R.string.female));
        SettingsTestSupport.waitFor(() -> AccountManager.getAccount().getSex() == 1);
        // user is the server's own object, so this checks that the server stored the change.
        assertEquals(1, user.sex);
        assertEquals(personal.getString(R.string.female), ((TextView) personal.findViewById(R.id.tv_gender)).getText().toString());
    }

    @Test
    public void accountSecurityListsAndUnbindsThirdAccounts() throws Exception {
        State.Third qq = new State.Third();
        qq.openId = "qq-open-id";
        qq.nickname = "小明的QQ";
        // The binding is put into server state before the screen opens, so the screen's request
        // sees it.
        user.thirds.put(3, qq);
        Activity account = SettingsTestSupport.open(Router.Settings.createSettingAccountStation());
        UIGroupListView list = account.findViewById(R.id.glv_settings);
        // The row is two parents above its label TextView; a change in the widget's layout depth
        // breaks this lookup.
        UICommonListItemView qqRow = (UICommonListItemView) SettingsTestSupport.findText(list, "QQ").getParent().getParent();
        // contentEquals compares the CharSequence detail text by content.
        SettingsTestSupport.waitFor(() -> "小明的QQ".contentEquals(qqRow.getDetailText()));

        qqRow.performClick();
        // The confirm button comes from the common library's dialog layout.
        ShadowDialog.getLatestDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        SettingsTestSupport.waitFor(() -> user.thirds.isEmpty());
        assertFalse(user.thirds.containsKey(3));
    }
}
