// Stand-in for the Meishu ad SDK (com.meishu.sdk): an error of one ad platform behind the SDK.
package com.meishu.sdk.core.loader;

public class AdPlatformError {

    private final String platform;
    private final int code;
    private final String message;

    public AdPlatformError(String platform, int code, String message) {
        this.platform = platform;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdPlatformError{platform='" + platform + "', code=" + code + ", message='" + message + "'}";
    }
}
