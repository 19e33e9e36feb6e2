/*
 * Renders a message of an unsupported type into a text message view, using a fixed localized
 * string instead of its content. The message and long-click listener are attached as in text
 * messages, but no links are added.
 */
package com.ixvirio.app.classes.chat.messagelist.message.factory;

import android.view.View;

import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.view.TextMessageView;

public class UnsupportMessageFactory {

    public static void render(Message msg, TextMessageView view, View.OnLongClickListener clickListener) {
        view.setAvatar();
        view.setContentText(Ixvirio.getInstance().getString(R.string.chat_message_unsupport));
        view.setStatus(msg.getStatus());
        if (view.getContentTextView() != null) {
            view.getContentTextView().setTag(R.id.chat_message_key, msg);
            view.getContentTextView().setOnLongClickListener(clickListener);
        }
    }
}
