/*
 * Maps an integer row type from MessageViewTypeConstant to a chat item view, then binds a message
 * into that view. createMessageView builds the view once and fixes its sender side with
 * setUserType: 1 for the current user, 2 for the lover. render later switches on the same type and
 * hands the message to the matching per-type factory, casting both the message and the view.
 * Callers must pass the same messageType to both methods, because render's casts assume the view
 * class that createMessageView picked for that type.
 */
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
import com.ixvirio.app.classes.chat.messagelist.view.MessageViewTypeConstant;
import com.ixvirio.app.classes.chat.messagelist.view.PhotoMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.RecallMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.ShortVideoItemView;
import com.ixvirio.app.classes.chat.messagelist.view.StatusMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.TextMessageView;
import com.ixvirio.app.classes.chat.messagelist.view.VoiceMessageView;

/**
 * Holds no state; both methods are static and share only the type constants, which decide both the
 * view class and the render branch.
 */
public class MessageViewFactory {
    /**
     * Returns a new view whose class comes from the message kind and whose side comes from the
     * suffix: *_USER gives 1 and *_LOVER gives 2. For example, TYPE_VOICE_LOVER yields a
     * VoiceMessageView with user type 2.
     */
    public static BaseItemView createMessageView(Context context, int messageType) {
        // This stays null when messageType matches no case, so an unrecognised type returns null.
        BaseItemView baseItemView = null;

        // user type 1 is the current user, 2 is the lover
        switch (messageType) {
            case MessageViewTypeConstant.TYPE_TEXT_USER:
                baseItemView = new TextMessageView(context);
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_PHOTO_USER:
                baseItemView = new PhotoMessageView(context);
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_STATUS_USER:
                baseItemView = new StatusMessageView(context);
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_TEXT_LOVER:
                baseItemView = new TextMessageView(context);
                baseItemView.setUserType(2);
                break;
            case MessageViewTypeConstant.TYPE_PHOTO_LOVER:
                baseItemView = new PhotoMessageView(context);
                baseItemView.setUserType(2);
                break;
            case MessageViewTypeConstant.TYPE_STATUS_LOVER:
                baseItemView = new StatusMessageView(context);
                baseItemView.setUserType(2);
                break;
            case MessageViewTypeConstant.TYPE_VOICE_USER:
                baseItemView = new VoiceMessageView(context);
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_VOICE_LOVER:
                baseItemView = new VoiceMessageView(context);
                baseItemView.setUserType(2);
                break;
            // Static faces and GIF faces get different view classes here, and FaceMessageFactory
            // depends on that when it casts the view by face type.
            case MessageViewTypeConstant.TYPE_FACE_USER:
                baseItemView = new FaceMessageView(context);
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_FACE_LOVER:
                baseItemView = new FaceMessageView(context);
                baseItemView.setUserType(2);
                break;
            case MessageViewTypeConstant.TYPE_FACE_GIF_USER:
                baseItemView = new GifMessageView(context);
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_FACE_GIF_LOVER:
                baseItemView = new GifMessageView(context);
                baseItemView.setUserType(2);
                break;
            case MessageViewTypeConstant.TYPE_LINK_USER:
                baseItemView = new LinkMessageView(context);
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_LINK_LOVER:
                baseItemView = new LinkMessageView(context);
                baseItemView.setUserType(2);
                break;
            // Recall rows have their own view class, whose text RecallMessageFactory later sets
            // from the message's user type.
            case MessageViewTypeConstant.TYPE_RECALL_USER:
                baseItemView = new RecallMessageView(context);
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_RECALL_LOVER:
                baseItemView = new RecallMessageView(context);
                baseItemView.setUserType(2);
                break;
            case MessageViewTypeConstant.TYPE_DISPOSABLE_PHOTO_USER:
                baseItemView = new DisposablePhotoView(context);
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_DISPOSABLE_PHOTO_LOVER:
                baseItemView = new DisposablePhotoView(context);
                baseItemView.setUserType(2);
                break;
            // The lover case is listed before the user case here; order does not matter because
            // every case ends with break.
            case MessageViewTypeConstant.TYPE_SHORT_VIDEO_LOVER:
                baseItemView = (new ShortVideoItemView(context));
                baseItemView.setUserType(2);
                break;
            case MessageViewTypeConstant.TYPE_SHORT_VIDEO_USER:
                baseItemView = (new ShortVideoItemView(context));
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_GAME_USER:
                baseItemView = (new GameMessageView(context));
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_GAME_LOVER:
                baseItemView = (new GameMessageView(context));
                baseItemView.setUserType(2);
                break;
            // Unsupported message types reuse TextMessageView, which lets render cast the view to
            // TextMessageView for UnsupportMessageFactory.
            case MessageViewTypeConstant.TYPE_UNSUPPORT_USER:
                baseItemView = (new TextMessageView(context));
                baseItemView.setUserType(1);
                break;
            case MessageViewTypeConstant.TYPE_UNSUPPORT_LOVER:
                baseItemView = (new TextMessageView(context));
                baseItemView.setUserType(2);
                break;
        }

        // The user type is already set on the view when it is returned, so it is in place before
        // render is first called.
        return baseItemView;
    }

