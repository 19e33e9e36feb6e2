/*
 * Holds the feedback contact's nickname and avatar URL in static fields shared across the process;
 * FeedbackMessageView reads them when drawing user type 2 bubbles. Both fields start as empty
 * strings, and release sets them to null, so reads after release return null until the setters run
 * again.
 */
package com.ixvirio.app.classes.settings.feedback;

public class FeedbackInfo {
    //反馈人的昵称
    private static String feedbackName = "";

    //反馈人的头像地址
    private static String feedbackUrl = "";


    /**
     * 设置反馈人昵称
     */
    public static void setFeedbackName(String name) {
        feedbackName = name;
    }

    /**
     * 获取反馈昵称
     */
    public static String getFeedbackName() {
        return feedbackName;
    }

    /**
     * 设置反馈人头像地址
     */
    public static void setFeedbackUrl(String url) {
        feedbackUrl = url;
    }

    /**
     * 获取反馈人头像地址
     */
    public static String getFeedbackUrl() {
        return feedbackUrl;
    }

    public static void release() {
        feedbackName = null;
        feedbackUrl = null;
    }
}
