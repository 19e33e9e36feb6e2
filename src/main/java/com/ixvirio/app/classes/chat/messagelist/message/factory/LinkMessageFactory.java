/*
 * Renders a link message row by choosing the bubble background for the sender's side, then tagging
 * the body and letting the view draw the message.
 */
package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.LinkMessage;
import com.ixvirio.app.classes.chat.messagelist.view.LinkMessageView;

public class LinkMessageFactory {
    public static void render(LinkMessage message, LinkMessageView view) {
        view.setAvatar();
        int bgId;
        // User type 1 is the current user, so that side gets the right link bubble; any other
        // value, such as 2, gets the left bubble.
        if (message.getUserType() == 1) {
            bgId = R.drawable.bg_chat_item_link_right;
        } else {
            bgId = R.drawable.bg_chat_item_left;
        }
        view.getMessageBody().setBackgroundResource(bgId);
        view.setStatus(message.getStatus());
        view.getMessageBody().setTag(R.id.chat_message_key, message);
        view.render(message);
    }
}