    /**
     * Binds a message into a view that createMessageView made for the same messageType. userId is
     * forwarded only for face messages, imgFlag only as the photo factory's imgFrom source code,
     * and longClick only for text and unsupported rows.
     */
    public static void render(int messageType, Message message, BaseItemView baseItemView, long userId,
                              int imgFlag, View.OnLongClickListener longClick) {

        // Each user/lover pair shares one branch because the side was fixed on the view when it
        // was created.
        switch (messageType) {
            case MessageViewTypeConstant.TYPE_TEXT_USER:
            case MessageViewTypeConstant.TYPE_TEXT_LOVER:
                TextMessageFactory.render((TextMessage) message, (TextMessageView) baseItemView, longClick);
                break;
            case MessageViewTypeConstant.TYPE_PHOTO_USER:
            case MessageViewTypeConstant.TYPE_PHOTO_LOVER:
                PhotoMessageFactory.render((PhotoMessage) message, (PhotoMessageView) baseItemView, imgFlag);
                break;
            case MessageViewTypeConstant.TYPE_STATUS_USER:
                // Status messages split further by type and content: a distance check first, then
                // a free-call check, else a plain status. The first match wins, so a message
                // passing both checks renders as a location status.
                if (MessageFactory.isDistance(message.getType(), message.getContent())) {
                    LocationStatusMessageFactory.render((LocationStatusMessage) message, (StatusMessageView) baseItemView);
                } else if (FreeCallStatusMessage.isFreeCallMessage(message.getType(), message.getContent())) {
                    FreeCallMessageFactory.render((FreeCallStatusMessage) message, (StatusMessageView) baseItemView);
                } else {
                    StatusMessageFactory.render((StatusMessage) message, (StatusMessageView) baseItemView);
                }
                break;
            // Lover status rows use the renderLover variants for location and free-call messages,
            // but plain status uses the same render as the user side.
            case MessageViewTypeConstant.TYPE_STATUS_LOVER:
                if (MessageFactory.isDistance(message.getType(), message.getContent())) {
                    LocationStatusMessageFactory.renderLover((LocationStatusMessage) message, (StatusMessageView) baseItemView);
                } else if (FreeCallStatusMessage.isFreeCallMessage(message.getType(), message.getContent())) {
                    FreeCallMessageFactory.renderLover((FreeCallStatusMessage) message, (StatusMessageView) baseItemView);
                } else {
                    StatusMessageFactory.render((StatusMessage) message, (StatusMessageView) baseItemView);
                }
                break;
            case MessageViewTypeConstant.TYPE_VOICE_USER:
            case MessageViewTypeConstant.TYPE_VOICE_LOVER:
                VoiceMessageFactory.render((VoiceMessage) message, (VoiceMessageView) baseItemView);
                break;
            case MessageViewTypeConstant.TYPE_FACE_USER:
            case MessageViewTypeConstant.TYPE_FACE_LOVER:
            case MessageViewTypeConstant.TYPE_FACE_GIF_USER:
            case MessageViewTypeConstant.TYPE_FACE_GIF_LOVER:
                // All four face types go to one factory, which picks GIF or static rendering from
                // the message's face type, not from messageType. userId arrives there as the id
                // argument.
                FaceMessageFactory.render((FaceMessage) message, baseItemView, userId);
                break;
            case MessageViewTypeConstant.TYPE_LINK_USER:
            case MessageViewTypeConstant.TYPE_LINK_LOVER:
                LinkMessageFactory.render((LinkMessage) message, (LinkMessageView) baseItemView);
                break;
            case MessageViewTypeConstant.TYPE_RECALL_USER:
            case MessageViewTypeConstant.TYPE_RECALL_LOVER:
                // The recall factory takes the base Message, so no model cast is needed; its
                // wording depends on message.getUserType().
                RecallMessageFactory.render(message, (RecallMessageView) baseItemView);
                break;
            case MessageViewTypeConstant.TYPE_DISPOSABLE_PHOTO_USER:
            case MessageViewTypeConstant.TYPE_DISPOSABLE_PHOTO_LOVER:
                DisposablePhotoMessageFactory.render((DisposablePhotoMessage) message, (DisposablePhotoView) baseItemView);
                break;
            case MessageViewTypeConstant.TYPE_SHORT_VIDEO_LOVER:
            case MessageViewTypeConstant.TYPE_SHORT_VIDEO_USER:
                ShortVideoMessageFactory.render((ShortVideoMessage) message, (ShortVideoItemView) baseItemView);
                break;
            case MessageViewTypeConstant.TYPE_GAME_USER:
            case MessageViewTypeConstant.TYPE_GAME_LOVER:
                GameMessageFactory.render((GameMessage) message, (GameMessageView) baseItemView);
                break;
            case MessageViewTypeConstant.TYPE_UNSUPPORT_USER:
            case MessageViewTypeConstant.TYPE_UNSUPPORT_LOVER:
                // Unsupported messages are also passed as the base Message, together with the
                // long-click listener used for text rows.
                UnsupportMessageFactory.render(message, (TextMessageView) baseItemView, longClick);
                break;
            // Any type without its own case is treated as text, so it needs a TextMessage and a
            // TextMessageView for the casts to succeed.
            default:
                TextMessageFactory.render((TextMessage) message, (TextMessageView) baseItemView, longClick);
                break;
        }

    }
}
