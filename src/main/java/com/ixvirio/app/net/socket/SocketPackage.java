/*
 * Packages share one static FIFO list, and each step of the chain runs under that list's monitor.
 * sendOnQueue adds a package and starts the chain only when nothing is in flight. Each answer or
 * error ends in sendNext, which takes the next package or stops the chain when the list is empty.
 * Subclasses supply the exchange by overriding request(). A result, or a server business error
 * turned into a JSON answer, goes to the package's SocketResponse.
 */
package com.ixvirio.app.net.socket;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.xtcp.XTcpBizErrorException;
import com.ixvirio.app.domain.protocolBuffer.BizError;
import com.ixvirio.app.net.SocketResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

import rx.Observable;
import rx.Subscriber;

/**
 * A request to the chat server named by controller and action, with a JSON body, carried over the
 * long connection. Packages sent on the queue go one after the other, so messages keep their
 * order; the next one leaves when the previous one has its answer.
 */
public class SocketPackage {
    /**
     * Shared by every package; each read or write of it and of isSending happens inside
     * synchronized (queue).
     */
    private static final LinkedList<SocketPackage> queue = new LinkedList<>();
    /**
     * Set true when a chain starts and false only when sendNext finds the list empty.
     */
    private static boolean isSending = false;

    private final SocketResponse response;
    private String controller;
    private String action;
    /**
     * Defaults to an empty object, so a package whose setData is never called carries {}.
     */
    private JSONObject data = new JSONObject();

    public SocketPackage(SocketResponse response) {
        this.response = response;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getController() {
        return controller;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * If a send is already in flight, this package waits in the list until earlier ones answer.
     * Otherwise it marks the chain running and calls sendNext outside the lock, so the request is
     * not made while holding it.
     */
    public void sendOnQueue() {
        synchronized (queue) {
            queue.add(this);
            if (isSending) {
                return;
            }
            isSending = true;
        }
        sendNext();
    }

    /**
     * Takes the head under the lock and sends it outside. For example, A and B are queued while A
     * sends: A's answer calls this and B leaves, then B's answer calls this, finds nothing and
     * clears isSending.
     */
    private static void sendNext() {
        SocketPackage next;
        synchronized (queue) {
            next = queue.poll();
            if (next == null) {
                isSending = false;
                return;
            }
        }
        next.send();
    }

    /**
     * The exchange itself; a plain package has none its server serves, so it is answered with an
     * error at once.
     */
    protected Observable<JSONObject> request() {
        // The error reaches onError in send, which calls response.onError and then moves the queue
        // on.
        return Observable.error(new UnsupportedOperationException(controller + "/" + action));
    }

    private void send() {
        request().subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("socket package {}/{} failed: {}", controller, action, e.getMessage());
                try {
                    if (e instanceof XTcpBizErrorException) {
                        // A business error is handed to onSuccess as a normal answer with success
                        // false, not to response.onError.
                        answer(bizError(((XTcpBizErrorException) e).getBizError()));
                    } else {
                        response.onError();
                    }
                } finally {
                    // Placed in finally so the queue moves on even if the response callback
                    // throws.
                    sendNext();
                }
            }

            @Override
            public void onNext(JSONObject result) {
                try {
                    answer(result);
                } finally {
                    sendNext();
                }
            }
        });
    }

    /**
     * If onSuccess throws a JSONException, the response gets onError instead.
     */
    private void answer(JSONObject result) {
        try {
            response.onSuccess(result);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
            response.onError();
        }
    }

    /**
     * Builds {"success": false, "error": {"code", "message"}}; if building fails, the error is
     * logged and the object is returned as far as it got.
     */
    private JSONObject bizError(BizError error) {
        JSONObject result = new JSONObject();
        try {
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", error.getCode());
            errorJson.put("message", error.getMessage());
            result.put("success", false);
            result.put("error", errorJson);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return result;
    }
}
