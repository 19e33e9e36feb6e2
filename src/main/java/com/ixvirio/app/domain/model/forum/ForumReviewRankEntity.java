package com.ixvirio.app.domain.model.forum;

/**
 * The reviewer's profile that ForumReviewApi.getReviewInfo asks for. The review screen that read
 * it is not in the app, so no field of it is read.
 */
public class ForumReviewRankEntity {
}
