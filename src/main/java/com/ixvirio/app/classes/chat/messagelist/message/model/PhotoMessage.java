/*
 * Models an image chat message: width, height, remote URL, local file path, image key, an
 * original-quality flag and a byte size. The message content is this data as JSON, read by
 * setContent and written by getContent. send either posts an already uploaded image over the
 * socket queue or first uploads the local file and sends after a successful upload. Each step
 * saves to the database and notifies MessageList of the change. Parcelable support copies the
 * image fields and the message id in a fixed order.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.net.NewImageUploader;
import com.ixvirio.app.net.SocketResponse;
import com.ixvirio.app.net.socket.SendSocketPackage;
import com.ixvirio.app.net.socket.SocketPackage;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoMessage extends Message implements Parcelable {

    /**
     * A zero width or height means unknown. getContent omits such a value, and getSendContent
     * refuses to build a payload.
     */
    protected String _url = null;
    protected int _height = 0;
    protected int _width = 0;
    protected String _imagePath = null;
    protected boolean _isOriginal = false;
    protected boolean isDownload = false;
    protected String _imageKey = null;
    /**
     * Stored in content JSON under "originalSize".
     */
    private long imageSize = 0;

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public PhotoMessage() {
        super();
        setType("image");
    }

    public boolean isOriginal() {
        return _isOriginal;
    }

    public void setIsOriginal(boolean isOriginal) {
        this._isOriginal = isOriginal;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getUrl() {
        return _url;
    }

    /**
     * Setting the URL derives an image key only if none is set yet, so an explicit key is never
     * replaced.
     */
    public void setUrl(String url) {
        this._url = url;
        checkImageKey();
    }

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }

    public void setSize(int width, int height) {
        this._width = width;
        this._height = height;
    }

    public String getImagePath() {
        return _imagePath;
    }

    public void setImagePath(String imagePath) {
        this._imagePath = imagePath;
    }

    public void setImageKey(String imageKey) {
        this._imageKey = imageKey;
    }

    /**
     * Derived on demand because setContent assigns the URL directly, without deriving a key.
     */
    public String getImageKey() {
        checkImageKey();
        return _imageKey;
    }

    private void checkImageKey() {
        if (this._imageKey == null && this._url != null) {
            if (this._url.startsWith("http://")) {
                String t = _url.substring(7);
                int index = t.indexOf("/");
                if (index != -1) {
                    this._imageKey = t.substring(index + 1);
                }
            } else {
                this._imageKey = this._url;
            }
        }
    }

    @Override
    public void setContent(String content) {
        String jsonStr = "";
        try {
            JSONObject json = new JSONObject(content);
            if (json.has("width")) {
                this._width = json.getInt("width");
            }
            if (json.has("height")) {
                this._height = json.getInt("height");
            }
            if (json.has("url")) {
                this._url = json.getString("url");
            }
            if (json.has("imagePath")) {
                this._imagePath = json.getString("imagePath");
            }
            if (json.has("isOriginal")) {
                this._isOriginal = json.getBoolean("isOriginal");
            }
            if (json.has("originalSize")) {
                this.imageSize = json.getLong("originalSize");
            }
            jsonStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.setContent(jsonStr);
    }

    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            if (this._width != 0) {
                json.put("width", this._width);
            }
            if (this._height != 0) {
                json.put("height", this._height);
            }
            if (this._url != null) {
                json.put("url", this._url);
            }
            if (this._imagePath != null) {
                json.put("imagePath", this._imagePath);
            }
            json.put("isOriginal", this._isOriginal);
            json.put("originalSize", this.imageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // status: -1 sending, -2 failed, 0 delivered
    @Override
    public void send() {
        // A non-null payload means the image already has a key and both dimensions, so the message
        // is listed and sent without uploading.
        this.setStatus(-1);
        if (getSendContent() != null) {
            saveToDb();
            MessageList.getInstance().addNewMsg(this);
            MessageList.sendChangeNotification();
            sendToServer();
        } else {
            uploadImageAndSend();
        }
    }

    private void uploadImageAndSend() {
        // The upload callbacks take over saving and listing. onStart adds the message to the list
        // only on this path.
        NewImageUploader imageUploader = new NewImageUploader(new HttpResponse(Ixvirio.getInstance()) {
            @Override
            public void onStart() {
                super.onStart();
                PhotoMessage.this.setStatus(-1);
                PhotoMessage.this.saveToDb();
                MessageList.getInstance().addNewMsg(PhotoMessage.this);
                MessageList.sendChangeNotification();
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                super.onSuccess(data);
                LogUtil.d("uploadImageAndSend data = {}", data);
                PhotoMessage.this.uploadToImageServerSuccess(data);
            }

            @Override
            public void onError(int status) {
                LogUtil.e(true, "PhotoMessage uploadImageAndSend onError {}", status);
                PhotoMessage.this.setStatus(-2);
                PhotoMessage.this.saveToDb();
                MessageList.sendChangeNotification();
            }
        });

        // The type is "image" from the constructor unless setType changed it. Only
        // "disposable_image" uses the other upload call, which ignores the original flag.
        if ("disposable_image".equals(getType())) {
            imageUploader.uploadDisposablePhoto(getImagePath());
        } else {
            imageUploader.uploadPhoto(getImagePath(), this._isOriginal);
        }
    }

    /**
     * getString and getInt throw JSONException if the response lacks key, url, width or height.
     * The exception propagates out of the upload callback. The key is set before setUrl, so the
     * returned key is kept and not derived from the URL.
     */
    private void uploadToImageServerSuccess(JSONObject data) throws JSONException {
        setImageKey(data.getString("key"));
        setUrl(data.getString("url"));
        setSize(data.getInt("width"), data.getInt("height"));
        setIsOriginal(_isOriginal);
        // Caches the local file on disk under the full image URL, so the uploaded image can be
        // shown without downloading it again.
        GlideAppTools.cacheToDisc(Ixvirio.getImgFullUrl(getUrl()), getImagePath());
        if (getSendContent() != null) {
            saveToDb();
            MessageList.sendChangeNotification();
            sendToServer();
        } else {
            this.setStatus(-2);
            saveToDb();
            MessageList.sendChangeNotification();
        }
    }

    private void sendToServer() {
        SocketPackage sp = new SendSocketPackage(new SocketResponse() {
            @Override
            public void onSuccess(JSONObject res) throws JSONException {
                // A success response assigns the server id and timestamp and marks the message
                // delivered. Otherwise the error message is shown only if the current activity is
                // a ChatActivity, and the message is marked failed.
                if (res.getBoolean("success")) {
                    JSONObject data = res.getJSONObject("data");
                    PhotoMessage.this.setMessageId(data.getLong("id"));
                    PhotoMessage.this.setTs(data.getInt("ts"));
                    PhotoMessage.this.setStatus(0);
                    PhotoMessage.this.saveToDb();
                    MessageList.sendChangeNotification();
                } else {
                    JSONObject errorJson = res.optJSONObject("error");
                    if (errorJson != null) {
                        String errorMessage = errorJson.optString("message");
                        Activity activity = AppUtils.currentActivity();
                        if (activity != null && activity instanceof ChatActivity) {
                            ((ChatActivity) activity).showErrorToast(errorMessage);
                        }
                    }
                    PhotoMessage.this.setStatus(-2);
                    PhotoMessage.this.saveToDb();
                    MessageList.sendChangeNotification();
                }
            }

            @Override
            public void onError() {
                super.onError();
                LogUtil.e(true, "PhotoMessage sendToServer onError");
                PhotoMessage.this.setStatus(-2);
                PhotoMessage.this.saveToDb();
                MessageList.sendChangeNotification();
            }
        });
        sp.setAction("sendMessage");
        sp.setController("message");
        JSONObject data = new JSONObject();
        try {
            // The payload field is named "types", and "content" carries the image key in its url
            // field, not the full URL.
            data.put("types", getType());
            data.put("content", getSendContent());
            sp.setData(data);
            sp.sendOnQueue();
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    private String getSendContent() {
        // Example: key "a/b.jpg" with 640 by 480 gives a JSON object whose url is "a/b.jpg". A
        // null key or any zero dimension returns null, which makes send upload first.
        if (_imageKey != null && _height != 0 && _width != 0) {
            String content = null;
            try {
                JSONObject json = new JSONObject();
                json.put("url", _imageKey);
                json.put("height", _height);
                json.put("width", _width);
                json.put("isOriginal", _isOriginal);
                json.put("originalSize", imageSize);
                content = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return content;
        } else {
            return null;
        }
    }

    public static final Parcelable.Creator<PhotoMessage> CREATOR = new Parcelable.Creator<PhotoMessage>() {
        @Override
        public PhotoMessage createFromParcel(Parcel in) {
            // Fields must be read in the order writeToParcel writes them. Java evaluates the two
            // setSize arguments left to right, giving width then height. setUrl may derive a key,
            // but setImageKey then overwrites it with the parceled value, even if that value is
            // null.
            PhotoMessage msg = new PhotoMessage();
            msg.setMessageId(in.readLong());
            msg.setUrl(in.readString());
            msg.setSize(in.readInt(), in.readInt());
            msg.setImagePath(in.readString());
            msg.setImageKey(in.readString());
            msg.setIsOriginal(in.readInt() == 1);
            msg.setImageSize(in.readLong());
            return msg;
        }

        @Override
        public PhotoMessage[] newArray(int size) {
            return new PhotoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id and the image fields are written. Status, type and other base message fields
        // are not carried through the parcel.
        dest.writeLong(getMessageId());
        dest.writeString(_url);
        dest.writeInt(_width);
        dest.writeInt(_height);
        dest.writeString(_imagePath);
        dest.writeString(_imageKey);
        dest.writeInt(isOriginal() ? 1 : 0);
        dest.writeLong(imageSize);
    }

}
