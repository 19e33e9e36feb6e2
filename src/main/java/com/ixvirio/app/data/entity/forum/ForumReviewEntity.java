package com.ixvirio.app.data.entity.forum;

/**
 * The topic to review that ForumReviewApi.getTopicReview asks for. The review screen that read it
 * is not in the app, so no field of it is read.
 */
public class ForumReviewEntity {
}
