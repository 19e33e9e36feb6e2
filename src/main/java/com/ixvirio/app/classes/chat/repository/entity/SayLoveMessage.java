package com.ixvirio.app.classes.chat.repository.entity;

/**
 * One message of a confession sent to the love bank: its id in the chat and its text.
 */
public class SayLoveMessage {
    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
