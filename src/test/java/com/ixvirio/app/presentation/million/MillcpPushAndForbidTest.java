/*
 * Two tests. The first feeds PushMessageEventImpl one XTcpPush for each millcp path and checks
 * that a registered MillcpEvent listener hears one matching callback per push, in the same order.
 * The second shows ForbidDialog over a plain activity and clicks its button. It then checks that
 * the account is logged out and that the next activity started is the account screen.
 */
package com.ixvirio.app.presentation.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorrotro.app.event.PushMessageEventImpl;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.data.xtcp.XPushUri;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.presentation.million.view.dialog.ForbidDialog;
import com.ixvirio.app.presentation.million.view.event.MillcpEvent;
import com.ixvirio.app.testing.TestServer;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The live pushes /couple/millcp/* reach MillcpEvent; the forbid dialog sends the user to log in again. */
@RunWith(RobolectricTestRunner.class)
public class MillcpPushAndForbidTest {

    @Test
    public void millcpPushesReachTheirEvent() {
        List<String> heard = new ArrayList<>();
        // Each callback adds its own tag, so the list records both which callback ran and in what
        // order.
        MillcpEvent listener = new MillcpEvent() {
            @Override
            public void onMillcpOpen() {
                heard.add("open");
            }

            @Override
            public void onMillcpEnter() {
                heard.add("enter");
            }

            @Override
            public void onMillcpLeave() {
                heard.add("leave");
            }

            @Override
            public void onMillcpGetRestartCard() {
                heard.add("card");
            }
        };
        EventBus.register(listener);
        PushMessageEventImpl dispatcher = new PushMessageEventImpl();
        // The paths are sent as enter, leave, open, card, and the expected list has the same
        // order, so each path maps to its own callback.
        for (String path : new String[]{XPushUri.COUPLE_MILLCP_ENTER, XPushUri.COUPLE_MILLCP_LEAVE,
                XPushUri.COUPLE_MILLCP_OPEN, XPushUri.COUPLE_MILLCP_GET_RESTAT_CARD}) {
            XTcpPush push = new XTcpPush();
            push.setPath(path);
            dispatcher.onMessagePush(push);
        }
        // The looper is idled before unregistering so that deliveries still queued there reach the
        // listener while it is registered.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.unregister(listener);
        assertEquals(List.of("enter", "leave", "open", "card"), heard);
    }

    @Test
    public void forbidDialogLogsOutAndOpensTheLogin() throws Exception {
        // The app binds the long connection's service: TestServer hands Robolectric its binder.
        StubServer server = TestServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForbidDialog dialog = new ForbidDialog(activity);
        // Showing through XPopup finishes on the main looper; the idle lets the dialog's views
        // exist before the click.
        new XPopup.Builder(activity).asCustom(dialog).show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click the session is gone, and the activity the dialog started must be the
        // account screen, named by class.
        assertFalse(AccountManager.isLogin());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dorrotro.feature.account.view.activity.AccountActivity", next.getComponent().getClassName());
        server.stop();
    }
}
