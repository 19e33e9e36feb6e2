/*
 * Adds a destroyed flag to a photo message and carries it in the JSON content. setContent reads
 * "destroyed" after the photo's own fields, and getContent adds the flag to the photo's content.
 * Parcelling writes the photo's fields through the parent, then the id, the user type and the
 * flag. CREATOR reads them back in that order and copies the photo fields into a new instance.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A burn-after-reading photo: shown once by DisposablePhotoPreviewActivity, then marked destroyed
 * and no longer opened.
 */
public class DisposablePhotoMessage extends PhotoMessage {
    /**
     * Keeps its current value when the content has no "destroyed" key.
     */
    private boolean isDestroyed = false;

    public DisposablePhotoMessage() {
        super();
        setType("disposable_image");
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public void setDestroyed(boolean destroyed) {
        isDestroyed = destroyed;
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        try {
            // The content is parsed again after super. If it is not valid JSON, the flag keeps its
            // value and the trace is printed.
            JSONObject json = new JSONObject(content);
            if (json.has("destroyed")) {
                isDestroyed = json.getBoolean("destroyed");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getContent() {
        try {
            // If the parent's content cannot be parsed, it is returned unchanged, without the
            // flag.
            JSONObject json = new JSONObject(super.getContent());
            json.put("destroyed", isDestroyed);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.getContent();
        }
    }

    public static final Parcelable.Creator<DisposablePhotoMessage> CREATOR = new Parcelable.Creator<DisposablePhotoMessage>() {
        @Override
        public DisposablePhotoMessage createFromParcel(Parcel in) {
            // Same order as writeToParcel: the photo's fields, then the destroyed flag.
            PhotoMessage photo = PhotoMessage.CREATOR.createFromParcel(in);
            // A fresh instance is built so its constructor sets the type "disposable_image"; the
            // parsed photo's fields are copied over one by one.
            DisposablePhotoMessage msg = new DisposablePhotoMessage();
            // The id is read directly after the parent's data, mirroring writeLong(getId()). The
            // parent's CREATOR must consume exactly what the parent's writeToParcel wrote, or this
            // read and the ones after it shift.
            msg.setId(in.readLong());
            msg.setMessageId(photo.getMessageId());
            msg.setUrl(photo.getUrl());
            msg.setSize(photo.getWidth(), photo.getHeight());
            msg.setImagePath(photo.getImagePath());
            msg.setImageKey(photo.getImageKey());
            msg.setIsOriginal(photo.isOriginal());
            msg.setImageSize(photo.getImageSize());
            msg.setUserType(in.readInt());
            // 1 means destroyed; any other int reads as false.
            msg.setDestroyed(in.readInt() == 1);
            return msg;
        }

        @Override
        public DisposablePhotoMessage[] newArray(int size) {
            return new DisposablePhotoMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first, because createFromParcel hands the parcel to
        // PhotoMessage.CREATOR before reading the id, the user type and the flag.
        super.writeToParcel(dest, flags);
        dest.writeLong(getId());
        dest.writeInt(getUserType());
        dest.writeInt(isDestroyed ? 1 : 0);
    }
}
