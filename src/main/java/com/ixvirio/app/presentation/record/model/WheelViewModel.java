package com.ixvirio.app.presentation.record.model;

/**
 * One question of the open conditions: the wheel's title and its choices.
 */
public class WheelViewModel {
    public String title;
    public String[] data;

    public WheelViewModel(String title, String[] data) {
        this.title = title;
        this.data = data;
    }
}
