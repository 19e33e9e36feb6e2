/*
 * Stand-in for Mob SMSSDK (cn.smssdk.SMSSDK): the Mob SMS platform cannot be had, so every code
 * request ends at once with RESULT_ERROR (status 600, platform not available); the app then falls
 * back to its own server's SMS endpoint.
 */
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered handlers hear the outcome of each request, on the calling thread.
 */
public final class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    /** The status the stand-in answers: the SMS platform is not available. */
    public static final int STATUS_UNAVAILABLE = 600;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    /**
     * Asks for a code to be sent to the phone; the handlers get RESULT_ERROR with
     * STATUS_UNAVAILABLE.
     */
    public static void getVerificationCode(String country, String phone, String template, Object sendHandler) {
        Throwable error = new Throwable("{\"status\":" + STATUS_UNAVAILABLE + ",\"detail\":\"SMS platform not available\"}");
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error);
        }
    }
}
