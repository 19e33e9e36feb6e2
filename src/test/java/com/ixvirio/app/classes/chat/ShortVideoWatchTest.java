/*
 * Runs a received short video through its download. A second HttpServer on a free local port
 * serves a 4096-byte clip, and Robolectric's ConnectivityManager is set to a connected Wi-Fi
 * network. The partner then sends the video over the relay. Tapping the row opens
 * ShortVideoPreviewActivity, and the test waits until the ShortVideoMessage in MessageList holds a
 * local path whose file bytes equal the served clip. Both servers are stopped in finally, the
 * video server first.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.ShortVideoMessage;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.classes.chat.view.activity.ShortVideoPreviewActivity;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.testing.RelayClient;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import server.State;
import server.StubServer;

/**
 * B watches a short video A sent: on Wi-Fi the preview downloads it into the app's cache, keeps
 * the file's path on the message and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShortVideoWatchTest {

    @Test
    public void tappedVideoIsDownloadedAndKept() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        // Port 0 lets the OS choose a free port, which getAddress reads back to build the URL. A
        // backlog of 0 takes the system default.
        HttpServer videos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] clip = new byte[4096];
        // Each byte is its index cast to byte, so values wrap every 256: index 256 becomes 0 and
        // index 300 becomes 44. A truncated or reordered download therefore fails the byte
        // comparison.
        for (int i = 0; i < clip.length; i++) {
            clip[i] = (byte) i;
        }
        videos.createContext("/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            // Passing the exact length makes the body fixed-size rather than chunked.
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(clip);
            }
        });
        videos.start();
        try {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The preview path under test is the Wi-Fi one, so the shadow reports a connected
            // TYPE_WIFI active network before any activity starts.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            State.User[] couple = ChatTestSupport.couple(server);
            ChatTestSupport.login(server, ChatTestSupport.LOVER_PHONE);
            ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
            ListView list = chat.findViewById(R.id.msgListView);
            // The URL is built from the port actually bound, because that port differs on each
            // run.
            String url = "http://127.0.0.1:" + videos.getAddress().getPort() + "/clip.mp4";
            try (RelayClient a = new RelayClient(server.tcpPort(), server.state().newSession(couple[0]).token)) {
                // Size and duration travel in the content JSON beside the URL of the local video
                // server.
                String content = new JSONObject().put("url", url).put("width", 40).put("height", 30)
                        .put("duration", 5).toString();
                String data = new JSONObject().put("types", "short_video").put("content", content).toString();
                a.request("/pusher/v1/send_msg", SendMsg.newBuilder().setData(data).setNts(System.currentTimeMillis())
                        .setPushUri("/single/chat/new").setFlag(1).build().toByteArray());
            }
            waitFor(() -> list.getAdapter().getCount() == 1);
            View row = list.getAdapter().getView(0, null, list);
            ((BaseItemView) row).getMessageBody().performClick();

            ShortVideoPreviewActivity preview = ChatTestSupport.next(chat);
            // The preview must still be running after it opens, not finishing.
            assertFalse(preview.isFinishing());
            // get(0) is the only message. Its path stays null until the download is done, so the
            // test polls for it.
            waitFor(() -> ((ShortVideoMessage) MessageList.getInstance().get(0)).getShortVideoPath() != null);
            File file = new File(((ShortVideoMessage) MessageList.getInstance().get(0)).getShortVideoPath());
            // The saved file must match the clip byte for byte.
            assertArrayEquals(clip, Files.readAllBytes(file.toPath()));
        } finally {
            videos.stop(0);
            server.stop();
        }
    }
}
