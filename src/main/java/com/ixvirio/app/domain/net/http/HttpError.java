package com.ixvirio.app.domain.net.http;

import java.util.Map;

/**
 * An error answer of the server (or a transport failure, code 0) for the request made to key
 * (its URL), with what the client needs to show it: type 1 error tip, 2 ok tip, 3 confirm dialog.
 */
public class HttpError {
    private final String key;
    private int statusCode;
    private int code;
    private String message;
    private String title;
    private int type;
    private Map<String, String> params;
    private Object subscriber;

    public HttpError(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    /**
     * The subscriber that made the request, when it is still alive; lets the error handler ask it
     * whether to show a dialog.
     */
    public Object getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Object subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public String toString() {
        return "HttpError{key='" + key + "', statusCode=" + statusCode + ", code=" + code
                + ", message='" + message + "', title='" + title + "', type=" + type + '}';
    }
}
