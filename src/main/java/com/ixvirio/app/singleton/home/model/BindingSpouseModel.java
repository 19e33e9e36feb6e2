package com.ixvirio.app.singleton.home.model;

/**
 * A user one can bind with, as the screen shows it.
 */
public class BindingSpouseModel {

    public int userId;

    public String userName;

    public String avatarUrl;

    public int sex;
}
