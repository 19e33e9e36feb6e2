/*
 * Prepares a game message row: it clears the body background, sets avatar and status, and tags the
 * body with the message before the view renders it.
 */
package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.GameMessage;
import com.ixvirio.app.classes.chat.messagelist.view.GameMessageView;

public class GameMessageFactory {
    public static void render(GameMessage message, GameMessageView view) {
        view.getMessageBody().setBackground(null);
        view.setAvatar();
        view.setStatus(message.getStatus());
        // The message is stored under chat_message_key so that code holding only the body view can
        // read it back.
        view.getMessageBody().setTag(R.id.chat_message_key, message);
        view.render(message);
    }
}
