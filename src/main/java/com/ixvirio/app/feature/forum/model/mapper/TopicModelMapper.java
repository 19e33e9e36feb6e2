package com.ixvirio.app.feature.forum.model.mapper;

import com.ixvirio.app.domain.model.forum.ForumTopic;
import com.ixvirio.app.domain.model.forum.ForumUserInfo;
import com.ixvirio.app.feature.forum.model.ForumTopicModel;

import javax.inject.Inject;

/**
 * Turns a forum topic into the head of the topic screen.
 */
public class TopicModelMapper {

    @Inject
    public TopicModelMapper() {
    }

    /**
     * Fills model (a new one when null) from topic; the reply order it holds is kept.
     */
    public ForumTopicModel updateForumTopicModel(ForumTopicModel model, ForumTopic topic) {
        if (model == null) {
            model = new ForumTopicModel();
        }
        model.setTopicId(topic.getTopicId());
        model.setOwnerId(topic.getOwnerId());
        model.setTitle(topic.getTitle());
        model.setContent(topic.getContent());
        model.setImages(topic.getImage());
        model.setTime(topic.getCreatedTs());
        model.setReplyCount(topic.getReplyCount());
        model.setFavor(topic.isFavor());
        ForumUserInfo author = topic.getAuthor();
        model.setNickName(author == null ? null : author.getNickname());
        model.setAvatar(author == null ? null : author.getAvatar());
        return model;
    }
}
