package com.ixvirio.app.common.view;

/**
 * One classic face of the emoji page: its name as written in text ("[微笑]") and the name of its
 * drawable (null for the delete key).
 */
public class Emoji {
    private final String tag;
    private final String file;

    public Emoji(String tag, String file) {
        this.tag = tag;
        this.file = file;
    }

    public String getTag() {
        return tag;
    }

    public String getFile() {
        return file;
    }
}
