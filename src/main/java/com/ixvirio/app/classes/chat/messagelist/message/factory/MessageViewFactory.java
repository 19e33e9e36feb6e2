package com.ixvirio.app.classes.chat.messagelist.message.factory;

import android.content.Context;
import android.view.View;

import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.model.DisposablePhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.FaceMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.FreeCallStatusMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.GameMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.LinkMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.LocationStatusMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.ShortVideoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.VoiceMessage;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.classes.chat.messagelist.view.DisposablePhotoView;
import com.ixvirio.app.classes.chat.messagelist.view.FaceMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.GameMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.GifMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.LinkMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.PhotoMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.RecallMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.ShortVideoItemView;
import com.ixvirio.app.classes.chat.messagelist.view.StatusMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.TextMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.VoiceMessageView;

/**
 * Both methods use the same int numbering of message types. A view made by createMessageView must
 * later be passed to render with the same type, or render's casts fail.
 */
public class MessageViewFactory {
    /**
     * Types come in pairs per view class, one for each user type. Any type outside 0 to 23 leaves
     * the view null, so callers get null back.
     */
    public static BaseItemView createMessageView(Context context, int messageType) {
        BaseItemView baseItemView = null;

        // user type 1 is the current user, 2 is the lover
        switch (messageType) {
            case 0:
                baseItemView = new TextMessageView(context);
                baseItemView.setUserType(1);
                break;
            case 1:
                baseItemView = new PhotoMessageView(context);
                baseItemView.setUserType(1);
                break;
            case 2:
                baseItemView = new StatusMessageView(context);
                baseItemView.setUserType(1);
                break;
            case 3:
                baseItemView = new TextMessageView(context);
                baseItemView.setUserType(2);
                break;
            case 4:
                baseItemView = new PhotoMessageView(context);
                baseItemView.setUserType(2);
                break;
            case 5:
                baseItemView = new StatusMessageView(context);
                baseItemView.setUserType(2);
                break;
            case 6:
                baseItemView = new VoiceMessageView(context);
                baseItemView.setUserType(1);
                break;
            case 7:
                baseItemView = new VoiceMessageView(context);
                baseItemView.setUserType(2);
                break;
            case 8:
                baseItemView = new FaceMessageView(context);
                baseItemView.setUserType(1);
                break;
            case 9:
                baseItemView = new FaceMessageView(context);
                baseItemView.setUserType(2);
                break;
            case 10:
                baseItemView = new GifMessageView(context);
                baseItemView.setUserType(1);
                break;
            case 11:
                baseItemView = new GifMessageView(context);
                baseItemView.setUserType(2);
                break;
            case 12:
                baseItemView = new LinkMessageView(context);
                baseItemView.setUserType(1);
                break;
            case 13:
                baseItemView = new LinkMessageView(context);
                baseItemView.setUserType(2);
                break;
            case 14:
                baseItemView = new RecallMessageView(context);
                baseItemView.setUserType(1);
                break;
            case 15:
                baseItemView = new RecallMessageView(context);
                baseItemView.setUserType(2);
                break;
            case 16:
                baseItemView = new DisposablePhotoView(context);
                baseItemView.setUserType(1);
                break;
            case 17:
                baseItemView = new DisposablePhotoView(context);
                baseItemView.setUserType(2);
                break;
            // This pair reverses the usual pattern: 18 is user type 2 and 19 is user type 1.
            case 18:
                baseItemView = (new ShortVideoItemView(context));
                baseItemView.setUserType(2);
                break;
            case 19:
                baseItemView = (new ShortVideoItemView(context));
                baseItemView.setUserType(1);
                break;
            case 20:
                baseItemView = (new GameMessageView(context));
                baseItemView.setUserType(1);
                break;
            case 21:
                baseItemView = (new GameMessageView(context));
                baseItemView.setUserType(2);
                break;
            // These reuse TextMessageView, but render sends them to UnsupportMessageFactory rather
            // than TextMessageFactory.
            case 22:
                baseItemView = (new TextMessageView(context));
                baseItemView.setUserType(1);
                break;
            case 23:
                baseItemView = (new TextMessageView(context));
                baseItemView.setUserType(2);
                break;
        }

        return baseItemView;
    }

