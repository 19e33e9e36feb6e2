package com.peldavio.app.model;

import java.util.List;

/**
 * Words of the shop's search box: the rotating hints and the hot words.
 */
public class SearchBoxEntity {

    private List<String> roll_words;
    private List<String> hot_words;

    public List<String> getRoll_words() {
        return roll_words;
    }

    public void setRoll_words(List<String> roll_words) {
        this.roll_words = roll_words;
    }

    public List<String> getHot_words() {
        return hot_words;
    }

    public void setHot_words(List<String> hot_words) {
        this.hot_words = hot_words;
    }
}
