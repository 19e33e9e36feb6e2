/*
 * Adapts the shared MessageList to a ListView of chat rows. refreshList reads the list again and
 * compares message ids against mLastSeenMessageId to find new lover texts, posting each one's
 * content to the emoji-rain handler. It then works out which rows show a time. getView reuses or
 * builds a row for the message's view type, renders it through MessageViewFactory, and stores the
 * Message under the chat_message_key tag. The click and long-press handlers read the message back
 * from that tag: taps go to the listener or resend a failed message, and long presses open an
 * action sheet whose actions depend on the message.
 */
package com.ixvirio.app.classes.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.utils.TimeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.factory.MessageViewFactory;
import com.ixvirio.app.classes.chat.messagelist.message.factory.PhotoMessageFactory;
import com.ixvirio.app.classes.chat.messagelist.message.model.DisposablePhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.FaceMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.LinkMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.classes.chat.messagelist.view.MessageViewTypeConstant;
import com.ixvirio.app.classes.chat.messagelist.view.TextMessageView;
import com.ixvirio.app.presentation.face.model.FaceCollectionModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat's rows, read from MessageList. A lover's text that arrives while the chat is open is
 * handed to the emoji-rain handler. Taps on voice, game and link bubbles go to the click listener;
 * a long press on a text offers copy, on a photo kept on the device adding it to the user's faces,
 * and on the user's own sent message recall; a tap on a failed
 * message's mark sends it again.
 */