    /**
     * Each case casts both message and view. A message or view of another class throws
     * ClassCastException. userId is used only for face and gif messages, imgFlag only for photos,
     * and longClick only for text and unsupported types.
     */
    public static void render(int messageType, Message message, BaseItemView baseItemView, long userId,
                              int imgFlag, View.OnLongClickListener longClick) {

        switch (messageType) {
            case 0:
            case 3:
                TextMessageFactory.render((TextMessage) message, (TextMessageView) baseItemView, longClick);
                break;
            case 1:
            case 4:
                PhotoMessageFactory.render((PhotoMessage) message, (PhotoMessageView) baseItemView, imgFlag);
                break;
            case 2:
                // The first matching check wins. A message that passes the distance test is never
                // checked as a free call.
                if (MessageFactory.isDistance(message.getType(), message.getContent())) {
                    LocationStatusMessageFactory.render((LocationStatusMessage) message, (StatusMessageView) baseItemView);
                } else if (FreeCallStatusMessage.isFreeCallMessage(message.getType(), message.getContent())) {
                    FreeCallMessageFactory.render((FreeCallStatusMessage) message, (StatusMessageView) baseItemView);
                } else {
                    StatusMessageFactory.render((StatusMessage) message, (StatusMessageView) baseItemView);
                }
                break;
            // These are the same checks as type 2, but distance and free-call messages use their
            // lover variants. Plain status messages render the same for both user types.
            case 5:
                if (MessageFactory.isDistance(message.getType(), message.getContent())) {
                    LocationStatusMessageFactory.renderLover((LocationStatusMessage) message, (StatusMessageView) baseItemView);
                } else if (FreeCallStatusMessage.isFreeCallMessage(message.getType(), message.getContent())) {
                    FreeCallMessageFactory.renderLover((FreeCallStatusMessage) message, (StatusMessageView) baseItemView);
                } else {
                    StatusMessageFactory.render((StatusMessage) message, (StatusMessageView) baseItemView);
                }
                break;
            case 6:
            case 7:
                VoiceMessageFactory.render((VoiceMessage) message, (VoiceMessageView) baseItemView);
                break;
            // The view class is chosen from the face type, not from messageType. A gif message in
            // a type 8 or 9 view therefore fails the cast.
            case 8:
            case 9:
            case 10:
            case 11:
                FaceMessageFactory.render((FaceMessage) message, baseItemView, userId);
                break;
            case 12:
            case 13:
                LinkMessageFactory.render((LinkMessage) message, (LinkMessageView) baseItemView);
                break;
            // The message stays uncast. The recall text depends only on its user type.
            case 14:
            case 15:
                RecallMessageFactory.render(message, (RecallMessageView) baseItemView);
                break;
            case 16:
            case 17:
                DisposablePhotoMessageFactory.render((DisposablePhotoMessage) message, (DisposablePhotoView) baseItemView);
                break;
            case 18:
            case 19:
                ShortVideoMessageFactory.render((ShortVideoMessage) message, (ShortVideoItemView) baseItemView);
                break;
            case 20:
            case 21:
                GameMessageFactory.render((GameMessage) message, (GameMessageView) baseItemView);
                break;
            case 22:
            case 23:
                UnsupportMessageFactory.render(message, (TextMessageView) baseItemView, longClick);
                break;
            // Unknown types need a TextMessage in a TextMessageView. createMessageView builds no
            // view for them.
            default:
                TextMessageFactory.render((TextMessage) message, (TextMessageView) baseItemView, longClick);
                break;
        }

    }
}
