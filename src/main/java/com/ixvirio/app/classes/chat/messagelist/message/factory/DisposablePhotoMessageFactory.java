package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.DisposablePhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.view.DisposablePhotoView;

public class DisposablePhotoMessageFactory {
    /**
     * The photo itself is never shown in the list: a cover until it is viewed, another once it is
     * destroyed.
     */
    public static void render(DisposablePhotoMessage message, DisposablePhotoView view) {
        view.setAvatar();
        view.setStatus(message.getStatus());
        view.getMessageBody().setTag(R.id.chat_message_key, message);
        view.setImageResource(message.isDestroyed() ? R.drawable.chat_disposable_destroyed : R.drawable.chat_disposable_cover);
    }
}
