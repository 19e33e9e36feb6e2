/*
 * Drives a partner-search screen over the account API: sending, cancelling and listing binding
 * invites, fetching an invite code and unbind tips, and loading share content through an injected
 * use case. Each request subscribes with a DefaultSubscriber whose callbacks report straight to
 * the view, so setView must run before any request. JSON string replies are parsed with the shared
 * Gson instance. destroy disposes the use case only; the view reference stays.
 */
package com.ixvirio.app.singleton.home.presenter.impl;

import com.google.gson.JsonObject;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.InviteUserEntity;
import com.dorrotro.feature.account.repository.entity.InviteUserListEntity;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.domain.interactor.single.GetInviteShareContentUseCase;
import com.ixvirio.app.domain.model.single.ShareContent;
import com.ixvirio.app.singleton.home.entity.UnbindTipEntity;
import com.ixvirio.app.singleton.home.model.ShareContentModel;
import com.ixvirio.app.singleton.home.model.mapper.ShareContentModelMapper;
import com.ixvirio.app.singleton.home.presenter.SpouseSearchPresenter;
import com.ixvirio.app.singleton.home.view.SpouseSearchView;

import javax.inject.Inject;

public class SpouseSearchPresenterImpl implements SpouseSearchPresenter {

    private GetInviteShareContentUseCase getInviteShareContentUseCase;
    private SpouseSearchView view;
    private AccountApi accountApi;

    /**
     * True while an invite request is in flight; set before subscribing and cleared in both onNext
     * and onError.
     */
    private boolean isApplyingBinding;

    @Inject
    public SpouseSearchPresenterImpl(GetInviteShareContentUseCase getInviteShareContentUseCase) {
        this.getInviteShareContentUseCase = getInviteShareContentUseCase;
        accountApi  = new AccountApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        getInviteShareContentUseCase.dispose();
    }

    @Override
    public void setView(SpouseSearchView spouseSearchView) {
        this.view = spouseSearchView;
    }

    @Override
    public void applyForBinding(String keyword) {
        // A second call while the first invite is pending is dropped silently, not queued.
        if (!isApplyingBinding) {
            isApplyingBinding = true;
            accountApi.invite(keyword)
                    .subscribe(new DefaultSubscriber<InviteUserEntity>() {
                        @Override
                        public void onNext(InviteUserEntity user) {
                            super.onNext(user);
                            // A null user skips the view but still clears the flag below, so a new
                            // attempt is allowed.
                            if(user!=null){
                                view.onBindApplySend(user);
                            }
                            isApplyingBinding = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The failure message goes to the view before the flag is reset.
                            view.onBindApplyFailed(e.getMessage());
                            isApplyingBinding = false;
                        }
                    });
        }
    }

    @Override
    public void getApplyingBinding() {
    }

    @Override
    public void cancelBindingApply(String keyword) {
        // The keyword identifies which pending invite to withdraw; the view is told only on an
        // onNext emission.
        accountApi.inviteCancel(keyword)
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        view.onBindCanceled();
                    }
                });

    }

    @Override
    public void getInviteCode() {
        accountApi.getInviteCode()
        .subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String json) {
                super.onNext(json);
                // Empty replies are ignored; otherwise the body must be a JSON object holding
                // invite_code and expire.
                if(!StringUtils.isEmpty(json)) {
                    JsonObject object = AppTools.getGson().fromJson(json, JsonObject.class);
                    if(object != null) {
                        // A reply expire of 600 reaches the view as 600000.
                        String code = object.get("invite_code").getAsString();
                        //转成毫秒返回
                        long expire = object.get("expire").getAsLong() * 1000L;
                        view.onReceiveInviteCode(code, expire);
                    }
                }
            }
        });

    }

    @Override
    public void getInviteList() {
        accountApi.inviteRequest()
        .subscribe(new DefaultSubscriber<InviteUserListEntity>(){
            @Override
            public void onNext(InviteUserListEntity inviteUserListEntity) {
                super.onNext(inviteUserListEntity);
                // The view is called only when both the wrapper and its request list are non-null;
                // an empty list still goes through.
                if(inviteUserListEntity != null && inviteUserListEntity.getRequestsList() != null){
                    view.onGetInviteList(inviteUserListEntity.getRequestsList());
                }
            }
        });
    }

    @Override
    public void getShareContent() {
        getInviteShareContentUseCase.execute(new DefaultSubscriber<ShareContent>() {
            // Holds the mapped result between onNext and onCompleted; with several emissions the
            // last non-null one wins.
            private ShareContentModel shareContent;

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The view gets the share content only on completion, and never if nothing
                // non-null arrived.
                if(shareContent != null){
                    view.onGetShareContent(shareContent);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ShareContent content) {
                super.onNext(content);
                if(content != null){
                    shareContent = ShareContentModelMapper.transform(content);
                }
            }
        }, new Object());
    }

    @Override
    public void getUnbindTips() {
        accountApi.getUnbindTips()
                .subscribe(new DefaultSubscriber<String>(){

                    @Override
                    public void onNext(String json) {
                        super.onNext(json);
                        // A non-empty reply is parsed into UnbindTipEntity and only its tips field
                        // is passed on.
                        if(json != null && json.length() > 0){
                            UnbindTipEntity tipEntity = AppTools.getGson().fromJson(json, UnbindTipEntity.class);
                            view.onUpdateUnbindTips(tipEntity.tips);
                        }
                    }
                });
    }
}
