package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.ShortVideoMessage;
import com.ixvirio.app.classes.chat.messagelist.view.ShortVideoItemView;

import java.io.File;

public class ShortVideoMessageFactory {
    /**
     * The local first frame is shown while it exists, else a frame of the uploaded video. The user
     * type must be set before the status (see ShortVideoItemView.setStatus).
     */
    public static void render(ShortVideoMessage message, ShortVideoItemView view) {
        view.setTag(R.id.chat_message_key, message);
        view.getMessageBody().setTag(R.id.chat_message_key, message);
        view.findViewById(R.id.rl_cancel_status).setTag(R.id.chat_message_key, message);
        view.getMessageBody().setOnClickListener(view);
        view.findViewById(R.id.rl_cancel_status).setOnClickListener(view);
        view.setAvatar();
        view.setStatus(message.getStatus());
        view.setVideoSize(message.getWidth(), message.getHeight());
        view.setDuration(message.getVideoDuration());
        view.setUploadProgress(message.getUploadProgress());
        String png = message.getShortVideoPngPath();
        if (png != null && new File(png).exists()) {
            view.setImage("file://" + png);
        } else {
            view.setImage(Ixvirio.getShortVideoFullUrl(message.getUrl()));
        }
    }
}
