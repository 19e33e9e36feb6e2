/*
 * Sends a video message in two stages. send marks the message as sending (-1), stores and lists
 * it, then uploads the local file unless a key is already known; on success it stores the returned
 * key and posts. A generation counter and a cancel flag make the answers of stale or cancelled
 * uploads do nothing. The stored content keeps the local paths, while buildSendContent writes only
 * the four fields the lover receives. Parcelling carries the ids, user type, status, ts and the
 * full content.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.net.NewImageUploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A short video: the local video and its first-frame picture, the uploaded video's key, the
 * picture's size and the length in seconds. The picture shown to the lover is a frame the file
 * server cuts from the video. Content: {"url", "width", "height", "duration", "videoPath",
 * "pngPath"}; the lover gets the first four.
 */
public class ShortVideoMessage extends Message implements Parcelable {
    private String url;
    private String shortVideoPath;
    private String shortVideoPngPath;
    private int width;
    private int height;
    private int videoDuration;
    /**
     * Set by setCancel and cleared by each send.
     */
    private boolean isCancel = false;
    /**
     * Incremented by each send. Each upload's callbacks capture their own value and act only while
     * it still matches, so a retry turns the earlier uploads' answers into no-ops.
     */
    private int uploadGeneration;
    /**
     * Last percent reported to onProgress; the view reads it to draw the upload bar.
     */
    private int uploadProgress;

    public ShortVideoMessage() {
        super();
        setType("short_video");
    }

    public String getUrl() {
        return url;
    }

    public String getShortVideoPath() {
        return shortVideoPath;
    }

    public void setShortVideoPath(String shortVideoPath) {
        this.shortVideoPath = shortVideoPath;
    }

    public String getShortVideoPngPath() {
        return shortVideoPngPath;
    }

    public void setShortVideoPngPath(String shortVideoPngPath) {
        this.shortVideoPngPath = shortVideoPngPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    /**
     * The user stopped the send while the video was uploading: the message is marked failed and
     * the upload's answer is ignored.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
        // Only a message still sending (-1) is marked failed. Cancelling after it was sent or had
        // already failed only sets the flag.
        if (cancel && getStatus() == -1) {
            onSendFailed();
        }
    }

    @Override
    public void send() {
        // A new send clears an earlier cancel, so its own upload answers are not ignored.
        isCancel = false;
        // Example: the first send captures 1 and a retry captures 2; a late success from upload 1
        // then sees 1 != 2 and returns.
        final int generation = ++uploadGeneration;
        // -1 is the sending state that setCancel checks.
        setStatus(-1);
        // The message is saved and listed before uploading, so its row appears at once.
        saveToDb();
        MessageList.getInstance().addNewMsg(this);
        MessageList.sendChangeNotification();
        // A stored key means the video is already on the server, so only the post is repeated.
        if (url != null) {
            postToServer();
            return;
        }
        new NewImageUploader(new HttpResponse(Ixvirio.getInstance()) {
            @Override
            public void onProgress(int percent) {
                super.onProgress(percent);
                // Every reported percent is stored and the list is redrawn so the row's progress
                // moves.
                uploadProgress = percent;
                MessageList.sendChangeNotification();
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                super.onSuccess(data);
                if (isCancel || generation != uploadGeneration) {
                    return;
                }
                // The server's "key" becomes the url and is saved before posting, so a later send
                // can skip the upload.
                url = data.getString("key");
                saveToDb();
                postToServer();
            }

            @Override
            public void onError(int status) {
                LogUtil.e(true, "ShortVideoMessage upload onError {}", status);
                // A failed upload marks the message failed only if the send was neither cancelled
                // nor superseded.
                if (!isCancel && generation == uploadGeneration) {
                    onSendFailed();
                }
            }
        }).uploadShortVideo(shortVideoPath);
    }

    @Override
    protected String buildSendContent() {
        // Only the fields the lover can use are sent; the local paths stay on this device.
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("width", width);
            json.put("height", height);
            json.put("duration", videoDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void setContent(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // Each key that is present replaces its field, and missing keys keep the current
            // values. Content without paths therefore leaves the local paths unchanged.
            url = json.has("url") ? json.getString("url") : url;
            width = json.optInt("width", width);
            height = json.optInt("height", height);
            videoDuration = json.optInt("duration", videoDuration);
            shortVideoPath = json.has("videoPath") ? json.getString("videoPath") : shortVideoPath;
            shortVideoPngPath = json.has("pngPath") ? json.getString("pngPath") : shortVideoPngPath;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("width", width);
            json.put("height", height);
            json.put("duration", videoDuration);
            // org.json leaves out null paths.
            json.put("videoPath", shortVideoPath);
            json.put("pngPath", shortVideoPngPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static final Parcelable.Creator<ShortVideoMessage> CREATOR = new Parcelable.Creator<ShortVideoMessage>() {
        @Override
        public ShortVideoMessage createFromParcel(Parcel in) {
            // Same order as writeToParcel.
            ShortVideoMessage msg = new ShortVideoMessage();
            // The read order must mirror writeToParcel: id, messageId, userType, status, ts,
            // content.
            msg.setId(in.readLong());
            msg.setMessageId(in.readLong());
            msg.setUserType(in.readInt());
            msg.setStatus(in.readInt());
            msg.setTs(in.readInt());
            // setContent restores the url, size, duration and paths. The cancel flag, generation
            // and progress are not parcelled and start fresh.
            msg.setContent(in.readString());
            return msg;
        }

        @Override
        public ShortVideoMessage[] newArray(int size) {
            return new ShortVideoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeLong(getMessageId());
        dest.writeInt(getUserType());
        dest.writeInt(getStatus());
        dest.writeInt(getTs());
        dest.writeString(getContent());
    }
}
