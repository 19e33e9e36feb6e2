package com.ixvirio.app.classes.settings.feedback;

import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.factory.PhotoMessageFactory;
import com.ixvirio.app.classes.chat.messagelist.message.factory.TextMessageFactory;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.classes.chat.messagelist.view.PhotoMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.TextMessageView;

/**
 * Bubbles factory
 */
public class FeedbackFactory {
    /**
     * Render a bubble properly by type
     *
     * @param type  Type
     * @param msg   Bubble
     * @param view  View of bubble
     */
    public static void render(int type, Message msg, BaseItemView view) {
        // Type codes follow FeedbackAdapter.getItemViewType: 0 and 1 are text, 2 is a photo. view
        // must be the matching view class or the cast fails. Any other type renders nothing.
        if (type == 0 || type == 1) {
            TextMessageFactory.render((TextMessage) msg, (TextMessageView) view, null);

            if (type == 1) {
                // Only type 1 re-applies the message's own user type. Type 0 views are always
                // created with user type 1.
                view.setUserType(msg.getUserType());
            }
        } else if (type == 2) {
            PhotoMessageFactory.render((PhotoMessage) msg, (PhotoMessageView) view, PhotoMessageFactory.FROM_FEED);
        }
    }

    /**
     * Render a bubble properly by type
     *
     * @param type  Type
     * @param msg   Bubble
     * @param view  View of bubble
     */
    public static void render(int type, Message msg, BaseItemView view, long orderId) {
        if (type == 0 || type == 1) {
            TextMessageFactory.render((TextMessage) msg, (TextMessageView) view, null);

            if (type == 1) {
                view.setUserType(msg.getUserType());
            }
        } else if (type == 2) {
            // Same as the overload above except that photos go through the order-bound renderer
            // with orderId.
            PhotoMessageFactory.renderStreetFeed((PhotoMessage) msg, (PhotoMessageView) view, orderId);
        }
    }
}
