/*
 * Asks MessageApi for up to HISTORY_LIMIT messages before or after a time. The reply is turned
 * into a JSON string of the form {"messages":[...]}, which is the shape ChatHisEditActivity.parse
 * reads, and handed to the callback. Both the result and any error are handled on the Android main
 * thread. There the dialog is dismissed first and the callback runs after it. All parameters live
 * in final fields, so calling execute again sends the same request.
 */
package com.ixvirio.app.classes.chat.history;

import android.app.Dialog;
import android.content.Context;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.domain.protocolBuffer.GetHistoryReply;
import com.ixvirio.app.domain.protocolBuffer.Msg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches the couple's chat history around a time from the server, over the long connection:
 * "prev" the messages before it, "next" those from it on, at most HISTORY_LIMIT, oldest first. The
 * loading dialog given is dismissed when it ends.
 */
public class GetHistoryTask {
    /**
     * Passed to the server as the most messages one reply may carry.
     */
    static final int HISTORY_LIMIT = 200;

    /**
     * Held weakly, so a pending request does not keep the screen alive. It is only checked before
     * showing the error toast.
     */
    private final WeakReference<Context> mContext;
    private final long mTimeStamp;
    private final String mDirection;
    private final Dialog mDialog;
    private final GetHistoryTaskCallBack mCallBack;
    private final boolean mShowError;
    private final MessageApi mMessageApi = new MessageApi();

    /**
     * @param timeStamp epoch seconds
     * @param direction "prev" or "next"
     * @param showError whether a failure is also told with a toast
     */
    public GetHistoryTask(Context context, long timeStamp, String direction, Dialog dialog,
                          GetHistoryTaskCallBack callBack, boolean showError) {
        this.mContext = new WeakReference<>(context);
        this.mTimeStamp = timeStamp;
        this.mDirection = direction;
        this.mDialog = dialog;
        this.mCallBack = callBack;
        this.mShowError = showError;
    }

    public void execute() {
        // The subscriber's methods run on the main thread because of observeOn, so the dialog and
        // the callback are touched there.
        mMessageApi.getHistory(mTimeStamp, mDirection, HISTORY_LIMIT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetHistoryReply>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("get history failed {}", e.getMessage());
                        dismiss();
                        // The toast appears only when showError was set and the context still
                        // exists. The callback's onFail runs either way.
                        if (mShowError && mContext.get() != null) {
                            ToastUtils.showShort(R.string.network_error);
                        }
                        if (mCallBack != null) {
                            mCallBack.onFail();
                        }
                    }

                    @Override
                    public void onNext(GetHistoryReply reply) {
                        // The dialog is closed before the callback runs, so the callback can open
                        // a new screen or dialog without the old one still showing.
                        dismiss();
                        if (mCallBack != null) {
                            mCallBack.onSuccess(toJson(reply));
                        }
                    }
                });
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Converts each Msg through MessageList.fromMsg and its toJson. An empty reply gives
     * {"messages":[]}.
     */
    static String toJson(GetHistoryReply reply) {
        JSONArray array = new JSONArray();
        for (Msg msg : reply.getMsgsList()) {
            array.put(MessageList.fromMsg(msg).toJson());
        }
        JSONObject json = new JSONObject();
        try {
            json.put("messages", array);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return json.toString();
    }
}
