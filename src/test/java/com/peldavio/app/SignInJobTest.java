/*
 * Robolectric tests that drive the sign-in challenge screen end to end against a local HTTP test
 * server. Each test creates a user in server state, logs the app in with that user's profile JSON,
 * attaches SignInFragment to a new LoveBaseActivity and clicks through the page and its dialogs.
 * Assertions read both the views and the server's DsjState, so the challenge status and today's
 * task record are checked where the server keeps them. setUp must run before anything else because
 * it writes the server address the app's requests go to. Replies arrive off the main thread, so
 * each step is followed by sleeps and main-looper idling before asserting.
 */
package com.peldavio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.testing.TestServer;
import com.peldavio.app.view.fragment.SignInFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.DsjState;
import server.State;
import server.StubServer;

/** Jobs of the sign-in challenge: open it, report the countdown task, redeem a pass code. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
    private StubServer server;
    /**
     * Challenge part of the server state: tests set countdown length, sku, pass codes or day
     * offset on it before acting, then read statuses and task records back from it.
     */
    private DsjState dsj;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // commit writes synchronously, unlike apply, so the address is stored before the fragment
        // sends its first request.
        Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit()
                .putString("default", server.baseUrl()).commit();
        dsj = DsjState.of(server.state());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Makes a user on the server and logs the app in as that user. */
    private State.User login(String phone) throws Exception {
        State.User user = server.state().createUser(phone);
        // substring(9) of an eleven-digit phone keeps its last two digits, so 13800000011 gives a
        // nickname ending in 11.
        user.nickname = "小" + phone.substring(9);
        // The session is made straight in server state; only its token is needed to fetch the
        // profile.
        String token = server.state().newSession(user).token;
        // The profile is fetched over HTTP and its data object passed to AccountManager.login, so
        // the app holds the account JSON the server itself serves; try-with-resources closes the
        // response.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/duser/v1/config/get_profile?token=" + token).build()).execute()) {
            AccountManager.login(new JSONObject(response.body().string()).getJSONObject("data").toString());
        }
        return user;
    }

    /** Gives a friend's pass code to the challenge's sku, then logs the app in as a new user. */
    private State.User loginWithAFriendsPassCode(String giverPhone, String code, String phone) throws Exception {
        State.User giver = server.state().createUser(giverPhone);
        // Registers the giver's uid as the owner of the code, which a later ticket exchange with
        // this code needs in order to succeed.
        dsj.passCodes.put(code, giver.uid);
        // Set before login and before the page loads, so the challenge the page fetches already
        // carries this sku; the tests using this helper then take the pass-code entry at list
        // position 2.
        dsj.skuId = 3;
        return login(phone);
    }

    /**
     * Thirty rounds of a 20 ms sleep plus a main-looper idle allow about 600 ms for background
     * replies to post back and be run; a slower reply is not awaited.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * commitNow adds the fragment synchronously so its view exists at once; the method returns
     * only after the page has left its loading state.
     */
    private View showSignIn() throws InterruptedException {
        LoveBaseActivity host = Robolectric.buildActivity(LoveBaseActivity.class).setup().get();
        SignInFragment fragment = new SignInFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, SignInFragment.TAG).commitNow();
        settleUntilLoaded(fragment.getView());
        return fragment.getView();
    }

    /** Idles the main looper until the page leaves its loading state: the challenge's state has arrived. */
    private static void settleUntilLoaded(View page) throws InterruptedException {
        // A first settle lets the fragment send its request before polling the loading view.
        settle();
        View loading = page.findViewById(R.id.cl_dsj_sign_in_state_loading);
        // Up to 3000 rounds of 20 ms, about a minute; the loop ends quietly on timeout, leaving
        // the following assertions to fail on a page still loading.
        for (int i = 0; i < 3000 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Searches only the most recently shown dialog, so callers must act on a dialog right after it
     * appears; once a newer one shows, the older one's views are out of reach here.
     */
    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    /**
     * View holders exist only after a layout pass, so the list is measured and laid out by hand at
     * 1080 wide and at most 600 high; a position outside the laid-out rows yields a null holder.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void openTheChallengeAndReportTheCountdownTask() throws Exception {
        State.User user = login("13800000011");
        // Set before showSignIn so the page loads with the one-second countdown.
        dsj.countdownSeconds = 1;
        View page = showSignIn();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_wait_open).getVisibility());

        // The open dialog's agreement checkbox must be ticked before its open button is pressed.
        page.findViewById(R.id.ll_wait_open).performClick();
        ((CheckBox) dialogView(R.id.checkbox)).setChecked(true);
        dialogView(R.id.tv_oepn).performClick();
        settle();
        assertEquals(DsjState.OPENED, dsj.challenge(user.uid).status);

        // The next dialog's sign-in action switches the page into its sign-in state.
        dialogView(R.id.tv_sign_in_action).performClick();
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_dsj_sign_in_state_sign_in).getVisibility());
        // The countdown task shows a confirmation whose OK sends the report; the 300 ms sleep
        // gives the report time to finish before settling.
        page.findViewById(R.id.tv_count_down_go_to).performClick();
        dialogView(R.id.tv_ok).performClick();
        Thread.sleep(300);
        settle();
        // Checked twice: the server has today's countdown task recorded and the button text has
        // changed to the completed string.
        assertTrue(dsj.taskDoneToday(dsj.challenge(user.uid), DsjState.TASK_COUNT_DOWN));
        assertEquals(getString(R.string.dsj_sign_in_completed), ((TextView) page.findViewById(R.id.tv_count_down_go_to)).getText().toString());
    }

    @Test
    public void aRefusedCountdownReportLeavesTheTaskToBeDoneAgain() throws Exception {
        State.User user = login("13800000012");
        dsj.countdownSeconds = 1;
        View page = showSignIn();
        page.findViewById(R.id.ll_wait_open).performClick();
        ((CheckBox) dialogView(R.id.checkbox)).setChecked(true);
        dialogView(R.id.tv_oepn).performClick();
        settle();
        dialogView(R.id.tv_sign_in_action).performClick();
        settle();

        // The night passes with the page open: yesterday was missed, so the server refuses the task.
        dsj.dayOffset = 1;
        page.findViewById(R.id.tv_count_down_go_to).performClick();
        // Kept before OK is pressed so this sheet can still be checked after other dialogs appear.
        Dialog sheet = ShadowDialog.getLatestDialog();
        dialogView(R.id.tv_ok).performClick();
        Thread.sleep(300);
        settle();
        assertFalse(dsj.taskDoneToday(dsj.challenge(user.uid), DsjState.TASK_COUNT_DOWN));
        assertFalse(sheet.isShowing());
        // Every TipDialog shown during the test must be closed again by the end of the refused
        // report.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TipDialog) {
                assertFalse(dialog.isShowing());
            }
        }
        // Enabled with the go-to text means the user can report the task again.
        TextView goTo = page.findViewById(R.id.tv_count_down_go_to);
        assertTrue(goTo.isEnabled());
        assertEquals(getString(R.string.dsj_sign_in_go_to), goTo.getText().toString());
    }

    @Test
    public void aWrongPassCodeShowsItsMessageAndAFriendsCodeOpensTheChallenge() throws Exception {
        String code = "FRIEND01";
        State.User user = loginWithAFriendsPassCode("13800000021", code, "13800000022");
        View page = showSignIn();
        page.findViewById(R.id.ll_wait_open).performClick();
        // Position 2 of the open dialog's list leads to the pass-code dialog.
        clickItem((RecyclerView) dialogView(R.id.recyclerView), 2);
        Dialog passCode = ShadowDialog.getLatestDialog();

        ((EditText) passCode.findViewById(R.id.tv_input)).setText("WRONG1");
        passCode.findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("兑换码无效或已被使用", ((TextView) passCode.findViewById(R.id.tv_passcode_tip)).getText().toString());
        assertEquals(DsjState.WAIT_OPEN, dsj.challenge(user.uid).status);

        ((EditText) passCode.findViewById(R.id.tv_input)).setText(code);
        passCode.findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals(DsjState.OPENED, dsj.challenge(user.uid).status);
    }

    @Test
    public void aPassCodeIsRedeemedOnAScreenBuiltAgain() throws Exception {
        String code = "FRIEND02";
        State.User user = loginWithAFriendsPassCode("13800000023", code, "13800000024");
        // The controller is kept so the first screen's lifecycle can be driven to destroy while
        // its dialog is open.
        ActivityController<LoveBaseActivity> first = Robolectric.buildActivity(LoveBaseActivity.class).setup();
        first.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SignInFragment(), SignInFragment.TAG).commitNow();
        // The fragment was added without a reference, so the wait goes through the activity's
        // content view.
        settleUntilLoaded(first.get().findViewById(android.R.id.content));
        first.get().findViewById(R.id.ll_wait_open).performClick();
        clickItem((RecyclerView) dialogView(R.id.recyclerView), 2);
        // The screen goes (a configuration change, say) while the pass code dialog is open.
        first.pause().stop().destroy();

        // A second page is built from scratch; redeeming there must open the challenge and close
        // that page's pass-code dialog.
        View page = showSignIn();
        page.findViewById(R.id.ll_wait_open).performClick();
        clickItem((RecyclerView) dialogView(R.id.recyclerView), 2);
        Dialog passCode = ShadowDialog.getLatestDialog();
        ((EditText) passCode.findViewById(R.id.tv_input)).setText(code);
        passCode.findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals(DsjState.OPENED, dsj.challenge(user.uid).status);
        assertFalse(passCode.isShowing());
    }

    @Test
    public void grantingStorageForAnInviteGoesOnToTheShare() throws Exception {
        login("13800000023");
        // With this sku the tests take list position 1, which leads to the invite and its storage
        // permission request.
        dsj.skuId = 4;
        View page = showSignIn();
        page.findViewById(R.id.ll_wait_open).performClick();
        clickItem((RecyclerView) dialogView(R.id.recyclerView), 1);
        ((CheckBox) dialogView(R.id.checkbox)).setChecked(true);
        dialogView(R.id.tv_oepn).performClick();
        dialogView(R.id.tv_oepn).performClick();

        Activity host = (Activity) FragmentManager.findFragment(page).getActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        // Drains any activity start recorded so far, so the assertNull below sees only what
        // follows the grant.
        shadowOf(host).getNextStartedActivity();
        // Robolectric shows no permission prompt, so the grant is made on the application shadow
        // and the result delivered by hand.
        shadowOf(host.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each
        // permission reads as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        settle();
        // Going on to the share means no activity is started and the latest dialog is a showing
        // AlertDialog.
        assertNull(shadowOf(host).getNextStartedActivity());
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof AlertDialog && share.isShowing());
    }

    /**
     * Reads through the application so expected texts come from the same resources the page uses.
     */
    private static String getString(int id) {
        return Utils.getApp().getString(id);
    }
}
