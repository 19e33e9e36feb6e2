package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.VoiceMessage;
import com.ixvirio.app.classes.chat.messagelist.view.VoiceMessageView;

public class VoiceMessageFactory {
    /**
     * The lover's voice not listened to yet (status 0) carries a dot; the message is tagged on the
     * bubble, whose tap plays it.
     */
    public static void render(VoiceMessage message, VoiceMessageView view) {
        view.setAvatar();
        view.setStatus(message.getStatus());
        view.setLength(message.getLength());
        view.setUnread(message.getUserType() == 2 && message.getStatus() == 0);
        view.setPlaying(message.getVoiceStatus() == VoiceMessage.VOICE_STATUS_PLAYING);
        view.getMessageBody().setTag(R.id.chat_message_key, message);
    }
}
