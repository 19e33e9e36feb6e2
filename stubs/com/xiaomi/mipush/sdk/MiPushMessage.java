/*
 * Stand-in for the MiPush SDK (com.xiaomi.mipush.sdk.MiPushMessage): one push message as the
 * receiver gets it. The host builds it with the constructor and the setters.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    /**
     * Only messageId, alias and notifyId have setters here, so the other fields keep these
     * defaults, unlike the SDK's message, which has setters for them.
     */
    private String messageId = "";
    private int messageType;
    private String content = "";
    private String title = "";
    private String description = "";
    private String alias = "";
    private String topic = "";
    private String userAccount = "";
    private String category = "";
    private int notifyId;
    private int notifyType;
    private HashMap<String, String> extra = new HashMap<>();

    public MiPushMessage(String title, String description, String content) {
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTopic() {
        return topic;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getCategory() {
        return category;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
