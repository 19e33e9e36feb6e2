package com.ixvirio.app.data.net.forum;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.domain.model.forum.ForumUserInfo;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Single;

/**
 * Forum users on the forum server (address key forumUrl).
 */
public class ForumUserApi extends ServerBaseApi {
    public static final String API_USER_INFO = "/xforum/v2/user/get_info";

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
        return getGsonResponseEntity(API_USER_INFO, params, UserInfoResponse.class, METHOD_GET, false)
                .map(response -> response.data);
    }

    static class UserInfoResponse {
        ForumUserInfo data;
    }
}
