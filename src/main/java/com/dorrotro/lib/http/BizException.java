/*
 * Unchecked exception carrying a BizErrorData whose code and message also form its message; for
 * example, 5 and "x" give "5: x".
 */
package com.dorrotro.lib.http;

/**
 * 服务端返回了非 0 的 code。{@link #getErrorBean()} 给出 code 与 msg。
 */
public class BizException extends RuntimeException {

    private final BizErrorData errorBean;

    public BizException(BizErrorData errorBean) {
        super(errorBean == null ? null : errorBean.getCode() + ": " + errorBean.getMessage());
        // A null bean gives a null message and an empty BizErrorData, so getErrorBean never
        // returns null.
        this.errorBean = errorBean == null ? new BizErrorData() : errorBean;
    }

    public BizException(int code, String message) {
        this(new BizErrorData(code, message));
    }

    public BizErrorData getErrorBean() {
        return errorBean;
    }
}
