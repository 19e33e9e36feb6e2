package com.ixvirio.app.classes.chat.messagelist;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.classes.chat.event.MessageEvent;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.factory.MessageFactory;
import com.ixvirio.app.classes.chat.messagelist.message.model.DisposablePhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.FaceMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.FreeCallStatusMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.GameMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.LinkMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.LocationStatusMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.ShortVideoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.VoiceMessage;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.domain.protocolBuffer.Msg;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat of the logged-in user with the lover: every message in time order, kept in memory and
 * in a per-user SQLite store. Messages from the lover arrive as pushes of the long connection
 * (Msg whose data is {"types", "content"}); each change is announced with a MessageEvent.
 */
public class MessageList {
    public static final String ACTION_RECALLED_MESSAGE = "com.ixvirio.app.RECALLED_MESSAGE";

    private static volatile MessageList instance;

    private final int uid;
    private final List<Message> messages = new ArrayList<>();
    private final Store store;
    private volatile boolean historySynced = false;

    private MessageList(Context context, int uid) {
        this.uid = uid;
        this.store = new Store(context, uid);
        messages.addAll(store.loadAll());
        updatePositions();
    }

    public static MessageList getInstance() {
        int uid = AccountManager.getAccount().getUid();
        MessageList list = instance;
        if (list == null || list.uid != uid) {
            synchronized (MessageList.class) {
                list = instance;
                if (list == null || list.uid != uid) {
                    if (list != null) {
                        list.store.close();
                    }
                    list = new MessageList(Utils.getApp(), uid);
                    instance = list;
                }
            }
        }
        return list;
    }

    /**
     * Lets go of the current user's list (logout); the next getInstance opens the store again.
     */
    public static void release() {
        synchronized (MessageList.class) {
            if (instance != null) {
                instance.store.close();
                instance = null;
            }
        }
    }

    /**
     * Tells the screens that the list or a message in it changed.
     */
    public static void sendChangeNotification() {
        EventBus.postMain(MessageEvent.class).onMessageRecv(false, 0);
    }

    /**
     * Makes the message of the given kind, for a kind this version does not know a plain Message.
     */
    public static Message createMessage(String type, String content) {
        Message message;
        if (type == null) {
            message = new Message();
        } else {
            switch (type) {
                case "text":
                    message = new TextMessage();
                    break;
                case "image":
                    message = new PhotoMessage();
                    break;
                case "disposable_image":
                    message = new DisposablePhotoMessage();
                    break;
                case "voice":
                    message = new VoiceMessage();
                    break;
                case "emotion":
                    message = new FaceMessage();
                    break;
                case "status":
                    if (MessageFactory.isDistance(type, content)) {
                        message = new LocationStatusMessage();
                    } else if (FreeCallStatusMessage.isFreeCallMessage(type, content)) {
                        message = new FreeCallStatusMessage();
                    } else {
                        message = new StatusMessage();
                    }
                    break;
                case "link":
                    message = new LinkMessage();
                    break;
                case "short_video":
                    message = new ShortVideoMessage();
                    break;
                case "card":
                    message = new GameMessage();
                    break;
                default:
                    message = new Message();
                    break;
            }
        }
        message.setType(type);
        if (content != null) {
            message.setContent(content);
        }
        return message;
    }

    public synchronized int size() {
        return messages.size();
    }

    public synchronized Message get(int position) {
        return messages.get(position);
    }

    /**
     * A copy of the whole list, for the adapter.
     */
    public synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * Appends a message the user just sent or received; one already in the list is not added again.
     */
    public synchronized void addNewMsg(Message message) {
        if (!messages.contains(message)) {
            message.setPosition(messages.size());
            messages.add(message);
        }
    }

    /**
     * Inserts the message's row, or updates it once it has one.
     */
    public synchronized void save(Message message) {
        store.save(message);
    }

    /**
     * Deletes the whole chat, in memory and stored.
     */
    public synchronized void clear() {
        messages.clear();
        store.deleteAll();
    }

