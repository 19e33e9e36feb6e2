package com.peldavio.app.model;

import java.util.List;

/**
 * Search suggestions for the text typed so far.
 */
public class SearchContactWordsEntity {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
