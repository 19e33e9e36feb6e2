/*
 * Counts the lover's chat messages (user type 2) that arrive while the chat is not showing.
 * onCreate takes the highest such message id already in MessageList as a mark. Each onMessageRecv
 * counts type-2 messages above the mark and then raises the mark, so each message is counted once.
 * EventBus registration in onCreate, matched in onDestroy, is what delivers onMessageRecv. Bound
 * clients reach the instance through LocalBinder, and START_STICKY asks the system to recreate the
 * service after it is killed.
 */
package com.ixvirio.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dorrotro.common.event.BadgerUpdateEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.event.MessageEvent;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;

import java.util.List;

/**
 * Watches the chat while the user is elsewhere: each new message of the lover that arrives while
 * the chat is not on screen counts in notificationCount (kept also in the user settings as
 * "receive_new_msg_count" for the next start), updates the app badge and the new-message
 * notification (id 1000, which the chat clears).
 */
public class MessageService extends Service implements MessageEvent {
    public static final int NOTIFICATION_ID = 1000;
    /**
     * Static and public, so it is shared beyond this instance. This class only adds to it; any
     * reset has to come from elsewhere.
     */
    public static int notificationCount = 0;

    private final IBinder binder = new LocalBinder();
    /**
     * The highest lover message id already accounted for. It is 0 when the list held none at
     * start, and then every lover message counts as new.
     */
    private long lastSeenMessageId;

    public class LocalBinder extends Binder {
        public MessageService getService() {
            return MessageService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The mark is taken from messages already present, so they are not counted as new on the
        // first receive.
        lastSeenMessageId = newestLoverMessageId(MessageList.getInstance().getMessages());
        EventBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMessageRecv(boolean isPullMessage, int msgNo) {
        List<Message> messages = MessageList.getInstance().getMessages();
        int newCount = 0;
        for (Message message : messages) {
            // Example: with the mark at 40 and type-2 ids 38, 41 and 42 in the list, newCount is
            // 2.
            if (message.getUserType() == 2 && message.getMessageId() > lastSeenMessageId) {
                newCount++;
            }
        }
        // The mark is raised before the early return. Messages seen during a pull or while the
        // chat is open are therefore never counted later. Math.max keeps the mark from falling if
        // the list shrinks.
        lastSeenMessageId = Math.max(lastSeenMessageId, newestLoverMessageId(messages));
        if (isPullMessage || newCount == 0 || ChatActivity.isChatIsShowing) {
            return;
        }
        notificationCount += newCount;
        SPTools.getUserSP().put("receive_new_msg_count", notificationCount, true);
        LogUtil.d("new chat messages while away: {}", notificationCount);
        String message = getString(R.string.chat_receive_new_msg);
        // With a count of 1 the plain text is shown; with 3 the text is followed by "(3)".
        if (notificationCount != 1) {
            message += "(" + notificationCount + ")";
        }
        Intent intent = Router.Chat.createChatStation().setFrom("notification").createIntent(this);
        NotificationTools.notify(getString(R.string.app_name), message, notificationCount, NOTIFICATION_ID, intent);
        EventBus.postMain(BadgerUpdateEvent.class).onCountUpdate(notificationCount);
    }

    /**
     * Returns 0 for an empty list or for a list with no type-2 message.
     */
    private static long newestLoverMessageId(List<Message> messages) {
        long max = 0;
        for (Message message : messages) {
            if (message.getUserType() == 2) {
                max = Math.max(max, message.getMessageId());
            }
        }
        return max;
    }
}
