/*
 * Follows a burn-after-reading photo from A's send to B's preview. Besides the test server, a
 * local HttpServer serves a PNG at /secret.png on a free port, and A sends a disposable_image
 * whose content points at it. Clicking the row's body starts DisposablePhotoPreviewActivity, where
 * the tips show while the image stays INVISIBLE. Holding a touch past the long-press timeout shows
 * the image and marks the message destroyed, both in the adapter item and in MessageList, and
 * lifting the touch finishes the preview. Both servers are stopped in finally.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.DisposablePhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.testing.RelayClient;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import server.State;
import server.StubServer;

/**
 * B gets a burn-after-reading photo: the chat shows only its cover; the preview reveals it on a
 * long press, which marks it destroyed, and the lift closes the preview for good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DisposablePhotoViewTest {

    @Test
    public void longPressRevealsOnceAndBurnsThePhoto() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        // Port 0 picks a free port, which is read back when building the URL; backlog 0 uses the
        // system default.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] png = png();
        images.createContext("/secret.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The length is known, so the body is sent with that exact Content-Length.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        images.start();
        try {
            State.User[] couple = ChatTestSupport.couple(server);
            ChatTestSupport.login(server, ChatTestSupport.LOVER_PHONE);
            ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
            ListView list = chat.findViewById(R.id.msgListView);
            String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/secret.png";
            // A's connection is closed right after the send, since only the send needs A's session
            // here.
            try (RelayClient a = new RelayClient(server.tcpPort(), server.state().newSession(couple[0]).token)) {
                String content = new JSONObject().put("url", url).put("width", 40).put("height", 30).toString();
                String data = new JSONObject().put("types", "disposable_image").put("content", content).toString();
                a.request("/pusher/v1/send_msg", SendMsg.newBuilder().setData(data).setNts(System.currentTimeMillis())
                        .setPushUri("/single/chat/new").setFlag(1).build().toByteArray());
            }
            waitFor(() -> list.getAdapter().getCount() == 1);
            DisposablePhotoMessage message = (DisposablePhotoMessage) list.getAdapter().getItem(0);
            View row = list.getAdapter().getView(0, null, list);
            ((BaseItemView) row).getMessageBody().performClick();

            // Builds the preview activity from the intent the chat started.
            DisposablePhotoPreviewActivity preview = ChatTestSupport.next(chat);
            View tips = preview.findViewById(R.id.tv_tips);
            // The tips become visible while pv_image stays INVISIBLE, so nothing of the photo
            // shows before the press.
            waitFor(() -> tips.getVisibility() == View.VISIBLE);
            assertEquals(View.INVISIBLE, preview.findViewById(R.id.pv_image).getVisibility());
            View root = preview.findViewById(R.id.rl_root);
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // Idling the main looper 100 ms past the long-press timeout runs the pending
            // long-press callback without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));

            assertEquals(View.VISIBLE, preview.findViewById(R.id.pv_image).getVisibility());
            assertTrue(message.isDestroyed());
            // The adapter's item and MessageList's first item must both be marked destroyed.
            assertTrue(((DisposablePhotoMessage) MessageList.getInstance().get(0)).isDestroyed());

            // The UP event reuses the down time as its downTime, so it ends the same gesture.
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
            // Lifting the touch finishes the preview rather than hiding the image again.
            assertTrue(preview.isFinishing());
        } finally {
            images.stop(0);
            server.stop();
        }
    }

    /**
     * Encodes a blank 40 by 30 ARGB bitmap as a PNG in memory for the HTTP handler to serve.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
