/*
 * Fetches the invite share text. createUrl prefixes an action path with the HTTP executor's server
 * address, and getSingleInviteShareContent issues a GET on that URL with no params and returns the
 * body as a String observable.
 */
package com.ixvirio.app.singleton.home.api;

import com.dorrotro.common.framwork.BaseApi;

import rx.Observable;

public class SingleApi extends BaseApi {

    private final String API_SHARE_INVITE_TEXT;

    public SingleApi() {
        API_SHARE_INVITE_TEXT = "/mixer/v2/base/share_invite_text";
    }

    @Override
    protected String createUrl(String action) {
        // No separator is inserted, so the action path must start with a slash, as
        // API_SHARE_INVITE_TEXT does.
        return httpExecutor.getServerAddress() + action;
    }

    /**
     * 获取单身邀请分享文案
     */
    public Observable<String> getSingleInviteShareContent() {
        return this.httpExecutor.getWithObservable(createUrl(API_SHARE_INVITE_TEXT), null, String.class, false, false);
    }

}
