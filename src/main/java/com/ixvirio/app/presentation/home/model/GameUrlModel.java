package com.ixvirio.app.presentation.home.model;

/**
 * The web game's URLs: play with the lover, or with a matched player.
 */
public class GameUrlModel {
    private String lover_url;
    private String match_url;

    public String getLover_url() {
        return lover_url;
    }

    public void setLover_url(String lover_url) {
        this.lover_url = lover_url;
    }

    public String getMatch_url() {
        return match_url;
    }

    public void setMatch_url(String match_url) {
        this.match_url = match_url;
    }
}
