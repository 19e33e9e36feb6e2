/*
 * Feeds a list of feedback bubbles from an array of Message objects, sorting rows into three
 * types: photos, messages with user type 1, and all others. getView reuses rows by keeping the
 * BaseItemView in the view tag, renders through FeedbackFactory and attaches a long-press that
 * leads to a delete sheet and then a confirm dialog. A feedbackType of 1 selects order-aware
 * rendering and the street-feedback delete; other values use the plain paths. Confirming a delete
 * removes the message from FeedDB and reports it to the listener, and refresh swaps in a new
 * array.
 */
package com.ixvirio.app.classes.settings.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.ui.widget.dialog.UIDialogAction;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.view.BaseItemView;
import com.ixvirio.app.db.FeedDB;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.TimeUtils;

public class FeedbackAdapter extends BaseAdapter {
    /**
     * The value 1 selects the order-aware render and the street-feedback delete; the four-argument
     * constructor sets 0 and leaves orderId at 0.
     */
    private int feedbackType;
    private long orderId;
    public static final String MSG = "feedback_msg";
    /**
     * Context
     */
    private Context mContext;

    /**
     * Messages
     */
    private Object[] mData;

    /**
     * Feedback database
     */
    private FeedDB mFeedDB;

    /**
     * Delete delegate
     */
    private OnDeleteListener mOnDeleteListener;

    /**
     * Adapter
     *
     * @param data             Messages
     * @param context          Context
     * @param feedDB           Feedback database
     * @param onDeleteListener Delete delegate
     */
    public FeedbackAdapter(Object[] data, Context context, FeedDB feedDB, OnDeleteListener onDeleteListener) {
        this.feedbackType = 0;
        this.mData = data;
        this.mContext = context;
        this.mFeedDB = feedDB;
        this.mOnDeleteListener = onDeleteListener;
    }

    /**
     * Adapter
     *
     * @param data             Messages
     * @param context          Context
     * @param feedDB           Feedback database
     * @param onDeleteListener Delete delegate
     */
    public FeedbackAdapter(Object[] data, Context context, FeedDB feedDB, OnDeleteListener onDeleteListener, int feedbackType, long orderId) {
        this.mData = data;
        this.mContext = context;
        this.mFeedDB = feedDB;
        this.mOnDeleteListener = onDeleteListener;
        this.feedbackType = feedbackType;
        this.orderId = orderId;
    }

    /**
     * @return Count of bubbles
     */
    @Override
    public int getCount() {
        return mData.length;
    }

    /**
     * @param i Index
     * @return Bubble at {@code i}
     */
    @Override
    public Object getItem(int i) {
        return mData[i];
    }

    /**
     * @param i Index
     * @return ID of bubble at {@code i}
     */
    @Override
    public long getItemId(int i) {
        // Ids are array positions, so the same id can point to a different message after refresh.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns so the list recycles rows within
        // each type.
        return 3;
    }

    /**
     * Photos are type 2 whatever their user type. Otherwise user type 1 gives 0 and any other user
     * type gives 1; for example, a text with user type 2 is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        Message message = (Message) mData[position];
        if (message instanceof FeedbackPhoto) {
            return 2;
        } else {
            if (message.getUserType() == 1) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItemView baseView;
        final Message msg = (Message) mData[position];

        View v;
        int type = getItemViewType(position);

        // New rows get a view whose user type fits the row type: type 1 rows use user type 2 and
        // the rest use 1. The view stores itself as its own tag so a recycled row can get it back,
        // and the list only hands back a convertView of the same type.
        if (convertView == null) {
            if (type == 0) {
                baseView = new FeedbackMessageView(mContext);
                baseView.setUserType(1);
            } else if (type == 1) {
                baseView = new FeedbackMessageView(mContext);
                baseView.setUserType(2);
            } else if (type == 2) {
                baseView = new FeedbackPhotoView(mContext);
                baseView.setUserType(1);
            } else {
                baseView = new FeedbackMessageView(mContext);
                baseView.setUserType(1);
            }
            v = (View) (baseView);
            v.setTag(baseView);
        } else {
            v = convertView;
            baseView = (BaseItemView) v.getTag();
        }

        // 添加消息内容
        if (feedbackType == 1) {
            // orderId is passed only when feedbackType is 1.
            FeedbackFactory.render(type, msg, baseView, orderId);
        } else {
            FeedbackFactory.render(type, msg, baseView);
        }
        // Only messages with user type 2 show a formatted timestamp; passing null hides the time
        // for all others.
        if (msg.getUserType() == 2) {
            baseView.setCreatedAt(TimeUtils.timestampFormat4Msg(msg.getTs()));
        } else {
            baseView.setCreatedAt(null);
        }
        // 消息长按监听
        baseView.getMessageBody().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ScreenUtils.hideIme((Activity) mContext);

                setLongClickToDel(msg);

                return true;
            }
        });

        return v;
    }

    /**
     * Replaces the backing array and redraws; the no-argument form only redraws after the current
     * array has changed in place.
     */
    public void refresh(Object[] data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * Long click to delete
     *
     * @param message Sent message
     */
    private void setLongClickToDel(Message message) {
        // Shows a one-action sheet whose delete action opens the confirm dialog.
        BottomSheet delDialog = new BottomSheet.BottomActionSheetBuilder(mContext)
                .addAction(new UIDialogAction(mContext, R.string.delete, 2, (dialog, which) -> {
                    dialog.dismiss();
                    showDelConfirm(message);
                })).build();
        delDialog.show();
    }

    /**
     * Del confirm
     */
    private void showDelConfirm(Message message) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setMessage(R.string.chat_delete_comfirm);
        confirmDialog.hasCancelButton();
        confirmDialog.setConfirmText(mContext.getString(R.string.delete));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // The table chosen matches feedbackType. The listener is called after the row is
                // deleted and must not be null here.
                if (feedbackType == 1) {
                    mFeedDB.deleteStreetFeedback(message);
                } else {
                    mFeedDB.delete(message);
                }
                mOnDeleteListener.onDelete(message);
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }
}
