package com.ixvirio.app.classes.chat.messagelist.message.factory;

/**
 * A web link found in a text: its address and where it stands in the text.
 */
public class LinkSpec {
    public String url;
    public int start;
    public int end;
}
