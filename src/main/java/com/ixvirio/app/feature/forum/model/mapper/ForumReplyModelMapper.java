package com.ixvirio.app.feature.forum.model.mapper;

import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.ixvirio.app.domain.model.forum.ForumReply;
import com.ixvirio.app.domain.model.forum.ForumUserInfo;
import com.ixvirio.app.feature.forum.model.ForumReplyModel;
import com.ixvirio.app.feature.forum.model.ItemModel;
import com.ixvirio.app.feature.forum.model.TopicReplyAdModel;
import com.ixvirio.app.feature.forum.model.TopicReplyGDTAdModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Turns replies and the ads among them into rows of the topic screen.
 */
public class ForumReplyModelMapper {

    /**
     * How long (seconds) an ad of the app's own ad server is shown after it was fetched.
     */
    static final long AD_SHOW_SECONDS = 30 * 60;

    @Inject
    public ForumReplyModelMapper() {
    }

    public ForumReplyModel transform(ForumReply reply) {
        ForumReplyModel model = new ForumReplyModel();
        model.setReplyId(reply.getReplyId());
        model.setTopicId(reply.getTopicId());
        model.setContent(reply.getContent());
        model.setTime(reply.getCreatedTs());
        model.setReplyToId(reply.getReplyToId());
        model.setReplyToName(reply.getReplyToName());
        ForumUserInfo author = reply.getAuthor();
        if (author != null) {
            model.setUserId(author.getUid());
            model.setNickName(author.getNickname());
            model.setAvatar(author.getAvatar());
        }
        return model;
    }

    public List<ItemModel> transform(List<ForumReply> replies) {
        List<ItemModel> list = new ArrayList<>();
        if (replies != null) {
            for (ForumReply reply : replies) {
                list.add(transform(reply));
            }
        }
        return list;
    }

    /**
     * A page of the reply list (the ads are placed by the presenter).
     */
    public List<ItemModel> transformReply(List<ForumReply> replies) {
        return transform(replies);
    }

    public TopicReplyAdModel transformReplyAd(AdEntity adEntity) {
        TopicReplyAdModel model = new TopicReplyAdModel();
        model.setAdEntity(adEntity);
        model.setSite(adEntity.getRequestSite());
        model.setExpiryTs(TimeTools.getAdjustCurrentSeconds() + AD_SHOW_SECONDS);
        return model;
    }

    /**
     * An ad an SDK loaded; platform is the SDK's code (201 iFlytek, 202 CSJ, 203 GDT).
     */
    public TopicReplyGDTAdModel transformReplySdkAd(Object ad, int platform) {
        return new TopicReplyGDTAdModel(ad, platform);
    }
}
