/*
 * Drives the app under Robolectric against StubServer as a new user does, printing one line per
 * screen. Each step acts on the current screen's views, then runs the main looper until the next
 * fragment or started Activity appears. The test builds each started Activity itself from the
 * recorded Intent. The SMS code is read back from the server. The picked picture's result is
 * handed to the waiting activity by hand with receiveResult. The run ends by checking the home
 * activity's class name and stopping the server.
 */
package com.ixvirio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.ixvirio.app.testing.DevicePictures;
import com.ixvirio.app.testing.TestServer;
import com.ixvirio.localalbum.view.activity.LocalAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The start command (README): starts the stand-in server, points the app's server addresses at
 * it, and goes through the program as a new user does, from the Application that the manifest
 * names and LauncherActivity to the couple's home, printing each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * This number is typed on the login page and used to look up the SMS code the server made for
     * it.
     */
    private static final String PHONE = "13912345678";

    @Test
    public void start() throws Exception {
        StubServer server = TestServer.start();
        print("Application " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", stand-in server " + server.baseUrl());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Window focus is reported by hand before the latest dialog is taken as the privacy
        // dialog.
        launcher.onWindowFocusChanged(true);
        Dialog privacy = ShadowDialog.getLatestDialog();
        print(launcher, "privacy dialog shown");
        privacy.findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        Activity account = next(launcher, AccountActivity.class);
        AccountActivity accountActivity = (AccountActivity) account;
        // The first account fragment appears only after the looper runs, so the test waits until
        // it exists and has a view.
        waitFor(() -> accountActivity.currentFragment() != null && accountActivity.currentFragment().getView() != null);
        print(account, "page " + accountActivity.currentFragment().getClass().getSimpleName());

        View phonePage = accountActivity.currentFragment().getView();
        ((EditText) phonePage.findViewById(com.dorrotro.feature.account.R.id.edit_phone)).setText(PHONE);
        phonePage.findViewById(com.dorrotro.feature.account.R.id.checkbox).performClick();
        phonePage.findViewById(com.dorrotro.feature.account.R.id.bt_login).performClick();
        // The next page has a different view object, so comparing views detects that the login tap
        // moved on.
        waitFor(() -> accountActivity.currentFragment().getView() != phonePage);
        String code = server.lastSmsCode(PHONE);
        print(account, "page " + accountActivity.currentFragment().getClass().getSimpleName() + ", SMS code " + code);
        View codePage = accountActivity.currentFragment().getView();
        int[] codeIds = {com.dorrotro.feature.account.R.id.edit_code1, com.dorrotro.feature.account.R.id.edit_code2,
                com.dorrotro.feature.account.R.id.edit_code3, com.dorrotro.feature.account.R.id.edit_code4};
        // Each of the four boxes takes one digit, so the code needs at least four characters. For
        // code "1234", box i gets substring(i, i + 1): "1", "2", "3", "4".
        for (int i = 0; i < codeIds.length; i++) {
            ((EditText) codePage.findViewById(codeIds[i])).setText(code.substring(i, i + 1));
        }
        // No button is pressed: filling the boxes alone moves the page on, which this wait
        // detects.
        waitFor(() -> accountActivity.currentFragment().getView() != codePage);
        print(account, "page " + accountActivity.currentFragment().getClass().getSimpleName());

        View form = accountActivity.currentFragment().getView();
        // Both storage permissions are granted before the avatar tap opens the picture picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One picture on the device, in the media store the picker reads.
        DevicePictures.install().put("avatar.jpg", 0xFFFF6B8B);
        form.findViewById(com.dorrotro.feature.account.R.id.iv_avatar).performClick();
        // The Intent the avatar tap started is reused both to build LocalAlbumActivity and, below,
        // to match the result to its request.
        Intent pick = waitForNext(account);
        Activity album = Robolectric.buildActivity(LocalAlbumActivity.class, pick).setup().get();
        RecyclerView pictures = album.findViewById(com.ixvirio.localalbum.R.id.rv_images);
        waitFor(() -> pictures.getAdapter().getItemCount() > 0);
        print(album, pictures.getAdapter().getItemCount() + " picture(s), the first tapped");
        // A RecyclerView creates child views only after measure and layout, so without these
        // getChildAt(0) would be null.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1080, 1920);
        pictures.getChildAt(0).performClick();
        // The album's result code and Intent are delivered to the account activity for the request
        // made with pick.
        shadowOf(account).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ((EditText) form.findViewById(com.dorrotro.feature.account.R.id.edit_nikename)).setText("小明");
        form.findViewById(com.dorrotro.feature.account.R.id.btn_male).performClick();
        // Choosing a gender shows a dialog, which is confirmed before the password is typed and
        // the form completed.
        ShadowDialog.getLatestDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        ((EditText) form.findViewById(com.dorrotro.feature.account.R.id.edit_passwd)).setText("secret1");
        form.findViewById(com.dorrotro.feature.account.R.id.bt_complete).performClick();

        // Only checked to be an Activity; the answers list is read from it below.
        Activity open = next(account, Activity.class);
        RecyclerView answers = open.findViewById(R.id.recycler_view);
        print(open, answers.getAdapter().getItemCount() + " answers to choose");
        answers.measure(0, 0);
        answers.layout(0, 0, 1080, 1920);
        answers.getChildAt(0).performClick();
        // Tapping the first answer shows a dialog, and its left button is pressed before starting.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();
        open.findViewById(R.id.tv_start).performClick();
        Activity home = next(open, Activity.class);
        print(home, "the couple's home");
        assertEquals("com.peldavio.app.view.activity.DsjMainActivity", home.getClass().getName());
        server.stop();
    }

    /**
     * Waits until from has started an Activity, loads the class named by the Intent's component,
     * and asserts that it is a subtype of expected. It then builds that class through setup with
     * the same Intent. It throws if the Intent has no component or the class cannot be loaded.
     */
    private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = waitForNext(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        assertEquals(true, expected.isAssignableFrom(type));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * peekNextStartedActivity leaves the Intent queued while waiting; getNextStartedActivity then
     * removes it, so each started Activity is taken once.
     */
    private static Intent waitForNext(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void print(Activity screen, String what) {
        CharSequence title = screen.getTitle();
        // The title is added in quotes only when the activity has one.
        print("screen " + screen.getClass().getSimpleName() + (title != null ? " \"" + title + "\"" : "") + ": " + what);
    }

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    /**
     * Unlike PushTestServer.waitFor, this one fails with an AssertionError once 60 seconds pass
     * without the condition. On interrupt it sets the flag again and keeps polling until the
     * deadline.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One more idle runs posted work before the final check, so a condition met by that work
        // still passes.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("screen not reached");
        }
    }
}
