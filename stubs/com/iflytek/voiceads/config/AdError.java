// Stand-in for the iFlytek ad SDK (com.iflytek.voiceads): an ad error (code and description).
package com.iflytek.voiceads.config;

public class AdError {

    private final int errorCode;
    private final String errorDescription;

    public AdError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
