package com.ixvirio.app.model.status;

/**
 * A status the user can report in the chat: its code, the short label of the panel, the sentence
 * sent, and its icon's drawable name.
 */
public class IMStatus {
    private final String type;
    private final String shortText;
    private final String longText;

    public IMStatus(String type, String shortText, String longText) {
        this.type = type;
        this.shortText = shortText;
        this.longText = longText;
    }

    public String getType() {
        return type;
    }

    public String getShortText() {
        return shortText;
    }

    public String getLongText() {
        return longText;
    }

    /**
     * "ic_status_" + the code; a code without its own drawable shows the default one.
     */
    public String getIconName() {
        return "ic_status_" + type;
    }
}
