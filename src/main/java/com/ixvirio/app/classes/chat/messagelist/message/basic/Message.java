package com.ixvirio.app.classes.chat.messagelist.message.basic;

import android.app.Activity;

import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.data.xtcp.XTcpBizErrorException;
import com.ixvirio.app.domain.protocolBuffer.Empty;
import com.ixvirio.app.net.SocketResponse;
import com.ixvirio.app.net.socket.SendSocketPackage;
import com.ixvirio.app.net.socket.SocketPackage;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A chat message. type names the kind ("text", "image", "voice" ...) and content holds its data
 * (the text itself, or JSON for the other kinds). userType 1 is the current user, 2 the lover.
 * status: -1 sending, -2 failed, 0 sent (own) or not read yet (lover's), 1 read. messageId is the
 * message's seq in the couple's chat, 0 until the server has it; id is its row in the local store,
 * -1 until saved; ts is in seconds.
 */
public class Message {

    /**
     * Progress of a recall the user asked for.
     */
    public interface RecallListener {
        void onStart();

        void onSuccess(long clientMsgId);

        void onError(String message);
    }

    private long id = -1;
    private long messageId = 0;
    private int senderId;
    private int userType;
    private String type;
    private String content;
    private int ts;
    private int status;
    private boolean isRecall = false;
    private int position;
    /**
     * Set by the list adapters on a message that opens a new 5-minute span and shows its time.
     */
    public boolean isTimeTag = false;

    public Message() {
        this.ts = (int) TimeTools.getAdjustCurrentSeconds();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRecall() {
        return isRecall;
    }

    public void setRecall(boolean recall) {
        isRecall = recall;
    }

    /**
     * The message's index in MessageList, kept up to date by the list.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * What goes to the lover as "content"; kinds whose content holds local paths leave those out.
     */
    protected String buildSendContent() {
        return getContent();
    }

    /**
     * Marks the message sending, stores it, shows it in the list and sends it.
     */
    public void send() {
        setStatus(-1);
        saveToDb();
        MessageList.getInstance().addNewMsg(this);
        MessageList.sendChangeNotification();
        postToServer();
    }

    /**
     * Sends the message's send content; the answer sets its id, time and status. A refused
     * message shows the server's reason while the chat is in front.
     */
    protected void postToServer() {
        SocketPackage sp = new SendSocketPackage(new SocketResponse() {
            @Override
            public void onSuccess(JSONObject res) throws JSONException {
                if (res.getBoolean("success")) {
                    JSONObject data = res.getJSONObject("data");
                    setMessageId(data.getLong("id"));
                    setTs(data.getInt("ts"));
                    setStatus(0);
                    saveToDb();
                    MessageList.sendChangeNotification();
                    onSendSuccess();
                } else {
                    JSONObject errorJson = res.optJSONObject("error");
                    if (errorJson != null) {
                        showError(errorJson.optString("message"));
                    }
                    onSendFailed();
                }
            }

            @Override
            public void onError() {
                super.onError();
                LogUtil.e(true, "{} postToServer onError", getType());
                onSendFailed();
            }
        });
        sp.setAction("sendMessage");
        sp.setController("message");
        JSONObject data = new JSONObject();
        try {
            data.put("types", getType());
            data.put("content", buildSendContent());
            sp.setData(data);
            sp.sendOnQueue();
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    /**
     * Called once the server has the message.
     */
    protected void onSendSuccess() {
    }

    protected void onSendFailed() {
        setStatus(-2);
        saveToDb();
        MessageList.sendChangeNotification();
    }

    protected static void showError(String errorMessage) {
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            Activity activity = AppUtils.currentActivity();
            if (activity instanceof ChatActivity) {
                ((ChatActivity) activity).showErrorToast(errorMessage);
            }
        });
    }

    /**
     * Stores the message (a new row the first time, the same row after).
     */
    public void saveToDb() {
        MessageList.getInstance().save(this);
    }

    /**
     * Asks the server to take back one of the user's sent messages; on success it shows as
     * recalled on both sides.
     */
    public void recall(final RecallListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        new MessageApi().recallMsg(getMessageId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Empty>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("recall {} failed: {}", getMessageId(), e.getMessage());
                        if (listener != null) {
                            listener.onError(e instanceof XTcpBizErrorException
                                    ? ((XTcpBizErrorException) e).getBizError().getMessage() : null);
                        }
                    }

                    @Override
                    public void onNext(Empty empty) {
                        setRecall(true);
                        saveToDb();
                        MessageList.sendChangeNotification();
                        if (listener != null) {
                            listener.onSuccess(getId());
                        }
                    }
                });
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("msg_id", messageId);
            json.put("sender_id", senderId);
            json.put("user_type", userType);
            json.put("type", getType());
            json.put("content", getContent());
            json.put("ts", ts);
            json.put("status", status);
            json.put("recall", isRecall);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return json;
    }

    /**
     * Reads back what toJson wrote; keys that are missing keep the current values. The content
     * goes through setContent, so each kind reads its own fields.
     */
    public void loadFromJson(String jsonText) {
        try {
            JSONObject json = new JSONObject(jsonText);
            id = json.optLong("id", id);
            messageId = json.optLong("msg_id", messageId);
            senderId = json.optInt("sender_id", senderId);
            userType = json.optInt("user_type", userType);
            if (json.has("type")) {
                setType(json.getString("type"));
            }
            ts = json.optInt("ts", ts);
            status = json.optInt("status", status);
            isRecall = json.optBoolean("recall", isRecall);
            if (json.has("content")) {
                setContent(json.getString("content"));
            }
        } catch (JSONException e) {
            LogUtil.e("loadFromJson {}", e.getMessage());
        }
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", messageId=" + messageId + ", type=" + getType()
                + ", userType=" + userType + ", status=" + status + ", content=" + getContent() + "}";
    }
}
