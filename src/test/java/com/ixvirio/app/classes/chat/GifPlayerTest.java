/*
 * Runs a GIF sticker from send to playback against a local StubServer. A second session for
 * couple[0] sends an emotion message with faceType gif over the relay, and the logged-in partner's
 * ChatActivity receives it. Tapping its row must open GifPlayerActivity on the same URL and show a
 * bitmap. The server is stopped in finally, so it stops even when an assertion fails.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.classes.chat.messagelist.view.GifMessageView;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.testing.RelayClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.State;
import server.StubServer;

/**
 * B taps the animated sticker A sent: the GIF player opens on the sticker's address and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GifPlayerTest {

    @Test
    public void tappedGifStickerPlaysFull() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            State.User[] couple = ChatTestSupport.couple(server);
            // The phone logs in as LOVER_PHONE, so the message from couple[0] arrives as received
            // from the partner.
            ChatTestSupport.login(server, ChatTestSupport.LOVER_PHONE);
            ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
            ListView list = chat.findViewById(R.id.msgListView);
            // The sticker URL is on the stub server's own HTTP base, so the player loads the image
            // from it.
            String url = server.baseUrl() + "/web_sticker/0.png";
            try (RelayClient a = new RelayClient(server.tcpPort(), server.state().newSession(couple[0]).token)) {
                // content is serialized to a string and nested as the string value of data's
                // content field, so the payload is JSON inside JSON.
                String content = new JSONObject().put("url", url).put("faceType", "gif").put("width", 60)
                        .put("height", 60).toString();
                String data = new JSONObject().put("types", "emotion").put("content", content).toString();
                a.request("/pusher/v1/send_msg", SendMsg.newBuilder().setData(data).setNts(System.currentTimeMillis())
                        .setPushUri("/single/chat/new").setFlag(1).build().toByteArray());
            }
            // The push reaches the adapter asynchronously, so the test polls until the count is
            // exactly 1.
            waitFor(() -> list.getAdapter().getCount() == 1);
            // The row is built through the adapter, so its body click is the handler the list
            // binds.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(GifMessageView.class, row.getClass());
            ((BaseItemView) row).getMessageBody().performClick();

            GifPlayerActivity player = ChatTestSupport.next(chat);
            // The station decoded from the player's intent must carry the sender's URL unchanged.
            assertEquals(url, Router.Chat.getGifPlayerStation(player.getIntent()).getGifPath());
            ImageView sticker = player.findViewById(R.id.iv_sticker);
            // The image is set after loading, so the test waits for a BitmapDrawable instead of
            // checking at once.
            waitFor(() -> sticker.getDrawable() instanceof BitmapDrawable);
        } finally {
            server.stop();
        }
    }
}