    /**
     * Removes the message with this seq from the chat, in memory and stored.
     */
    public synchronized void delete(long messageId) {
        Message message = findMsgFromMemory(messageId);
        if (message != null) {
            messages.remove(message);
            updatePositions();
            store.delete(message);
        }
    }

    /**
     * The messages from the first up to the given one; null when it is not in the list.
     */
    public synchronized List<Message> getMessageList(Message last) {
        int index = messages.indexOf(last);
        if (index < 0) {
            return null;
        }
        return new ArrayList<>(messages.subList(0, index + 1));
    }

    public synchronized void updateDisposableMsgDestroyStatus(DisposablePhotoMessage message) {
        for (Message item : messages) {
            if (item == message || (item.getId() == message.getId() && item instanceof DisposablePhotoMessage)) {
                ((DisposablePhotoMessage) item).setDestroyed(message.isDestroyed());
                store.save(item);
                return;
            }
        }
        store.save(message);
    }

    public synchronized Message findMsgFromMemory(long messageId) {
        for (Message item : messages) {
            if (item.getMessageId() == messageId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Puts the given copy in place of the message with the same row id.
     */
    public synchronized void updateMemoryMsg(Message message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == message.getId()) {
                message.setPosition(i);
                messages.set(i, message);
                return;
            }
        }
    }

    /**
     * The photos of the chat, oldest first (burn-after-reading photos are not among them).
     */
    public synchronized List<PhotoMessage> getAllPhoto() {
        List<PhotoMessage> photos = new ArrayList<>();
        for (Message item : messages) {
            if ("image".equals(item.getType()) && !item.isRecall()) {
                photos.add((PhotoMessage) item);
            }
        }
        return photos;
    }

    /**
     * The lover's first voice message after the given one that was not listened to yet.
     */
    public synchronized VoiceMessage getNextLoverVoiceMessage(VoiceMessage current) {
        int index = messages.indexOf(current);
        for (int i = index + 1; i < messages.size() && index >= 0; i++) {
            Message item = messages.get(i);
            if (item instanceof VoiceMessage && item.getUserType() == 2 && item.getStatus() == 0 && !item.isRecall()) {
                return (VoiceMessage) item;
            }
        }
        return null;
    }

    /**
     * A new message pushed by the lover (/single/chat/new): stored, appended and announced. A
     * message already known by its seq (pulled twice) is left as it is.
     */
    public void onReceivePush(XTcpPush push) {
        Msg msg = push.getPushMsg();
        if (msg == null) {
            return;
        }
        Message message;
        synchronized (this) {
            if (findMsgFromMemory(msg.getSeq()) != null) {
                return;
            }
            message = fromMsg(msg);
            message.setStatus(0);
            store.save(message);
            addNewMsg(message);
        }
        LogUtil.d("chat message received {}", message);
        EventBus.postMain(MessageEvent.class).onMessageRecv(false, -2);
    }

    /**
     * Messages of the chat fetched from the server (a history sync): those not known yet by their
     * seq are stored and put in time order; announced as pulled, so the list keeps its place.
     * Returns how many were new.
     */
    public int mergeHistory(List<Msg> history) {
        int added = 0;
        synchronized (this) {
            for (Msg msg : history) {
                if (findMsgFromMemory(msg.getSeq()) != null) {
                    continue;
                }
                Message message = fromMsg(msg);
                message.setStatus(message.getUserType() == 1 ? 0 : 1);
                store.save(message);
                messages.add(message);
                added++;
            }
            if (added > 0) {
                Collections.sort(messages, (a, b) -> a.getTs() != b.getTs()
                        ? Integer.compare(a.getTs(), b.getTs()) : Long.compare(a.getMessageId(), b.getMessageId()));
                updatePositions();
            }
        }
        if (added > 0) {
            EventBus.postMain(MessageEvent.class).onMessageRecv(true, 0);
        }
        return added;
    }

    /**
     * Whether the server's recent history was merged into this list (once per list, that is per
     * login or app start).
     */
    public boolean isHistorySynced() {
        return historySynced;
    }

    public void setHistorySynced(boolean historySynced) {
        this.historySynced = historySynced;
    }

    /**
     * The lover took back a message (/single/chat/recall, data {"msg_id": seq}).
     */
    public void onRecallPush(XTcpPush push) {
        Msg msg = push.getPushMsg();
        if (msg == null) {
            return;
        }
        long seq = msg.getSeq();
        try {
            seq = new JSONObject(msg.getData()).optLong("msg_id", seq);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        Message message;
        synchronized (this) {
            message = findMsgFromMemory(seq);
            if (message == null) {
                return;
            }
            message.setRecall(true);
            store.save(message);
        }
        Intent intent = new Intent(ACTION_RECALLED_MESSAGE);
        intent.setPackage(Utils.getApp().getPackageName());
        intent.putExtra("msg_id", seq);
        Utils.getApp().sendBroadcast(intent);
        sendChangeNotification();
    }

    /**
     * A message of the chat as the server keeps it; userType follows from its sender.
     */
    public static Message fromMsg(Msg msg) {
        String type = null;
        String content = null;
        try {
            JSONObject data = new JSONObject(msg.getData());
            type = data.optString("types", null);
            content = data.optString("content", null);
        } catch (JSONException e) {
            LogUtil.e("bad chat message data {}", msg.getData());
        }
        Message message = createMessage(type, content);
        message.setMessageId(msg.getSeq());
        message.setSenderId(msg.getSendId());
        message.setUserType(msg.getSendId() == AccountManager.getAccount().getUid() ? 1 : 2);
        message.setTs((int) (msg.getNts() / 1000));
        return message;
    }

    private void updatePositions() {
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setPosition(i);
        }
    }

    /**
     * The SQLite store of one user's chat, "chat_<uid>.db".
     */
    private static class Store extends SQLiteOpenHelper {
        private static final String TABLE = "message";

        Store(Context context, int uid) {
            super(context, "chat_" + uid + ".db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
                    + " sender_id INTEGER, user_type INTEGER, type TEXT, content TEXT, ts INTEGER,"
                    + " status INTEGER, recall INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        List<Message> loadAll() {
            List<Message> list = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "ts, _id")) {
                while (cursor.moveToNext()) {
                    Message message = createMessage(cursor.getString(cursor.getColumnIndexOrThrow("type")),
                            cursor.getString(cursor.getColumnIndexOrThrow("content")));
                    message.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    message.setMessageId(cursor.getLong(cursor.getColumnIndexOrThrow("msg_id")));
                    message.setSenderId(cursor.getInt(cursor.getColumnIndexOrThrow("sender_id")));
                    message.setUserType(cursor.getInt(cursor.getColumnIndexOrThrow("user_type")));
                    message.setTs(cursor.getInt(cursor.getColumnIndexOrThrow("ts")));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    // A send cut off by the app's end did not finish.
                    message.setStatus(status == -1 ? -2 : status);
                    message.setRecall(cursor.getInt(cursor.getColumnIndexOrThrow("recall")) == 1);
                    list.add(message);
                }
            }
            return list;
        }

        void save(Message message) {
            ContentValues values = new ContentValues();
            values.put("msg_id", message.getMessageId());
            values.put("sender_id", message.getSenderId());
            values.put("user_type", message.getUserType());
            values.put("type", message.getType());
            values.put("content", message.getContent());
            values.put("ts", message.getTs());
            values.put("status", message.getStatus());
            values.put("recall", message.isRecall() ? 1 : 0);
            SQLiteDatabase db = getWritableDatabase();
            if (message.getId() < 0) {
                message.setId(db.insert(TABLE, null, values));
            } else {
                db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(message.getId())});
            }
        }

        void delete(Message message) {
            getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(message.getId())});
        }

        void deleteAll() {
            getWritableDatabase().delete(TABLE, null, null);
        }
    }
}
