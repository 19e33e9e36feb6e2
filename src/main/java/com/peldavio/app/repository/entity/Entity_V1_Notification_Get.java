package com.peldavio.app.repository.entity;

/**
 * Answer of /dfeedback/v1/notification/get: whether customer service replied.
 */
public class Entity_V1_Notification_Get {
    /**
     * True while a reply is unread.
     */
    public boolean has_new;
    /**
     * Route that opens the replies.
     */
    public String jump_url;
}
