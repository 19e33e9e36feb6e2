package com.ixvirio.app.data.entity.account;

/**
 * The JSON status of a refused long-connection session, as the server writes it in the push
 * header (code 13: logged in elsewhere).
 */
public class ErrorMsgEntity {
    private int code;
    private int type;
    private String message;

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
