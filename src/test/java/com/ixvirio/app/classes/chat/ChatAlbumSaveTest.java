/*
 * Runs two chat-preview cases, each against a new StubServer that is stopped in finally. In the
 * first, B sends a photo of its own so the picture exists on the image server. A's relay session
 * then sends a photo message pointing at that key. The preview's save button must add exactly one
 * album photo with that key and B's uid to the couple's group. In the second, the photo points at
 * /gone.png, and the loading dialog opened by the original-image button must close again.
 * receivePhoto speaks the relay protocol directly as A.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.protocolBuffer.SendMsg;
import com.ixvirio.app.testing.RelayClient;
import com.ixvirio.localalbum.view.activity.ImagePreviewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.ChatStore;
import server.State;
import server.StubServer;

/**
 * B saves a photo A sent into the couple's album: from the chat's photo preview, "save to album"
 * loads the picture from the image server and adds it to the album on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatAlbumSaveTest {

    @Test
    public void previewSavesThePhotoToTheCoupleAlbum() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            State.User[] couple = ChatTestSupport.couple(server);
            ChatTestSupport.login(server, ChatTestSupport.LOVER_PHONE);
            ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
            ListView list = chat.findViewById(R.id.msgListView);
            // A picture on the image server (put there by B's own photo message).
            chat.sendImage(photo(), false);
            // Waits until B's own photo is the only message and has status 0; by then getImageKey
            // holds the key its upload produced.
            waitFor(() -> MessageList.getInstance().size() == 1 && MessageList.getInstance().get(0).getStatus() == 0);
            String key = ((PhotoMessage) MessageList.getInstance().get(0)).getImageKey();
            // The received photo's URL is the server base plus the key. The album entry is
            // asserted to hold the bare key, not this URL.
            String url = server.baseUrl() + "/" + key;
            receivePhoto(server, couple[0], url, false);
            // Row 0 is B's own photo, and row 1 is the one A sent.
            waitFor(() -> list.getAdapter().getCount() == 2);
            // A null convertView makes the adapter inflate a new row, whose message body is tapped
            // to open the preview.
            View row = list.getAdapter().getView(1, null, list);
            ((BaseItemView) row).getMessageBody().performClick();

            ImagePreviewActivity preview = ChatTestSupport.next(chat);
            preview.findViewById(R.id.btn_save_to_album).performClick();
            // The album is keyed by the couple's group ID, which ChatStore.groupId derives from
            // couple[0]'s couple record.
            long groupId = ChatStore.groupId(server.state().couples.get(couple[0].uid));
            waitFor(() -> server.relay().store().albumPhotos(groupId).size() == 1);
            List<ChatStore.AlbumPhoto> album = server.relay().store().albumPhotos(groupId);
            assertEquals(key, album.get(0).url);
            assertEquals(couple[1].uid, album.get(0).uid);
        } finally {
            server.stop();
        }
    }

    @Test
    public void anOriginalThatFailsToLoadLeavesThePreviewUsable() throws Exception {
        StubServer server = ChatTestSupport.startServer();
        try {
            State.User[] couple = ChatTestSupport.couple(server);
            ChatTestSupport.login(server, ChatTestSupport.LOVER_PHONE);
            ChatActivity chat = ChatTestSupport.open(Router.Chat.createChatStation());
            ListView list = chat.findViewById(R.id.msgListView);
            // isOriginal is true here, unlike in the saving test.
            receivePhoto(server, couple[0], server.baseUrl() + "/gone.png", true);
            waitFor(() -> list.getAdapter().getCount() == 1);
            ((BaseItemView) list.getAdapter().getView(0, null, list)).getMessageBody().performClick();

            ImagePreviewActivity preview = ChatTestSupport.next(chat);
            preview.findViewById(R.id.btn_origin).performClick();
            // The dialog shown by the tap must be showing at once and then close on its own,
            // leaving the preview usable.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
            assertFalse(loading.isShowing());
        } finally {
            server.stop();
        }
    }

    /** A sends B a photo message for the picture at url. */
    private static void receivePhoto(StubServer server, State.User from, String url, boolean original) throws Exception {
        // Opens a relay connection with a new session token of from and closes it after the one
        // request.
        try (RelayClient a = new RelayClient(server.tcpPort(), server.state().newSession(from).token)) {
            // The photo's JSON goes in as a string under content, nested inside data with types
            // "image". Its width 40 and height 30 match the PNG built by png.
            String content = new JSONObject().put("url", url).put("width", 40).put("height", 30)
                    .put("isOriginal", original).toString();
            String data = new JSONObject().put("types", "image").put("content", content).toString();
            // Sends the data with the current time in milliseconds, the push URI and flag 1,
            // serialized as SendMsg protobuf bytes.
            a.request("/pusher/v1/send_msg", SendMsg.newBuilder().setData(data).setNts(System.currentTimeMillis())
                    .setPushUri("/single/chat/new").setFlag(1).build().toByteArray());
        }
    }

    /**
     * Writes the PNG to dinner.png in the cache directory, replacing any earlier file, and returns
     * its path.
     */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dinner.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        return file.getPath();
    }

    /**
     * A blank 40 by 30 ARGB bitmap. The quality of 100 has no effect for PNG, which is lossless.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
