/*
 * Immutable pair of an error code and its json text; both fields are final and set only by the
 * constructor.
 */
package com.dorrotro.lib.ads.orchard.oentity;

/**
 * 激励视频错误：错误码与 AdJsonUtils.errorResultJson 生成的 json
 */
public class OAdError {

    private final int code;
    private final String json;

    public OAdError(int code, String json) {
        this.code = code;
        this.json = json;
    }

    public int getCode() {
        return code;
    }

    public String getJson() {
        return json;
    }
}
