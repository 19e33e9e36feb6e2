package com.ixvirio.app.constant;

/**
 * Flags passed between screens of one flow.
 */
public class ParameterConstant {
    /**
     * A position send was asked for before the location permission was granted; the chat sends it
     * once the permission comes.
     */
    public static boolean isSend = false;
}
