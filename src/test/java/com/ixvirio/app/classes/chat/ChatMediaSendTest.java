/*
 * Each test opens the chat as the user logged in with PHONE. Meanwhile, a background thread reads
 * every push delivered to partner B's relay session into pushesToB. A test makes the chat send one
 * item. receive then waits for exactly one push, checks its types field and returns the parsed
 * data. The content JSON inside it gives the uploaded URL, which is checked against the server's
 * uploads, and the length or duration. The failed-voice case breaks the upload address instead and
 * waits for the local message's status to become -2.
 */
package com.ixvirio.app.classes.chat;

import static com.ixvirio.app.testing.TestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.http.HttpExecutor;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.input.sendpicture.IMStatusDialog;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.view.activity.RecordActivity;
import com.ixvirio.app.classes.chat.view.activity.VideoSendPreviewActivity;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.protocolBuffer.Msg;
import com.ixvirio.app.model.status.IMStatus;
import com.ixvirio.app.model.status.IMStatusList;
import com.ixvirio.app.testing.RelayClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.State;
import server.StubServer;

/**
 * A sends from the chat a voice note, a burn-after-reading photo, a short video filmed on the
 * record screen and confirmed on its preview, and a status picked in the status panel: each is
 * uploaded where it has a file and reaches B's open session through the relay. A voice note whose
 * upload cannot be made is marked failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatMediaSendTest {
    private StubServer server;
    private RelayClient partner;
    /**
     * Written by the reader thread and read by the test thread, so a thread-safe copy-on-write
     * list is used.
     */
    private final List<Msg> pushesToB = new CopyOnWriteArrayList<>();
    private ChatActivity chat;

    @Before
    public void openChat() throws Exception {
        server = ChatTestSupport.startServer();
        State.User[] couple = ChatTestSupport.couple(server);
        ChatTestSupport.login(server, ChatTestSupport.PHONE);
        partner = new RelayClient(server.tcpPort(), server.state().newSession(couple[1]).token);
        // Reads pushes until readPush throws, which ends the loop once close shuts the connection.
        // As a daemon, the thread cannot keep the JVM alive while blocked in a read.
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    pushesToB.add(partner.readPush());
                }
            } catch (Exception closed) {
                // the session ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        // The chat opens only after B's session is registered with the relay, so a push sent to B
        // cannot come before B is connected.
        waitFor(() -> server.relay().openSessions(couple[1].uid) > 0);
        chat = ChatTestSupport.open(Router.Chat.createChatStation());
    }

    @After
    public void close() throws Exception {
        // Closing the partner first ends the reader thread's blocking read, before the server
        // stops.
        partner.close();
        server.stop();
    }

    @Test
    public void voiceIsUploadedAndCappedAtSixtySeconds() throws Exception {
        // A length of 75 seconds is given, and the sent length must be capped at 60. The bytes are
        // an AMR header followed by three filler bytes.
        chat.sendVoice(file("note.amr", new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3}), 75);
        JSONObject content = new JSONObject(receive("voice").getString("content"));
        assertEquals(60, content.getInt("length"));
        assertTrue(server.state().uploads.containsKey(content.getString("url")));
    }

    @Test
    public void voiceIsMarkedFailedWhenItsUploadCannotBeMade() throws Exception {
        // Overwrites the stored upload address with a value that is not a URL. commit writes it
        // synchronously, so it is in place before sendVoice.
        RuntimeEnvironment.getApplication().getSharedPreferences(HttpExecutor.SERVER_ADDRESS_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString("qiniuURL", "upload server").commit();
        chat.sendVoice(file("note.amr", new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3}), 5);
        waitFor(() -> MessageList.getInstance().size() == 1 && MessageList.getInstance().get(0).getStatus() == -2);
    }

    @Test
    public void burnAfterReadingPhotoIsSent() throws Exception {
        chat.sendDisposableImage(png("secret.png"), false);
        JSONObject content = new JSONObject(receive("disposable_image").getString("content"));
        assertTrue(server.state().uploads.containsKey(content.getString("url")));
    }

    @Test
    public void recordedShortVideoIsSentWithItsLength() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // Recording only queues an Intent for RecordActivity, which the test builds itself.
        chat.doRecordingShortVideo();
        Intent recordIntent = shadowOf(chat).getNextStartedActivity();
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, recordIntent).setup().get();
        // Runs work the record screen posted during setup before the touch.
        shadowOf(Looper.getMainLooper()).idle();
        View button = record.findViewById(R.id.iv_recording);
        long down = SystemClock.uptimeMillis();
        // Presses the record button, advances the looper clock 2500 ms, then releases it. This
        // 2.5-second hold is what yields the asserted duration of 2.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);

        Intent previewIntent = shadowOf(record).getNextStartedActivity();
        VideoSendPreviewActivity preview = Robolectric.buildActivity(VideoSendPreviewActivity.class, previewIntent)
                .setup().get();
        preview.findViewById(R.id.btn_enter).performClick();
        // Results are passed back in chain order: first from the preview to the record screen,
        // which then finishes, then from the record screen to the chat, which leads to the send.
        shadowOf(record).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(record.isFinishing());
        shadowOf(chat).receiveResult(recordIntent, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());

        JSONObject content = new JSONObject(receive("short_video").getString("content"));
        assertEquals(2, content.getInt("duration"));
        assertTrue(server.state().uploads.containsKey(content.getString("url")));
    }

    @Test
    public void statusPickedInThePanelGoesOutAfterItsDelay() throws Exception {
        // The status panel is built on the chat directly instead of being opened from its UI.
        IMStatusDialog dialog = new IMStatusDialog(chat);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel's RecyclerView is found by searching depth-first inside the panel view.
        RecyclerView page = firstRecyclerView(dialog.findViewById(R.id.report_status_panel));
        page.measure(0, 0);
        // Without measure and layout, no view holder exists and
        // findViewHolderForAdapterPosition(0) would return null.
        page.layout(0, 0, 1080, 600);
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(dialog.isShowing());
        // Picking closes the dialog at once but delays the send, so the looper clock is advanced
        // 250 ms to run the delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        // Position 0 was picked, so the sent status must match the first entry of IMStatusList.
        IMStatus first = IMStatusList.getInstance().getList().get(0);
        JSONObject content = new JSONObject(receive("status").getString("content"));
        assertEquals(first.getType(), content.getString("contentType"));
        assertEquals(first.getLongText(), content.getString("contentText"));
    }

    /**
     * Searches depth-first and returns the first match in child order, or null when the tree has
     * none.
     */
    private static RecyclerView firstRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstRecyclerView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JSONObject receive(String type) throws Exception {
        // Waits for exactly one push, so an extra push before the check would keep the wait from
        // succeeding. The types field must equal the expected kind.
        waitFor(() -> pushesToB.size() == 1);
        JSONObject data = new JSONObject(pushesToB.get(0).getData());
        assertEquals(type, data.getString("types"));
        return data;
    }

    /**
     * Writes the bytes to the named file in the cache directory, replacing any earlier one, and
     * returns its path.
     */
    private static String file(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getPath();
    }

    /**
     * Compresses a blank 40 by 30 bitmap straight into the named cache file and returns its path.
     */
    private static String png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
