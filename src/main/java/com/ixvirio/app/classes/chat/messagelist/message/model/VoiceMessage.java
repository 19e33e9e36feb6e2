/*
 * Carries a voice message through its send path and its two JSON forms. send() marks it sending,
 * saves it, adds it to MessageList and notifies; then it posts at once if url is set, or first
 * uploads the file at voicePath and stores the returned key in url. getContent() writes url,
 * length and voicePath for storage, buildSendContent() writes only url and length, and
 * setContent() merges parsed keys over the current fields.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.net.NewImageUploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A voice message: the recording's length in seconds, the local file and, once uploaded, its key.
 * voiceStatus tells how the player stands with it: 0 idle, 5 playing, 6 played to the end.
 * Content: {"url", "length", "voicePath"}; the lover gets {"url", "length"}.
 */
public class VoiceMessage extends Message {
    public static final int VOICE_STATUS_IDLE = 0;
    public static final int VOICE_STATUS_PLAYING = 5;
    public static final int VOICE_STATUS_COMPLETE = 6;

    /**
     * Length in seconds, written into both JSON forms.
     */
    private int length;
    private String voicePath;
    private String url;
    private int voiceStatus = VOICE_STATUS_IDLE;

    public VoiceMessage() {
        super();
        setType("voice");
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    /**
     * Null until the upload returns its key or setContent reads one; there is no setter.
     */
    public String getUrl() {
        return url;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    /**
     * The recording is uploaded first (unless it already was), then sent.
     */
    @Override
    public void send() {
        setStatus(-1);
        saveToDb();
        MessageList.getInstance().addNewMsg(this);
        MessageList.sendChangeNotification();
        // A set url means the file was already uploaded, so a resend skips the upload.
        if (url != null) {
            postToServer();
            return;
        }
        new NewImageUploader(new HttpResponse(Ixvirio.getInstance()) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                super.onSuccess(data);
                // A reply without a key throws here, before the message is saved or posted.
                url = data.getString("key");
                // Saved again so the stored content carries the key and a later resend goes
                // straight to postToServer.
                saveToDb();
                postToServer();
            }

            @Override
            public void onError(int status) {
                LogUtil.e(true, "VoiceMessage upload onError {}", status);
                onSendFailed();
            }
        }).uploadVoice(voicePath);
    }

    @Override
    protected String buildSendContent() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so while url is null the sent JSON has no
            // url key.
            json.put("url", url);
            json.put("length", length);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void setContent(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // Each field keeps its current value when its key is absent, so partial content only
            // overwrites what it names; optInt also keeps it when the value is not a number.
            url = json.has("url") ? json.getString("url") : url;
            length = json.optInt("length", length);
            voicePath = json.has("voicePath") ? json.getString("voicePath") : voicePath;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("length", length);
            json.put("voicePath", voicePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
