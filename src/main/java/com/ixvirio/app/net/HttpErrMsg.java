package com.ixvirio.app.net;

/**
 * An error answer of the server: its code and its message.
 */
public class HttpErrMsg {
    private final int code;
    private final String msg;

    public HttpErrMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "HttpErrMsg{code=" + code + ", msg='" + msg + "'}";
    }
}
