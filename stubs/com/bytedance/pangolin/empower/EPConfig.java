/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: the host's settings for the mini-game runtime
 * (ids, names, channel, scheme) and its process callback.
 */
package com.bytedance.pangolin.empower;

public class EPConfig {
    private String appId;
    private String appName;
    private String hostAppName;
    private String channel;
    private String versionCode;
    private String gameScheme;
    private String authorities;
    private boolean debug;
    private IMiniProcessCallback iMiniProcessCallback;

    public EPConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public EPConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public EPConfig setHostAppName(String hostAppName) {
        this.hostAppName = hostAppName;
        return this;
    }

    public String getHostAppName() {
        return hostAppName;
    }

    public EPConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public EPConfig setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public EPConfig setGameScheme(String gameScheme) {
        this.gameScheme = gameScheme;
        return this;
    }

    public String getGameScheme() {
        return gameScheme;
    }

    public EPConfig setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public String getAuthorities() {
        return authorities;
    }

    public EPConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public EPConfig setiMiniProcessCallback(IMiniProcessCallback callback) {
        this.iMiniProcessCallback = callback;
        return this;
    }

    public IMiniProcessCallback getiMiniProcessCallback() {
        return iMiniProcessCallback;
    }
}
