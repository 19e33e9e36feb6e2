/*
 * Converts domain data and fetched ads into rows for a forum topic list. Topics become
 * ForumDataTopicModel rows with a nested author. Ads from the app's own server become
 * ForumDataAdModel rows, stamped with one shared expiry per batch. Banner ads are kept only when
 * their material has an image. SDK ad objects get their row type from their runtime class. The
 * mapper holds no state, so one injected instance can serve any number of lists.
 */
package com.ixvirio.app.feature.forum.model.mapper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.entity.MaterialEntity;
import com.iflytek.voiceads.conn.NativeDataRef;
import com.ixvirio.app.domain.model.forum.ForumTopic;
import com.ixvirio.app.domain.model.forum.ForumUserInfo;
import com.ixvirio.app.feature.forum.model.ForumDataAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataAuthorModel;
import com.ixvirio.app.feature.forum.model.ForumDataBannerModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseAdModel;
import com.ixvirio.app.feature.forum.model.ForumDataBaseModel;
import com.ixvirio.app.feature.forum.model.ForumDataTopicModel;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Turns forum topics and ads into the rows of a forum list.
 */
public class ForumDataMapper {

    /**
     * How long (seconds) an ad of the app's own ad server is shown after it was fetched.
     */
    static final long AD_SHOW_SECONDS = 30 * 60;

    /**
     * The empty injectable constructor lets Dagger create the mapper without a module binding.
     */
    @Inject
    public ForumDataMapper() {
    }

    /**
     * A null list yields an empty mutable list, so callers can still append or insert ad rows into
     * the result.
     */
    public List<ForumDataBaseModel> transformList(List<ForumTopic> topics) {
        List<ForumDataBaseModel> list = new ArrayList<>();
        if (topics != null) {
            for (ForumTopic topic : topics) {
                list.add(transform(topic));
            }
        }
        return list;
    }

    public ForumDataTopicModel transform(ForumTopic topic) {
        ForumDataTopicModel model = new ForumDataTopicModel();
        model.setTopicId(topic.getTopicId());
        model.setTitle(topic.getTitle());
        model.setContent(topic.getContent());
        model.setImages(topic.getImage());
        model.setReplyCount(topic.getReplyCount());
        model.setCreatedTs(topic.getCreatedTs());
        model.setLastUpdatedTs(topic.getLastUpdatedTs());
        // The author object may be absent, so it is read once and checked before its fields are
        // used.
        ForumUserInfo author = topic.getAuthor();
        ForumDataAuthorModel authorModel = new ForumDataAuthorModel();
        // The uid comes from the topic's owner id, not from the author object, so it is filled
        // even when author is null; nickname and avatar then stay null.
        authorModel.setUid(topic.getOwnerId());
        if (author != null) {
            authorModel.setNickName(author.getNickname());
            authorModel.setAvatar(author.getAvatar());
        }
        model.setAuthorModel(authorModel);
        return model;
    }

    /**
     * The ads of the app's own ad server, each at the site it was asked for.
     */
    public List<ForumDataBaseModel> transformForumAdList(List<AdEntity> ads) {
        List<ForumDataBaseModel> list = new ArrayList<>();
        if (ads != null) {
            // Computed once per call, so every ad in the batch expires at the same moment. For
            // example, fetched at 1,000 seconds, all expire at 1,000 + 1,800 = 2,800.
            long expiryTs = TimeTools.getAdjustCurrentSeconds() + AD_SHOW_SECONDS;
            for (AdEntity ad : ads) {
                ForumDataAdModel model = new ForumDataAdModel();
                model.setAdEntity(ad);
                // The entity is stored a second time as the generic ad object, so code that reads
                // getAdModel gets it the same way for server and SDK rows.
                model.setAdModel(ad);
                // The site is the one the ad was requested for, which ties the row to its slot in
                // the list.
                model.setSite(ad.getRequestSite());
                model.setExpiryTs(expiryTs);
                list.add(model);
            }
        }
        return list;
    }

    /**
     * The banner ads that have an image.
     */
    public List<ForumDataBannerModel> transformForumBannerAds(List<AdEntity> ads) {
        List<ForumDataBannerModel> list = new ArrayList<>();
        if (ads != null) {
            for (AdEntity ad : ads) {
                MaterialEntity material = ad.getMaterial();
                // Ads with no material, no image list or an empty one are dropped, and only the
                // first image's URL is used.
                if (material != null && material.getImageList() != null && !material.getImageList().isEmpty()) {
                    list.add(new ForumDataBannerModel(ad, material.getImageList().get(0).getUrl()));
                }
            }
        }
        return list;
    }

    /**
     * An ad an SDK loaded for the tactics entry at topic position position; the ad's class tells
     * its row type.
     */
    public ForumDataBaseModel transformSdkADModel(Object ad, int position) {
        // Checks the runtime class: the GDT, CSJ and iFlytek classes map to 33, 34 and 35.
        int dataType;
        if (ad instanceof NativeExpressADView) {
            dataType = ForumDataBaseModel.DATA_TYPE_GDT_AD;
        } else if (ad instanceof TTNativeExpressAd) {
            dataType = ForumDataBaseModel.DATA_TYPE_CSJ_AD;
        } else if (ad instanceof NativeDataRef) {
            dataType = ForumDataBaseModel.DATA_TYPE_KD_AD;
        } else {
            // Any other object throws, so callers must pass only ads from these three SDKs.
            throw new IllegalArgumentException("not an SDK ad: " + ad);
        }
        ForumDataBaseAdModel model = new ForumDataBaseAdModel(dataType);
        model.setAdModel(ad);
        model.setIndex(position);
        // Index and site both take the position. For example, an ad loaded for topic position 6
        // gets index 6 and site 6.
        model.setSite(position);
        return model;
    }
}
