/*
 * Drives the PIN lock screens against a local test server with a logged-in couple. A PIN is set by
 * typing it twice on the open-lock screen, used to unlock the lock screen, and then required again
 * to turn the lock off. Each step is judged by whether the activity is finishing, by
 * IxvirioUtils.isSetPinScreenLockPwd, and by the encrypted "lock_password_v2" value.
 */
package com.ixvirio.app.classes.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.settings.SettingsTestSupport;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.utils.IxvirioUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private StubServer server;

    /**
     * startServer must run before loginCouple, because the login goes through the app's API to
     * that server.
     */
    @Before
    public void setUp() throws Exception {
        server = SettingsTestSupport.startServer();
        SettingsTestSupport.loginCouple(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each character picks its key by its offset from '0', so '2' gives keys[2], which is
     * R.id.btn_2; a character outside '0' to '9' indexes outside the array and throws.
     */
    private static void type(Activity activity, String digits) {
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char c : digits.toCharArray()) {
            activity.findViewById(keys[c - '0']).performClick();
        }
        // Advances the paused main looper's clock by 600 ms so that work the screen posts with a
        // delay after the last digit runs before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void setPinThenUnlockWithWrongThenRightPin() throws Exception {
        // No PIN is stored at the start, so the later true result comes only from this flow.
        assertFalse(IxvirioUtils.isSetPinScreenLockPwd());
        Activity open = SettingsTestSupport.open(Router.Home.createLockSettingOpenStation());
        type(open, "2580");
        // After the first four digits the screen stays open and waits for the confirmation.
        assertFalse(open.isFinishing());
        type(open, "2580");
        assertTrue(open.isFinishing());
        assertTrue(IxvirioUtils.isSetPinScreenLockPwd());

        Activity lock = SettingsTestSupport.open(Router.Home.createLockScreenStation());
        type(lock, "1234");
        assertFalse(lock.isFinishing());
        // After a wrong entry the first PIN indicator carries no tag.
        assertNull(lock.findViewById(R.id.imgPass1).getTag());
        type(lock, "2580");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void confirmationThatDiffersStartsOverAndSavesNothing() throws Exception {
        Activity open = SettingsTestSupport.open(Router.Home.createLockSettingOpenStation());
        type(open, "1111");
        type(open, "2222");
        assertFalse(open.isFinishing());
        assertFalse(IxvirioUtils.isSetPinScreenLockPwd());
        // Typing "3333" twice succeeds, so the flow started over after the mismatch; had it kept
        // "1111" as the first entry, the second "3333" would not match.
        type(open, "3333");
        type(open, "3333");
        assertTrue(open.isFinishing());
        assertEquals("3333", UserConfig.getStringWithDecypt("lock_password_v2"));
    }

    @Test
    public void closingTheLockNeedsTheStoredPin() throws Exception {
        // Stores the PIN in the encrypted config under the same key the set flow writes, so no set
        // screen is needed.
        UserConfig.setStringWithEncypt("lock_password_v2", "4321");
        Activity close = SettingsTestSupport.open(Router.Home.createLockSettingCloseStation());
        type(close, "0000");
        assertFalse(close.isFinishing());
        // A wrong PIN leaves the lock enabled.
        assertTrue(IxvirioUtils.isSetPinScreenLockPwd());
        type(close, "4321");
        assertTrue(close.isFinishing());
        assertFalse(IxvirioUtils.isSetPinScreenLockPwd());
    }
}