public class MessageListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * onClick sends link messages to onLinkMessageClick and voice and card taps to onMessageClick.
     * onMessageLongClick is called before the action sheet is built, whenever a long press finds a
     * tagged message.
     */
    public interface OnMessageClickListener {
        void onMessageClick(View v, Message msg);

        void onMessageLongClick(View v, Message msg);

        void onLinkMessageClick(View v, Message msg);
    }

    /** Rows more than 5 minutes after the last time shown show their time. */
    private static final int TIME_TAG_SECONDS = 300;

    private final Context mContext;
    private final Handler mEmojiRainHandler;
    /**
     * Holds whatever MessageList.getMessages returned and is replaced on each refreshList.
     * getCount and getItem read it directly, so it must not be null.
     */
    private List<Message> mData;
    private OnMessageClickListener mListener;
    private Message.RecallListener mRecallListener;
    /**
     * Never null, because the setter swaps a null argument for an empty list. canCollect iterates
     * it to skip photos the user already has.
     */
    private List<FaceCollectionModel> mFaceCollectionList = new ArrayList<>();
    /**
     * Highest message id already seen. Only texts with a higher id trigger emoji rain, so messages
     * present when the adapter is built never rain.
     */
    private long mLastSeenMessageId;

    public MessageListAdapter(Context context, Handler emojiRainHandler) {
        this.mContext = context;
        this.mEmojiRainHandler = emojiRainHandler;
        this.mData = MessageList.getInstance().getMessages();
        this.mLastSeenMessageId = lastMessageId(mData);
        // Computed in the constructor so that isTimeTag is already set on every message before the
        // first getView.
        initTimeTags();
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.mListener = listener;
    }

    public void setRecallListener(Message.RecallListener recallListener) {
        this.mRecallListener = recallListener;
    }

    public void updateFaceCollectionModelList(List<FaceCollectionModel> faceList) {
        mFaceCollectionList = faceList == null ? new ArrayList<>() : faceList;
    }

    /**
     * Reads the list again; each new lover's text is matched for emoji rain.
     */
    public void refreshList() {
        mData = MessageList.getInstance().getMessages();
        for (Message message : mData) {
            // Matches only texts with userType 2 whose id is above the mark. For example, with the
            // mark at 40 and lover texts 41 and 42 in the list, two rain messages are posted and
            // the mark becomes 42.
            if (message.getUserType() == 2 && message.getMessageId() > mLastSeenMessageId
                    && message instanceof TextMessage && mEmojiRainHandler != null) {
                android.os.Message rain = mEmojiRainHandler.obtainMessage(ChatActivity.MATCHING_TOKEN);
                rain.obj = message.getContent();
                mEmojiRainHandler.sendMessage(rain);
            }
        }
        // Kept as a maximum so the mark never goes down, for example after the newest message is
        // deleted. Texts already seen therefore never rain a second time.
        mLastSeenMessageId = Math.max(mLastSeenMessageId, lastMessageId(mData));
        initTimeTags();
        notifyDataSetChanged();
    }

    /**
     * A message the lover took back now shows as recalled.
     */
    public void notifyMsgWasRecalled(long msgId) {
        // msgId is not used here. The whole list is read again, and viewType shows the recalled
        // row through Message.isRecall.
        refreshList();
    }

    /**
     * The time of the newest message, in seconds; 0 for an empty chat.
     */
    public long getTimestamp() {
        // Reads the last element, which is the newest only while the list is kept in time order.
        return mData.isEmpty() ? 0 : mData.get(mData.size() - 1).getTs();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a message after the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be at least 0 and below this
        // count. So every TYPE_ constant that viewType returns must stay under ITEM_TYPE_COUNT.
        return MessageViewTypeConstant.ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType((Message) getItem(position));
    }

    /**
     * The row type of a message, by its kind and its sender (see MessageViewTypeConstant).
     */
    static int viewType(Message message) {
        // A message is the user's own only when its userType is 1. Any other value, 2 included,
        // gets the lover variant of its row.
        boolean own = message.getUserType() == 1;
        // Checked before the type, so a recalled message of any kind uses a recall row.
        if (message.isRecall()) {
            return own ? MessageViewTypeConstant.TYPE_RECALL_USER : MessageViewTypeConstant.TYPE_RECALL_LOVER;
        }
        // A null type becomes "", which matches no case and falls to the unsupported row.
        String type = message.getType() == null ? "" : message.getType();
        switch (type) {
            case "text":
                return own ? MessageViewTypeConstant.TYPE_TEXT_USER : MessageViewTypeConstant.TYPE_TEXT_LOVER;
            case "image":
                return own ? MessageViewTypeConstant.TYPE_PHOTO_USER : MessageViewTypeConstant.TYPE_PHOTO_LOVER;
            case "status":
                return own ? MessageViewTypeConstant.TYPE_STATUS_USER : MessageViewTypeConstant.TYPE_STATUS_LOVER;
            case "voice":
                return own ? MessageViewTypeConstant.TYPE_VOICE_USER : MessageViewTypeConstant.TYPE_VOICE_LOVER;
            case "emotion":
                // A face type of "gif", in any letter case, picks the animated row. Any other face
                // type picks the static face row.
                if ("gif".equalsIgnoreCase(((FaceMessage) message).getFaceType())) {
                    return own ? MessageViewTypeConstant.TYPE_FACE_GIF_USER : MessageViewTypeConstant.TYPE_FACE_GIF_LOVER;
                }
                return own ? MessageViewTypeConstant.TYPE_FACE_USER : MessageViewTypeConstant.TYPE_FACE_LOVER;
            case "link":
                return own ? MessageViewTypeConstant.TYPE_LINK_USER : MessageViewTypeConstant.TYPE_LINK_LOVER;
            case "disposable_image":
                return own ? MessageViewTypeConstant.TYPE_DISPOSABLE_PHOTO_USER : MessageViewTypeConstant.TYPE_DISPOSABLE_PHOTO_LOVER;
            case "short_video":
                return own ? MessageViewTypeConstant.TYPE_SHORT_VIDEO_USER : MessageViewTypeConstant.TYPE_SHORT_VIDEO_LOVER;
            case "card":
                return own ? MessageViewTypeConstant.TYPE_GAME_USER : MessageViewTypeConstant.TYPE_GAME_LOVER;
            default:
                return own ? MessageViewTypeConstant.TYPE_UNSUPPORT_USER : MessageViewTypeConstant.TYPE_UNSUPPORT_LOVER;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message message = (Message) getItem(position);
        int viewType = getItemViewType(position);
        BaseItemView itemView;
        // ListView only hands back a convertView of the same view type, so a reused row is bound
        // again as it is.
        if (convertView instanceof BaseItemView) {
            itemView = (BaseItemView) convertView;
        } else {
            itemView = MessageViewFactory.createMessageView(mContext, viewType);
            // If the factory has no view for this type, a text view with the sender set is used
            // instead. render still receives the original viewType.
            if (itemView == null) {
                itemView = new TextMessageView(mContext);
                itemView.setUserType(message.getUserType());
            }
        }
        itemView.setTag(R.id.chat_message_key, message);
        // Passing null clears a time left on a reused row when this message is not time-tagged.
        itemView.setCreatedAt(message.isTimeTag ? TimeUtils.timestampFormat4Msg(message.getTs()) : null);
        MessageViewFactory.render(viewType, message, itemView, AccountManager.getAccount().getUid(),
                PhotoMessageFactory.FROM_CHAT, this::onLongClick);
        // Disposable photos get no long press here, so they cannot be added to the user's faces
        // from this row.
        if (message instanceof PhotoMessage && !(message instanceof DisposablePhotoMessage)) {
            itemView.getMessageBody().setOnLongClickListener(this::onLongClick);
        }
        // Only voice, card and link bodies get a tap route to the listener, with the message
        // stored on the body's own tag for onClick.
        if ("voice".equals(message.getType()) || "card".equals(message.getType()) || message instanceof LinkMessage) {
            itemView.getMessageBody().setTag(R.id.chat_message_key, message);
            itemView.getMessageBody().setOnClickListener(this);
        }
        View failed = itemView.findViewById(R.id.chat_item_failed);
        if (failed != null) { // a recalled row has no status
            failed.setTag(R.id.chat_message_key, message);
            failed.setOnClickListener(this);
        }
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // The tag was set in getView on the failed mark or the message body, whichever view was
        // tapped.
        Message message = (Message) v.getTag(R.id.chat_message_key);
        if (message == null) {
            return;
        }
        if (v.getId() == R.id.chat_item_failed) {
            // Only status -2 resends. A tap on the mark at any other status does nothing.
            if (message.getStatus() == -2) {
                message.send();
            }
        } else if (mListener != null) {
            if (message instanceof LinkMessage) {
                mListener.onLinkMessageClick(v, message);
            } else {
                mListener.onMessageClick(v, message);
            }
        }
    }

    /**
     * Returns true so the press is consumed and no click follows. Returns false, leaving the event
     * unhandled, when the view carries no message.
     */
    private boolean onLongClick(View v) {
        final Message message = (Message) v.getTag(R.id.chat_message_key);
        if (message == null) {
            return false;
        }
        if (mListener != null) {
            mListener.onMessageLongClick(v, message);
        }
        BottomSheet.BottomActionSheetBuilder builder = new BottomSheet.BottomActionSheetBuilder(mContext);
        if (message instanceof TextMessage) {
            builder.addAction(R.string.chat_copy, (dialog, which) -> {
                dialog.dismiss();
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getContent()));
                }
            });
        }
        // The add-to-faces action needs three things: a non-disposable or disposable photo that
        // canCollect accepts, and a ChatActivity context, because the upload runs through that
        // activity.
        if (message instanceof PhotoMessage && canCollect((PhotoMessage) message) && mContext instanceof ChatActivity) {
            builder.addAction(R.string.chat_add_face_collection, (dialog, which) -> {
                dialog.dismiss();
                ((ChatActivity) mContext).uploadToFaceCollection(((PhotoMessage) message).getImagePath());
            });
        }
        // Recall is offered only for the user's own message with status 0 and a server id above 0.
        if (message.getUserType() == 1 && message.getStatus() == 0 && message.getMessageId() > 0) {
            builder.addAction(R.string.chat_recall, (dialog, which) -> {
                dialog.dismiss();
                message.recall(mRecallListener);
            });
        }
        builder.build().show();
        return true;
    }

    /**
     * Scroll events are not used. These two methods exist only to satisfy
     * AbsListView.OnScrollListener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * A photo can join the user's faces when its file is on the device and it is not among them.
     */
    private boolean canCollect(PhotoMessage photo) {
        // A photo with no path, or whose file is gone, cannot be collected.
        if (photo.getImagePath() == null || !new File(photo.getImagePath()).exists()) {
            return false;
        }
        for (FaceCollectionModel face : mFaceCollectionList) {
            // A photo counts as already collected when a face has the same URL. Faces with a null
            // URL never match.
            if (face.getUrl() != null && face.getUrl().equals(photo.getUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first message always shows its time. After that, a message shows its time only when it
     * is more than 300 seconds after the last shown one. For example, with timestamps 1000, 1200,
     * 1301 and 1400, the messages at 1000 and 1301 are tagged.
     */
    private void initTimeTags() {
        long lastShown = Long.MIN_VALUE;
        for (Message message : mData) {
            message.isTimeTag = lastShown == Long.MIN_VALUE || message.getTs() > lastShown + TIME_TAG_SECONDS;
            if (message.isTimeTag) {
                lastShown = message.getTs();
            }
        }
    }

    /**
     * Returns 0 for an empty list, and ids at or below 0 never raise the result.
     */
    private static long lastMessageId(List<Message> list) {
        long max = 0;
        for (Message message : list) {
            max = Math.max(max, message.getMessageId());
        }
        return max;
    }
}
