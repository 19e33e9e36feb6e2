package com.dorrotro.feature.account.repository;

import com.dorrotro.lib.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import rx.Subscriber;

/**
 * Bridges SMSSDK's event callbacks to the subscriber of the code request that is running. A sent
 * code emits {"platform":1}; a failure the platform explains (a status) emits {"platform":1,
 * "status":code} so the caller falls back to the app server; any other failure ends in a
 * MobBizException.
 */
public final class SMSHelp {

    private static final SMSHelp INSTANCE = new SMSHelp();

    private EventHandler eventHandler;

    private SMSHelp() {
    }

    public static SMSHelp getInstance() {
        return INSTANCE;
    }

    /**
     * The subscriber hears the outcome of the next SMSSDK request.
     */
    public synchronized void registerEventHandler(final Subscriber<? super String> subscriber) {
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                LogUtil.d("SMSSDK afterEvent event:{} result:{} data:{}", event, result, data);
                if (event != SMSSDK.EVENT_GET_VERIFICATION_CODE || subscriber.isUnsubscribed()) {
                    return;
                }
                if (result == SMSSDK.RESULT_COMPLETE) {
                    subscriber.onNext("{\"platform\":1}");
                    subscriber.onCompleted();
                    return;
                }
                String detail = data instanceof Throwable ? ((Throwable) data).getMessage() : String.valueOf(data);
                try {
                    JSONObject error = new JSONObject(detail);
                    int status = error.optInt("status", 0);
                    if (status != 0) {
                        subscriber.onNext("{\"platform\":1,\"status\":" + status + "}");
                        subscriber.onCompleted();
                        return;
                    }
                } catch (JSONException | NullPointerException e) {
                    LogUtil.e(e.getMessage());
                }
                subscriber.onError(new MobBizException(result, detail));
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * Drops the handler of the last request.
     */
    public synchronized void unregisterEventHandler() {
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
            eventHandler = null;
        }
    }

    /**
     * Drops every SMSSDK handler, as a screen of the code flow closes.
     */
    public synchronized void unregisterAllEventHandler() {
        eventHandler = null;
        SMSSDK.unregisterAllEventHandler();
    }
}
