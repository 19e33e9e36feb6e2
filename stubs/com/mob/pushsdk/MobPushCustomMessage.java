/*
 * Stand-in for the MobPush SDK (com.mob.pushsdk.MobPushCustomMessage): a pass-through message,
 * its content and its extras.
 */
package com.mob.pushsdk;

import java.util.HashMap;
import java.util.Map;

public class MobPushCustomMessage {

    private final String content;
    private final HashMap<String, String> extrasMap;

    public MobPushCustomMessage(String content, Map<String, String> extras) {
        this.content = content;
        this.extrasMap = extras == null ? new HashMap<>() : new HashMap<>(extras);
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{content=" + content + ", extras=" + extrasMap + "}";
    }
}
