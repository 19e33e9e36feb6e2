/*
 * Stand-in for the MobPush SDK (com.mob.pushsdk.MobPushNotifyMessage): a notification message, its
 * title, content and extras.
 */
package com.mob.pushsdk;

import java.util.HashMap;
import java.util.Map;

public class MobPushNotifyMessage {

    private final String title;
    private final String content;
    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(String title, String content, Map<String, String> extras) {
        this.title = title;
        this.content = content;
        this.extrasMap = extras == null ? new HashMap<>() : new HashMap<>(extras);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{title=" + title + ", content=" + content + ", extras=" + extrasMap + "}";
    }
}
