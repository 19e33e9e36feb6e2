package com.ixvirio.app.classes.chat.newinput.model;

/**
 * One sticker of a downloaded pack: its name in the pack and the address of its picture (a
 * file:// path of the unpacked pack).
 */
public class Sticker {
    private final String name;
    private final String url;

    public Sticker(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Sticker{name='" + name + "', url='" + url + "'}";
    }
}
