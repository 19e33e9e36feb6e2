/*
 * Fills a sticker message row by setting avatar and status, then drawing it as a GIF or a static
 * image depending on the message's face type.
 */
package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.classes.chat.messagelist.message.model.FaceMessage;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.classes.chat.messagelist.view.FaceMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.GifMessageView;

public class FaceMessageFactory {
    public static void render(FaceMessage message, BaseItemView view, long id) {
        view.setAvatar();
        view.setStatus(message.getStatus());
        // A "gif" face type, in any letter case, needs a GifMessageView and any other type needs a
        // FaceMessageView, or the cast throws.
        if (message.getFaceType().equalsIgnoreCase("gif")) {
            ((GifMessageView) view).setGifImage(message, id);
        } else {
            ((FaceMessageView) view).setImage(message.getUrl(), message.getStatus());
        }
    }
}
