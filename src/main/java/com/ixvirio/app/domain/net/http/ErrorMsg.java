/*
 * Mutable holder for a session refusal, with a code, a type and a message, a getter and setter for
 * each, and a toString that prints all three.
 */
package com.ixvirio.app.domain.net.http;

/**
 * The reason the server gave for refusing the session (code 13: logged in elsewhere).
 */
public class ErrorMsg {
    /**
     * A plain int; nothing here checks it against 13 or any other value.
     */
    private int code;
    private int type;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorMsg{code=" + code + ", type=" + type + ", message='" + message + "'}";
    }
}
