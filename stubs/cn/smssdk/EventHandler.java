/*
 * Stand-in for Mob SMSSDK's event callback (cn.smssdk): the SMS platform cannot be had, see
 * SMSSDK.
 */
package cn.smssdk;

/**
 * Receives the outcome of an SMSSDK request.
 */
public abstract class EventHandler {

    /**
     * @param event  the request, e.g. SMSSDK.EVENT_GET_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   on error the Throwable that says why
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
