/*
 * Covers the sending side: A (PHONE) is logged in and uses ChatActivity, while B holds a raw relay
 * session whose pushes a daemon thread collects. The first test shows that a blank input is
 * neither sent nor cleared. It then shows that a text and a photo each reach B as one push, with
 * the photo's URL a key in the server's upload map, and it ends when both MessageList entries
 * reach status 0. The second test moves the face panel through visible, invisible and gone using a
 * tap on the input and the keyboard callbacks the panel receives.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.input.widget.KPSwitchFSPanelFrameLayout;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.protocolBuffer.Msg;
import com.ixvirio.app.testing.RelayClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.State;
import server.StubServer;

/**
 * A opens the chat from its route: an empty text sends nothing; a text and a photo go through the
 * TCP relay and reach B's open session as pushes. The face panel, left in place for the keyboard,
 * goes when the keyboard closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatSendTest {

    @Test
    public void textAndPhotoReachThePartnersSession() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            State.User[] couple = ChatTestSupport.couple(server);
            ChatTestSupport.login(server, ChatTestSupport.PHONE);
            List<Msg> pushesToB = new CopyOnWriteArrayList<>();
            // B's session is couple[1], so the pushes collected here are what A's app sends to its
            // partner.
            try (RelayClient b = new RelayClient(server.tcpPort(), server.state().newSession(couple[1]).token)) {
                Thread reader = new Thread(() -> {
                    try {
                        while (true) {
                            pushesToB.add(b.readPush());
                        }
                    } catch (Exception closed) {
                        // the session ended
                    }
                });
                reader.setDaemon(true);
                reader.start();
                // Waits until the server counts B's session as open, so that A's first push is not
                // sent before B is registered to receive it.
                waitFor(() -> server.relay().openSessions(couple[1].uid) > 0);

                ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
                EditText input = chat.findViewById(R.id.et_chat_input);

                // Three spaces, input that is only whitespace.
                input.setText("   ");
                chat.findViewById(R.id.btn_send).performClick();
                waitFor(() -> true);
                // A blank input adds nothing to MessageList and stays in the field, whereas a sent
                // text clears it.
                assertEquals(0, MessageList.getInstance().size());
                assertEquals("   ", input.getText().toString());

                input.setText("今晚一起吃饭吧");
                chat.findViewById(R.id.btn_send).performClick();
                waitFor(() -> pushesToB.size() == 1);
                JSONObject text = new JSONObject(pushesToB.get(0).getData());
                assertEquals("text", text.getString("types"));
                assertTrue(text.getString("content").contains("今晚一起吃饭吧"));
                // The field is emptied only after a real send.
                assertEquals("", input.getText().toString());

                // photo writes a PNG and returns its path, and the pushed url must be one the
                // server recorded as uploaded, so the URL in the push comes from the server's
                // upload.
                chat.sendImage(photo(), false);
                waitFor(() -> pushesToB.size() == 2);
                JSONObject photo = new JSONObject(pushesToB.get(1).getData());
                assertEquals("image", photo.getString("types"));
                String url = new JSONObject(photo.getString("content")).getString("url");
                assertTrue(url, server.state().uploads.containsKey(url));

                // Status 0 on both rows is awaited on its own, because the push checks above do
                // not show that the local rows were updated.
                waitFor(() -> MessageList.getInstance().size() == 2
                        && MessageList.getInstance().get(0).getStatus() == 0
                        && MessageList.getInstance().get(1).getStatus() == 0);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void theFacePanelLeftForTheKeyboardClosesWithTheKeyboard() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            ChatTestSupport.couple(server);
            ChatTestSupport.login(server, ChatTestSupport.PHONE);
            ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
            KPSwitchFSPanelFrameLayout panel = chat.findViewById(R.id.panel_root);
            // Clicking the face button shows the panel.
            chat.findViewById(R.id.faceBtn).performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            long now = SystemClock.uptimeMillis();
            // An ACTION_UP on the input, as at the end of a tap, leaves the panel INVISIBLE rather
            // than GONE, so it keeps its space for the keyboard.
            chat.findViewById(R.id.et_chat_input).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
            assertEquals(View.INVISIBLE, panel.getVisibility());
            // What KeyboardUtil reports as the keyboard opens, then is closed with back.
            panel.onKeyboardShowing(true);
            panel.onKeyboardShowing(false);
            // A keyboard shown and then hidden moves the held panel to GONE.
            assertEquals(View.GONE, panel.getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * Writes a 40 by 30 ARGB PNG at quality 100 to dinner.png in the app cache directory,
     * replacing any earlier file of that name, and returns its path.
     */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dinner.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
