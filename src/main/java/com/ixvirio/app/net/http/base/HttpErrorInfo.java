package com.ixvirio.app.net.http.base;

import java.util.Map;

/**
 * What a failed request of the net stack reports: the HTTP status, the envelope's code and msg
 * (code 0 when there was no answer), the tip type and title, and the parameters that were sent.
 */
public class HttpErrorInfo {
    private int statusCode;
    private int code;
    private String msg;
    private String title;
    private int type;
    private Map<String, String> params;

    public HttpErrorInfo() {
    }

    public HttpErrorInfo(int statusCode, int code, String msg) {
        this.statusCode = statusCode;
        this.code = code;
        this.msg = msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "HttpErrorInfo{statusCode=" + statusCode + ", code=" + code + ", msg='" + msg + "'}";
    }
}
