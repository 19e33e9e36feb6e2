/*
 * Sends the forum's user profile and follow requests through the inherited getGsonResponseEntity,
 * parsing each envelope into a small holder class whose data member carries the answer. The follow
 * calls reduce data to its is_follow flag, so both emit false when data is missing.
 */
package com.ixvirio.app.data.net.forum;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.domain.model.forum.ForumUserInfo;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Single;

/**
 * Forum users on the forum server (address key forumUrl): their profile and following them.
 */
public class ForumUserApi extends ServerBaseApi {
    public static final String API_USER_INFO = "/xforum/v2/user/get_info";
    public static final String API_USER_FOLLOW = "/xforum/v2/user/do_follow";
    public static final String API_USER_IS_FOLLOW = "/xforum/v2/user/is_follow";

    @Inject
    public ForumUserApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    @Override
    protected String getServerAddressKey() {
        return "forumUrl";
    }

    public Single<ForumUserInfo> getUserInfo(int uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        // The id is sent as uid, whereas the follow calls name it user_id; emits null when the
        // envelope has no data.
        return getGsonResponseEntity(API_USER_INFO, params, UserInfoResponse.class, METHOD_GET, false)
                .map(response -> response.data);
    }

    /**
     * follow true follows uid, false stops following; emits whether the user follows uid now.
     */
    public Single<Boolean> followUser(int uid, boolean follow) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(uid));
        params.put("follow", follow ? "1" : "0");
        // The result is the server's is_follow, not the follow argument, e.g. follow true answered
        // with is_follow false emits false.
        return getGsonResponseEntity(API_USER_FOLLOW, params, FollowResponse.class, METHOD_POST, true)
                .map(response -> response.data != null && response.data.follow);
    }

    public Single<Boolean> isFollowUser(int uid) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(uid));
        // A GET with showError false, unlike followUser's POST with true.
        return getGsonResponseEntity(API_USER_IS_FOLLOW, params, FollowResponse.class, METHOD_GET, false)
                .map(response -> response.data != null && response.data.follow);
    }

    /**
     * Gson fills only the data member; other members of the envelope are ignored.
     */
    static class UserInfoResponse {
        ForumUserInfo data;
    }

    static class FollowResponse {
        FollowData data;
    }

    static class FollowData {
        /**
         * A missing is_follow leaves the primitive at false.
         */
        @SerializedName("is_follow")
        boolean follow;
    }
}
