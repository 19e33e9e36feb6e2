package com.ixvirio.app.presentation.home.model;


/**
 * One icon of the home grid (its order is set on the icon sort screen).
 */
public class HomeGridModel {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
