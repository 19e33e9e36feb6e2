/*
 * Defines the integer view types for chat list items, mostly as pairs of one sent-by-self and one
 * received variant per kind of message, plus the total number of types.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

public class MessageViewTypeConstant {

    /**
     * Values run from 0 through 23 without gaps, matching ITEM_TYPE_COUNT.
     */
    public static final int TYPE_TEXT_USER = 0;

    public static final int TYPE_PHOTO_USER = 1;

    public static final int TYPE_STATUS_USER = 2;

    public static final int TYPE_TEXT_LOVER = 3;

    public static final int TYPE_PHOTO_LOVER = 4;

    public static final int TYPE_STATUS_LOVER = 5;

    public static final int TYPE_VOICE_USER = 6;

    public static final int TYPE_VOICE_LOVER = 7;

    //表情(自己)
    public static final int TYPE_FACE_USER = 8;
    //表情(别人）
    public static final int TYPE_FACE_LOVER = 9;

    public static final int TYPE_FACE_GIF_USER = 10;
    public static final int TYPE_FACE_GIF_LOVER = 11;

    public static final int TYPE_LINK_USER = 12;

    public static final int TYPE_LINK_LOVER = 13;

    //撤回(自己)
    public static final int TYPE_RECALL_USER = 14;
    //撤回（别人）
    public static final int TYPE_RECALL_LOVER = 15;

    public static final int TYPE_DISPOSABLE_PHOTO_USER = 16;

    public static final int TYPE_DISPOSABLE_PHOTO_LOVER = 17;

    /**
     * In this pair the received variant takes the lower number, the reverse of the other pairs.
     */
    public static final int TYPE_SHORT_VIDEO_LOVER = 18;
    public static final int TYPE_SHORT_VIDEO_USER = 19;

    //联众一战到底（自己）
    public static final int TYPE_GAME_USER = 20;
    //联众一战到底（别人）
    public static final int TYPE_GAME_LOVER = 21;

    public static final int TYPE_UNSUPPORT_USER = 22;

    public static final int TYPE_UNSUPPORT_LOVER = 23;

    /**
     * Must stay one more than the largest type value (23 + 1 = 24); adding a type means raising
     * it.
     */
    public static final int ITEM_TYPE_COUNT = 24;


}
