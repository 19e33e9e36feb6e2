/*
 * Drives a full sign-up through the account screen against a stub server: phone page, then SMS
 * code page, then profile form. After that it checks which screen the app starts and what the
 * server and the local account hold. fillProfile takes the flow up to a filled but unsubmitted
 * form and returns its view, so the two tests share those steps and differ only in what they add
 * before tapping complete. The SMS code is read from the server's record for the number. The
 * avatar is a JPEG written to the cache directory and handed to the form as the album page's
 * result.
 */
package com.dorrotro.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.account.view.fragment.PhoneFragment;
import com.dorrotro.feature.account.view.fragment.PhoneVerifyFragment;
import com.dorrotro.feature.account.view.fragment.SubmitFragment;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import com.ixvirio.app.testing.TestTools;

import server.State;
import server.StubServer;

/**
 * A new user from the launcher: phone, SMS code (a wrong one first), profile, then the app's home.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterFlowTest {

    /**
     * One number is used through the whole flow, and the final check looks up the server's user
     * map by it.
     */
    private static final String PHONE = "13800001111";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so the inviter created in one test does not exist in the other.
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newUserRegistersWithPhoneCodeAndProfile() throws Exception {
        AccountActivity account = AccountTestSupport.openPhoneLoginFromLauncher();
        View form = fillProfile(account);
        assertTrue(form.findViewById(R.id.bt_complete).isEnabled());
        form.findViewById(R.id.bt_complete).performClick();

        // The submit completes asynchronously. Waiting with peek leaves the started intent in the
        // queue for the get on the next line.
        TestTools.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        Intent home = shadowOf(account).getNextStartedActivity();
        assertEquals("com.peldavio.app.view.activity.DsjOpenConditionActivity", home.getComponent().getClassName());
        assertTrue(AccountManager.isLogin());
        assertEquals("小明", AccountManager.getAccount().getUsername());
        // The male button tapped in fillProfile is stored as 2.
        assertEquals(2, AccountManager.getAccount().getSex());
        assertFalse(AccountManager.getAccount().getAvatar().isEmpty());
        assertEquals(PHONE, server.state().usersByPhone.get(PHONE).phone);
    }

    @Test
    public void inviteCodeTypedOnTheProfileReachesTheServer() throws Exception {
        // The invite code is issued by the server state for an existing user, so the new user's
        // invitedBy can be compared with that user's uid.
        State.User inviter = server.state().createUser("13800002222");
        String inviteCode = server.state().inviteCode(inviter);
        AccountActivity account = AccountTestSupport.openPhoneLoginFromLauncher();
        View form = fillProfile(account);
        ((EditText) form.findViewById(R.id.edit_invit)).setText(inviteCode);
        // Typing the invite code between fillProfile and the tap is the only step that differs
        // from the first test.
        form.findViewById(R.id.bt_complete).performClick();

        TestTools.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals(inviter.uid, server.state().usersByPhone.get(PHONE).invitedBy);
    }

    /**
     * Phone, SMS code (a wrong one first) and the profile form filled, short of submitting it.
     */
    private View fillProfile(AccountActivity account) throws Exception {
        // Opening from the launcher must land on the phone page, because every later step starts
        // there.
        assertTrue(account.currentFragment() instanceof PhoneFragment);

        View phonePage = account.currentFragment().getView();
        ((EditText) phonePage.findViewById(R.id.edit_phone)).setText(PHONE);
        // The agreement is ticked before the number is submitted, and the button must then be
        // enabled.
        phonePage.findViewById(R.id.checkbox).performClick();
        assertTrue(phonePage.findViewById(R.id.bt_login).isEnabled());
        phonePage.findViewById(R.id.bt_login).performClick();
        // The tap sends the request asynchronously. The wait polls until the code page has
        // replaced the phone page.
        TestTools.waitFor(() -> account.currentFragment() instanceof PhoneVerifyFragment);

        String code = server.lastSmsCode(PHONE);
        assertNotNull(code);
        View codePage = account.currentFragment().getView();
        // The wrong code must differ from the real one. If the server issued "1234", the test
        // types "4321"; otherwise it types "1234".
        String wrong = code.equals("1234") ? "4321" : "1234";
        typeCode(codePage, wrong);
        // A rejected code clears the boxes. Waiting for the first box to empty shows the rejection
        // was handled, and the next line confirms the page did not move on.
        TestTools.waitFor(() -> ((EditText) codePage.findViewById(R.id.edit_code1)).length() == 0);
        assertTrue(account.currentFragment() instanceof PhoneVerifyFragment);

        // The same page's boxes, now empty, take the real code, which moves the flow to the
        // profile form.
        typeCode(codePage, code);
        TestTools.waitFor(() -> account.currentFragment() instanceof SubmitFragment);

        Fragment submit = account.currentFragment();
        View form = submit.getView();
        // Storage permissions are granted before the avatar tap, so the tap can go on to start the
        // album page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.iv_avatar).performClick();
        // Only the started intent is checked, because Robolectric does not run the album page.
        assertEquals("com.ixvirio.localalbum.view.activity.LocalAlbumActivity",
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // The album page is not in the program: its answer is handed back as it would come.
        submit.onActivityResult(0x114, Activity.RESULT_OK,
                new Intent().putExtra(FileExplorerHelper.KEY_SELECTED_IMG, picture()));
        ((EditText) form.findViewById(R.id.edit_nikename)).setText("小明");
        // Tapping the male button opens a dialog. The dialog is closed with its confirm button
        // before the password is typed.
        form.findViewById(R.id.btn_male).performClick();
        Dialog sexNote = ShadowDialog.getLatestDialog();
        sexNote.findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        ((EditText) form.findViewById(R.id.edit_passwd)).setText("secret1");
        // The form is returned without being submitted, so callers can check the complete button
        // or fill more fields first.
        return form;
    }

    /**
     * Puts one character into each of the four code boxes in order. The code needs at least four
     * characters, or substring throws.
     */
    private static void typeCode(View codePage, String code) {
        int[] ids = {R.id.edit_code1, R.id.edit_code2, R.id.edit_code3, R.id.edit_code4};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) codePage.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Writes a 40×30 image filled with one colour as a JPEG at quality 90 into the cache
     * directory. It returns the absolute path, which is the form the album result carries.
     */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF6B8B);
        // try-with-resources closes the stream, so the file is fully written before its path is
        // handed on.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
