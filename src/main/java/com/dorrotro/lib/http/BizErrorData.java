/*
 * Holds a server error code and message, set through the constructors or setters.
 */
package com.dorrotro.lib.http;

/**
 * 服务端业务错误：信封中的 code（非 0）与 msg。msg 为纯文本，或 {"display","title","content"} 的 JSON 文本。
 */
public class BizErrorData {

    private int code;
    private String message;

    /**
     * Leaves code at 0 and message null.
     */
    public BizErrorData() {
    }

    public BizErrorData(int code, String message) {
        this.code = code;
        this.message = message;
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

    @Override
    public String toString() {
        // The message is quoted, and a null message prints as 'null'.
        return "BizErrorData{code=" + code + ", message='" + message + "'}";
    }
}
