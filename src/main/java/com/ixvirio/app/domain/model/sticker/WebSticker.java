package com.ixvirio.app.domain.model.sticker;

/**
 * A web sticker offered in the chat input: main is the picture sent, thumb and gifThumb the
 * thumbnails shown in the list.
 */
public class WebSticker {
    private final String main;
    private final String thumb;
    private final String gifThumb;
    private final int width;
    private final int height;

    public WebSticker(String main, String thumb, String gifThumb, int width, int height) {
        this.main = main;
        this.thumb = thumb;
        this.gifThumb = gifThumb;
        this.width = width;
        this.height = height;
    }

    public String getMain() {
        return main;
    }

    public String getThumb() {
        return thumb;
    }

    public String getGifThumb() {
        return gifThumb;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "WebSticker{main='" + main + "', width=" + width + ", height=" + height + '}';
    }
}
