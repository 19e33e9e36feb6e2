/*
 * Feeds a ListView that shows stored chat messages and can switch into a selection mode for
 * picking messages to delete. Each row's layout type comes from the message kind and sender, and
 * the view itself is built and filled by MessageViewFactory. initState rebuilds two pieces of
 * shared state whenever the data changes: per-position selection flags and the time-header flag on
 * each message. In edit mode, row clicks flip a flag, update the set of chosen positions and
 * report each change through GetDelCountCallback. Clicks on voice message bodies go to an optional
 * OnMessageClickListener.
 */
package com.ixvirio.app.classes.chat.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.MessageListAdapter;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.factory.MessageViewFactory;
import com.ixvirio.app.classes.chat.messagelist.message.factory.PhotoMessageFactory;
import com.ixvirio.app.classes.chat.messagelist.message.model.FaceMessage;
import com.ixvirio.app.classes.chat.messagelist.message.model.LinkMessage;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.classes.chat.messagelist.view.MessageViewTypeConstant;
import com.ixvirio.app.classes.chat.messagelist.view.TextMessageView;
import com.ixvirio.app.utils.TimeUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class HisMessageListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * Passed to MessageViewFactory.render as its fourth argument for every row.
     */
    private static final int STOPGIF = -1;
    private Context mContext = null;
    private Object[] mData;
    /**
     * Positions the user has selected in edit mode. Callers read it through getStateSet.
     */
    private final Set<Integer> mStateSet = new HashSet<>();
    private boolean isEdit = false;
    /**
     * One selection flag per position in mData, in the same order. initState rebuilds it so that
     * get(position) in getView stays in range.
     */
    private Vector<Boolean> mStatesList;
    private MessageListAdapter.OnMessageClickListener mListener = null;
    private GetDelCountCallback mGetDelCountCallback;


    /**
     * data must not be null, because its length is read straight away. initState then fills one
     * false flag per item and sets the time headers.
     */
    public HisMessageListAdapter(Context context, Object[] data, GetDelCountCallback callback) {
        mData = data;
        mContext = context;
        mGetDelCountCallback = callback;
        mStatesList = new Vector<>(mData.length);
        initState();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are only stable until the data array is replaced.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return MessageViewTypeConstant.ITEM_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return getData().length;
    }

    @Override
    public Object getItem(int position) {
        return getData()[position];
    }

    /**
     * 获取消息view类型的id
     *
     * @param position 索引
     * @return int 消息类型的id
     */
    @Override
    public int getItemViewType(int position) {
        // Maps the message kind and sender to a layout type. A user type of 1 picks the *_USER
        // variant, and any other value picks *_LOVER. Kinds not listed fall to the unsupported
        // types.
        Message message = (Message) this.getItem(position);
        switch (message.getType()) {
            case "text":
                if (message.getUserType() == 1) {
                    // text-sender
                    return MessageViewTypeConstant.TYPE_TEXT_USER;
                } else {
                    // text - receiver
                    return MessageViewTypeConstant.TYPE_TEXT_LOVER;
                }
            case "image":
                if (message.getUserType() == 1) {
                    // image-sender
                    return MessageViewTypeConstant.TYPE_PHOTO_USER;
                } else {
                    // image-receiver
                    return MessageViewTypeConstant.TYPE_PHOTO_LOVER;
                }

            case "status":
                if (message.getUserType() == 1) {
                    // status-sender
                    return MessageViewTypeConstant.TYPE_STATUS_USER;
                } else {
                    // status -receiver
                    return MessageViewTypeConstant.TYPE_STATUS_LOVER;
                }

            case "voice":
                if (message.getUserType() == 1) {
                    // voice-sender
                    return MessageViewTypeConstant.TYPE_VOICE_USER;
                } else {
                    // voice-receiver
                    return MessageViewTypeConstant.TYPE_VOICE_LOVER;
                }
            case "emotion":
                // Emotion messages are cast to FaceMessage. Only a face type of "gif", in any
                // letter case, gets the GIF layout, and all other face types use the plain face
                // layout.
                if (((FaceMessage) message).getFaceType().equalsIgnoreCase("gif")) {
                    // gif表情消息
                    if (message.getUserType() == 1) {
                        // gif-sender
                        return MessageViewTypeConstant.TYPE_FACE_GIF_USER;
                    } else {
                        // gif-receiver
                        return MessageViewTypeConstant.TYPE_FACE_GIF_LOVER;
                    }
                } else {
                    // magic表情消息
                    if (message.getUserType() == 1) {
                        // magic-sender
                        return MessageViewTypeConstant.TYPE_FACE_USER;
                    } else {
                        // magic-receiver
                        return MessageViewTypeConstant.TYPE_FACE_LOVER;
                    }
                }
            case "link":
                if (message.getUserType() == 1) {
                    // link-sender
                    return MessageViewTypeConstant.TYPE_LINK_USER;
                } else {
                    // link-receiver
                    return MessageViewTypeConstant.TYPE_LINK_LOVER;
                }
            case "short_video":
                if (1 == message.getUserType()) {
                    // short_video-send
                    return MessageViewTypeConstant.TYPE_SHORT_VIDEO_USER;
                } else {
                    // short_video-receiver
                    return MessageViewTypeConstant.TYPE_SHORT_VIDEO_LOVER;
                }

            case "card":
                if (1 == message.getUserType()) {
                    // card-send
                    return MessageViewTypeConstant.TYPE_GAME_USER;
                } else {
                    // card-receiver
                    return MessageViewTypeConstant.TYPE_GAME_LOVER;
                }
            default:
                if (message.getUserType() == 1) {
                    // strange-sender
                    return MessageViewTypeConstant.TYPE_UNSUPPORT_USER;
                } else {
                    // strange-receiver
                    return MessageViewTypeConstant.TYPE_UNSUPPORT_LOVER;
                }
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        final Message message = (Message) getItem(position);

        View messageView;
        // The tag holds the row view itself, so a recycled convertView returns the same object
        // through getTag.
        if (convertView == null) {
            messageView = MessageViewFactory.createMessageView(mContext, viewType);
            // When the factory has no view for this type, a text view is used instead and takes
            // the sender side from the message.
            if (messageView == null) {
                TextMessageView textMessageView = new TextMessageView(mContext);
                textMessageView.setUserType(message.getUserType());
                messageView = textMessageView;
            }
            messageView.setTag(messageView);
        } else {
            messageView = (View) convertView.getTag();
        }

        final BaseItemView itemView = (BaseItemView) messageView;
        final ImageView pickerAvatar = itemView.getPickerAvatar();
        LinearLayout pickerAvatarBg = itemView.getPickerAvatarBg();
        itemView.setTag(R.id.chat_message_key, message);

        // isTimeTag is set in initState. A null value clears any header left over from a recycled
        // row.
        if (message.isTimeTag) {
            itemView.setCreatedAt(TimeUtils.timestampFormat4Msg(message.getTs()));
        } else {
            itemView.setCreatedAt(null);
        }
        // In edit mode the avatar is hidden, not removed, so the row keeps its layout while the
        // picker icon shows the current selection flag.
        if (isEdit) {
            itemView.getAvatar().setVisibility(View.INVISIBLE);
            itemView.getAvatarBg().setVisibility(View.INVISIBLE);
            pickerAvatar.setVisibility(View.VISIBLE);
            if (!mStatesList.get(position)) {
                pickerAvatar.setImageResource(R.drawable.album_photo_unselect);
            } else {
                pickerAvatar.setImageResource(R.drawable.album_photo_select);
            }
            // The listener captures this row's position, so the flag and set entry it changes
            // match whatever getView was last called with for this view.
            pickerAvatarBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStatesList.get(position)) {
                        pickerAvatar.setImageResource(R.drawable.album_photo_unselect);
                        mStatesList.set(position, false);
                        // Removes the boxed Integer value from the set, not an index.
                        if (mStateSet.contains(position)) {
                            mStateSet.remove(position);
                        }
                        mGetDelCountCallback.onClick(false);
                    } else {
                        pickerAvatar.setImageResource(R.drawable.album_photo_select);
                        mStatesList.set(position, true);
                        mStateSet.add(position);
                        mGetDelCountCallback.onClick(true);
                    }
                }
            });
        } else {
            // Outside edit mode the picker listener is cleared, so a recycled row cannot change
            // the selection.
            itemView.getAvatar().setVisibility(View.VISIBLE);
            itemView.getAvatarBg().setVisibility(View.VISIBLE);
            pickerAvatar.setVisibility(View.GONE);
            pickerAvatarBg.setOnClickListener(null);
        }

        // FROM_HISTORY tells the photo rendering that the row comes from the history list.
        MessageViewFactory.render(viewType, message, itemView, STOPGIF, PhotoMessageFactory.FROM_HISTORY, null);
        itemView.setStatus(-3);
        // Only voice bodies route clicks to onClick in this class. The message is stored on the
        // body because onClick reads it from the clicked view's tag.
        if ("voice".equals(message.getType())) {
            itemView.getMessageBody().setOnClickListener(this);
            itemView.getMessageBody().setTag(R.id.chat_message_key, message);
        }

        return messageView;
    }

    /**
     * Replacing the data also clears every selection and recomputes the time headers before
     * redrawing.
     */
    public void refreshList(Object[] data) {
        mData = data;
        initState();
        this.notifyDataSetChanged();
    }

    public void refreshList() {
        this.notifyDataSetChanged();
    }

    public Object[] getData() {
        return mData;
    }

    /**
     * The mode is set before refreshList, so the redraw uses the new mode, and any selection made
     * so far is dropped.
     */
    public void editRefreshList(Object[] data, boolean isEdit) {
        this.isEdit = isEdit;
        this.refreshList(data);
    }

    public void destroy() {
        mContext = null;
    }

    public Set<Integer> getStateSet() {
        return mStateSet;
    }

    public void clearStateSet() {
        mStateSet.clear();
    }

    public void removeItem(int position) {
        mStatesList.removeElementAt(position);
    }

    /**
     * A message gets a header when its timestamp is more than 300 past the last message that got
     * one, not the message just before it. For example, timestamps 1000, 1200, 1350 and 1400 give
     * headers at 1000 and 1350. 1200 is not past 1300, and 1400 is not past 1650.
     */
    public void initState() {
        mStatesList.clear();
        mStateSet.clear();
        int timeTagIndex = 0;
        for (int i = 0; i < getData().length; i++) {
            mStatesList.add(false);
            Message message = (Message) mData[i];
            // The first message always gets a header and becomes the reference point.
            if (0 == i) {
                message.isTimeTag = true;
                continue;
            }
            // 默认间隔时间为5分钟
            if (message.getTs() > (((Message) mData[timeTagIndex]).getTs() + 300)) {
                message.isTimeTag = true;
                timeTagIndex = i;
            } else {
                message.isTimeTag = false;
            }
        }
    }

    /**
     * Resets every flag to false but keeps the list length. mStateSet is not cleared here.
     */
    public void refreshState() {
        if (mStatesList != null) {
            for (int i = 0; i < mStatesList.size(); i++) {
                mStatesList.set(i, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is set or the view has no message in its tag. Link
        // messages go to their own callback.
        final Message message = (Message) v.getTag(R.id.chat_message_key);
        if (mListener != null && message != null) {
            if (message instanceof LinkMessage) {
                mListener.onLinkMessageClick(v, message);
            } else {
                mListener.onMessageClick(v, message);
            }
        }
    }

    public void setOnClickListener(MessageListAdapter.OnMessageClickListener listener) {
        this.mListener = listener;
    }

}
