/*
 * Use case that fetches the invite share text from SingleApi as a JSON string and parses it into a
 * ShareContent with the app's shared Gson. The parameter is never read, so callers can pass null.
 */
package com.ixvirio.app.domain.interactor.single;

import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.single.ShareContent;
import com.ixvirio.app.singleton.home.api.SingleApi;

import javax.inject.Inject;

import rx.Observable;

/**
 * Fetches the text the user shares to invite a partner ("/mixer/v2/base/share_invite_text"). Takes
 * no parameters.
 */
public class GetInviteShareContentUseCase extends UseCase<ShareContent, Object> {

    private final SingleApi singleApi;

    @Inject
    public GetInviteShareContentUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        // The api is made here instead of injected, so each use case owns its own SingleApi and a
        // test cannot swap it through the constructor.
        this.singleApi = new SingleApi();
    }

    @Override
    protected Observable<ShareContent> buildUseCaseObservable(Object params) {
        return singleApi.getSingleInviteShareContent()
                .map(json -> AppTools.getGson().fromJson(json, ShareContent.class));
    }
}
