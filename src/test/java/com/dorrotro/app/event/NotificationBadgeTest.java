/*
 * Checks that each posted notification raises the launcher badge by one and that cancelling all of
 * them resets it to zero, counted both in the shadow NotificationManager and in BadgerTools. setUp
 * sets a phone manufacturer and clears the cached ROM and badge-library state, then registers a
 * NotificationEventImpl created after that change.
 */
package com.dorrotro.app.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorrotro.common.tools.BadgerTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.push.PushTestServer;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.Utils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NotificationBadgeTest {
    private Application app;
    private NotificationEventImpl notificationEvent;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // a vivo phone: its launcher shows badges
        ShadowBuild.setManufacturer("vivo");
        // Nulling these statics keeps the ROM info and badge support found before the manufacturer
        // change from being reused.
        PushTestServer.set(RomUtils.class, "sRomInfo", null);
        PushTestServer.set(ShortcutBadger.class, "sIsBadgeCounterSupported", null);
        PushTestServer.set(ShortcutBadger.class, "sShortcutBadger", null);
        // the app's start registered the badge handler, and a NotificationEventImpl that found
        // no badge support (the phone was not yet a vivo one): this one is made on the vivo phone
        notificationEvent = new NotificationEventImpl();
        EventBus.register(notificationEvent);
    }

    @After
    public void tearDown() {
        EventBus.unregister(notificationEvent);
    }

    @Test
    public void eachNotificationAddsOneToTheBadgeAndClearingAllRemovesIt() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The two calls differ in their last number, and the manager afterwards holds two entries,
        // so they count as separate notifications.
        NotificationTools.notify("Couple", "first", 1, 7, new Intent());
        NotificationTools.notify("Couple", "second", 1, 8, new Intent());
        // Drained so that anything posted to the main thread runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf(manager).size());
        assertEquals(2, BadgerTools.badgerCount());

        NotificationTools.cannelAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(manager).size());
        assertEquals(0, BadgerTools.badgerCount());
    }
}
