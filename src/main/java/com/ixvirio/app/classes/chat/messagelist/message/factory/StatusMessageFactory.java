package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.classes.chat.messagelist.view.StatusMessageView;
import com.ixvirio.app.utils.extras.ResourceUtil;

public class StatusMessageFactory {
    /**
     * The status's icon is the drawable "ic_status_" + its code; a code without one shows none.
     */
    public static void render(StatusMessage message, StatusMessageView view) {
        view.setAvatar();
        view.setStatus(message.getStatus());
        view.setImageResource(ResourceUtil.getDrawableId(view.getContext(), "ic_status_" + message.getContentType()));
        view.setContentText(message.getContentText());
    }
}
