/*
 * Stand-in for Xiaomi OAuth's token result (com.xiaomi.account.openauth.XiaomiOAuthResults): never
 * produced, since authorizations answer cancelled (see XiaomiOAuthorize).
 */
package com.xiaomi.account.openauth;

/**
 * An access token with its MAC key and algorithm.
 */
public class XiaomiOAuthResults {

    private final String accessToken;
    private final String macKey;
    private final String macAlgorithm;

    public XiaomiOAuthResults(String accessToken, String macKey, String macAlgorithm) {
        this.accessToken = accessToken;
        this.macKey = macKey;
        this.macAlgorithm = macAlgorithm;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }
}
