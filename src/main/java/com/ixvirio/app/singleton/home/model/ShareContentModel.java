package com.ixvirio.app.singleton.home.model;

/**
 * The bind-invite share as the screen shows it.
 */
public class ShareContentModel {

    public String title;

    public String content;

    public String shortContent;

    public String imageUrl;

    public String thumbUrl;
}
