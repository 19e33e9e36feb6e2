/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): the host's start parameters for the runtime.
 */
package com.tt.miniapphost.entity;

import android.util.SparseArray;

public class InitParamsEntity {
    private final String appId;
    private final String appName;
    private final SparseArray<String> strMap;
    private final String deviceId;
    private final String channel;

    private InitParamsEntity(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        strMap = builder.strMap;
        deviceId = builder.deviceId;
        channel = builder.channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getStr(int key) {
        return strMap == null ? null : strMap.get(key);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private SparseArray<String> strMap;
        private String deviceId;
        private String channel;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setStrMap(SparseArray<String> strMap) {
            this.strMap = strMap;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public InitParamsEntity build() {
            return new InitParamsEntity(this);
        }
    }
}
